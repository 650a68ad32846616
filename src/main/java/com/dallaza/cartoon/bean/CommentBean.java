/*
 * Parses a comment response from JSON with Gson into a code, a desc and a list of CommentExtBean
 * entries, each nesting a UserBean. Each of the three classes has a static objectFromData that
 * builds a fresh Gson and maps the string onto that class alone. This lets a caller parse a whole
 * response, a single comment or a single user. Gson matches JSON keys to the exact field names, so
 * renaming a field stops its key from being read. Keys with no matching field are ignored, and
 * absent keys leave fields at 0 or null.
 */
package com.dallaza.cartoon.bean;

import com.google.gson.Gson;

import java.util.List;

public class CommentBean {

    private int code;
    private String desc;
    /**
     * Null, not empty, when the JSON has no comment_ext key, so check for null before iterating.
     */
    private List<CommentExtBean> comment_ext ;

    /**
     * Creates a new Gson on each call, so no parser state is shared between calls. It returns null
     * for a null or empty string and throws JsonSyntaxException for malformed JSON.
     */
    public static CommentBean objectFromData(String str) {

        return new Gson().fromJson(str, CommentBean.class);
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

    public List<CommentExtBean> getComment_ext() {
        return comment_ext;
    }

    public void setComment_ext(List<CommentExtBean> comment_ext) {
        this.comment_ext = comment_ext;
    }

    /**
     * comment_ext prints through List's toString. CommentExtBean defines no toString, so each
     * entry shows as class name and hash.
     */
    @Override
    public String toString() {
        return "CommentBean{" +
                "code=" + code +
                ", desc='" + desc + '\'' +
                ", comment_ext=" + comment_ext +
                '}';
    }

    /**
     * A single comment: the comic, section and comment ids, the text fields content and mycontent,
     * the reply targets, the like values, and the author as a nested UserBean.
     */
    public static class CommentExtBean {
        private int is_liked;
        private int comic_id;
        private int section_id;
        private String comic_title;
        private String section_title;
        private int like_count;
        private String like_count_format;
        /**
         * dat_create, dat_create_format and dattime are three separate fields. Gson reads each
         * from its own key, and nothing derives one from another.
         */
        private int dat_create;
        private String dat_create_format;
        private String content;
        private String mycontent;
        /**
         * replied_userid and replied_comment_id stay 0 when their keys are absent, so a 0 cannot
         * be told apart from a missing key.
         */
        private int replied_userid;
        private int comment_id;
        /**
         * Parsed in the same Gson pass as the comment; null when the comment object has no user
         * key.
         */
        private UserBean user;
        private int replied_comment_id;
        private String dattime;
        private String comic_picurl;


        /**
         * Expects a single comment object. Given a whole response string, it returns an instance
         * with every field at its default, because none of the top-level keys match.
         */
        public static CommentExtBean objectFromData(String str) {

            return new Gson().fromJson(str, CommentExtBean.class);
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

        public String getComic_title() {
            return comic_title;
        }

        public void setComic_title(String comic_title) {
            this.comic_title = comic_title;
        }

        public String getSection_title() {
            return section_title;
        }

        public void setSection_title(String section_title) {
            this.section_title = section_title;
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

        public int getDat_create() {
            return dat_create;
        }

        public void setDat_create(int dat_create) {
            this.dat_create = dat_create;
        }

        public String getDat_create_format() {
            return dat_create_format;
        }

        public void setDat_create_format(String dat_create_format) {
            this.dat_create_format = dat_create_format;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMycontent() {
            return mycontent;
        }

        public void setMycontent(String mycontent) {
            this.mycontent = mycontent;
        }

        public int getReplied_userid() {
            return replied_userid;
        }

        public void setReplied_userid(int replied_userid) {
            this.replied_userid = replied_userid;
        }

        public int getComment_id() {
            return comment_id;
        }

        public void setComment_id(int comment_id) {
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

        public String getComic_picurl() {
            return comic_picurl;
        }

        public void setComic_picurl(String comic_picurl) {
            this.comic_picurl = comic_picurl;
        }

        /**
         * Author details. Because it is static, Gson can construct it directly without an
         * enclosing CommentExtBean.
         */
        public static class UserBean {

            private String nick_name;
            private int grade;
            private String user_pic_url;
            private String reg_type;
            private int user_id;

            /**
             * Applies the same parsing rules as the other factories to one user object: null for
             * null or empty input, and an exception for malformed JSON.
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
        }
    }
}
