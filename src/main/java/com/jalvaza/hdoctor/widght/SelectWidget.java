/*
 * Tappable title-and-value row inflated from widget_select, configured with the EditWidget title
 * and hint attributes. init copies the attributes, inflates and binds the views. Callers attach a
 * click listener, which is forwarded to the container, and fill the value with setText.
 */
package com.jalvaza.hdoctor.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;

public class SelectWidget extends LinearLayout {

    private View container;
    private String title;
    private String hit;
    private TextView titleview;
    public TextView message;


    public TextView getMessage() {
        return message;
    }

    public SelectWidget(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        this.init(context, attrs, defStyle);
    }

    public SelectWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs, 0);
    }

    public void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.EditWidget);
        // Copied out before recycle; absent attributes stay null and are skipped below.
        this.title = a.getString(4);
        this.hit = a.getString(0);

        a.recycle();
        LayoutInflater.from(context).inflate(R.layout.widget_select, this);
        this.titleview = (TextView) this.findViewById(R.id.title);
        this.message = (TextView) this.findViewById(R.id.message);

        // The hint shows in place of the value while no text is set.
        if (this.hit != null) {
            this.message.setHint(this.hit);
        }

        if (this.title != null) {
            this.titleview.setText(this.title);
        }



        this.setClickable(true);
        this.container = this.findViewById(R.id.container);
    }

    /**
     * Attaches the listener to this row and to the inflated container; container is null until
     * init completes.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        this.container.setOnClickListener(listener);
    }

    public void setText(String text) {
        // A null value is ignored and the previous text is kept.
        if (text == null) {
            return;
        }
        message.setText(text);
    }

    public String getText(){


        return message.getText().toString();
    }

}
