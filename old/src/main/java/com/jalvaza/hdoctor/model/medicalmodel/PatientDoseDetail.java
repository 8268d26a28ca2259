package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * One dose a patient took.
 */
public class PatientDoseDetail implements Serializable {
}
