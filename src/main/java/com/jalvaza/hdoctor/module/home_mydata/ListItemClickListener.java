/*
 * Callback for list row taps, passing the row's model, its position and optional extra strings.
 */
package com.jalvaza.hdoctor.module.home_mydata;

public interface ListItemClickListener {
    void onItemClick(Object model, int position, String... other);
}
