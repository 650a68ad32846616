/*
 * Puts a section read response and four extra values, pic, datcreate, ismember and discount, into
 * one flat class. Its fields are those of ComicReadBean plus those four. The two classes share no
 * supertype, so converting between them means copying field by field. Its nested ImageinfoBean is
 * a separate type from ComicReadBean.ImageinfoBean even though both hold width and height, so a
 * list of one cannot be assigned where the other is expected.
 */
package com.dallaza.cartoon.bean;

import java.util.List;

public class ComicSectionsBean {
    /**
     * pic, datcreate, ismember and discount are the only fields not also declared in
     * ComicReadBean. They are printed last by toString.
     */
    private String pic;
    private int datcreate;
    private int ismember;
    private int discount;
    private int code;
    private String desc;
    private int nextid;
    private String comictitle;
    private String sectiontitle;
    private int previd;
    private int comicid;
    private int readstyle;
    private int price;
    private int purchased;
    private int expireddays;
    private int first;
    private int m2sum;
    private int sectionid;
    /**
     * Neither image list is copied on set or get. Either may be null, and their sizes are not tied
     * together.
     */
    private List<String> images;
    private List<ImageinfoBean> imageinfo;

    public int getIsmember() {
        return ismember;
    }

    public void setIsmember(int ismember) {
        this.ismember = ismember;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getDatcreate() {
        return datcreate;
    }

    public void setDatcreate(int datcreate) {
        this.datcreate = datcreate;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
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

    public int getNextid() {
        return nextid;
    }

    public void setNextid(int nextid) {
        this.nextid = nextid;
    }

    public String getComictitle() {
        return comictitle;
    }

    public void setComictitle(String comictitle) {
        this.comictitle = comictitle;
    }

    public String getSectiontitle() {
        return sectiontitle;
    }

    public void setSectiontitle(String sectiontitle) {
        this.sectiontitle = sectiontitle;
    }

    public int getPrevid() {
        return previd;
    }

    public void setPrevid(int previd) {
        this.previd = previd;
    }

    public int getComicid() {
        return comicid;
    }

    public void setComicid(int comicid) {
        this.comicid = comicid;
    }

    public int getReadstyle() {
        return readstyle;
    }

    public void setReadstyle(int readstyle) {
        this.readstyle = readstyle;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPurchased() {
        return purchased;
    }

    public void setPurchased(int purchased) {
        this.purchased = purchased;
    }

    public int getExpireddays() {
        return expireddays;
    }

    public void setExpireddays(int expireddays) {
        this.expireddays = expireddays;
    }

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getM2sum() {
        return m2sum;
    }

    public void setM2sum(int m2sum) {
        this.m2sum = m2sum;
    }

    public int getSectionid() {
        return sectionid;
    }

    public void setSectionid(int sectionid) {
        this.sectionid = sectionid;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<ImageinfoBean> getImageinfo() {
        return imageinfo;
    }

    public void setImageinfo(List<ImageinfoBean> imageinfo) {
        this.imageinfo = imageinfo;
    }

    /**
     * Prints the read-response fields first and the four extra ones last. An unset instance ends
     * with imageinfo=null, pic='null', ismember=0, discount=0, datcreate=0}. Any imageinfo entries
     * print in Object's default form.
     */
    @Override
    public String toString() {
        return "ComicSectionsBean{" +
                "code=" + code +
                ", desc='" + desc + '\'' +
                ", nextid=" + nextid +
                ", comictitle='" + comictitle + '\'' +
                ", sectiontitle='" + sectiontitle + '\'' +
                ", previd=" + previd +
                ", comicid=" + comicid +
                ", readstyle=" + readstyle +
                ", price=" + price +
                ", purchased=" + purchased +
                ", expireddays=" + expireddays +
                ", first=" + first +
                ", m2sum=" + m2sum +
                ", sectionid=" + sectionid +
                ", images=" + images +
                ", imageinfo=" + imageinfo +
                ", pic='" + pic + '\'' +
                ", ismember=" + ismember +
                ", discount=" + discount +
                ", datcreate=" + datcreate +
                '}';
    }

    /**
     * Same shape as ComicReadBean.ImageinfoBean but a different class; nothing here converts
     * between them.
     */
    public static class ImageinfoBean {

        private int width;
        private int height;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
