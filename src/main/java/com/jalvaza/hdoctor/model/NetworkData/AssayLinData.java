/*
 * Holds one test-result row as plain fields with getters and setters. It has names for the
 * inspection, item and dose, several value strings, two integer ids, a creation time and an
 * attribute flag whose codes are listed beside it. No parsing or comparison happens in this class.
 */
package com.jalvaza.hdoctor.model.NetworkData;

import java.io.Serializable;

public class AssayLinData implements Serializable {
    private int attribute;//标志位(0为临床指标，1为普通检验指标，2为阳性病原菌，3为阴性病原菌)
    /**
     * Kept as a raw string; no date format is checked or parsed.
     */
    private String creatTime;
    /**
     * criticalValue, itemValue, paramValue and standardValue are all strings, so any numeric
     * comparison between a result and its limits has to parse them first.
     */
    private String criticalValue;
    private String doseName;
    /**
     * id and indexId are separate integers; neither is validated or tied to the other here.
     */
    private int id;
    private int indexId;
    private String inspectionName;
    private String itemName;
    private String itemValue;
    private String paramValue;
    private String standardValue;

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getCriticalValue() {
        return criticalValue;
    }

    public void setCriticalValue(String criticalValue) {
        this.criticalValue = criticalValue;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public String getStandardValue() {
        return standardValue;
    }

    public void setStandardValue(String standardValue) {
        this.standardValue = standardValue;
    }



    public String getDoseName() {
        return doseName;
    }

    public void setDoseName(String doseName) {
        this.doseName = doseName;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getIndexId() {
        return indexId;
    }

    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }

    /**
     * Returns the raw flag; this class does not reject values outside 0 to 3.
     */
    public int getAttribute() {
        return attribute;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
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
}
