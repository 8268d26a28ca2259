/*
 * Models a prescription change history as a list of items. Each item carries a date string, one
 * edit record and a list of simple content entries. The classes only store values, and getEdittime
 * is the one accessor that reshapes its field. String fields start as "" and object and list
 * fields as null, so callers must null-check datas, json_record and json_simple_content.
 */
package com.jalvaza.hdoctor.bean.patient;

import android.text.TextUtils;

import java.util.List;

/**
 * 处方修改历史
 */
public final class PatientRecoedBean {
    /**
     * Null until set, not an empty list.
     */
    private List<MedicineRecoedItemBean> datas = null;

    public List<MedicineRecoedItemBean> getDatas() {
        return datas;
    }

    public void setDatas(List<MedicineRecoedItemBean> datas) {
        this.datas = datas;
    }

    public static final class MedicineRecoedItemBean {
        private String prescription_date = "";
        private MedicineRecoedContentBean json_record = null;
        private List<MedicineRecoedSimpleContentBean> json_simple_content = null;


        public String getPrescription_date() {
            return prescription_date;
        }

        public void setPrescription_date(String prescription_date) {
            this.prescription_date = prescription_date;
        }

        public MedicineRecoedContentBean getJson_record() {
            return json_record;
        }

        public void setJson_record(MedicineRecoedContentBean json_record) {
            this.json_record = json_record;
        }

        public List<MedicineRecoedSimpleContentBean> getJson_simple_content() {
            return json_simple_content;
        }

        public void setJson_simple_content(List<MedicineRecoedSimpleContentBean> json_simple_content) {
            this.json_simple_content = json_simple_content;
        }

        /**
         * String fields default to "" and the numeric ids and types default to 0 when no setter
         * has run.
         */
        public final static class MedicineRecoedContentBean {
            private String editcontent = "";
            private String hospital = "";
            private String editname = "";
            private long editorid;
            private int editortype;
            private int edittype;
            private String edittime = "";

            public String getEditcontent() {
                return editcontent;
            }

            public void setEditcontent(String editcontent) {
                this.editcontent = editcontent;
            }

            public String getHospital() {
                return hospital;
            }

            public void setHospital(String hospital) {
                this.hospital = hospital;
            }

            public String getEditname() {
                return editname;
            }

            public void setEditname(String editname) {
                this.editname = editname;
            }

            public long getEditorid() {
                return editorid;
            }

            public void setEditorid(long editorid) {
                this.editorid = editorid;
            }

            public int getEditortype() {
                return editortype;
            }

            public int getEdittype() {
                return edittype;
            }

            public void setEdittype(int edittype) {
                this.edittype = edittype;
            }

            public void setEditortype(int editortype) {
                this.editortype = editortype;
            }

            public String getEdittime() {
                // Empty or null gives "未知时间". Values of 16 or more characters are cut to the first
                // 16, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd HH:mm", and shorter values are
                // returned unchanged.
                if (TextUtils.isEmpty(edittime)) return "未知时间";
                else if (edittime.length() >= 16)
                    return edittime.substring(0, 16);
                else return edittime;
            }

            public void setEdittime(String edittime) {
                this.edittime = edittime;
            }
        }

        /**
         * Its three strings default to "", so the getters return null only if a setter stored
         * null.
         */
        public final static class MedicineRecoedSimpleContentBean {
            private String mname = "";
            private String dose = "";
            private String presicption = "";

            public String getMname() {
                return mname;
            }

            public void setMname(String mname) {
                this.mname = mname;
            }

            public String getDose() {
                return dose;
            }

            public void setDose(String dose) {
                this.dose = dose;
            }

            public String getPresicption() {
                return presicption;
            }

            public void setPresicption(String presicption) {
                this.presicption = presicption;
            }
        }
    }
}
