/*
 * Carries a like or unlike request for one comic episode, identified by comic_id and section_id
 * and sent with a deviceid rather than a login token. Fields are reached through unchecked getters
 * and setters, and toString prints all four.
 */
package com.dallaza.cartoon.retrofit;

public class LikeInfo {
    private String deviceid;//appid或不登陆用户 POST
    private int comic_id;//漫画ID POST
    private int section_id;//第几话 POST
    /**
     * No value is enforced; whatever int is set is what gets carried.
     */
    private int is_liked;//点喜欢，还是取消 POST

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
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

    public int getIs_liked() {
        return is_liked;
    }

    public void setIs_liked(int is_liked) {
        this.is_liked = is_liked;
    }

    @Override
    public String toString() {
        return "LikeInfo{" +
                "deviceid='" + deviceid + '\'' +
                ", comic_id=" + comic_id +
                ", section_id=" + section_id +
                ", is_liked=" + is_liked +
                '}';
    }
}
