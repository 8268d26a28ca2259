/*
 * A department row stored on the device through LitePal. Its constructor sets it once, and it is
 * read through name, pid and primaryid.
 */
package com.jalvaza.hdoctor.model.BasicData;

import org.litepal.crud.DataSupport;

/**
 * 科室 (a department; pid: the department it belongs to)
 */
public class DepartMentInfodb extends DataSupport {
    private String description;
    private int level;
    private String name;
    private int pid;
    private int primaryid;

    /**
     * Arguments follow the field order; pid and primaryid are both ints, so swapping them still
     * compiles.
     */
    public DepartMentInfodb(String description, int level, String name, int pid, int primaryid) {
        this.description = description;
        this.level = level;
        this.name = name;
        this.pid = pid;
        this.primaryid = primaryid;
    }

    public String getName() {
        return name;
    }

    public int getPid() {
        return pid;
    }

    public int getPrimaryid() {
        return primaryid;
    }
}
