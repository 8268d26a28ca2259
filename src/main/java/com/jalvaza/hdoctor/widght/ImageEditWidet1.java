/*
 * Same editable title-icon-field row as ImageEditWidet, but inflated from the widget_imagetext1
 * layout and without the editor-action and text-watcher hooks. Both constructors call init, which
 * copies the EditWidget attributes, inflates the layout and binds the title, icon, field and
 * container views. setOnClickListener, setText and getText all depend on those bindings.
 */
package com.jalvaza.hdoctor.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;

public class ImageEditWidet1 extends LinearLayout {

    private View container;
    private String title;
    private String hit;
    private Drawable icon;
    private TextView titleview;
    private ImageView iconView;
    public EditText message;


    public EditText getMessage() {
        return message;
    }

    public ImageEditWidet1(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        this.init(context, attrs, defStyle);
    }

    public ImageEditWidet1(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs, 0);
    }

    public void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.EditWidget);
        // Strings are read before the array is recycled; missing attributes give null, which the
        // checks further down skip.
        this.title = a.getString(4);
        this.hit = a.getString(0);
        if (a.hasValue(1)) {
            this.icon = a.getDrawable(1);
            this.icon.setCallback(this);
        }

        a.recycle();
        LayoutInflater.from(context).inflate(R.layout.widget_imagetext1, this);
        this.titleview = (TextView) this.findViewById(R.id.title);
        this.iconView = (ImageView) this.findViewById(R.id.icon);
        this.message = (EditText) this.findViewById(R.id.message);
        // Moves the cursor to the end of any preset text in the field, position 0 when it is
        // empty.
        message.setSelection(message.getText().length());
        if (this.hit != null) {
            this.message.setHint(this.hit);
        }

        if (this.title != null) {
            this.titleview.setText(this.title);
        }

        if (this.icon != null) {
            this.iconView.setImageDrawable(icon);
        }

        // With no icon the icon view is set GONE and the title's padding becomes 60 pixels on the
        // left and zero elsewhere, overriding layout padding.
        if (this.icon == null) {
            this.iconView.setVisibility(GONE);
            this.titleview.setPadding(60, 0, 0, 0);
        }

        this.setClickable(true);
        this.container = this.findViewById(R.id.container);
    }

    /**
     * Forwards the listener to the container as well as this view; needs container, which init
     * assigns last.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        this.container.setOnClickListener(listener);
    }

    public void setText(String text) {
        // A null argument returns early, so the previous text stays.
        if (text == null) {
            return;
        }
        message.setText(text);
    }

    public String getText(){


        return message.getText().toString();
    }


}
