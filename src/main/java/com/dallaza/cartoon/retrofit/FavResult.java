package com.dallaza.cartoon.retrofit;

/**
 * Reply of User/fav: is_fav 1 when the comic is now followed.
 */
public class FavResult {
    private int is_fav;

    public int getIs_fav() {
        return is_fav;
    }
}
