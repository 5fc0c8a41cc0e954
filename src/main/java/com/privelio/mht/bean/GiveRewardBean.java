package com.privelio.mht.bean;

/**
 * to_uid and amount are strings while to_id and type are ints.
 */
public class GiveRewardBean extends UserToken{


    //	被打赏的页面id
    public int to_id;
	//被打赏的用户id
    public String to_uid;
	//打赏页面类型
    public int type;
	//打赏金额
    public String amount;
	//    支付密码
    public String paypassword;


}
