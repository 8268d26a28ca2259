/*
 * A checkbox with its box icon removed, so it acts as a toggleable text button whose background
 * and text colour change with state, all read from TextButton attributes. The constructor
 * configures four GradientDrawables that share one corner radius and stroke width, and builds a
 * ColorStateList for the text. The background StateListDrawable is assembled from those drawables
 * in setClickable and again in onFinishInflate. Turning clickability off swaps in the flat
 * unableDrawable, and turning it on restores the state list.
 */
package lib.quasar.widget.box;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;

@SuppressWarnings({"unused", "UnusedReturnValue", "deprecation", "UnusedAssignment", "FieldCanBeLocal", "BooleanMethodIsAlwaysInverted"})
public class TextBox extends AppCompatCheckBox {

    // 상태 리스트
    private final int[][] mState = {{android.R.attr.state_pressed}, {android.R.attr.state_checked}, {android.R.attr.state_enabled}};

    // 상태 컨테이너
    private final StateListDrawable stateDrawable = new StateListDrawable();
    // Each drawable starts empty and is configured in the constructor; the state list holds these
    // same instances, so colours set after setClickable(true) still show.
    private final GradientDrawable normalDrawable = new GradientDrawable();
    private final GradientDrawable pressDrawable = new GradientDrawable();
    private final GradientDrawable checkDrawable = new GradientDrawable();
    // Shown alone, without any state list, whenever setClickable(false) is called.
    private final GradientDrawable unableDrawable = new GradientDrawable();

    public TextBox(Context context) {
        this(context, null, 0);
    }

    public TextBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Runs the override below, which installs stateDrawable as background before the drawables
        // get their colours; the later setColor calls act on those same instances.
        setClickable(true);
        // Removes the checkbox's box icon so only the text and background are drawn.
        setButtonDrawable(null);

        TypedArray typedArray = null;
        try {

            typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextButton);

            // Attributes left unset fall back to 0: no radius, no stroke and, for colours, fully
            // transparent.
            float radius = typedArray.getDimension(R.styleable.TextButton_tb_bg_radius, 0);
            float stock_size = typedArray.getDimension(R.styleable.TextButton_tb_stock_size, 0);
            int bg_color_normal = typedArray.getColor(R.styleable.TextButton_tb_bg_color_normal, 0);
            int stock_color_normal = typedArray.getColor(R.styleable.TextButton_tb_stock_color_normal, 0);

            normalDrawable.setColor(bg_color_normal);
            normalDrawable.setCornerRadius(radius);
            // The cast truncates the stroke width, so a 1.5px dimension becomes a 1px stroke.
            normalDrawable.setStroke((int) stock_size, stock_color_normal);

            int bg_color_unable = typedArray.getColor(R.styleable.TextButton_tb_bg_color_unable, 0xFF888888);

            unableDrawable.setColor(bg_color_unable);
            unableDrawable.setCornerRadius(radius);
            // The disabled state reuses the normal stroke colour; only its fill has its own
            // attribute, with an opaque grey default.
            unableDrawable.setStroke((int) stock_size, stock_color_normal);

            int bg_color_press = typedArray.getColor(R.styleable.TextButton_tb_bg_color_press, 0);
            int stock_color_press = typedArray.getColor(R.styleable.TextButton_tb_stock_color_press, 0);

            pressDrawable.setColor(bg_color_press);
            pressDrawable.setCornerRadius(radius);
            pressDrawable.setStroke((int) stock_size, stock_color_press);

            int bg_color_check = typedArray.getColor(R.styleable.TextButton_tb_bg_color_check, 0);
            int stock_color_check = typedArray.getColor(R.styleable.TextButton_tb_stock_color_check, 0);

            checkDrawable.setColor(bg_color_check);
            checkDrawable.setCornerRadius(radius);
            checkDrawable.setStroke((int) stock_size, stock_color_check);

            // Text colours default to opaque black.
            int text_color_check = typedArray.getColor(R.styleable.TextButton_tb_text_color_check, 0xFF000000);
            int text_color_press = typedArray.getColor(R.styleable.TextButton_tb_text_color_press, 0xFF000000);
            int text_color_normal = typedArray.getColor(R.styleable.TextButton_tb_text_color_normal, 0xFF000000);

            // Colours are in the same order as mState (pressed, checked, enabled), and the first
            // matching entry wins, so a pressed checked box shows the press colour.
            int[] mTextColor = new int[]{text_color_press, text_color_check, text_color_normal};

            final ColorStateList colorStateList = new ColorStateList(mState, mTextColor);

            this.setTextColor(colorStateList);
        } catch (Exception e) {
            // On failure the drawables keep whatever was set before the exception, and the text
            // colour is left unchanged.
            LogUtil.e("", e.getMessage(), e);
        } finally {
            if (typedArray != null) {
                // Returns the attribute array in every path, including after an exception.
                typedArray.recycle();
            }
        }

    }

    @Override
    protected void onFinishInflate() {

        // Runs only for XML-inflated views; it repeats the state setup done by the constructor's
        // setClickable(true) call and reattaches the background.
        stateDrawable.addState(mState[0], pressDrawable);
        stateDrawable.addState(mState[1], checkDrawable);
        stateDrawable.addState(mState[2], normalDrawable);

        setBackgroundDrawable(stateDrawable);

        super.onFinishInflate();
    }


    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        if (clickable) {
            stateDrawable.addState(mState[0], pressDrawable);
            stateDrawable.addState(mState[1], checkDrawable);
            stateDrawable.addState(mState[2], normalDrawable);
            setBackgroundDrawable(stateDrawable);
        } else {
            // The text colour list is untouched, so text still follows the pressed, checked and
            // normal colours while the background stays flat.
            setBackgroundDrawable(unableDrawable);
        }
    }

}
