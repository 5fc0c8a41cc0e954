/*
 * Download record request naming a source type, id, sid and a string charge flag.
 */
package com.privelio.mht.bean;

public class DownLoadRecordPostBean extends UserToken {


    public int source_type;
    //视频或者音频或文章的id
    public int id;
    public int sid;
    //是否为收费内容
    public String is_charge;

    @Override
    public String toString() {
        // Prints only this class's four fields, none of the inherited token fields.
        return "DownLoadRecordPostBean{" +
                "source_type=" + source_type +
                ", id=" + id +
                ", sid=" + sid +
                ", is_charge='" + is_charge + '\'' +
                '}';
    }
}
