/*
 * Gathers the API's base addresses and the relative paths and queries, some of which WeekHot uses
 * in its @GET annotations.
 */
package com.dallaza.cartoon.interfaces;

public interface Constant {
// 接口根地址
    String DEBUFBASEURL = "http://api.comicsite.example/";
// 动漫
    String BASEURL = "http://api.comicsite.example/Index/";
    //更多网站
    String MOREBASEURL = "http://api.comicsite.example/comic/";
    String HotSearchBASEURL = "http://api.comicsite.example/Comic/";
    String CatComicsBASEURL = "http://api.comicsite.example/Comic/";
    String ComicDEtails = "http://api.comicsite.example/ComicDetail/";
    String COMICOMMENTS = "getComicComments";
    String COMICSECTIONS = "getComicSections";
    String NEWGETCOMICCOMMENTS = "http://api.comicsite.example/Comment/";
//    获取今日更新信息
    String DAILYCOMICINFO = "getDailyComicInfo";
//    获取首页轮播图
    String HOTS = "getHots";
    /**
     * Fixed query for offset 0, ten items and category 0.
     */
    String CATCOMICS = "getCatComics?start=0&step=10&catid=0";
    /**
     * Ends at catid= so a caller appends the category id; for example, adding 3 gives
     * getCatComics?start=0&step=10&catid=3.
     */
    String CATCOMICS1 = "getCatComics?start=0&step=10&catid=";
    String SRARCH= "getSearchResults";
    String HOTSEARCH= "getHotSearchComics";
}
