package com.dallaza.cartoon.retrofit;

/**
 * Reply of CommentReal/liked and User/liked. Success is code 200; is_liked is the new state.
 */
public class LikedResult {
    private int code;
    private int is_liked;

    public int getCode() {
        return code;
    }

    public int getIs_liked() {
        return is_liked;
    }
}
