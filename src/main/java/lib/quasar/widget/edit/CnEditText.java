/*
 * An EditText with the same left icon, clear-on-release right icon and drawn background as
 * ClearEditText, reading the same ClearEditText attributes but without a text watcher. The right
 * icon follows focus changes and the text that the input method commits. onCreateInputConnection
 * wraps the keyboard's connection in InputWrapper, whose commitText updates the icon and rejects
 * any commit that is not made up entirely of CJK ideographs or entirely of letters, spaces and
 * slashes. A detached flag makes onAttachedToWindow rebuild the listener and drawables only after
 * a full detach.
 */
package lib.quasar.widget.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;

@SuppressLint("AppCompatCustomView")
public class CnEditText extends EditText implements View.OnFocusChangeListener {

    // 清空tb的尺寸
    private int leftIcon;
    private float leftIconWidth;
    private float leftIconHeight;
    private int rightIcon;
    private int rightIconPressed;
    private float rightIconWidth;
    private float rightIconHeight;
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private boolean inflated;
    /**
     * Set by onDetachedFromWindow and cleared on the next attach, where it triggers the rebuild.
     */
    private boolean detached;

    // 背景
    private int backgroundColor;
    private int backgroundStoreColor;
    private float backgroundCorners;
    private float backgroundStoreSize;

    /**
     * Reads no attributes, so the icon ids stay 0 rather than the -1 marker that the other
     * constructors use for an absent icon.
     */
    public CnEditText(Context context) {
        super(context);
    }

