/*
 * Groups a comic's id, title, subtitle, intro and picture link as five private fields.
 */
package com.dallaza.cartoon.bean;

public class ChangeDataBean {
    /**
     * 漫画标题comic_title
     * 章节标题comic_sub_title
     * intro
     * pic
     */
    private int comic_id;
    private String comic_title;
    private String comic_sub_title;
    private String intro;
    private String pic;

}
