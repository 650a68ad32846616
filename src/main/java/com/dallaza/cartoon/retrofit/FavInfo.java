/*
 * Carries a favourite or unfavourite request for one comic together with the user's token; fields
 * have unchecked accessors and toString prints all three.
 */
package com.dallaza.cartoon.retrofit;

/**
 * 漫画收藏基本信息
 * POST有序
 */
public class FavInfo {
    private int comic_id;//收藏漫画ID,POST
    private String token;//用户登录状态字串,POST
    /**
     * An instance that was never set holds 0 here, the unfavourite value, because int fields
     * default to 0.
     */
    private int is_fav;//收藏 或是 取消收藏,POST,1=收藏,0=取消收藏

    public int getComic_id() {
        return comic_id;
    }

    public void setComic_id(int comic_id) {
        this.comic_id = comic_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    @Override
    public String toString() {
        return "FavInfo{" +
                "comic_id=" + comic_id +
                ", token='" + token + '\'' +
                ", is_fav=" + is_fav +
                '}';
    }
}