    public CnEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 清空tb的尺寸
        TypedArray array = null;
        try {
            float density = context.getResources().getDisplayMetrics().density;
            // 20dp plus 0.5 so that the int cast rounds: density 2 gives 40.5, bounds 40.
            float defaultSize = 20 * density + 0.5f;
            // Uses the ClearEditText styleable, so both views accept the same ect_ attributes.
            array = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText, 0, 0);
            leftIcon = array.getResourceId(R.styleable.ClearEditText_ect_icon_left, -1);
            leftIconWidth = array.getDimension(R.styleable.ClearEditText_ect_icon_left_width, defaultSize);
            leftIconHeight = array.getDimension(R.styleable.ClearEditText_ect_icon_left_height, defaultSize);
            rightIconWidth = array.getDimension(R.styleable.ClearEditText_ect_icon_right_width, defaultSize);
            rightIconHeight = array.getDimension(R.styleable.ClearEditText_ect_icon_right_height, defaultSize);
            rightIcon = array.getResourceId(R.styleable.ClearEditText_ect_icon_right, -1);
            rightIconPressed = array.getResourceId(R.styleable.ClearEditText_ect_icon_right_pressed, -1);
            backgroundColor = array.getColor(R.styleable.ClearEditText_ect_background_color, 0);
            backgroundStoreColor = array.getColor(R.styleable.ClearEditText_ect_background_store_color, 0);
            backgroundCorners = array.getDimension(R.styleable.ClearEditText_ect_background_corners, 0);
            backgroundStoreSize = array.getDimension(R.styleable.ClearEditText_ect_background_store_size, 0);
        } catch (Exception e) {
            LogUtil.e("", e.getMessage(), e);
        } finally {
            if (array != null) {
                array.recycle();
            }
        }
    }

    public CnEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 清空tb的尺寸
        TypedArray array = null;
        try {
            float density = context.getResources().getDisplayMetrics().density;
            float defaultSize = 20 * density + 0.5f;
            // As above, but the given default style attribute can also supply values.
            array = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText, defStyleAttr, 0);
            leftIcon = array.getResourceId(R.styleable.ClearEditText_ect_icon_left, -1);
            leftIconWidth = array.getDimension(R.styleable.ClearEditText_ect_icon_left_width, defaultSize);
            leftIconHeight = array.getDimension(R.styleable.ClearEditText_ect_icon_left_height, defaultSize);
            rightIconWidth = array.getDimension(R.styleable.ClearEditText_ect_icon_right_width, defaultSize);
            rightIconHeight = array.getDimension(R.styleable.ClearEditText_ect_icon_right_height, defaultSize);
            rightIcon = array.getResourceId(R.styleable.ClearEditText_ect_icon_right, -1);
            rightIconPressed = array.getResourceId(R.styleable.ClearEditText_ect_icon_right_pressed, -1);
            backgroundColor = array.getColor(R.styleable.ClearEditText_ect_background_color, 0);
            backgroundStoreColor = array.getColor(R.styleable.ClearEditText_ect_background_store_color, 0);
            backgroundCorners = array.getDimension(R.styleable.ClearEditText_ect_background_corners, 0);
            backgroundStoreSize = array.getDimension(R.styleable.ClearEditText_ect_background_store_size, 0);
        } catch (Exception e) {
            // 读取失败时保留已读到的属性
        } finally {
            if (array != null) {
                array.recycle();
            }
        }
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置相应tb
     * <p>
     * setCompoundDrawables为EditText绘制上下左右的图片
     */
    public void onFocusChange(View v, boolean hasFocus) {
        // The right icon needs text, current focus and the enabled state together; the hasFocus
        // parameter itself is not read.
        try {
            // 当有字符串,获得焦点,可用,添加clear图标
            if (getText().length() > 0 && hasFocus() && isEnabled()) {
                setCompoundDrawables(leftDrawable, null, rightDrawable, null);
            }
            // 当无字符串时,去除clear图标
            else {
                setCompoundDrawables(leftDrawable, null, null, null);
            }
        } catch (Exception e) {
            LogUtil.e("", e.getMessage(), e);
        }
    }

    /**
     * 每次触摸都会调用该方法判断是否将tb置空
     */
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Index 2 is the right drawable, non-null only while the clear icon is shown.
            Drawable drawableRight = this.getCompoundDrawables()[2];
            //如果右边没有图片，不再处理
            if (drawableRight != null) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int rightDrawableRight = this.getWidth() - this.getPaddingRight();
                    // Example: width 400, padding 16 and icon 48 put the zone's left edge at x =
                    // 336, so a release at 350 clears the text.
                    int rightDrawableLeft = rightDrawableRight - drawableRight.getBounds().width();
                    //当手指抬起的位置在叉的区域，清空内容
                    if (event.getX() >= rightDrawableLeft) {
                        // setText goes straight to the view rather than through InputWrapper, so
                        // the character filter does not apply to clearing.
                        this.setText("");
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e("", e.getMessage(), e);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 重新附加时重建监听和图标
        if (inflated && detached) {
            detached = false;
            onFinishInflate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drawables are built in onFinishInflate and rebuilt in onAttachedToWindow when the view is
        // attached again.
        detached = true;
        // The focus listener and drawables are dropped here and set again by onFinishInflate.
        setOnFocusChangeListener(null);
        rightDrawable = null;
        leftDrawable = null;
        super.onDetachedFromWindow();
    }

    /**
     * 临时分离结束时保留监听和图标
     */
    public void onFinishTemporaryDetach() {
        // The view is still live when a temporary detach ends, so listeners and icons are kept.
        super.onFinishTemporaryDetach();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflated = true;
        // 设置监听
        this.setOnFocusChangeListener(this);
        // Bounds are required because setCompoundDrawables uses a drawable's existing bounds
        // rather than its intrinsic size.
        if (leftIcon != -1) {
            leftDrawable = getResources().getDrawable(leftIcon);
            leftDrawable.setBounds(0, 0, (int) leftIconWidth, (int) leftIconHeight);
        }
        if (rightIcon != -1) {
            // With a pressed id, a StateListDrawable shows that icon while the view is pressed and
            // the normal icon otherwise.
            if (rightIconPressed != -1) {
                Drawable normal = getResources().getDrawable(rightIcon);
                Drawable attached = getResources().getDrawable(rightIconPressed);
                // addState配置
                rightDrawable = new StateListDrawable();
                // 正常
                ((StateListDrawable) rightDrawable).addState(new int[]{-android.R.attr.state_pressed}, normal);
                // 触摸
                ((StateListDrawable) rightDrawable).addState(new int[]{android.R.attr.state_pressed}, attached);
                rightDrawable.setBounds(0, 0, (int) rightIconWidth, (int) rightIconHeight);
            } else {
                rightDrawable = getResources().getDrawable(rightIcon);
                rightDrawable.setBounds(0, 0, (int) rightIconWidth, (int) rightIconHeight);
            }
        }
        // Starts with the left icon only; focus or a commit adds the right one.
        this.setCompoundDrawables(leftDrawable, null, null, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt from the current fields on every draw, so setNormalBackgroundColor shows on the
        // next frame.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(backgroundCorners);
        drawable.setColor(backgroundColor);
        drawable.setSize(getWidth(), getHeight());
        drawable.setStroke((int) backgroundStoreSize, backgroundStoreColor);
        setBackgroundDrawable(drawable);
        super.onDraw(canvas);
    }

    /**
     * 设置背景颜色
     */
    public void setNormalBackgroundColor(int color) {
        // postInvalidate may be called off the UI thread; onDraw reads the new colour.
        this.backgroundColor = color;
        postInvalidate();
    }


    /**
     * Callback shape for input changes; the field and setter below take AlterEditText's interface
     * of the same name instead.
     */
    public interface OnInputChangeListener {
        void onInputChange(String string);
    }

    private AlterEditText.OnInputChangeListener listener;

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Every commit from the keyboard now passes through InputWrapper.commitText; mutable false
        // means InputConnectionWrapper will not allow the target to be replaced later.
        return new InputWrapper(super.onCreateInputConnection(outAttrs),
                false);
    }

    public void setOnInputChangeListener(AlterEditText.OnInputChangeListener listener) {
        // Replaces any earlier listener.
        this.listener = listener;
    }

    /**
     * 实现类，用于监听输入法回调函数(限输入中文、字母、空格和/)
     */
    private final class InputWrapper extends InputConnectionWrapper implements
            InputConnection {

        /**
         * Delegates each call to the target; commitText adds the icon update and the filter.
         */
        public InputWrapper(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {

            // Key events such as delete pass through unchecked, so only committed text is
            // filtered.
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean setSelection(int start, int end) {
            return super.setSelection(start, end);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            // 当有字符串,获得焦点,可用,添加clear图标
            if (hasFocus() && isEnabled() && (getText().length() > 0
                    || (!TextUtils.isEmpty(text) && (text.toString().matches("[\u4e00-\u9fa5]+")
                    || text.toString().matches("[a-zA-Z /]+"))))) {
                CnEditText.this.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
            }
            // 当无字符串时,去除clear图标
            else {
                CnEditText.this.setCompoundDrawables(leftDrawable, null, null, null);
            }
            // Each pattern must match the whole string: "ab c/" passes the second, while "a1"
            // fails both and none of it is inserted. Ideographs and letters mixed in one commit
            // also fail, and an empty commit fails both because each pattern needs at least one
            // character.
            if (text.toString().matches("[\u4e00-\u9fa5]+"))
                return super.commitText(text, newCursorPosition);
            else if (text.toString().matches("[a-zA-Z /]+")) {
                return super.commitText(text, newCursorPosition);
            } else {

                // Returning false reports that the commit was not performed, and the field text
                // stays unchanged.
                return false;
            }
        }
    }
}
