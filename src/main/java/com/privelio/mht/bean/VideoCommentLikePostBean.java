/*
 * Adds a source type, a comment id and an int id to the inherited session fields.
 */
package com.privelio.mht.bean;

public class VideoCommentLikePostBean extends UserToken{
    public int source_type;
    public String comment_id;
    public int id;
}
