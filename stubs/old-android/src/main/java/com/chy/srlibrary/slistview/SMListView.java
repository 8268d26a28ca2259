package com.chy.srlibrary.slistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Stand-in for the swipe-menu list view library (not served by any registry), written from the old code's
 * calls: the old code only finds it in a layout and keeps it as a field, so a plain ListView is all it needs.
 */
public class SMListView extends ListView {

    public SMListView(Context context) {
        super(context);
    }

    public SMListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SMListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
