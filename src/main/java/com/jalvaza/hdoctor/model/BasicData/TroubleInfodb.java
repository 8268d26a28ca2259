/*
 * Holds one LitePal-persisted entry with a description, a name and an integer primaryid. All three
 * are set through the only declared constructor, so the class has no no-argument constructor.
 */
package com.jalvaza.hdoctor.model.BasicData;

import org.litepal.crud.DataSupport;

/**
 * 体征部位记录数据库
 */
public class TroubleInfodb extends DataSupport {
    /**
     * HEAD and BODY are plain static int constants; nothing in this class checks primaryid or any
     * other field against them.
     */
    public static final int HEAD=1;
    public static final int BODY=2;
    private String Description;

    private String Name;
    private int primaryid;

    public TroubleInfodb(String description, String name, int primaryid) {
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
