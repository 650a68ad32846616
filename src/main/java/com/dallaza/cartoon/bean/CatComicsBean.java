/*
 * Gson data holder for a category listing response. Besides a result code and description, it
 * carries a list of categories (a name plus a numeric id) and a list of comic summaries with
 * title, picture, intro, counts, status and like and favourite flags. objectFromData on the outer
 * class parses the whole response. Gson then builds ComicCatBean and ComicInfoBean elements for
 * the two lists by matching each JSON key to the field of identical spelling. The nested classes
 * also expose their own objectFromData for parsing one element at a time.
 */
package com.dallaza.cartoon.bean;

import com.google.gson.Gson;

import java.util.List;

public class CatComicsBean {

    /**
     * code : 0
     * desc :
     * comic_cat : [{"cat_name":"全部","cat_id":-1},{"cat_name":"恋爱","cat_id":1},{"cat_name":"爱情","cat_id":4},{"cat_name":"欢乐向","cat_id":2},{"cat_name":"科幻","cat_id":7},{"cat_name":"治愈","cat_id":3},{"cat_name":"青春","cat_id":5},{"cat_name":"穿越","cat_id":6},{"cat_name":"热血","cat_id":8},{"cat_name":"奇幻","cat_id":9},{"cat_name":"魔法","cat_id":12},{"cat_name":"伪娘","cat_id":11},{"cat_name":"武侠","cat_id":10},{"cat_name":"萌系","cat_id":13},{"cat_name":"冒险","cat_id":14},{"cat_name":"校园","cat_id":15},{"cat_name":"古风","cat_id":16},{"cat_name":"都市","cat_id":18},{"cat_name":"唯美","cat_id":17},{"cat_name":"大女主","cat_id":19},{"cat_name":"耽美","cat_id":20},{"cat_name":"职场","cat_id":21},{"cat_name":"生活","cat_id":22},{"cat_name":"悬疑","cat_id":23},{"cat_name":"总裁","cat_id":29},{"cat_name":"萝莉","cat_id":28},{"cat_name":"王妃","cat_id":36},{"cat_name":"电竞","cat_id":32},{"cat_name":"动作","cat_id":34},{"cat_name":"泛音乐","cat_id":37},{"cat_name":"治愈向","cat_id":41},{"cat_name":"体育","cat_id":38},{"cat_name":"转载","cat_id":31},{"cat_name":"恐怖","cat_id":24},{"cat_name":"神探","cat_id":35},{"cat_name":"豪门","cat_id":33},{"cat_name":"重生","cat_id":30},{"cat_name":"战争","cat_id":25},{"cat_name":"历史","cat_id":27},{"cat_name":"王道","cat_id":26}]
     * comic_info : [{"pic":"http://127.0.0.1/resource/upload/15/26/2015/02/42/01c08b2e-b371-4365-9302-b32fc0560a57.jpg","update_day":"","intro":"与警察追与放";发展","datcreate":1422329924,"comic_title":"review test","comic_sub_title":"","like_count":1,"comment_count":2,"like_count_format":"超过1","comment_count_format":"超过2","comic_status":"1","comic_id":1,"is_fav":0,"is_liked":1,"category":""}]
     */

    private int code;
    private String desc;
    /**
     * Null when the key is absent. The sample response includes an entry with cat_id -1, which the
     * signed int field holds without any special handling.
     */
    private List<ComicCatBean> comic_cat;
    /**
     * Filled from comic_info: an empty JSON array gives an empty list, and a missing key gives
     * null.
     */
    private List<ComicInfoBean> comic_info;

