/*
 * Compound layout that inflates widget_date_query into itself when created from XML, and adds no
 * behaviour of its own beyond those children.
 */
package com.jalvaza.hdoctor.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.jalvaza.hdoctor.R;

public class TestCalendar extends LinearLayout {
	
	public TestCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.widget_date_query, this);
	}
	
}
