/*
 * Pair of labelled EditTexts inflated from widget_hla, with both labels taken from the HlaViews
 * attributes. check compares the two entries, coloring both #4A8A00 when they match and red when
 * they do not. select reports whether at least one entry has text. Setters, getters and text
 * watchers give access to each side separately.
 */
package com.jalvaza.hdoctor.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;

public class HlaView extends LinearLayout {
    private String leftet;
    private String rightet;

    EditText leftText;
    EditText rightText;
    TextView rightView;
    TextView leftView;

    public HlaView(Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);

    }
    private void init(Context context,AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.widget_hla, this);
       leftText= (EditText) findViewById(R.id.editText);
        leftView= (TextView) findViewById(R.id.textView);
        rightText= (EditText) findViewById(R.id.editRightText);
        rightView= (TextView) findViewById(R.id.textRightView);
        // Attributes are read after inflation because the label views they fill must already
        // exist; a null entry keeps the label from the layout.
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.HlaViews);
        String lef=a.getString(0);
        if(lef!=null){
            leftView.setText(lef);
        }
        String right=a.getString(1);
        if(right!=null){
            rightView.setText(right);
        }
        a.recycle();
    }
 public boolean check(){
     // Exact string comparison, so "A" and "a" differ, while two empty fields count as a match and
     // turn #4A8A00.
     if(leftText.getText().toString().equals(rightText.getText().toString())){
         leftText.setTextColor(Color.parseColor("#4A8A00"));
         rightText.setTextColor(Color.parseColor("#4A8A00"));
         return  true;

     }else if(rightText.getText().toString().equals(leftText.getText().toString())){
          leftText.setTextColor(Color.parseColor("#4A8A00"));
         rightText.setTextColor(Color.parseColor("#4A8A00"));
         return  true;

     }else{
         leftText.setTextColor(Color.RED);
         rightText.setTextColor(Color.RED);
         return false;
     }
 }
    public boolean select(){
        // Taken together the three true branches give true whenever either field has text; only
        // both fields empty gives false.
        if (leftText.getText().toString()!=null&&leftText.getText().length()>0&&rightText.getText().toString()!=null&&rightText.getText().length()>0){
            return true;
        }else if (leftText.getText().length()==0&&rightText.getText().length()>0){
            return true;
        }else if(leftText.getText().length()>0&&rightText.getText().length()==0){
            return true;
        }else {
            return false;
        }
    }
    /**
     * Null input is ignored so the previous text remains.
     */
    public void setleft(String left) {
        if(left == null) return;
        leftText.setText(left);
    }
    public void setright(String left) {
        if(left == null) return;
        rightText.setText(left);
    }

    public String getleftText() {
        return leftText.getText().toString();
    }
    public String getrightet() {
        return  rightText.getText().toString();
    }

    /**
     * Watchers stack: each call adds another one to the left field, and setRightTextafwatch does
     * the same for the right.
     */
    public void setLeftTextafwatch(TextWatcher t) {
        leftText.addTextChangedListener(t);
    }
    public void setRightTextafwatch(TextWatcher t) {
        rightText.addTextChangedListener(t);
    }
}
