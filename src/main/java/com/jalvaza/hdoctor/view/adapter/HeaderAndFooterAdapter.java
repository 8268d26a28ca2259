/*
 * Declares a class with no fields or methods.
 */
package com.jalvaza.hdoctor.view.adapter;

public class HeaderAndFooterAdapter {
}
