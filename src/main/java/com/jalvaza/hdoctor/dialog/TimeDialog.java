package com.jalvaza.hdoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import com.jalvaza.hdoctor.R;

import java.util.ArrayList;

import lib.quasar.widget.toolbar.TextToolbar;
import lib.quasar.widget.wheel.WheelView;

/**
 * Bottom time picker with looping hour (00-23) and minute (00-59) wheels. It reports the selection
 * as zero-padded text, e.g. "08" and "30".
 */
public class TimeDialog extends Dialog {

    private OnTimeChangeListener listener;

    private final ArrayList<String> hourList = new ArrayList<>();
    private final ArrayList<String> minuteList = new ArrayList<>();

    /**
     * hour and minute are the wheels' starting values; a value not on a wheel (e.g. "") leaves it
     * at its first entry.
     */
    public TimeDialog(Context context, String hour, String minute) {
        super(context, R.style.widgetDialogStyle);

        // The content must be set before the window layout and before initData, because
        // findViewById needs the inflated layout.
        setContentView(R.layout.layout_dialog_time);

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        initData(hour, minute);
    }

    protected void initData(String hour, String minute) {
        WheelView hourWheel = findViewById(R.id.dialog_time_hour);
        WheelView minuteWheel = findViewById(R.id.dialog_time_minute);

        TextToolbar menu = findViewById(R.id.dialog_time_menu);
        // The left item cancels. The first right item reports the wheels' current text, then
        // cancels.
        menu.setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight1, isClickMenuRight2) -> {
            if (isClickMenuLeft) {
                cancel();
            } else if (isClickMenuRight1) {
                if (null != listener)
                    listener.onTimeChange(hourWheel.getCurText(), minuteWheel.getCurText());

                cancel();
            }
        });

        for (int i = 0; i < 24; i++) {
            hourList.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        for (int i = 0; i < 60; i++) {
            minuteList.add(i < 10 ? "0" + i : String.valueOf(i));
        }

        hourWheel.setLoop(true);
        hourWheel.setList(hourList);
        hourWheel.setDefault(hour);

        minuteWheel.setLoop(true);
        minuteWheel.setList(minuteList);
        minuteWheel.setDefault(minute);
    }

    public void setTitles(String title) {
        // A null or empty title keeps the title the layout already shows.
        if (TextUtils.isEmpty(title)) return;

        TextToolbar menu = findViewById(R.id.dialog_time_menu);
        menu.setTitle(title);
    }

    public void setOnTimeChangeListener(OnTimeChangeListener mListener) {
        listener = mListener;
    }

    public interface OnTimeChangeListener {
        void onTimeChange(String hour, String minute);
    }
}
