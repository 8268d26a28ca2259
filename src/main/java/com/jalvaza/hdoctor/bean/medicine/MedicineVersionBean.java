/*
 * Carries the medicine dictionary's version number as a string, unparsed.
 */
package com.jalvaza.hdoctor.bean.medicine;

/**
 * 药品字典版本
 */
public class MedicineVersionBean {

    private String version_num;

    public String getVersion_num() {
        return version_num;
    }
}
