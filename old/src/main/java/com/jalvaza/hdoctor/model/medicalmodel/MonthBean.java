package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;
import java.util.List;

/**
 * The number of patients in each month of a year.
 */
public class MonthBean implements Serializable {
    private String msgCode;
    private List<CountBean> count;

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public List<CountBean> getCount() {
        return count;
    }

    public void setCount(List<CountBean> count) {
        this.count = count;
    }

    public static class CountBean implements Serializable {
        private int m;
        private int number;

        public int getM() {
            return m;
        }

        public void setM(int m) {
            this.m = m;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }
}
