/*
 * Wraps a list of dose entries; each entry pairs a name and a float amount with two integer
 * references and a description, and the outer object holds only the list.
 */
package com.jalvaza.hdoctor.model.NetworkData;

import java.io.Serializable;
import java.util.List;

/**
 * The doses of the medicines.
 */
public class DoseinfoBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String name;
        /**
         * A float keeps about seven significant digits, so an amount such as 0.1 is stored as the
         * nearest float and compares unequal to the double 0.1 even though it prints as 0.1.
         */
        private float value;
        /**
         * dosenameid and contentid are plain ints, so an entry whose reference was never set reads
         * as 0 rather than as absent.
         */
        private int dosenameid;
        private int contentid;
        private String description;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public int getDosenameid() {
            return dosenameid;
        }

        public void setDosenameid(int dosenameid) {
            this.dosenameid = dosenameid;
        }

        public int getContentid() {
            return contentid;
        }

        public void setContentid(int contentid) {
            this.contentid = contentid;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
