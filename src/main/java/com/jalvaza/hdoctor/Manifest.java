/*
 * Declares the app's custom JPush message permission name as a string constant.
 */
package com.jalvaza.hdoctor;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.jalvaza.hdoctor.permission.JPUSH_MESSAGE";
  }
}
