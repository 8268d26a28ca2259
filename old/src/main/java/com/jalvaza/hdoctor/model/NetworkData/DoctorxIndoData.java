package com.jalvaza.hdoctor.model.NetworkData;

import java.io.Serializable;

/**
 * A doctor found by the friend search.
 */
public class DoctorxIndoData implements Serializable {
}
