/*
 * Holds the folder name and the size value, 150000000, for a custom Glide cache.
 */
package com.dallaza.cartoon.glide.config;

public class GlideCatchConfig {
    /*Glide自定义缓存的目录名*/
    public static final String GLIDE_CARCH_DIR = "image_catch";
    /*自定义缓存的大小*/
    public static final int GLIDE_CATCH_SIZE = 150000000;
}
