/*
 * Holds a description and a message under a primaryid for LitePal, plus a boolean isChoice flag.
 * The flag is kept apart from the constructor arguments and has its own isChoice/setChoice pair,
 * so a record can be marked selected or unselected without touching its data.
 */
package com.jalvaza.hdoctor.model.BasicData;

import org.litepal.crud.DataSupport;

/**
 * 诊断信息基本
 */

public class DiagnoseInfodb extends DataSupport {
    private String Description;
    private String Message;
    private int primaryid;
    /**
     * The constructor never sets this flag, so every new instance starts as false until
     * setChoice(true) is called.
     */
    private boolean isChoice;

    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean choice) {
        isChoice = choice;
    }

    public DiagnoseInfodb(String description, String message, int primaryid) {
        Description = description;
        Message = message;
        this.primaryid = primaryid;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getPrimaryid() {
        return primaryid;
    }

    public void setPrimaryid(int primaryid) {
        this.primaryid = primaryid;
    }
}
