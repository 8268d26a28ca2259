/*
 * Shows a protein qualitative test grade as a read-only field and lets the user choose it from a
 * six-entry picker. init inflates the layout, hides the minus and plus buttons, fills
 * detectionDataList through setpickView, and leaves the value field as the click target. Tapping
 * the field opens pickView, whose selection writes the grade's numeric value into the field and
 * then calls onSave. getNumber reads the result back by parsing the field's text, so callers get
 * whatever the picker or setNumber last wrote, while the number field drives only the minus/plus
 * stepping in onClick.
 */
package com.jalvaza.hdoctor.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.DetectionData;
import com.vise.log.ViseLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 蛋白定性检查
 */
public class WidgetProteinNumber extends LinearLayout implements View.OnClickListener {

    /**
     * Assigned after init returns, so it is null during init; pickView reads it only later, at tap
     * time.
     */
    private Context context;

    /**
     * Rows shown by the picker, indexed by the picker's first-column position in pickView.
     */
    List<DetectionData> detectionDataList = null;


    private EditText value;
    private TextView minus;
    private TextView plus;

    /**
     * Stepping state for the minus/plus buttons; it is seeded from the first WidgetNumber
     * attribute but not shown, because init writes "0.0" into the field.
     */
    private float number;

    public WidgetProteinNumber(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
        this.context = context;
    }

    public WidgetProteinNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
        this.context = context;
    }

    public void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater.from(context).inflate(R.layout.widget_number, this);
        value = (EditText) findViewById(R.id.value);
        minus = (TextView) findViewById(R.id.minus);
        plus = (TextView) findViewById(R.id.plus);
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.WidgetNumber);
        number = a.getInt(0, 0);
        a.recycle();
        // Not focusable, so a tap reaches onClick and opens the picker instead of a keyboard.
        value.setFocusable(false);
        minus.setOnClickListener(this);
        plus.setOnClickListener(this);
        value.setOnClickListener(this);
        value.setText("0.0");
        minus.setVisibility(GONE);
        plus.setVisibility(GONE);
        // Must run before any tap, since pickView indexes detectionDataList.
        setpickView();
    }

    /**
     * 为加减设置点击器
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        // Does not call super, and replaces this widget's own handler on minus and plus, so
        // onClick then handles only taps on value.
        minus.setOnClickListener(l);
        plus.setOnClickListener(l);
    }

    /**
     * 设置数字
     */
    public void setNumber(float num) {
        // Updates both the stepping state and the text; a float concatenates with a decimal, e.g.
        // 2 shows "2.0".
        number = num;
        value.setText(number + "");
    }


    public float getNumber() {
        float x;
        // Parses the text rather than returning number, because the picker writes only the text;
        // text that does not parse yields 1.0f.
        try {
            x = Float.valueOf(value.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            x = 1.0f;
        }
        return x;
    }

    @Override
    public void onClick(View v) {
        StringBuffer str = new StringBuffer();
        str.append("阴性(-)").append("微量(+-)").append("1+(+)").append("2+(++)").append("3+(+++)").append("4+(++++)");
        if (v.getId() == R.id.value) {
            pickView();
            return;
        }


        if (v == minus) {/*如果是点击减*/

            // Minus steps: above 1.1 drop by one (3.0 to 2.0), from 1.0 to 0.5 and 0.5 to 0.0 drop
            // by half, and at 0.0 or below jump to -1.0, the negative grade.
            if (number > 1.1) {
                number--;
                value.setText("" + number);
            } else if (number > 0) {
                number = number - 0.5f;
                value.setText("" + number);
            } else {
                number = -1.0f;
                value.setText("" + number);
            }
        } else if (v == plus) {/*如果是点击加*/

            // Plus mirrors minus: -1.0 to 0.0, 0.0 to 1.0 through the last branch (0 is not above
            // 0), 0.5 to 1.0, then whole steps up to 4.0, where nothing changes.
            if (number < 0) {
                number = 0.0f;
                value.setText("0.0");
            } else if (number > 0 && number < 0.9) {
                number = number + 0.5f;
                value.setText("" + number);
            } else if (!(number > 3.9)) {
                number++;
                value.setText("" + number);
            }
        }

        // This runs for a plus or minus click. A tap on the value field saves once the picker
        // returns a choice.
        if (onSave != null) {
            onSave.save(this);
        }
    }

    public interface OnSave {
        public void save(WidgetProteinNumber num);
    }

    /**
     * Fired after each value change from a button or the picker; null means nothing is saved.
     */
    public OnSave onSave;

    /**
     * 设置监听
     *
     * @param watcher
     */
    public void setLetfTextFwatch(TextWatcher watcher) {
        // The watcher sees every text write, including those from setNumber and the picker.
        value.addTextChangedListener(watcher);
    }


    public void setpickView() {

        // Recreates the list on each call; values run -1, 0.5, 1, 2, 3, 4, with no 0.0 row
        // although the minus/plus steps can produce 0.0.
        detectionDataList = new ArrayList<>();

        detectionDataList.add(new DetectionData("(阴性)- -1", -1f));
        detectionDataList.add(new DetectionData("(阳性)微量或者+- 0.5", 0.5f));
        detectionDataList.add(new DetectionData("(阳性)1+或者+ 1", 1.0f));
        detectionDataList.add(new DetectionData("(阳性)2+或者++ 2", 2.0f));
        detectionDataList.add(new DetectionData("(阳性)3+或者+++ 3", 3.0f));
        detectionDataList.add(new DetectionData("(阳性)4+或者++++ 4", 4.0f));
    }

    public void pickView() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                ViseLog.d("选择的规格" + detectionDataList.get(options1).getPickerViewText());
                // Only the text changes here and number keeps its old value, so getNumber, which
                // parses the text, is how to read the choice.
                value.setText(detectionDataList.get(options1).getValues() + "");
                if (onSave != null) {
                    onSave.save(WidgetProteinNumber.this);
                }
            }
        }).setTitleText("检测值")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();
        pvOptions.setPicker(detectionDataList);
        pvOptions.show();
    }
}
