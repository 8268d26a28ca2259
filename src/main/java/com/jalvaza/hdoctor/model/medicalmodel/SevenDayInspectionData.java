/*
 * Holds a msgCode and a list of inspection result entries, each with item name and value text, a
 * reference-range string and an InspectionIndexBean of ids and times. Judgereference turns a range
 * string into numeric bounds in MaxValue and MixValue and a status code from 0 to 3 on the entry.
 * Apart from their setters nothing else writes those three fields, so it must run before
 * getMaxValue, getMixValue or getStatus carry meaning. InspectionIndexBean and the other members
 * are plain holders.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import com.jalvaza.hdoctor.utils.UrlUtils;

import java.io.Serializable;
import java.util.List;

public class SevenDayInspectionData implements Serializable {

    private String msgCode;
    private List<ListBean> list;

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {

        private int indexId;
        /**
         * Judgereference reads its argument, not this field, so a caller must pass
         * getStandardValue() or another string explicitly.
         */
        private String standardValue;
        private int attribute;
        private String criticalValue;
        private InspectionIndexBean inspectionIndex;
        private int id;
        private String inspectionName;
        private String paramValue;
        private String doseName;
        private String itemValue;
        private String itemName;
        /**
         * MaxValue and MixValue default to 0.0f; for a two-number range, MaxValue takes the first
         * number and MixValue the second.
         */
        private float MaxValue;
        private float MixValue;
        /**
         * Defaults to 0, the same as Nostatus, so an entry never passed through Judgereference
         * reads as having no recognised range.
         */
        private int Status;
        /**
         * Status codes written by Judgereference: Nostatus 0 when no range is recognised,
         * Mixstatus 1 for a lone greater-than bound, Maxstatus 2 for a less-than bound or a dash
         * range starting at 0, and Allstatus 3 for a two-number range. They are per-instance
         * fields, not constants, so changing one on an instance changes what Judgereference stores
         * for it.
         */
        int Maxstatus = 2;
        int Mixstatus = 1;
        int Nostatus = 0;
        int Allstatus = 3;
        private List<?> picList;

        // Parses a reference range such as "a-b", "a~b" or "<b" into bound values and a status.
        public void Judgereference(String standardValue) {
            // A null range sets Nostatus; for a non-null one the first matching separator wins, in
            // the order -, ~, ^, <, <=, >, >=. So "<-5" takes the dash branch, and the less-than
            // branches are never tried for it.
            if (standardValue != null) {
                if (standardValue.contains("-")) {
                    // String.split drops trailing empty parts but keeps a leading one, so "5-"
                    // gives one part and "-1-5" gives three; both fail the length check and leave
                    // every field as it was.
                    String[] bc = standardValue.split("-");
                    if (bc.length == 2) {
                        if (UrlUtils.StrNum(bc[0]) && UrlUtils.StrNum(bc[1])) {
                            // A range starting at 0 keeps only the upper bound: "0-10" sets
                            // MaxValue 10 and Maxstatus. Otherwise "3.5-5.5" sets MaxValue 3.5,
                            // MixValue 5.5 and Allstatus.
                            if (Float.parseFloat(bc[0]) == 0) {
                                setMaxValue(Float.parseFloat(bc[1]));
                                setStatus(Maxstatus);
                            } else {
                                setMaxValue(Float.parseFloat(bc[0]));
                                setMixValue(Float.parseFloat(bc[1]));
                                setStatus(Allstatus);
                            }
                        }
                    }
                } else if (standardValue.contains("~")) {
                    String[] bc = standardValue.split("~");
                    if (bc.length == 2) {
                        if (UrlUtils.StrNum(bc[0]) && UrlUtils.StrNum(bc[1])) {
                            // No bound is cleared before writing, so after "1~2" a later "<5"
                            // leaves MixValue at 2 next to MaxValue 5.
                            setMaxValue(Float.parseFloat(bc[0]));
                            setMixValue(Float.parseFloat(bc[1]));
                            setStatus(Allstatus);
                        }
                    }
                } else if (standardValue.contains("^")) {
                    // ^ is a regex metacharacter, so it is escaped for split; the - and ~ patterns
                    // need no escaping.
                    String[] bc = standardValue.split("\\^");
                    if (bc.length == 2) {
                        if (UrlUtils.StrNum(bc[0]) && UrlUtils.StrNum(bc[1])) {
                            setMaxValue(Float.parseFloat(bc[0]));
                            setMixValue(Float.parseFloat(bc[1]));
                            setStatus(Allstatus);
                        }
                    }
                } else if (standardValue.contains("<") && !standardValue.contains("<=")) {
                    // Splitting "<5" on < gives an empty first part and "5", so only the second
                    // part is checked; MaxValue becomes 5 and the status Maxstatus.
                    String[] bc = standardValue.split("<");
                    if (bc.length == 2 && UrlUtils.StrNum(bc[1])) {
                        setMaxValue(Float.parseFloat(bc[1]));
                        setStatus(Maxstatus);
                    }
                } else if (standardValue.contains("<=")) {
                    // Reached only for <= because the previous branch excludes it; "<=5" splits on
                    // the two-character token and yields MaxValue 5 with Maxstatus, the same as a
                    // strict bound.
                    String[] bc = standardValue.split("<=");
                    if (bc.length == 2 && UrlUtils.StrNum(bc[1])) {
                        setMaxValue(Float.parseFloat(bc[1]));
                        setStatus(Maxstatus);
                    }
                } else if (standardValue.contains(">") && !standardValue.contains(">=")) {
                    // A greater-than bound is stored in MaxValue, not MixValue, with Mixstatus:
                    // ">10" gives MaxValue 10 and status 1.
                    String[] bc = standardValue.split(">");
                    if (bc.length == 2 && UrlUtils.StrNum(bc[1])) {
                        setMaxValue(Float.parseFloat(bc[1]));
                        setStatus(Mixstatus);
                    }

                } else if (standardValue.contains(">=")) {
                    String[] bc = standardValue.split(">=");
                    if (bc.length == 2 && UrlUtils.StrNum(bc[1])) {
                        setMaxValue(Float.parseFloat(bc[1]));
                        setStatus(Mixstatus);
                    }
                } else {
                    // Only text with none of the separators resets the status; a recognised
                    // separator whose parts fail the checks leaves Status, MaxValue and MixValue
                    // untouched.
                    setStatus(Nostatus);
                }
            }else{
                setStatus(Nostatus);
            }
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public float getMixValue() {
            return MixValue;
        }

        public void setMixValue(float mixValue) {
            MixValue = mixValue;
        }

        public float getMaxValue() {
            return MaxValue;
        }

        public void setMaxValue(float maxValue) {
            MaxValue = maxValue;
        }

        public int getIndexId() {
            return indexId;
        }

        public void setIndexId(int indexId) {
            this.indexId = indexId;
        }

        public String getStandardValue() {
            return standardValue;
        }

        public void setStandardValue(String standardValue) {
            this.standardValue = standardValue;
        }

        public int getAttribute() {
            return attribute;
        }

        public void setAttribute(int attribute) {
            this.attribute = attribute;
        }

        public String getCriticalValue() {
            return criticalValue;
        }

        public void setCriticalValue(String criticalValue) {
            this.criticalValue = criticalValue;
        }

        public InspectionIndexBean getInspectionIndex() {
            return inspectionIndex;
        }

        public void setInspectionIndex(InspectionIndexBean inspectionIndex) {
            this.inspectionIndex = inspectionIndex;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getInspectionName() {
            return inspectionName;
        }

        public void setInspectionName(String inspectionName) {
            this.inspectionName = inspectionName;
        }

        public String getParamValue() {
            return paramValue;
        }

        public void setParamValue(String paramValue) {
            this.paramValue = paramValue;
        }

        public String getDoseName() {
            return doseName;
        }

        public void setDoseName(String doseName) {
            this.doseName = doseName;
        }

        public String getItemValue() {
            return itemValue;
        }

        public void setItemValue(String itemValue) {
            this.itemValue = itemValue;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public List<?> getPicList() {
            return picList;
        }

        public void setPicList(List<?> picList) {
            this.picList = picList;
        }

        /**
         * status here is separate from the entry's Status, and Judgereference never writes it;
         * testTime and uploadTime are raw strings.
         */
        public static class InspectionIndexBean implements Serializable {

            private int eventId;
            private int hospitalId;
            private String testTime;
            private int id;
            private String uploadTime;
            private int userId;
            private int status;

            public int getEventId() {
                return eventId;
            }

            public void setEventId(int eventId) {
                this.eventId = eventId;
            }

            public int getHospitalId() {
                return hospitalId;
            }

            public void setHospitalId(int hospitalId) {
                this.hospitalId = hospitalId;
            }

            public String getTestTime() {
                return testTime;
            }

            public void setTestTime(String testTime) {
                this.testTime = testTime;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getUploadTime() {
                return uploadTime;
            }

            public void setUploadTime(String uploadTime) {
                this.uploadTime = uploadTime;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
