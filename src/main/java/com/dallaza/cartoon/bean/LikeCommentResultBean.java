package com.dallaza.cartoon.bean;

/**
 * Reply of CommentComic/liked. Success is code 200.
 */
public class LikeCommentResultBean {
    private int code;

    public int getCode() {
        return code;
    }
}
