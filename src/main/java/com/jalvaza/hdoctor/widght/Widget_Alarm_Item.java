/*
 * One alarm row built in code: shows an AlarmTime's time, name and unit count, lets the user
 * change the time through a 24-hour TimePickerDialog and the count through a WidgetNumber, and
 * asks its owner to delete it through OnRemove. setItem must be called before any tap or getItem,
 * since both read item. The count is copied into item.unit whenever the WidgetNumber saves and on
 * each getItem, while a time change is written straight into item.
 */
package com.jalvaza.hdoctor.widght;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.AlarmTime;

/**
 * 设置项目
 */
public class Widget_Alarm_Item extends LinearLayout implements View.OnClickListener, WidgetNumber.OnSave {


    private AlarmTime item;
    private TextView time;
    private TextView title;
    private TextView del;
    WidgetNumber num;


    /**
     * Called by num after a change, so item.unit follows the widget without waiting for a caller
     * to read the item.
     */
    @Override
    public void save(WidgetNumber num) {
        getItem(); /*把数量同步到 item*/
    }

    public interface OnRemove {
        public void remove(Widget_Alarm_Item view);
    }

    /**
     * Owner's handler for the delete tap; with none set, tapping delete does nothing.
     */
    private OnRemove remove;

    public OnRemove getRemove() {
        return remove;
    }

    public void setRemove(OnRemove remove) {
        this.remove = remove;
    }


    public Widget_Alarm_Item(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.widget_alarm_item, this);

        title = (TextView) findViewById(R.id.title);
        num = (WidgetNumber) findViewById(R.id.num);
        // Registers this row as num's save callback, which drives save above.
        num.onSave = this;
        time = (TextView) findViewById(R.id.time);
        del = (TextView) findViewById(R.id.del);

        time.setOnClickListener(this);
        del.setOnClickListener(this);


    }

    public AlarmTime getItem() {
        // Copies the widget's number into item before returning it, and returns the same object
        // that was passed to setItem.
        item.unit = num.getNumber();
        return item;
    }

    public void setItem(AlarmTime item) {
        this.item = item;

        time.setText(item.getTime() + "");
        title.setText(item.name + "");
        num.setNumber(item.unit);
    }

    @Override
    public void onClick(View v) {
        if (v == del) {
            if (remove != null) {
                remove.remove(this);
            }
        } else if (v == time) {
            // The dialog opens on the item's current time; the final true selects 24-hour mode.
            int hour = item.getHour();
            int minute = item.getMinute();
            new TimePickerDialog(getContext(),
                    new TimePickerDialog.OnTimeSetListener() {

                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay,
                                              int minute) {

                            // Stores the new time in item first so the label shows item's own
                            // formatting of it.
                            item.setTime(hourOfDay, minute);
                            time.setText(item.getTime() + "");
                        }
                    }, hour, minute, true).show();
        }

    }


}
