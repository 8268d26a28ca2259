/*
 * Builds a rounded filter chip that holds one child text view, chosen by the smt_type attribute.
 * Input and number types get an EditText. Other types get a TextView that shows smt_text as its
 * text for menu, or as a hint otherwise. setSelected recolors both the chip's background drawable
 * and the child's text, and every text getter and setter goes through that one child.
 */
package com.jalvaza.hdoctor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;

/**
 * 筛选条件的一个选项：
 * menu 为固定选项(显示 smt_text)，点击由调用方切换选中；
 * input/number 为输入框(smt_text 为提示)，getInputText 取输入的文字；
 * show 为只显示的文字(如选好的日期，smt_text 为提示)，由 setShowText 填入，getShowText 取出。
 * clearInputText 清空文字，清空期间 isClearStatus 为 true，文字监听可据此忽略这次变化。
 */
public class SelectMenuTabLayout extends LinearLayout {

    /**
     * Values of smt_type. Any other value takes the TextView branch and uses smt_text as a hint,
     * which is the show case.
     */
    private static final int TYPE_MENU = 0;
    private static final int TYPE_INPUT = 1;
    private static final int TYPE_NUMBER = 2;

    private final TextView textView;
    /**
     * Kept as a field so that setSelected can recolor this drawable in place.
     */
    private final GradientDrawable background = new GradientDrawable();
    /**
     * True only while clearInputText is setting empty text, which is when attached TextWatchers
     * fire.
     */
    private boolean clearStatus = false;

    public SelectMenuTabLayout(Context context) {
        this(context, null);
    }

    public SelectMenuTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SelectMenuTabLayout);
        int type = array.getInt(R.styleable.SelectMenuTabLayout_smt_type, TYPE_MENU);
        String text = array.getString(R.styleable.SelectMenuTabLayout_smt_text);
        boolean selected = array.getBoolean(R.styleable.SelectMenuTabLayout_smt_selected, false);
        array.recycle();

        setGravity(Gravity.CENTER);
        // A 4dp corner radius, converted to pixels for the display density.
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        setBackground(background);

        if (type == TYPE_INPUT || type == TYPE_NUMBER) {
            EditText edit = new EditText(context);
            edit.setBackground(null);
            // The removed underline's padding would leave no room for the text in a 34dp cell
            edit.setPadding(0, 0, 0, 0);
            edit.setSingleLine();
            edit.setHint(text);
            // Only the number type limits the keyboard to digits; input keeps the EditText
            // default.
            if (type == TYPE_NUMBER) edit.setInputType(InputType.TYPE_CLASS_NUMBER);
            textView = edit;
        } else {
            textView = new TextView(context);
            if (type == TYPE_MENU) textView.setText(text);
            else textView.setHint(text);
        }
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Runs last because the override below uses textView, which is assigned only just above.
        setSelected(selected);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        background.setColor(selected ? Color.parseColor("#E3F0FD") : Color.parseColor("#F2F2F2"));
        textView.setTextColor(selected ? Color.parseColor("#2F8CEB") : Color.parseColor("#333333"));
    }

    public void setTextChangeListener(TextWatcher watcher) {
        textView.addTextChangedListener(watcher);
    }

    public void clearInputText() {
        clearStatus = true;
        // setText calls the watchers synchronously while clearStatus is true, so a watcher that
        // checks isClearStatus can tell this reset apart from typing.
        textView.setText("");
        clearStatus = false;
    }

    public boolean isClearStatus() {
        return clearStatus;
    }

    public String getInputText() {
        return textView.getText().toString();
    }

    public String getShowText() {
        return textView.getText().toString();
    }

    public void setShowText(String text) {
        textView.setText(text);
    }
}
