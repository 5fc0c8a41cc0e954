package com.privelio.mht.bean;

/**
 * Item type of the second-level category list; no field of it is read.
 */
public class GetTwoCategoryBean {
}
