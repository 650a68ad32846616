/*
 * Holds comic id, section id, flag and token for a chapter collect; unset ints stay 0 and the
 * token stays null.
 */
package com.dallaza.cartoon.retrofit;

/**
 * Request body of MyInfoReal/collectComic.
 */
public class CollectComicInfo {
    private int comic_id;
    private int section_id;
    private int flag;
    private String token;

    public void setComic_id(int comic_id) {
        this.comic_id = comic_id;
    }

    public void setSection_id(int section_id) {
        this.section_id = section_id;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
