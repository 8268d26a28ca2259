/*
 * Carries one lookup result: a msgCode text, one ListBean with the found doctor's id, realName and
 * cover, and a Data2Bean with an int status. Despite its name, list is a single bean, not a list.
 * Both beans stay null until set.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * A doctor found by phone (list) and the state of a friend request to him (data2).
 */
public class QueryFriend implements Serializable {
    private String msgCode;
    private ListBean list;
    private Data2Bean data2;

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public Data2Bean getData2() {
        return data2;
    }

    public void setData2(Data2Bean data2) {
        this.data2 = data2;
    }

    public static class ListBean implements Serializable {
        private int id;
        private String realName;
        private String cover;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }

    /**
     * status is an int and reads 0 when never set, so 0 alone cannot tell an unset value from a
     * real one.
     */
    public static class Data2Bean implements Serializable {
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
