/*
 * Holds a name and a float value; the name is null and the float is 0.0 until their setters run.
 */
package com.jalvaza.hdoctor.model;

public class XaxialDataBean {
    private String name;
    private float sign;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getSign() {
        return sign;
    }

    public void setSign(float sign) {
        this.sign = sign;
    }
}
