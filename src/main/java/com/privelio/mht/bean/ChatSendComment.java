package com.privelio.mht.bean;

//发表留言

public class ChatSendComment extends UserInfo {

    //被评论的人
    public int to_uid;
    //属于哪个说说Id
    public int say_id;
    //  评论内容
    public String content;
    //评论内部的回复的属于哪个评论Id
    public int pid;

}
