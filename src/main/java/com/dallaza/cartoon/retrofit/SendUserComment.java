/*
 * One holder serves two requests, so a caller sets only the fields its call uses; unset ints stay
 * 0 and unset strings stay null.
 */
package com.dallaza.cartoon.retrofit;

/**
 * Request body of CommentComic/userComment (comicid, commentid, content) and
 * CommentComic/liked (commentid, isliked, numtype).
 */
public class SendUserComment {
    private int comicid;
    /**
     * The comment id is a string here, while DelComment carries it as a long.
     */
    private String commentid;
    private String content;
    /**
     * For a userComment body, isliked and numtype stay 0 unless a caller sets them.
     */
    private int isliked;
    private int numtype;
    private String token;

    public void setComicid(int comicid) {
        this.comicid = comicid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    /**
     * Content is the only field with a getter, so it is the only one a caller can read back.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsliked(int isliked) {
        this.isliked = isliked;
    }

    public void setNumtype(int numtype) {
        this.numtype = numtype;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
