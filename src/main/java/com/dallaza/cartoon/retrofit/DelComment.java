/*
 * Holds the id of the comment to delete and the user token; nothing here reads them back.
 */
package com.dallaza.cartoon.retrofit;

/**
 * Request body of CommentReal/delComment.
 */
public class DelComment {
    private long commentid;
    private String token;

    public void setCommentid(long commentid) {
        this.commentid = commentid;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
