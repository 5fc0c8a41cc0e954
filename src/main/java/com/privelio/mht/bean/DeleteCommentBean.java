/*
 * Request naming a say item by say_id.
 */
package com.privelio.mht.bean;

public class DeleteCommentBean extends UserToken{


    public int say_id;
}
