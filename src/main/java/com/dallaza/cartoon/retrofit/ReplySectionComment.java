/*
 * Holds the request body for posting a chapter comment or reply: RetrofitService.postUserComment
 * takes it as its @Body, and Gson maps each field to a JSON key of the same name, so renaming a
 * field changes what the server receives.
 */
package com.dallaza.cartoon.retrofit;

public class ReplySectionComment {

    private String content;
    private String token;
    /**
     * An int left unassigned still goes out as 0, because Gson writes primitive fields whether or
     * not they were set.
     */
    private int comicid;
    private int section_id;
    /**
     * While null, this key is left out of the JSON, since the Gson built in RetrofitHelper has no
     * serializeNulls setting.
     */
    private String repliedcommentid;
    private String replieduserid;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getComicid() {
        return comicid;
    }

    public void setComicid(int comicid) {
        this.comicid = comicid;
    }

    public int getSection_id() {
        return section_id;
    }

    public void setSection_id(int section_id) {
        this.section_id = section_id;
    }

    public String getRepliedcommentid() {
        return repliedcommentid;
    }

    public void setRepliedcommentid(String repliedcommentid) {
        this.repliedcommentid = repliedcommentid;
    }

    public String getReplieduserid() {
        return replieduserid;
    }

    public void setReplieduserid(String replieduserid) {
        this.replieduserid = replieduserid;
    }

    @Override
    public String toString() {
        // Has no effect on the request body, which Gson builds from the fields and not from this
        // string.
        return "ReplySectionComment{" +
                "content='" + content + '\'' +
                ", token='" + token + '\'' +
                ", comicid=" + comicid +
                ", section_id='" + section_id + '\'' +
                ", repliedcommentid='" + repliedcommentid + '\'' +
                ", replieduserid=" + replieduserid +
                '}';
    }
}
