/*
 * Plain holder with a public position index and URL path field and no accessors.
 */
package com.jalvaza.hdoctor.Event;

public class TestUpdatePhoto {
    public int postion;
    public String urlpath;
}
