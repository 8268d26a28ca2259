/*
 * Holds one medicine line as plain data: an item name, a medicine name and a list of dated
 * entries. Each entry carries its own name, value, date, dose, use count and prescription dose.
 * Every value is kept as a String, so callers must parse any number they need and handle null
 * themselves. No method here checks or converts anything.
 */
package com.jalvaza.hdoctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Only the nested ListBean implements Serializable; this outer class does not.
 */
public class MedicineDataLineBean {

    private String item_name;
    private String mname;
    /**
     * Stores the list reference as given, so changes made by the caller to that list show up here
     * too.
     */
    private List<ListBean> list;

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One dated record of the medicine. Being Serializable lets single entries be passed on their
     * own through Serializable-based channels such as Intent extras.
     */
    public static class ListBean implements Serializable{

        private String item_name;
        /**
         * The field and accessor names keep this spelling, so any code that maps fields by name
         * must use it exactly.
         */
        private String item_vaule;
        private String date;
        private String item_dose;
        private String use_number;
        private String mname;
        private String prescripttion_dose;

        public String getItem_name() {
            return item_name;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public String getItem_vaule() {
            return item_vaule;
        }

        public void setItem_vaule(String item_vaule) {
            this.item_vaule = item_vaule;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getItem_dose() {
            return item_dose;
        }

        public void setItem_dose(String item_dose) {
            this.item_dose = item_dose;
        }

        public String getUse_number() {
            return use_number;
        }

        public void setUse_number(String use_number) {
            this.use_number = use_number;
        }

        public String getMname() {
            return mname;
        }

        public void setMname(String mname) {
            this.mname = mname;
        }

        public String getPrescripttion_dose() {
            return prescripttion_dose;
        }

        public void setPrescripttion_dose(String prescripttion_dose) {
            this.prescripttion_dose = prescripttion_dose;
        }
    }
}
