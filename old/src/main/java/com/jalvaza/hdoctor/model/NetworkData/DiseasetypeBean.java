/*
 * Wraps a list of id and desc pairs in an outer object; each pair is a nested bean, and the outer
 * object holds no other state.
 */
package com.jalvaza.hdoctor.model.NetworkData;

import java.io.Serializable;
import java.util.List;

/**
 * The kinds of primary disease.
 */
public class DiseasetypeBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int id;
        /**
         * The text is in desc, not in name or description as in the sibling list beans, so its
         * getter is getDesc.
         */
        private String desc;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
