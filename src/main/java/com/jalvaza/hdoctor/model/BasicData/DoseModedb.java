/*
 * Holds one dosing requirement for LitePal: a name, a description, a Howto text, an integer
 * frequency and a primaryid. The five-argument constructor sets every field, and each getter and
 * setter pair reads or replaces one field directly, without validation.
 */
package com.jalvaza.hdoctor.model.BasicData;

import org.litepal.crud.DataSupport;

/**
 * 药品要求
 */

public class DoseModedb extends DataSupport {
    private String Description;
    /**
     * frequency is a plain int with no range check, so 0 or negative values are stored exactly as
     * passed.
     */
    private int frequency;
    private String Howto;
    private String Name;
    private int primaryid;

    /**
     * frequency and primaryid are the only ints here, one second and one last, so their positions
     * tell them apart when calling.
     */
    public DoseModedb(String description, int frequency, String howto, String name, int primaryid) {
        Description = description;
        this.frequency = frequency;
        Howto = howto;
        Name = name;
        this.primaryid = primaryid;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public String getHowto() {
        return Howto;
    }

    public void setHowto(String howto) {
        Howto = howto;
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
