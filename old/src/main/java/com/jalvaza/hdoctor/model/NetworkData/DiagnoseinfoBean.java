/*
 * Wraps the diagnosis texts received over the network in a data list. Each DataBean holds an id,
 * the message text and a description.
 */
package com.jalvaza.hdoctor.model.NetworkData;

import java.io.Serializable;
import java.util.List;

/**
 * The diagnosis texts of the basic data.
 */
public class DiagnoseinfoBean implements Serializable {
    /**
     * Null until setData() is called; the getter returns the list itself.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A static nested class, so entries can be built on their own, without an outer object.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String message;
        private String description;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
