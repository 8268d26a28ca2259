package com.jalvaza.hdoctor.model.CalendarBean;

import java.io.Serializable;

/**
 * The record a calendar day stands for (RecordState.record); nothing reads its content yet.
 */
public class Record implements Serializable {
}
