/*
 * Plain holder for one feed entry, which the notes describe as either a comic or a news item. It
 * carries a cover link, title, tag text and colours, like, comment and share counts, two
 * timestamps, a topic object and a liked flag. All of these are reached through getters and
 * setters that have no logic of their own.
 */
package com.dallaza.cartoon.bean;

public class Comic {
/*
* 接口文档
* infotype	是			0.漫画1.新闻
labeltext	string	是			标签
coverurl	string	是			封面图链接
labelcolor	string	是			标签颜色
likescount	int	    是			点赞数目
title	    string	是			标题
datupdate	i64	    是			评论时间时间戳
commentscount	int	是			评论数目
topic	    obj	    是			话题映射
sharecount	int	        是			转发数目
id	int	是			漫画的id
status	string	是			标签文字*/

    private String coverurl;
    /**
     * Nested Topic object that stays null until set, so callers reading it must check for null.
     */
    private Topic topic;
    private String labelcolor;
    /**
     * The like and comment counts are long while sharecount is int, so sums mixing them widen to
     * long.
     */
    private long likescount;
    private long commentscount;
    private int sharecount;
    private int infotype;
    private String title;
    private String labeltext;
    /**
     * Documented above as an i64 timestamp, hence long. datcreate beside it does not appear in the
     * interface notes.
     */
    private long datupdate;
    private long datcreate;
    /**
     * Stored as int, not boolean, so callers compare it against numbers.
     */
    private int isliked;
    /**
     * Not in the interface notes above, and kept apart from labelcolor.
     */
    private String labeltextcolor;

    public int getInfotype() {
        return infotype;
    }

    public void setInfotype(int infotype) {
        this.infotype = infotype;
    }

    public String getLabeltext() {
        return labeltext;
    }

    public void setLabeltext(String labeltext) {
        this.labeltext = labeltext;
    }

    public String getCoverurl() {
        return coverurl;
    }

    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getLikescount() {
        return likescount;
    }

    public void setLikescount(long likescount) {
        this.likescount = likescount;
    }

    public long getDatupdate() {
        return datupdate;
    }

    public void setDatupdate(long datupdate) {
        this.datupdate = datupdate;
    }

    public long getCommentscount() {
        return commentscount;
    }

    public void setCommentscount(long commentscount) {
        this.commentscount = commentscount;
    }

    public Topic getTopic() {
        return topic;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    public int getSharecount() {
        return sharecount;
    }

    public void setSharecount(int sharecount) {
        this.sharecount = sharecount;
    }

    /**
     * Declared between accessors rather than with the other fields; Java allows this, and it
     * behaves like any other field.
     */
    private int id;

    public String getLabelcolor() {
        return labelcolor;
    }

    public void setLabelcolor(String labelcolor) {
        this.labelcolor = labelcolor;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * An independent String, separate from the labeltext field.
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public int getIsliked() {
        return isliked;
    }

    public void setIsliked(int isliked) {
        this.isliked = isliked;
    }

    public long getDatcreate() {
        return datcreate;
    }

    public void setDatcreate(long datcreate) {
        this.datcreate = datcreate;
    }

    public String getLabeltextcolor() {
        return labeltextcolor;
    }

    public void setLabeltextcolor(String labeltextcolor) {
        this.labeltextcolor = labeltextcolor;
    }
}
