/*
 * Builds the items of a mixed list in which type 1 holds one image of a section and type 2 holds a
 * section's comments. One factory turns a ComicSectionsBean into one type-1 item per image,
 * carrying the image link, its height and the whole section bean. The other wraps a
 * SectionCommentBean's comments, together with the comic and section identifiers and titles, into
 * a single type-2 item.
 */
package com.dallaza.cartoon.bean;

import java.util.ArrayList;
import java.util.List;

public class ComicAndCommentBean {
    private int type;
    private String conver;
    private int height;
    private int comicid;
    private int sectionid;
    /**
     * No constructor sets position, so it stays 0 until setPosition is called.
     */
    private int position;
    private int datrceate;
    private String sectionTitle;
    private String comictitle;
    private List<SectionCommentBean.CommentsBean> listCommentsBean;
    private ComicSectionsBean comicSectionsBean;

    /**
     * The argument order differs from the field order: datrceate comes after comictitle, and the
     * section bean is passed last as css.
     */
    public ComicAndCommentBean(int type, String conver, int height, int comicid, int sectionid, String sectionTitle, String comictitle, int datrceate, List<SectionCommentBean.CommentsBean> listCommentsBean, ComicSectionsBean css) {
        this.type = type;
        this.conver = conver;
        this.height = height;
        this.comicid = comicid;
        this.sectionid = sectionid;
        this.sectionTitle = sectionTitle;
        this.comictitle = comictitle;
        this.listCommentsBean = listCommentsBean;
        this.comicSectionsBean = css;
        this.datrceate = datrceate;
    }

    public static List<ComicAndCommentBean> listFactory(ComicSectionsBean comicSectionsBean) {

        List<ComicAndCommentBean> listComicAndCommentBean = new ArrayList<>();
        // A null bean, a null image list or an empty image list yields an empty list instead of an
        // exception.
        if (comicSectionsBean == null || comicSectionsBean.getImages() == null || comicSectionsBean.getImages().size() == 0) {
            return listComicAndCommentBean;
        }

        // Pairs entry i of getImages() with entry i of getImageinfo(). For three images the result
        // holds three type-1 items whose heights come from the matching image info.
        for (int i = 0; i < comicSectionsBean.getImageinfo().size(); i++) {

            List<SectionCommentBean.CommentsBean> commentsBeen = null;

            // Type-1 items use -1 for the comic and section ids, a null comic title, 0 for
            // datrceate and null comments. Only the image link, height, section title and the
            // section bean itself carry data.
            listComicAndCommentBean.add(new ComicAndCommentBean(
                    1, comicSectionsBean.getImages().get(i), comicSectionsBean.getImageinfo().get(i).getHeight(), -1, -1, comicSectionsBean.getSectiontitle(), null, 0, commentsBeen, comicSectionsBean));
        }

        return listComicAndCommentBean;
    }

    /**
     * Always returns a list of exactly one type-2 item. sectionCommentBean must not be null, since
     * getComments() is called on it without a check.
     */
    public static List<ComicAndCommentBean> listFactory(SectionCommentBean sectionCommentBean, int comicid, int sectionid, String sectionTitle, String comictitle, int datrceate) {

        List<ComicAndCommentBean> listComicAndCommentBean = new ArrayList<>();
        // In either branch the item's comment list equals getComments(), which is null when there
        // are none, so readers of getListCommentsBean must handle null.
        if (sectionCommentBean.getComments() == null) {

            listComicAndCommentBean.add(new ComicAndCommentBean(2, null, 0, comicid, sectionid, sectionTitle, comictitle, datrceate, null, null));
        } else {
            listComicAndCommentBean.add(new ComicAndCommentBean(2, null, 0, comicid, sectionid, sectionTitle, comictitle, datrceate, sectionCommentBean.getComments(), null));
        }
        return listComicAndCommentBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getConver() {
        return conver;
    }

    public void setConver(String conver) {
        this.conver = conver;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getComicid() {
        return comicid;
    }

    public void setComicid(int comicid) {
        this.comicid = comicid;
    }

    public int getSectionid() {
        return sectionid;
    }

    public void setSectionid(int sectionid) {
        this.sectionid = sectionid;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getDatrceate() {
        return datrceate;
    }

    public void setDatrceate(int datrceate) {
        this.datrceate = datrceate;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public String getComictitle() {
        return comictitle;
    }

    public void setComictitle(String comictitle) {
        this.comictitle = comictitle;
    }

    public List<SectionCommentBean.CommentsBean> getListCommentsBean() {
        return listCommentsBean;
    }

    public void setListCommentsBean(List<SectionCommentBean.CommentsBean> listCommentsBean) {
        this.listCommentsBean = listCommentsBean;
    }

    public ComicSectionsBean getComicSectionsBean() {
        return comicSectionsBean;
    }

    public void setComicSectionsBean(ComicSectionsBean comicSectionsBean) {
        this.comicSectionsBean = comicSectionsBean;
    }

    @Override
    public String toString() {
        return "ComicAndCommentBean{" +
                "type=" + type +
                ", conver='" + conver + '\'' +
                ", height=" + height +
                ", comicid=" + comicid +
                ", sectionid=" + sectionid +
                ", position=" + position +
                ", sectionTitle='" + sectionTitle + '\'' +
                ", comictitle='" + comictitle + '\'' +
                ", datrceate=" + datrceate +
                ", listCommentsBean=" + listCommentsBean +
                ", comicSectionsBean=" + comicSectionsBean +
                '}';
    }
}
