/*
 * Edit text that parses its trimmed text as a float, shows a warning colour when the value leaves
 * [min, max] and reports each check to one OnInputChangeListener. It can also cut extra decimal
 * digits. Text and focus callbacks are registered on attach and removed on detach. Scroll
 * callbacks start only after openViewTreeObserverListeren and are also removed on detach. Each
 * listener call carries the trimmed text, the current focus, whether a scroll caused it and
 * whether the value is out of range.
 */
package lib.quasar.widget.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;

@SuppressLint("AppCompatCustomView")
public class CheckEditText extends EditText implements TextWatcher, View.OnFocusChangeListener, ViewTreeObserver.OnScrollChangedListener {

    /**
     * isScroll is true only for calls from onScrollChanged; isOut is true only when the parsed
     * value is below the minimum or above the maximum.
     */
    public interface OnInputChangeListener {
        void onInputChange(String input, boolean focus, boolean isScroll, boolean isOut);
    }

    /**
     * Defaults to 0, the same as minInput, so until a different maximum is set afterTextChanged
     * returns at once.
     */
    private float maxInput;
    private float minInput = 0;
    /**
     * Number of digits allowed after the decimal point; -1 turns trimming off.
     */
    private int dotLength = -1;

    private OnInputChangeListener mOnInputChangeListener;

    private int mColorWarning = Color.RED;
    private int mColorNormal = Color.BLACK;

    public CheckEditText(Context context) {
        super(context);
    }

    public CheckEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = null;

        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckEditText);

            maxInput = typedArray.getFloat(R.styleable.CheckEditText_cet_max, maxInput);
            minInput = typedArray.getFloat(R.styleable.CheckEditText_cet_min, minInput);
            dotLength = typedArray.getInt(R.styleable.CheckEditText_cet_dot_length, dotLength);
            mColorWarning = typedArray.getColor(R.styleable.CheckEditText_cet_text_color_warning, mColorWarning);
            mColorNormal = typedArray.getColor(R.styleable.CheckEditText_cet_text_color_normal, mColorNormal);

        } catch (Exception e) {
            LogUtil.e("", e.getMessage(), e);
        } finally {
            if (null != typedArray) {
                typedArray.recycle();
            }
        }
    }

    public CheckEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = null;

        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckEditText);

            // Only the range is read here; dot length and both colours keep their field defaults
            // with this constructor.
            maxInput = typedArray.getFloat(R.styleable.CheckEditText_cet_max, maxInput);
            minInput = typedArray.getFloat(R.styleable.CheckEditText_cet_min, minInput);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != typedArray) {
                typedArray.recycle();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so callbacks only arrive while the view is
        // in a window.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setOnFocusChangeListener(null);
        removeTextChangedListener(this);

        getViewTreeObserver().removeOnScrollChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Equal bounds switch off every check, including decimal trimming and recolouring.
        if (minInput == maxInput) {
            return;
        }

        String inputs = s.toString().trim();

        if (TextUtils.isEmpty(inputs)) {
            return;
        }

        if (dotLength != -1 && !TextUtils.isEmpty(inputs) && inputs.length() > 0 && inputs.contains(".")) {
            //判断小数点后有几位
            int dot = inputs.indexOf(".");

            // 取到小数点后面的位数
            int afterDotLegth = inputs.length() - dot - 1;

            // With dotLength 2 and "3.14159": dot is 1, five digits follow, len is 3, and the text
            // becomes "3.14". setText runs this method again for the shorter text, which finds
            // nothing to trim; this call then carries on with the trimmed string.
            if (afterDotLegth > dotLength) {
                int len = afterDotLegth - dotLength;
                inputs = inputs.substring(0, inputs.length() - len);
                setText(inputs);
                // Keeps the cursor at the end after the replacement.
                setSelection(inputs.length());
            }
        }

        try {

            // Text that is not a number, such as "-" or ".", lands in the catch and is reported as
            // in range without changing the colour.
            float text = Float.parseFloat(inputs);

            // Below the minimum or above the maximum, both show the warning colour and report
            // isOut true.
            if (text < minInput) {
                setTextColor(mColorWarning);

                if (null != mOnInputChangeListener) {
                    mOnInputChangeListener.onInputChange(inputs, hasFocus(), false, true);
                }

            } else if (text > maxInput) {
                setTextColor(mColorWarning);

                if (null != mOnInputChangeListener) {
                    mOnInputChangeListener.onInputChange(inputs, hasFocus(), false, true);
                }

            } else {
                // A value equal to either bound counts as in range.
                setTextColor(mColorNormal);

                if (null != mOnInputChangeListener) {
                    mOnInputChangeListener.onInputChange(inputs, hasFocus(), false, false);
                }
            }
        } catch (Exception e) {
            LogUtil.e("", e.getMessage(), e);

            if (null != mOnInputChangeListener) {
                mOnInputChangeListener.onInputChange(inputs, hasFocus(), false, false);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Focus changes report the current text with isOut false whatever its value; empty text is
        // not reported.
        if (null == mOnInputChangeListener) {
            return;
        }

        String inputs = getText().toString().trim();

        if (TextUtils.isEmpty(inputs)) {
            return;
        }

        mOnInputChangeListener.onInputChange(inputs, hasFocus(), false, false);
    }

    @Override
    public void onScrollChanged() {

        // Scroll reports come only after openViewTreeObserverListeren has registered this view.
        if (null == mOnInputChangeListener) {
            return;
        }

        String inputs = getText().toString().trim();

        if (TextUtils.isEmpty(inputs)) {
            return;
        }

        mOnInputChangeListener.onInputChange(inputs, hasFocus(), true, false);
    }

    /**
     * Not called automatically; detaching removes the registration, so it must be called again
     * after a later attach.
     */
    public void openViewTreeObserverListeren() {
        getViewTreeObserver().addOnScrollChangedListener(this);
    }

    public float getMin() {
        return minInput;
    }

    public float getMax() {
        return maxInput;
    }

    /**
     * The new bound is not applied to the text already shown; it takes effect on the next text
     * change.
     */
    public void setMax(float input) {
        maxInput = input;
    }

    public void setMin(float input) {
        minInput = input;
    }


    public void setDotLength(int dotLength) {
        this.dotLength = dotLength;
    }

    public void setMaxLength(int maxLength) {
        // Replaces all existing input filters with a single length filter.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }


    @Override
    public void setInputType(int type) {
        super.setInputType(type);
    }


    /**
     * Only one listener is kept; passing null stops every callback.
     */
    public void setOnInputChangeListener(OnInputChangeListener onInputChangeListener) {
        mOnInputChangeListener = onInputChangeListener;
    }
}
