/*
 * Wraps a list of version entries, each with an id, a name, an update time held as text and an
 * integer version, in an outer object holding only that list.
 */
package com.jalvaza.hdoctor.model.NetworkData;

import java.io.Serializable;
import java.util.List;

/**
 * The versions of the basic-data tables.
 */
public class VersionBean implements Serializable {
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
         * updatetime is a String, not a Date, so comparing two times needs parsing or a format in
         * which text order matches time order.
         */
        private String updatetime;
        private int version;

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

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }
}
