/*
 * Holds the comic id, the collect flag and the token; fields are set through setters only and
 * nothing here reads them back.
 */
package com.dallaza.cartoon.retrofit;

/**
 * Request body of MyInfoReal/collectCartoon: flag 1 collects, 0 removes.
 */
public class CollectCartoonInfo {
    private int comic_id;
    private int flag;
    private String token;

    public void setComic_id(int comic_id) {
        this.comic_id = comic_id;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
