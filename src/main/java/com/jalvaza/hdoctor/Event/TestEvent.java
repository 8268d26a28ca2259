/*
 * Event carrying a status, an optional test time, an optional Boolean flag and a back time that
 * only the setter fills.
 */
package com.jalvaza.hdoctor.Event;

public class TestEvent {
    private String Status;
    private String TestTime;
    private String onBackTime;
    private Boolean testb;

    /**
     * Leaves testb null, so callers of getTestb must handle null rather than unboxing straight to
     * boolean.
     */
    public TestEvent(String status, String testTime) {
        Status = status;
        TestTime = testTime;
    }

    public TestEvent(String status, String testTime, Boolean testb) {
        Status = status;
        TestTime = testTime;
        this.testb = testb;
    }

    public Boolean getTestb() {
        return testb;
    }

    public void setTestb(Boolean testb) {
        this.testb = testb;
    }

    /**
     * Sets only the status; test time, flag and back time all stay null.
     */
    public TestEvent(String status) {
        Status = status;
    }
    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getTestTime() {
        return TestTime;
    }

    public void setTestTime(String testTime) {
        TestTime = testTime;
    }

    public String getOnBackTime() {
        return onBackTime;
    }

    public void setOnBackTime(String onBackTime) {
        this.onBackTime = onBackTime;
    }
}
