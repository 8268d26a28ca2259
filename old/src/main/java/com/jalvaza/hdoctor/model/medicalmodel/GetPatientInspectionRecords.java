package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * A patient's inspection records between two dates.
 */
public class GetPatientInspectionRecords implements Serializable {
}
