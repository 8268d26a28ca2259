/*
 * Pairs an ID string with a display Value string; toString returns Value, so anything that renders
 * items through toString shows the value while the ID stays on the object.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

public class SpinnerItem implements Serializable {
    private String ID="";
    private String Value="";


    /**
     * Both fields start as empty strings, not null.
     */
    public SpinnerItem(){
        this.ID="";
        this.Value="";
    }
    public SpinnerItem(String ID,String Value){
        this.ID=ID;
        this.Value=Value;
    }

    public String toString(){
        return this.Value;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
