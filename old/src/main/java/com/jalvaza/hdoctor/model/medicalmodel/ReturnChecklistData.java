package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * The server's answer to a submitted check list.
 */
public class ReturnChecklistData implements Serializable {
}
