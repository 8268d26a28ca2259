/*
 * Wraps a single public, mutable name that the constructor sets.
 */
package com.jalvaza.hdoctor.bean.home;

public class DataMedicineListBean {

    public String name;

    public DataMedicineListBean(String name) {
        this.name = name;
    }
}
