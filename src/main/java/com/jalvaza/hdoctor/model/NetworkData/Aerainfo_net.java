/*
 * Models a response envelope carrying a message, an integer code and a list of DataBean area
 * entries, with plain accessors only. Each DataBean stores an id, code, name, parent_id, level,
 * order and two English-name strings. No lookup, sorting or linking by parent_id is done here, so
 * any tree built from these entries is up to the caller. Both classes implement Serializable, so a
 * whole response can be passed on as one object.
 */
package com.jalvaza.hdoctor.model.NetworkData;

import java.io.Serializable;
import java.util.List;

public class Aerainfo_net implements Serializable {

    private String msg;
    private int code;
    /**
     * setData stores the given list and getData returns that same reference with no copy, so
     * changes made through getData affect this object.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so it can be created without an outer Aerainfo_net instance, and Serializable itself
     * because serialising the outer object also serialises every element of data.
     */
    public static class DataBean implements Serializable {

        private int aerainfo_id;
        private String aerainfo_code;
        private String aerainfo_name;
        private int parent_id;
        private int aerainfo_level;
        private int aerainfo_order;
        private String aerainfo_name_en;
        private String aerainfo_shortname_en;

        public void setAerainfo_id(int aerainfo_id) {
            this.aerainfo_id = aerainfo_id;
        }

        public void setAerainfo_code(String aerainfo_code) {
            this.aerainfo_code = aerainfo_code;
        }

        public void setAerainfo_name(String aerainfo_name) {
            this.aerainfo_name = aerainfo_name;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        public void setAerainfo_level(int aerainfo_level) {
            this.aerainfo_level = aerainfo_level;
        }

        public void setAerainfo_order(int aerainfo_order) {
            this.aerainfo_order = aerainfo_order;
        }

        public void setAerainfo_name_en(String aerainfo_name_en) {
            this.aerainfo_name_en = aerainfo_name_en;
        }

        public void setAerainfo_shortname_en(String aerainfo_shortname_en) {
            this.aerainfo_shortname_en = aerainfo_shortname_en;
        }

        public int getAerainfo_id() {
            return aerainfo_id;
        }

        public String getAerainfo_code() {
            return aerainfo_code;
        }

        public String getAerainfo_name() {
            return aerainfo_name;
        }

        public int getParent_id() {
            return parent_id;
        }

        public int getAerainfo_level() {
            return aerainfo_level;
        }

        public int getAerainfo_order() {
            return aerainfo_order;
        }

        public String getAerainfo_name_en() {
            return aerainfo_name_en;
        }

        public String getAerainfo_shortname_en() {
            return aerainfo_shortname_en;
        }
    }
}
