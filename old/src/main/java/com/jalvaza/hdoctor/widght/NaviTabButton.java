/*
 * Centres a TextView in a horizontal LinearLayout, colours it by selection, and on click reports
 * mIndex through OnSelect. Tapping does not change the selection itself; the owner must call
 * setIndex and then setSelectedButton on each button.
 */
package com.jalvaza.hdoctor.widght;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;

/**
 * One button of a bottom tab bar: shows a title, is marked while its tab is selected, and tells its
 * OnSelect the index it was given when it is tapped.
 */
public class NaviTabButton extends LinearLayout {
    private TextView mTitle;
    /**
     * Stays 0 until setIndex is called, so unindexed buttons all report 0.
     */
    private int mIndex;
    private OnSelect mOnSelect;

    public interface OnSelect {
        void select(int position);
    }

    public NaviTabButton(Context context) {
        this(context, null);
    }

    public NaviTabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mTitle = new TextView(context);
        addView(mTitle);
        // Starts unselected so the title gets the normal text colour from the outset.
        setSelectedButton(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelect != null) {
                    mOnSelect.select(mIndex);
                }
            }
        });
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setSelectedButton(boolean selected) {
        // Sets the view's own selected state too, so state-list backgrounds follow the title
        // colour.
        setSelected(selected);
        mTitle.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.btcolor : R.color.textcolor));
    }

    public void setOnSelect(OnSelect onSelect) {
        mOnSelect = onSelect;
    }
}
