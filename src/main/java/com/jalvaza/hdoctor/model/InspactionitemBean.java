/*
 * Carries the data of one inspection item: names, a measured value, a parameter value, a standard
 * value, a critical value, an id and display flags. Every field is public and is also exposed
 * through a getter and setter, so both access styles read and write the same state. Values are
 * strings except attribute, an int that defaults to 0, and isEdite, a Boolean that is null until
 * set. It is Serializable, so it can travel inside the Serializable InspactionBean.
 */
package com.jalvaza.hdoctor.model;

import java.io.Serializable;

public class InspactionitemBean implements Serializable {

    public String itemName;
    public String itemValue;
    public String paramValue;

    public String standardValue;
    /**
     * Boxed, so getEdite() returns null when never set, and unboxing that to a boolean throws.
     */
    public Boolean isEdite;
    public String id;
    public String doseName;
    public String inspectionName;
    public String outerLayerItem;
    /**
     * Held as a String rather than a boolean; this class does not interpret its content.
     */
    public String isHide;
    /**
     * Primitive int, so it reads 0 when never assigned.
     */
    public int attribute;
    public String criticalValue;

    /**
     * Accessor names drop the "is" prefix, so the property is exposed as "edite" while being
     * backed by isEdite.
     */
    public Boolean getEdite() {
        return isEdite;
    }

    public void setEdite(Boolean edite) {
        isEdite = edite;
    }

    public String getOuterLayerItem() {
        return outerLayerItem;
    }

    public void setOuterLayerItem(String outerLayerItem) {
        this.outerLayerItem = outerLayerItem;
    }

    public String getIsHide() {
        return isHide;
    }

    public void setIsHide(String isHide) {
        this.isHide = isHide;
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

    public String getDoseName() {
        return doseName;
    }

    public void setDoseName(String doseName) {
        this.doseName = doseName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInspectionName() {
        return inspectionName;
    }

    public void setInspectionName(String inspectionName) {
        this.inspectionName = inspectionName;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public String getStandardValue() {
        return standardValue;
    }

    public void setStandardValue(String standardValue) {
        this.standardValue = standardValue;
    }
}
