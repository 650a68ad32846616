/*
 * Carries a like or unlike request for a single comment: the user token, the comment id and the
 * is_liked flag.
 */
package com.dallaza.cartoon.retrofit;

public class CommentLikeInfo {
    private String token; //用户值 POST
    private long comment_id;//评论ID  POST
    /**
     * Stored as a plain int, so values other than 1 or 0 are accepted without any check.
     */
    private int is_liked;//喜欢？1=喜欢 0=取消喜欢 POST

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getComment_id() {
        return comment_id;
    }

    public void setComment_id(long comment_id) {
        this.comment_id = comment_id;
    }

    public int getIs_liked() {
        return is_liked;
    }

    public void setIs_liked(int is_liked) {
        this.is_liked = is_liked;
    }

    @Override
    public String toString() {
        return "CommentLikeInfo{" +
                "token='" + token + '\'' +
                ", comment_id=" + comment_id +
                ", is_liked=" + is_liked +
                '}';
    }
}
