/*
 * Form row that lets the user pick a date through a DatePickerDialog and shows the result as text.
 * init reads the EditWidget title and hint, inflates widget_select_date and makes this widget the
 * click listener of the sel_date_box view. A tap there opens the dialog, whose callback formats
 * the choice into message and stores it in sel. getSelDate returns that stored value, or parses
 * the displayed text when nothing has been picked since construction.
 */
package com.jalvaza.hdoctor.widght;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SelectDateWidget extends LinearLayout implements View.OnClickListener {

    private View container;
    private String title;
    private String hit;
    private TextView titleview;
    private LinearLayout sel_date_box;
    public TextView message;
    /**
     * Pattern used to render a picked date into message; it includes the time of day.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Calendar of the last date picked in the dialog; null until onDateSet first runs.
     */
    private Calendar sel;

    public TextView getMessage() {
        return message;
    }

    public SelectDateWidget(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        this.init(context, attrs, defStyle);
    }

    public SelectDateWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs, 0);
    }

    public void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.EditWidget);
        this.title = a.getString(4);
        this.hit = a.getString(0);

        a.recycle();
        LayoutInflater.from(context).inflate(R.layout.widget_select_date, this);
        this.titleview = (TextView) this.findViewById(R.id.title);
        this.message = (TextView) this.findViewById(R.id.message);
        this.sel_date_box = (LinearLayout) this.findViewById(R.id.sel_date_box);
        if (this.hit != null) {
            this.message.setHint(this.hit);
        }

        if (this.title != null) {
            this.titleview.setText(this.title);
        }

        this.setClickable(true);
        this.container = this.findViewById(R.id.container);
        // Clicks on the date box go to onClick below, separately from any listener set through
        // setOnClickListener.
        sel_date_box.setOnClickListener(this);
    }

    /**
     * Registers the listener on this view and on the inflated container; container must already be
     * bound by init.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        this.container.setOnClickListener(listener);
    }

    public void setText(String text) {
        if (text == null) {
            return;
        }
        message.setText(text);
    }

    public String getText(){

        return message.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // Only the date box opens the picker; other views routed here are ignored.
        if(v == sel_date_box){
            // The dialog opens on the current date.
            Date date = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH); // 注意：month是从0开始算第一个月
            int day = cal.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int y, int m, int d) {
                    // A fresh Calendar keeps the current time of day, so only year, month and day
                    // come from the picker and the formatted text carries the time the choice was
                    // made; a month value m of 2 is printed as 03 by the MM pattern.
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.YEAR, y);
                    cal.set(Calendar.MONTH, m);
                    cal.set(Calendar.DAY_OF_MONTH, d);
                    message.setText("" + format.format(cal.getTime()));
                    // Remembering the Calendar lets getSelDate return it directly instead of
                    // parsing message.
                    sel = cal;
                }
            }, year, month, day);
            dialog.setTitle("选择日期");
            dialog.show();
        }
    }

    /**
     * Until a date is picked, the value comes from parsing the displayed text with the pattern
     * "yyyy-MM-dd" through DateUtil, for example text set earlier through setText.
     */
    public  Date getSelDate(){
        if(sel == null){
            return DateUtil.getStringToDates(message.getText().toString(),"yyyy-MM-dd");
        }else {
            return sel.getTime();
        }
    }
}