    /**
     * Creates a fresh Gson on each call. Malformed JSON throws JsonSyntaxException rather than
     * returning a partly filled object.
     */
    public static CatComicsBean objectFromData(String str) {

        return new Gson().fromJson(str, CatComicsBean.class);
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

    public List<ComicCatBean> getComic_cat() {
        return comic_cat;
    }

    public void setComic_cat(List<ComicCatBean> comic_cat) {
        this.comic_cat = comic_cat;
    }

    public List<ComicInfoBean> getComic_info() {
        return comic_info;
    }

    public void setComic_info(List<ComicInfoBean> comic_info) {
        this.comic_info = comic_info;
    }

    /**
     * One category entry, made of a display name and the id that identifies it.
     */
    public static class ComicCatBean {
        /**
         * cat_name : 全部
         * cat_id : -1
         */

        private String cat_name;
        private int cat_id;

        /**
         * Parses one category object. A missing cat_id leaves 0, which is distinct from the -1
         * entry in the sample.
         */
        public static ComicCatBean objectFromData(String str) {

            return new Gson().fromJson(str, ComicCatBean.class);
        }

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        public int getCat_id() {
            return cat_id;
        }

        public void setCat_id(int cat_id) {
            this.cat_id = cat_id;
        }
    }

    /**
     * One comic summary as listed under comic_info. Every field maps one-to-one to a JSON key of
     * the same spelling.
     */
    public static class ComicInfoBean {
        /**
         * pic : http://127.0.0.1/resource/upload/15/26/2015/02/42/01c08b2e-b371-4365-9302-b32fc0560a57.jpg
         * update_day :
         * intro :
         * with警察追与放";发展
         * datcreate : 1422329924
         * comic_title : review test
         * comic_sub_title :
         * like_count : 1
         * comment_count : 2
         * like_count_format : 超过1
         * comment_count_format : 超过2
         * comic_status : 1
         * comic_id : 1
         * user_name :
         * is_fav : 0
         * is_liked : 1
         * category :
         */

        private String pic;
        private String update_day;
        private String intro;
        /**
         * Held as int, so a value like the sample 1422329924 fits below the int maximum of
         * 2147483647; a larger JSON number would make Gson fail the whole parse.
         */
        private int datcreate;
        private String comic_title;
        private String comic_sub_title;
        /**
         * Raw counts for arithmetic. like_count_format and comment_count_format carry display text
         * for the same numbers, as the sample pairs 1 with 超过1.
         */
        private int like_count;
        private int comment_count;
        private String like_count_format;
        private String comment_count_format;
        /**
         * Kept as String, matching the quoted "1" in the sample, so compare it with equals rather
         * than numerically.
         */
        private String comic_status;
        private int comic_id;
        /**
         * Listed in the field notes but absent from the sample response, so it is null whenever
         * the JSON omits it.
         */
        private String user_name;
        /**
         * is_fav and is_liked are int flags rather than booleans; the sample has is_fav 0 and
         * is_liked 1, so callers compare them with 0 or 1.
         */
        private int is_fav;
        private int is_liked;
        /**
         * Plain String; nothing in this class links it to the separate comic_cat list.
         */
        private String category;

        /**
         * Parses a single comic summary object with the same key-to-field rules as the outer
         * class.
         */
        public static ComicInfoBean objectFromData(String str) {

            return new Gson().fromJson(str, ComicInfoBean.class);
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUpdate_day() {
            return update_day;
        }

        public void setUpdate_day(String update_day) {
            this.update_day = update_day;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public int getDatcreate() {
            return datcreate;
        }

        public void setDatcreate(int datcreate) {
            this.datcreate = datcreate;
        }

        public String getComic_title() {
            return comic_title;
        }

        public void setComic_title(String comic_title) {
            this.comic_title = comic_title;
        }

        public String getComic_sub_title() {
            return comic_sub_title;
        }

        public void setComic_sub_title(String comic_sub_title) {
            this.comic_sub_title = comic_sub_title;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public int getComment_count() {
            return comment_count;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public String getLike_count_format() {
            return like_count_format;
        }

        public void setLike_count_format(String like_count_format) {
            this.like_count_format = like_count_format;
        }

        public String getComment_count_format() {
            return comment_count_format;
        }

        public void setComment_count_format(String comment_count_format) {
            this.comment_count_format = comment_count_format;
        }

        public String getComic_status() {
            return comic_status;
        }

        public void setComic_status(String comic_status) {
            this.comic_status = comic_status;
        }

        public int getComic_id() {
            return comic_id;
        }

        public void setComic_id(int comic_id) {
            this.comic_id = comic_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public int getIs_fav() {
            return is_fav;
        }

        public void setIs_fav(int is_fav) {
            this.is_fav = is_fav;
        }

        public int getIs_liked() {
            return is_liked;
        }

        public void setIs_liked(int is_liked) {
            this.is_liked = is_liked;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }
    }
}
