/*
 * Groups a list of BagFileItem under a time string. The constructors set any combination of the
 * two and leave the rest null. The list is stored and returned by reference, so later changes to
 * it are visible through the bean.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;
import java.util.List;

public class BagFileDataBean implements Serializable{

    private String time;
    private List<BagFileItem> bagFileItems;

    public BagFileDataBean() {
    }

    public BagFileDataBean(String time) {
        this.time = time;
    }

    public BagFileDataBean(String time, List<BagFileItem> bagFileItems) {
        this.time = time;
        this.bagFileItems = bagFileItems;
    }

    public BagFileDataBean(List<BagFileItem> bagFileItems) {
        this.bagFileItems = bagFileItems;
    }

    public List<BagFileItem> getBagFileItems() {
        return bagFileItems;
    }

    public void setBagFileItems(List<BagFileItem> bagFileItems) {
        this.bagFileItems = bagFileItems;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }


}
