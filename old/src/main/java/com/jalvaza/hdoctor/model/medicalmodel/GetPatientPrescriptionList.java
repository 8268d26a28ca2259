package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * One of a patient's prescriptions.
 */
public class GetPatientPrescriptionList implements Serializable {
}
