package com.jalvaza.hdoctor.model.httpmodel;

import java.io.Serializable;
import java.util.List;

/**
 * The server's answer with a list of T: msgCode "0x00000000" is success; other codes are looked up in
 * PublicConstant.map. tableName names the basic-data table a list belongs to.
 */
public class AnotherResult<T> implements Serializable {
    private String msgCode;
    private List<T> list;
    private String tableName;

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
}
