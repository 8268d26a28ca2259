/*
 * Editable counterpart of CompleteWidget: it inflates widget_edit with a title TextView and an
 * EditText, and fills the title and hint from the EditWidget styleable attributes. Clicks reach
 * the widget and its inner container. Callers can read or write the text and attach text-change
 * and editor-action listeners to the field.
 */
package com.jalvaza.hdoctor.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;

public class EditWidget extends LinearLayout {
    private View container;
    private TextView titleview;
    private String hit;
    private String title;

    public EditText getMessage() {
        return message;
    }
    public EditText message;

    public EditWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
      init(context,attrs,defStyleAttr);
    }

    public EditWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs,0);
    }

    public void init(Context context, AttributeSet attrs,int defStyleAttr) {
        TypedArray a=getContext().obtainStyledAttributes(attrs,
                R.styleable.EditWidget);
        // Same styleable and indices as CompleteWidget: index 4 is the title and index 0 the hint.
        title = a.getString(4);
        hit = a.getString(0);
        a.recycle();
        LayoutInflater.from(context).inflate(R.layout.widget_edit, this);
        titleview = (TextView) findViewById(R.id.title);
         message = (EditText) findViewById(R.id.message);
        // Puts the cursor after any text the layout preset, so typing appends; with empty text the
        // position is 0.
        message.setSelection(message.getText().length());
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
        container.setOnClickListener(l);
    }
    /**
     * Null is ignored, so the current text is kept rather than cleared.
     */
    public void setText(String text) {
        if(text == null) return;
        message.setText(text);
    }
    public String getText() {
        return message.getText().toString();
    }
    /**
     * Adds rather than replaces, so each call stacks one more watcher on message.
     */
    public void setLeftTextafwatch(TextWatcher t) {
        message.addTextChangedListener(t);
    }
    /**
     * Replaces any earlier editor-action listener; despite its name this method sets a listener.
     */
    public void OnEditorActionListener(TextView.OnEditorActionListener t) {
        message.setOnEditorActionListener(t);
    }


}
