package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * One photo of an archive entry (cover: the file name under PublicConstant.PHOTOSURLS).
 */
public class BagFileItem implements Serializable {
    private String cover;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
