/*
 * A quantity stepper that shows a number in an editable field between minus and plus controls that
 * change it by 0.5. Each click first reads the field, resetting it to 1 when it is empty or not
 * positive, then applies the step and calls the OnSave callback with this widget. getNumber parses
 * the current text, so callers read the value as edited.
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
import android.widget.Toast;

import com.jalvaza.hdoctor.R;

public class WidgetNumber extends LinearLayout implements View.OnClickListener {

    /**
     * The last accepted value; typed text is only copied in on a click or through setNumber.
     */
    private float number;
    private TextView minus;
    private EditText value;
    private TextView plus;

    public WidgetNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public WidgetNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.widget_number, this);
        value = (EditText) findViewById(R.id.value);
        minus = (TextView) findViewById(R.id.minus);
        plus = (TextView) findViewById(R.id.plus);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.WidgetNumber);
        // Reads the first WidgetNumber styleable attribute as an int, defaulting to 1, into number
        // only; the field's text is left unchanged.
        number = typedArray.getInt(0, 1);
		typedArray.recycle();
        minus.setOnClickListener(this);
        plus.setOnClickListener(this);
    }

    /**
     * A view holds one click listener, so this replaces the widget's own handler on minus and
     * plus, and onClick stepping stops.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        minus.setOnClickListener(l);
        plus.setOnClickListener(l);
    }

    public void setNumber(float number) {
        this.number = number;
        value.setText(number + "");
    }

    /**
     * Returns 1.0 when the text does not parse as a float.
     */
    public float getNumber() {
        float num = 1.0f;
        try {
            num = Float.valueOf(value.getText()
                    .toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }


    @Override
    public void onClick(View v) {
        // Example: text "-2" fails the positive test, so number and text reset to 1 before the
        // step, and a minus then gives 0.5. The negated comparison also catches NaN.
        if(value.getText() == null || value.getText().length()<=0 || !(getNumber()>0)){
            this.number = 1.0f;
            value.setText("1");

        } else {
            this.number = getNumber();
        }
        if (v == minus) {
            // 0.5 is the floor. From 1.0, minus gives 0.5; from 0.5, it shows the toast and leaves
            // the value unchanged.
            if(number>0.5){
                number -= 0.5;
                value.setText(number+"");
            }else {
                Toast.makeText(getContext(),"至少服用一个规格",Toast.LENGTH_LONG).show();
            }

        } else if(v==plus){
            number+=0.5;
            value.setText(number+"");

        }
        // The callback fires after every click, including when the minus step was refused.
        if(onSave!=null){
            onSave.save(this);
        }
    }

    public OnSave onSave;

    public interface OnSave {
        void save(WidgetNumber widgetNumber);
    }
}
