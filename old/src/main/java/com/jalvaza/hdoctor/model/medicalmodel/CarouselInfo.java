/*
 * Pairs an int id with the cover text for one carousel picture; it has no logic, and an id that
 * was never set reads 0.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * One picture of the home page's carousel.
 */
public class CarouselInfo implements Serializable {
    private int id;
    private String cover;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
