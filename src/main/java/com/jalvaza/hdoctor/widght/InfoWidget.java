/*
 * Read-only title-and-value row inflated from the widget_info layout, whose value is a plain
 * TextView rather than an editable field. init reads the EditWidget title and hint attributes,
 * inflates the layout and binds the views. setText, getText and the click forwarding then operate
 * on those views.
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

public class InfoWidget extends LinearLayout {

    private View container;
    private String title;
    private String hit;
    private TextView titleview;
    public TextView message;


    public TextView getMessage() {
        return message;
    }

    public InfoWidget(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        this.init(context, attrs, defStyle);
    }

    public InfoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs, 0);
    }

    public void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.EditWidget);
        // Copied out before recycle; absent attributes stay null and are skipped when applied.
        this.title = a.getString(4);
        this.hit = a.getString(0);

        a.recycle();
        LayoutInflater.from(context).inflate(R.layout.widget_info, this);
        this.titleview = (TextView) this.findViewById(R.id.title);
        this.message = (TextView) this.findViewById(R.id.message);
        // The hint is shown only while the value TextView is empty.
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
     * Registers the listener on this view and on the inflated container; container is null until
     * init finishes.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        this.container.setOnClickListener(listener);
    }

    public void setText(String text) {
        // Null leaves the displayed value untouched instead of clearing it.
        if (text == null) {
            return;
        }
        message.setText(text);
    }

    public String getText(){


        return message.getText().toString();
    }

}
