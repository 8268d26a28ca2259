/*
 * Plain holder for the four string values of one prescription entry, read and written through
 * matching getters and setters with no checks; any value left unset reads back as null.
 */
package com.jalvaza.hdoctor.model;

public class AtPrescriptionBean {
    private String DoseInfogetName;
    private String UseCount;
    private String UseTime;
    private String num;

    public String getDoseInfogetName() {
        return DoseInfogetName;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * The parameter name differs from the field, but the value is stored in DoseInfogetName and
     * read back by getDoseInfogetName.
     */
    public void setDoseInfogetName(String doseInfoName) {
        this.DoseInfogetName = doseInfoName;
    }

    public String getUseCount() {
        return UseCount;
    }

    public void setUseCount(String useCount) {
        this.UseCount = useCount;
    }

    public String getUseTime() {
        return UseTime;
    }

    public void setUseTime(String useTime) {
        this.UseTime = useTime;
    }

}
