/*
 * Header row that inflates widget_title and fills its text and icon from the WidgetTitle XML
 * attributes, leaving each view as the layout set it when its attribute is absent.
 */
package com.jalvaza.hdoctor.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;

public class WidgetTitle extends LinearLayout {

    TextView title;
    ImageView icon;


    public WidgetTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private Drawable icons;

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.widget_title, this);
        title = (TextView) findViewById(R.id.title);
        icon = (ImageView) findViewById(R.id.icon);

        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.WidgetTitle);

        // Index 1 of the WidgetTitle styleable holds the title text; it is null when unset.
        String value = a.getString(1);
        if (value != null) {
            title.setText(value);
        }
        if (a.hasValue(0)) {
            icons = a.getDrawable(0);
            // Lets the drawable request redraws through this view.
            icons.setCallback(this);

        }

        // The drawable was taken out before recycle, which invalidates the TypedArray, and is
        // applied afterwards.
        a.recycle();
        if (icons != null) {
            icon.setImageDrawable(icons);
        }

    }
}
