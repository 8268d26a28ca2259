package com.jalvaza.hdoctor.model.NetworkData;

import java.io.Serializable;

/**
 * A discomfort entered for a day, by its name.
 */
public class Trouble implements Serializable {
    private String troubleName;

    public Trouble(String troubleName) {
        this.troubleName = troubleName;
    }

    public String getTroubleName() {
        return troubleName;
    }
}
