/*
 * Holds the hot-search list, in which each HotComicsBean pairs a comic id with its title. Unlike
 * the other beans here, it carries no code field to check.
 */
package com.dallaza.cartoon.bean;

import java.util.List;

/**
 * Hot search titles (SearchReal/getHotSearchComics).
 */
public class SrachHotComicsBean {
    private List<HotComicsBean> hot_comics;

    public List<HotComicsBean> getHot_comics() {
        return hot_comics;
    }

    public static class HotComicsBean {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
