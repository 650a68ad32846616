/*
 * Describes one payment option: an id, a name, a logo reference, and two further attributes,
 * dpi_sort and dpi_type. It has only getters and setters and no toString, so logging an instance
 * shows the default Object form of class name and hash. Unset ints are 0 and unset strings null.
 */
package com.dallaza.cartoon.retrofit;

public class PayWayO {
    private int pt_id;
    private String pt_name;
    private String pt_logo;
    private String dpi_sort;
    private int dpi_type;

    public String getDpi_sort() {
        return dpi_sort;
    }

    public void setDpi_sort(String dpi_sort) {
        this.dpi_sort = dpi_sort;
    }

    public int getDpi_type() {
        return dpi_type;
    }

    public void setDpi_type(int dpi_type) {
        this.dpi_type = dpi_type;
    }

    public int getPt_id() {
        return pt_id;
    }

    public void setPt_id(int pt_id) {
        this.pt_id = pt_id;
    }

    public String getPt_logo() {
        return pt_logo;
    }

    public void setPt_logo(String pt_logo) {
        this.pt_logo = pt_logo;
    }

    public String getPt_name() {
        return pt_name;
    }

    public void setPt_name(String pt_name) {
        this.pt_name = pt_name;
    }
}
