package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * A friend request sent to the doctor.
 */
public class FriendNotification implements Serializable {
}
