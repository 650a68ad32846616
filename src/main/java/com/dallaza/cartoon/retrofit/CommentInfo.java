/*
 * Carries the fields of a comment request, covering both a comment on a comic episode and a reply
 * to an existing comment. It is a plain holder: every field has an unchecked getter and setter,
 * and toString lists all six for logging.
 */
package com.dallaza.cartoon.retrofit;

/**
 * 评论的信息
 * 评论漫画
 * 回复评论
 * 评论书城
 */
public class CommentInfo {
    private int comic_id;//评论漫画也必需有 POST
    private int section_id;//评论哪一话 POST
    private String content;//评论内容 POST
    private String token;//用户登录状况  POST
    /**
     * A long, unlike the int ids here, so comment ids beyond the int range fit; CommentLikeInfo
     * stores comment_id as a long too.
     */
    private long repliedcommentid;//被回复的评论id  POST
    /**
     * Unset int and long fields stay 0, so a comment that is not a reply carries 0 in both reply
     * fields unless a caller sets them.
     */
    private int replieduserid;//被回复人用户ID POST
    @Override
    public String toString() {
        return "CommentInfo{" +
                "comic_id=" + comic_id +
                ", section_id=" + section_id +
                ", content='" + content + '\'' +
                ", token='" + token + '\'' +
                ", repliedcommentid=" + repliedcommentid +
                ", replieduserid=" + replieduserid +
                '}';
    }

    public int getComic_id() {
        return comic_id;
    }

    public void setComic_id(int comic_id) {
        this.comic_id = comic_id;
    }

    public int getSection_id() {
        return section_id;
    }

    public void setSection_id(int section_id) {
        this.section_id = section_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getRepliedcommentid() {
        return repliedcommentid;
    }

    public void setRepliedcommentid(long repliedcommentid) {
        this.repliedcommentid = repliedcommentid;
    }

    public int getReplieduserid() {
        return replieduserid;
    }

    public void setReplieduserid(int replieduserid) {
        this.replieduserid = replieduserid;
    }


}
