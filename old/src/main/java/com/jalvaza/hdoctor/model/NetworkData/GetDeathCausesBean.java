/*
 * Wraps entries under a field named list rather than data, so its accessors are getList and
 * setList; each entry has an id, name, description and integer status.
 */
package com.jalvaza.hdoctor.model.NetworkData;

import java.io.Serializable;
import java.util.List;

/**
 * The causes of death.
 */
public class GetDeathCausesBean implements Serializable {
    /**
     * Null until setList is called.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private int id;
        private String name;
        private String description;
        /**
         * status is an int, so an entry read without a status reports 0; no code here filters
         * entries by it.
         */
        private int status;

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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
