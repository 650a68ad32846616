/*
 * Read-only holder for one page of a comic's comments: a status code, the comic id, the total
 * comment count and a list of CommentsBean, each with a nested UserBean author. Only isliked and
 * likecount have setters, so a like can be applied to a comment already on screen without fetching
 * the page again. ReplyComicCommentsBean reuses CommentsBean and UserBean for the replied comment
 * and reply authors.
 */
package com.dallaza.cartoon.bean;

import java.util.List;

/**
 * Comic comments (CommentComic/getComicComments, getMoreSectionComments).
 * Success is code 200; 404 means no (more) comments. ccount is the total count.
 */
public class GetComicCommentsBean {
    private int code;
    /**
     * Counts every comment on the comic, not just the entries in this reply's comments list.
     */
    private int ccount;
    private int comicid;
    private List<CommentsBean> comments;

    public int getCode() {
        return code;
    }

    public int getCcount() {
        return ccount;
    }

    public int getComicid() {
        return comicid;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    /**
     * One comment. content is Base64 text; isliked is 1 when the caller liked it.
     */
    public static class CommentsBean {
        /**
         * A String here, while SectionCommentBean uses a long, so ids from the two replies are not
         * directly interchangeable.
         */
        private String commentid;
        private String content;
        /**
         * Kept as a String, unlike the int seconds of SectionCommentBean, so it must be parsed
         * before any numeric comparison.
         */
        private String datcreate;
        private int isliked;
        private int likecount;
        private int replycount;
        private UserBean user;

        public String getCommentid() {
            return commentid;
        }

        public String getContent() {
            return content;
        }

        public String getDatcreate() {
            return datcreate;
        }

        public int getIsliked() {
            return isliked;
        }

        /**
         * A caller changing the like state should also change likecount so the two agree, e.g.
         * isliked 0 to 1 with likecount 4 to 5.
         */
        public void setIsliked(int isliked) {
            this.isliked = isliked;
        }

        public int getLikecount() {
            return likecount;
        }

        public void setLikecount(int likecount) {
            this.likecount = likecount;
        }

        public int getReplycount() {
            return replycount;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * Comment author. vip 1 marks a member.
         */
        public static class UserBean {
            private String nickname;
            private String picurl;
            private int vip;
            private String userid;

            public String getNickname() {
                return nickname;
            }

            public String getPicurl() {
                return picurl;
            }

            public int getVip() {
                return vip;
            }

            public String getUserid() {
                return userid;
            }
        }
    }
}
