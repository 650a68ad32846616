package com.dallaza.cartoon.bean;

import java.util.List;

/**
 * Chapter comments (ComicRead/getSectionCommentAdv, CommentReal/userCommentWithRet).
 * Success is code 200; 404 means none.
 */
public class SectionCommentBean {
    private int code;
    private List<CommentsBean> comments;

    public int getCode() {
        return code;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    /**
     * One comment. datcreate is a Unix time in seconds; the value 1 marks an ad row,
     * whose content is the image URL and user.picurl the click URL.
     */
    public static class CommentsBean {
        private long commentid;
        private String content;
        private int datcreate;
        private int isliked;
        private int likecount;
        private UserBean user;

        public long getCommentid() {
            return commentid;
        }

        public String getContent() {
            return content;
        }

        public int getDatcreate() {
            return datcreate;
        }

        public int getIsliked() {
            return isliked;
        }

        public void setIsliked(int isliked) {
            this.isliked = isliked;
        }

        public int getLikecount() {
            return likecount;
        }

        public void setLikecount(int likecount) {
            this.likecount = likecount;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            private String nickname;
            private String picurl;

            public String getNickname() {
                return nickname;
            }

            public String getPicurl() {
                return picurl;
            }
        }
    }
}
