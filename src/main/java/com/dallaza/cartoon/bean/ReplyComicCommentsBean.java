/*
 * Holds one comment with a page of its replies, built from GetComicCommentsBean's types so authors
 * can be rendered the same way in both places. ReplycommentsBean has the same fields as
 * CommentsBean except replycount. Its only setters are isliked and likecount, so a like on a reply
 * can be shown without refetching.
 */
package com.dallaza.cartoon.bean;

import java.util.List;

/**
 * A comment and its replies (CommentComic/getReplyComicComments,
 * getMoreSectionReplyComments). Success is code 200; 404 means no (more) replies. The replied
 * comment and the authors have the shape of GetComicCommentsBean's.
 */
public class ReplyComicCommentsBean {
    private int code;
    /**
     * The parent comment shown above the replies; it has the same type as the entries in
     * GetComicCommentsBean's comments list.
     */
    private GetComicCommentsBean.CommentsBean comment;
    private List<ReplycommentsBean> replycomments;

    public int getCode() {
        return code;
    }

    public GetComicCommentsBean.CommentsBean getComment() {
        return comment;
    }

    public List<ReplycommentsBean> getReplycomments() {
        return replycomments;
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
        private GetComicCommentsBean.CommentsBean.UserBean user;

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
         * When toggling a like on a reply, change likecount along with this flag so the count and
         * flag stay consistent.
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

        public GetComicCommentsBean.CommentsBean.UserBean getUser() {
            return user;
        }
    }
}
