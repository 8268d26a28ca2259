/*
 * Carries a single version text, null until set; nothing here parses or compares versions.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * The latest version of the app.
 */
public class UpdateEdition implements Serializable {
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
