package com.jalvaza.hdoctor.Event;

/**
 * Posted when the date of the record screen changes; time is the new date.
 */
public class TestTimeEVent {
    private String time;

    public TestTimeEVent(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
