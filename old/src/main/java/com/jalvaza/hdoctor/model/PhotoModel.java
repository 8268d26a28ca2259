/*
 * Holds a single string location for a photo, settable through the constructor or the setter.
 */
package com.jalvaza.hdoctor.model;

import java.io.Serializable;

/**
 * A photo by its path or address.
 */
public class PhotoModel implements Serializable {
    private String originalPath;

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    /**
     * The no-argument constructor leaves originalPath null.
     */
    public PhotoModel() {
    }

    public PhotoModel(String originalPath) {
        this.originalPath = originalPath;
    }
}
