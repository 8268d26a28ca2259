/*
 * Bare data holder exposing an int position and a string path as public fields.
 */
package com.jalvaza.hdoctor.Event;

public class UpdatePhoto {
   public int postion;
   public String urlpath;
}
