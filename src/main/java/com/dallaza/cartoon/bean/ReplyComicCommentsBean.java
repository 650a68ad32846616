package com.dallaza.cartoon.bean;

import java.util.List;

/**
 * A comment and its replies (CommentComic/getReplyComicComments,
 * getMoreSectionReplyComments). Success is code 200; 404 means no (more) replies.
 */
public class ReplyComicCommentsBean {
    private int code;
    private CommentBean comment;
    private List<ReplycommentsBean> replycomments;

    public int getCode() {
        return code;
    }

    public CommentBean getComment() {
        return comment;
    }

    public List<ReplycommentsBean> getReplycomments() {
        return replycomments;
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

    /**
     * The replied comment. content is Base64 text.
     */
    public static class CommentBean {
        private String commentid;
        private String content;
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
    }

    /**
     * One reply. content is Base64 text.
     */
    public static class ReplycommentsBean {
        private String commentid;
        private String content;
        private String datcreate;
        private int isliked;
        private int likecount;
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
    }
}
