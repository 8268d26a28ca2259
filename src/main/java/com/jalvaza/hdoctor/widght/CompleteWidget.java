/*
 * Compound row inflated from widget_complete with a title TextView and a message TextView, whose
 * title text and message hint come from EditWidget styleable attributes at construction. Clicks
 * set on the widget reach both itself and its inner container, and setText and getText go through
 * the message view.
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

public class CompleteWidget extends LinearLayout {
    private View container;
    private TextView titleview;
    private String hit;
    private String title;

    public TextView getMessage() {
        return message;
    }



    public TextView message;

    public CompleteWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
      init(context,attrs,defStyleAttr);
    }

    public CompleteWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs,0);
    }

    public void init(Context context, AttributeSet attrs,int defStyleAttr) {
        TypedArray a=getContext().obtainStyledAttributes(attrs,
                R.styleable.EditWidget);
        // Index 4 of the EditWidget styleable holds the title and index 0 the hint, the same
        // positions EditWidget reads.
        title = a.getString(4);
        hit = a.getString(0);
        a.recycle();
        LayoutInflater.from(context).inflate(R.layout.widget_complete, this);
        titleview = (TextView) findViewById(R.id.title);
         message = (TextView) findViewById(R.id.message);
        // An absent attribute yields null, so whatever the layout already shows is kept.
        if(hit!=null){
            message.setHint(hit);
        }
        if(title!=null){
            titleview.setText(title);
        }
        setClickable(true);
        container = findViewById(R.id.container);

    }
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // The listener goes on the inner container as well, so a tap landing there fires l too.
        container.setOnClickListener(l);
    }
    public void setText(String text) {
        // A null text is ignored, leaving the previous message in place rather than clearing it.
        if(text == null) return;
        message.setText(text);
    }
    public String getText() {
        return message.getText().toString();
    }

}
