/*
 * Wraps a list of mode entries, each with an id, a name, a text instruction in howto, an integer
 * frequency and a description; the outer object holds just that list.
 */
package com.jalvaza.hdoctor.model.NetworkData;

import java.io.Serializable;
import java.util.List;

/**
 * The ways a medicine is given.
 */
public class DosemodeBean implements Serializable {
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
         * howto is free text, read and written as a whole string.
         */
        private String howto;
        /**
         * frequency is an int with no range check, so an unset entry reports 0 and a negative
         * value is kept as given.
         */
        private int frequency;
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

        public String getHowto() {
            return howto;
        }

        public void setHowto(String howto) {
            this.howto = howto;
        }

        public int getFrequency() {
            return frequency;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
