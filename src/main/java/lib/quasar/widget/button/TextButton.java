/*
 * A radio button with no check mark, whose rounded background and text color come from tb_
 * attributes and are switched by the framework as the checked, pressed and enabled states change.
 * The constructor reads each color with a fallback chain, so a state that is not set inherits a
 * neighbour's color. It then builds a StateListDrawable of GradientDrawables and a ColorStateList,
 * and applies each one only when at least one of its key attributes was set. Checking and
 * one-per-group selection come from the radio button base class.
 */
package lib.quasar.widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatRadioButton;

import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;

/**
 * 文字选择按钮：圆角背景和文字颜色随 选中/按下/不可用/普通 变化；点击选中，
 * 放在 RadioGroup 里同组只选中一个(isChecked 取选中状态)
 */
public final class TextButton extends AppCompatRadioButton {

    public TextButton(Context context) {
        this(context, null);
    }

    public TextButton(Context context, AttributeSet attrs) {
        // Uses the platform radioButtonStyle as the default style attribute, the same default the
        // base radio button uses.
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public TextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 不要单选圆点，文字居中
        setButtonDrawable(null);
        setGravity(Gravity.CENTER);
        TypedArray typed = null;
        try {
            typed = context.obtainStyledAttributes(attrs, R.styleable.TextButton);
            // Corner radius and stroke width in pixels; both are 0 when not set.
            float radius = typed.getDimension(R.styleable.TextButton_tb_bg_radius, 0f);
            int stock = (int) typed.getDimension(R.styleable.TextButton_tb_stock_size, 0f);

            int bgNormal = typed.getColor(R.styleable.TextButton_tb_bg_color_normal, 0);
            // Fallback chain: press falls back to normal and check falls back to press, so setting
            // only normal and press gives the checked state the press color; unable falls back to
            // normal.
            int bgPress = typed.getColor(R.styleable.TextButton_tb_bg_color_press, bgNormal);
            int bgCheck = typed.getColor(R.styleable.TextButton_tb_bg_color_check, bgPress);
            int bgUnable = typed.getColor(R.styleable.TextButton_tb_bg_color_unable, bgNormal);
            int stockNormal = typed.getColor(R.styleable.TextButton_tb_stock_color_normal, 0);
            int stockPress = typed.getColor(R.styleable.TextButton_tb_stock_color_press, stockNormal);
            int stockCheck = typed.getColor(R.styleable.TextButton_tb_stock_color_check, stockPress);

            // The normal text color defaults to whatever textColor the base constructor already
            // applied.
            int textNormal = typed.getColor(R.styleable.TextButton_tb_text_color_normal, getCurrentTextColor());
            int textPress = typed.getColor(R.styleable.TextButton_tb_text_color_press, textNormal);
            int textCheck = typed.getColor(R.styleable.TextButton_tb_text_color_check, textPress);

            // 没写 tb_ 颜色属性的，保留布局里的 background / textColor
            boolean hasBackground = typed.hasValue(R.styleable.TextButton_tb_bg_color_normal)
                    || typed.hasValue(R.styleable.TextButton_tb_bg_color_check)
                    || typed.hasValue(R.styleable.TextButton_tb_stock_color_normal)
                    || typed.hasValue(R.styleable.TextButton_tb_stock_color_check);
            // Press and unable colors alone do not count here; they only take effect when a normal
            // or check attribute is also set.
            boolean hasTextColor = typed.hasValue(R.styleable.TextButton_tb_text_color_normal)
                    || typed.hasValue(R.styleable.TextButton_tb_text_color_check);

            // StateListDrawable 取第一个匹配的状态：选中、按下、不可用、普通
            StateListDrawable background = new StateListDrawable();
            // Order matters: a view that is both checked and pressed, or both checked and
            // disabled, shows the checked shape, because the first matching entry wins.
            background.addState(new int[]{android.R.attr.state_checked}, shape(radius, stock, bgCheck, stockCheck));
            background.addState(new int[]{android.R.attr.state_pressed}, shape(radius, stock, bgPress, stockPress));
            // The negative state id matches when state_enabled is absent, that is, when the view
            // is disabled; this shape reuses the normal stroke color.
            background.addState(new int[]{-android.R.attr.state_enabled}, shape(radius, stock, bgUnable, stockNormal));
            // The empty state set matches any state, so it must stay last as the fallback.
            background.addState(new int[]{}, shape(radius, stock, bgNormal, stockNormal));
            // The layout's own background is replaced only when a tb_ background or stroke color
            // was given.
            if (hasBackground) setBackgroundDrawable(background);

            // Same first-match order as the background, but with no disabled entry, so a disabled
            // unchecked button uses the normal text color.
            if (hasTextColor) setTextColor(new ColorStateList(
                    new int[][]{{android.R.attr.state_checked}, {android.R.attr.state_pressed}, {}},
                    new int[]{textCheck, textPress, textNormal}));
        } catch (Exception e) {
            LogUtil.e("", e.getMessage(), e);
        } finally {
            if (typed != null) {
                typed.recycle();
            }
        }
    }

    /**
     * Builds one state's rounded rectangle, filled with color and outlined by a stroke stock
     * pixels wide in stockColor.
     */
    private static GradientDrawable shape(float radius, int stock, int color, int stockColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        drawable.setStroke(stock, stockColor);
        return drawable;
    }
}
