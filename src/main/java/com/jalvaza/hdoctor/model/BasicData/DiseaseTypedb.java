/*
 * Stores a Typename and its Desc under a primaryid for LitePal. The constructor takes desc,
 * primaryid and typename in field order, and each getter and setter pair reads or replaces one
 * field unchecked.
 */
package com.jalvaza.hdoctor.model.BasicData;

import org.litepal.crud.DataSupport;

/**
 * 疾病分类(科室)
 */

public class DiseaseTypedb extends DataSupport {
    private String Desc;
    private int primaryid;
    private String Typename;

    public DiseaseTypedb(String desc, int primaryid, String typename) {
        Desc = desc;
        this.primaryid = primaryid;
        Typename = typename;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public int getPrimaryid() {
        return primaryid;
    }

    public void setPrimaryid(int primaryid) {
        this.primaryid = primaryid;
    }

    public String getTypename() {
        return Typename;
    }

    public void setTypename(String typename) {
        Typename = typename;
    }
}
