/*
 * Compound form row that inflates a layout with a title label, an optional icon and an editable
 * text field, configured from attributes of the EditWidget styleable. Both constructors route into
 * init, which reads the attributes, inflates the layout into this view and looks up the child
 * views. Every other method relies on those lookups having run. Text goes in through setText and
 * out through getText or the exposed message field, while click, editor-action and text-change
 * listeners are forwarded to the inner views.
 */
package com.jalvaza.hdoctor.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;

public class ImageEditWidet extends LinearLayout {

    private View container;
    private String title;
    private String hit;
    private Drawable icon;
    private TextView titleview;
    private ImageView iconView;
    /**
     * Public and also returned by getMessage, so callers can reach the field directly; it stays
     * null until init has inflated the layout.
     */
    public EditText message;


    public EditText getMessage() {
        return message;
    }

    public ImageEditWidet(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        this.init(context, attrs, defStyle);
    }

    public ImageEditWidet(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs, 0);
    }

    public void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.EditWidget);
        // Values are copied out of the TypedArray before recycle below, after which it can no
        // longer be read; an attribute absent from XML leaves its field null.
        this.title = a.getString(4);
        this.hit = a.getString(0);
        if (a.hasValue(1)) {
            this.icon = a.getDrawable(1);
            this.icon.setCallback(this);
        }

        a.recycle();
        LayoutInflater.from(context).inflate(R.layout.widget_imagetext, this);
        this.titleview = (TextView) this.findViewById(R.id.title);
        this.iconView = (ImageView) this.findViewById(R.id.icon);
        this.message = (EditText) this.findViewById(R.id.message);
        // Puts the cursor after any text the inflated layout already placed in the field; for an
        // empty field the length is 0, so the cursor sits at the start.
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

        // Without an icon the icon view is taken out of layout and the title gets 60 pixels of
        // left padding; setPadding replaces all four sides, so any padding the layout gave the
        // title is zeroed.
        if (this.icon == null) {
            this.iconView.setVisibility(GONE);
            this.titleview.setPadding(60, 0, 0, 0);
        }

        this.setClickable(true);
        this.container = this.findViewById(R.id.container);
    }

    /**
     * Registers the listener on both this view and the inflated container so a tap on the
     * container child reaches the same listener; container is only assigned at the end of init, so
     * this must not run before init.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        this.container.setOnClickListener(listener);
    }

    public void setText(String text) {
        // Null is ignored and leaves the current content in place rather than clearing the field.
        if (text == null) {
            return;
        }
        message.setText(text);
    }

    public String getText(){


        return message.getText().toString();
    }

    /**
     * Replaces any editor-action listener already on the inner field, since a TextView holds only
     * one.
     */
    public void OnEditorActionListener(TextView.OnEditorActionListener listener){

        this.message.setOnEditorActionListener(listener);
    }

    /**
     * Adds rather than replaces, so each call stacks one more TextWatcher on the field.
     */
    public void setLeftTextafwatch(TextWatcher listener){
        this.message.addTextChangedListener(listener);
    }

}
