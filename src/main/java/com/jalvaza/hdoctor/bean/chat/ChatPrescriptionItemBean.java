/*
 * Carries one edit entry: the hospital, the edit's content, name and time, and the editor's
 * numeric id and type code, each with a plain getter and setter.
 */
package com.jalvaza.hdoctor.bean.chat;

import android.text.TextUtils;

public final class ChatPrescriptionItemBean {

    private String hospital;

    private String editcontent;

    private String editname;

    /**
     * This is a primitive long, so an unset id reads as 0 rather than null.
     */
    private long editorid;

    private int editortype;

    private String edittime;

    public String getEditcontent() {
        // Both null and empty content come back as "", so callers can use the result without a
        // null check.
        if(TextUtils.isEmpty(editcontent)){
            return "";
        }
        return editcontent;
    }

    public void setEditcontent(String editcontent) {
        this.editcontent = editcontent;
    }

    public String getEditname() {
        return editname;
    }

    public void setEditname(String editname) {
        this.editname = editname;
    }

    public long getEditorid() {
        return editorid;
    }

    public void setEditorid(long editorid) {
        this.editorid = editorid;
    }

    public int getEditortype() {
        return editortype;
    }

    public void setEditortype(int editortype) {
        this.editortype = editortype;
    }

    public String getEdittime() {
        return edittime;
    }

    public void setEdittime(String edittime) {
        this.edittime = edittime;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }
}
