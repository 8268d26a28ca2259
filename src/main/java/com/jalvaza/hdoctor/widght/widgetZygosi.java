/*
 * Labelled editable row set up from EditWidget attributes like the other rows, with an EditText
 * whose editing can be switched off. setFocusable removes the key listener so typing cannot change
 * the text, and nulledit toggles whether the field can take focus. setText and getText carry the
 * value, and a null passed to setText is ignored.
 */
package com.jalvaza.hdoctor.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;

public class widgetZygosi extends LinearLayout {

    private TextView titleview;
    public EditText message;

    private View container;
    private String title;
    private String hit;


    public EditText getMessage() {
        return message;
    }

    public widgetZygosi(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public widgetZygosi(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.EditWidget);
        title = a.getString(4);
        hit = a.getString(0);
        a.recycle();
        LayoutInflater.from(context).inflate(R.layout.widget_zygosi, this);
        titleview = (TextView) findViewById(R.id.title);
        message = (EditText) findViewById(R.id.message);
        // Puts the cursor after any text the layout gives the field; text set later through
        // setText is not covered by this.
        message.setSelection(message.getText().length());


        if (hit != null) {
            message.setHint(hit);
        }

        if (title != null) {
            titleview.setText(title);
        }


        // The row takes taps itself; setOnClickListener also forwards them to the inner container.
        setClickable(true);

        container = findViewById(R.id.container);

    }

    /**
     * 重写设置事件的方法可以直让在默认
     *
     * @param l
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        container.setOnClickListener(l);
    }

    public void setText(String text) {
        if (text == null) {
            return;
        }
        message.setText(text);
    }

    public String getText() {
        return message.getText().toString();
    }

    /**
     * Takes no argument and leaves focusability alone; with the key listener dropped, typing has
     * no effect while setText still works.
     */
    public void setFocusable() {

        message.setKeyListener(null);
    }

    /**
     * Passing false stops the field from taking focus; true restores it.
     */
    public void nulledit(boolean a) {

        message.setFocusable(a);
    }

}
