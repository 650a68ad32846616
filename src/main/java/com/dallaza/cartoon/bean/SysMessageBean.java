/*
 * Holds system notices: a status code and a list of NoticeBean entries, each with a title, content
 * and noticetime.
 */
package com.dallaza.cartoon.bean;

import java.util.List;

/**
 * System notices (CommentReal/sysMessage). Success is code 200.
 */
public class SysMessageBean {
    private int code;
    private List<NoticeBean> notice;

    public int getCode() {
        return code;
    }

    public List<NoticeBean> getNotice() {
        return notice;
    }

    public static class NoticeBean {
        private String title;
        private String content;
        /**
         * A String, so the time is shown or parsed exactly as the server sent it.
         */
        private String noticetime;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getNoticetime() {
            return noticetime;
        }
    }
}
