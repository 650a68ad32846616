/*
 * Gson data holder for a comment listing response: a result code, a description and a list of
 * comments. Each comment carries ids tying it to a comic, a section and a replied comment, like
 * counts, a creation time as both a number and text, the content, a liked flag and a nested
 * author. objectFromData parses the whole response, and Gson fills CommentBean and UserBean by
 * matching JSON keys to fields of identical spelling. The toString methods chain, so printing the
 * outer object prints every comment and its user.
 */
package com.dallaza.cartoon.bean;

import com.google.gson.Gson;

import java.util.List;

public class ComicCommentsBean {

    /**
     * code : 0
     * desc :
     * comment : [{"replied_comment_id":1783461562,"comic_id":1628487082,"section_id":1523573188,"like_count":2,"like_count_format":"超过2","datcreate":1443500848,"datcreate_format":"2015-09-29 15:54:08","content":"哈哈","replied_userid":355,"comment_id":1783435256,"dattime":"2015-09-29 15:54:08","user":{"grade":0,"reg_type":"n","user_id":35},"is_liked":0}]
     */

    private int code;
    private String desc;
    /**
     * Null when the response has no comment key; an empty JSON array gives an empty list.
     */
    private List<CommentBean> comment;

    /**
     * Uses a new Gson on each call. Malformed input throws JsonSyntaxException, and keys without a
     * matching field are ignored.
     */
    public static ComicCommentsBean objectFromData(String str) {

        return new Gson().fromJson(str, ComicCommentsBean.class);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    public void setComment(List<CommentBean> comment) {
        this.comment = comment;
    }

    @Override
    public String toString() {
        return "ComicCommentsBean{" +
                "code=" + code +
                ", desc='" + desc + '\'' +
                ", comment=" + comment +
                '}';
    }

    /**
     * One comment element. Its user key is a nested object, parsed into UserBean rather than
     * flattened into these fields.
     */
    public static class CommentBean {
        /**
         * replied_comment_id : 1783461562
         * comic_id : 1628487082
         * section_id : 1523573188
         * like_count : 2
         * like_count_format : 超过2
         * datcreate : 1443500848
         * datcreate_format : 2015-09-29 15:54:08
         * content : 哈哈
         * replied_userid : 355
         * comment_id : 1783435256
         * dattime : 2015-09-29 15:54:08
         * user : {"grade":0,"reg_type":"n","user_id":35}
         * is_liked : 0
         */

        private int replied_comment_id;
        private int comic_id;
        private int section_id;
        /**
         * like_count is the raw number and like_count_format is display text for it, as the sample
         * pairs 2 with 超过2.
         */
        private int like_count;
        private String like_count_format;
        /**
         * An int holds a sample-sized value such as 1443500848, which is under the int maximum of
         * 2147483647. datcreate_format and dattime carry text forms.
         */
        private int datcreate;
        private String datcreate_format;
        private String content;
        private int replied_userid;
        /**
         * The only long id here. The sample 1783435256 would also fit an int, but a long accepts
         * larger ids that the int fields beside it would fail to parse.
         */
        private long comment_id;
        /**
         * Text that is not parsed here; the sample gives it the same value as datcreate_format.
         */
        private String dattime;
        /**
         * Null when the comment JSON has no user object. The sample's user lacks user_pic_url and
         * nick_name, so those stay null.
         */
        private UserBean user;
        /**
         * An int flag, 0 in the sample, compared numerically rather than as a boolean.
         */
        private int is_liked;

        /**
         * Parses one comment object by itself, including its nested user.
         */
        public static CommentBean objectFromData(String str) {

            return new Gson().fromJson(str, CommentBean.class);
        }

        public int getReplied_comment_id() {
            return replied_comment_id;
        }

        public void setReplied_comment_id(int replied_comment_id) {
            this.replied_comment_id = replied_comment_id;
        }

        public int getComic_id() {
            return comic_id;
        }

        public void setComic_id(int comic_id) {
            this.comic_id = comic_id;
        }

        public int getSection_id() {
            return section_id;
        }

        public void setSection_id(int section_id) {
            this.section_id = section_id;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public String getLike_count_format() {
            return like_count_format;
        }

        public void setLike_count_format(String like_count_format) {
            this.like_count_format = like_count_format;
        }

        public int getDatcreate() {
            return datcreate;
        }

        public void setDatcreate(int datcreate) {
            this.datcreate = datcreate;
        }

        public String getDatcreate_format() {
            return datcreate_format;
        }

        public void setDatcreate_format(String datcreate_format) {
            this.datcreate_format = datcreate_format;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getReplied_userid() {
            return replied_userid;
        }

        public void setReplied_userid(int replied_userid) {
            this.replied_userid = replied_userid;
        }

        public long getComment_id() {
            return comment_id;
        }

        public void setComment_id(long comment_id) {
            this.comment_id = comment_id;
        }

        public String getDattime() {
            return dattime;
        }

        public void setDattime(String dattime) {
            this.dattime = dattime;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public int getIs_liked() {
            return is_liked;
        }

        public void setIs_liked(int is_liked) {
            this.is_liked = is_liked;
        }

        /**
         * Calls UserBean.toString for user, and prints null when no user was parsed.
         */
        @Override
        public String toString() {
            return "CommentBean{" +
                    "replied_comment_id=" + replied_comment_id +
                    ", comic_id=" + comic_id +
                    ", section_id=" + section_id +
                    ", like_count=" + like_count +
                    ", like_count_format='" + like_count_format + '\'' +
                    ", datcreate=" + datcreate +
                    ", datcreate_format='" + datcreate_format + '\'' +
                    ", content='" + content + '\'' +
                    ", replied_userid=" + replied_userid +
                    ", comment_id=" + comment_id +
                    ", dattime='" + dattime + '\'' +
                    ", user=" + user +
                    ", is_liked=" + is_liked +
                    '}';
        }

        /**
         * The author object sent inside each comment. reg_type is a one-letter String in the
         * sample, not an enum.
         */
        public static class UserBean {
            /**
             * user_pic_url :
             * grade : 0
             * nick_name :
             * reg_type : n
             * user_id : 35
             */

            private String user_pic_url;
            /**
             * grade and user_id are ints, 0 and 35 in the sample, so values above 2147483647 would
             * fail the parse.
             */
            private int grade;
            private String nick_name;
            private String reg_type;
            private int user_id;
            /**
             * Not in the field notes, so it stays null unless the JSON carries a token key or
             * setToken is called.
             */
            private String token;

            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
            }

            /**
             * Parses a standalone user object with the same key-to-field matching.
             */
            public static UserBean objectFromData(String str) {

                return new Gson().fromJson(str, UserBean.class);
            }

            public String getUser_pic_url() {
                return user_pic_url;
            }

            public void setUser_pic_url(String user_pic_url) {
                this.user_pic_url = user_pic_url;
            }

            public int getGrade() {
                return grade;
            }

            public void setGrade(int grade) {
                this.grade = grade;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getReg_type() {
                return reg_type;
            }

            public void setReg_type(String reg_type) {
                this.reg_type = reg_type;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            /**
             * Prints five fields; token is left out of the string.
             */
            @Override
            public String toString() {
                return "UserBean{" +
                        "user_pic_url='" + user_pic_url + '\'' +
                        ", grade=" + grade +
                        ", nick_name='" + nick_name + '\'' +
                        ", reg_type='" + reg_type + '\'' +
                        ", user_id=" + user_id +
                        '}';
            }
        }
    }
}
