/*
 * Carries a msgCode text and a list of CountBean pairs, each holding two ints, y and number.
 * Nothing orders, sums or checks the list, and both fields stay null until set.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;
import java.util.List;

/**
 * The number of patients in each year.
 */
public class YearBean implements Serializable {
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

    /**
     * Both ints read 0 when absent, so a missing pair and a real zero look the same.
     */
    public static class CountBean implements Serializable {
        private int y;
        private int number;

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }
}
