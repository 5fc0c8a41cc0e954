/*
 * String status code constants, with "-1" held under the name NEW_LOGIN.
 */
package com.privelio.mht.utils;

public class HttpStatus {
	/** 失败 */
	public static final String FAIL = "0";
	/** 成功 */
	public static final String SUCCESS = "1";

	/**
	 * 绑定手机
	 */
	public static final String BINGDING_PHONE = "2";
	public static final String NEW_LOGIN = "-1";

}
