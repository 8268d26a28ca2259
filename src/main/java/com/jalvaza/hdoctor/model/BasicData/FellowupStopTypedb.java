/*
 * Holds a follow-up stop type for LitePal: a name, a description and a primaryid, plus an isChoice
 * flag that is not part of the constructor. The accessors read and replace each field directly,
 * and the flag is switched only through setChoice.
 */
package com.jalvaza.hdoctor.model.BasicData;

import org.litepal.crud.DataSupport;

/**
 * 随访终止类型
 */

public class FellowupStopTypedb extends DataSupport {
    private String Description;
    private String Name;
    private int primaryid;
    /**
     * Never set by the constructor, so each new instance starts as false, unselected, until
     * setChoice(true) is called.
     */
    private boolean isChoice;

    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean choice) {
        isChoice = choice;
    }

    public FellowupStopTypedb(String description, String name, int primaryid) {
        Description = description;
        Name = name;
        this.primaryid = primaryid;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getPrimaryid() {
        return primaryid;
    }

    public void setPrimaryid(int primaryid) {
        this.primaryid = primaryid;
    }
}
