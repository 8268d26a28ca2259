/*
 * Auto-complete text field with an optional left icon, a right clear icon and a rounded, bordered
 * background, all configured from attributes. The constructors only read attributes into fields;
 * the one-argument constructor reads none. onFinishInflate turns the resource ids into drawables,
 * registers the view as its own focus and text listener and shows the left icon. Focus and text
 * changes then show the clear icon while the field has text and focus and is enabled; a touch
 * lifted over that icon empties the text. Detaching drops the listeners and drawables, and restore
 * rebuilds them on reattach or after a temporary detach.
 */
package lib.quasar.widget.edit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;

public class ClearAutoEditText extends AppCompatAutoCompleteTextView implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Resource id of the left icon, -1 when the attribute is absent.
     */
    private int leftIcon;
    private float leftIconWidth, leftIconHeight;
    private float rightIconWidth, rightIconHeight;
    private int rightIcon, rightIconPressed;
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    /**
     * The four background values feed the GradientDrawable rebuilt in onDraw; 0 colours give a
     * transparent fill and border.
     */
    private int backgroundColor;
    private int backgroundStoreColor;
    private float backgroundCorners;
    private float backgroundStoreSize;
    /**
     * Set by the first onFinishInflate; restore only rebuilds icons and listeners for a view that
     * has been through it.
     */
    private boolean inflated;

    public ClearAutoEditText(Context context, AttributeSet set) {
        super(context, set);
        TypedArray typedArray = null;
        try {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            float density = displayMetrics.density;
            // 20 dp in pixels plus 0.5 for rounding: density 2 gives 40.5, which setBounds cuts to
            // 40.
            float defaultIconSize = 20 * density + 0.5f;
            typedArray = context.obtainStyledAttributes(set, R.styleable.ClearEditText, 0, 0);

            leftIcon = typedArray.getResourceId(R.styleable.ClearEditText_ect_icon_left, -1);
            leftIconWidth = typedArray.getDimension(R.styleable.ClearEditText_ect_icon_left_width, defaultIconSize);
            leftIconHeight = typedArray.getDimension(R.styleable.ClearEditText_ect_icon_left_height, defaultIconSize);

            rightIconWidth = typedArray.getDimension(R.styleable.ClearEditText_ect_icon_right_width, defaultIconSize);
            rightIconHeight = typedArray.getDimension(R.styleable.ClearEditText_ect_icon_right_height, defaultIconSize);

            rightIcon = typedArray.getResourceId(R.styleable.ClearEditText_ect_icon_right, -1);
            rightIconPressed = typedArray.getResourceId(R.styleable.ClearEditText_ect_icon_right_pressed, -1);

            backgroundColor = typedArray.getColor(R.styleable.ClearEditText_ect_background_color, 0);
            backgroundStoreColor = typedArray.getColor(R.styleable.ClearEditText_ect_background_store_color, 0);
            backgroundCorners = typedArray.getDimension(R.styleable.ClearEditText_ect_background_corners, 0);
            backgroundStoreSize = typedArray.getDimension(R.styleable.ClearEditText_ect_background_store_size, 0);

        } catch (Exception e) {

        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    public ClearAutoEditText(Context context) {
        super(context);
    }

    public ClearAutoEditText(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        TypedArray typedArray = null;
        try {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            float density = displayMetrics.density;
            float defaultIconSize = 20 * density + 0.5f;
            // Unlike the two-argument constructor, the caller's default style attribute is passed
            // here, so theme styles can supply these values.
            typedArray = context.obtainStyledAttributes(set, R.styleable.ClearEditText, defStyleAttr, 0);

            leftIcon = typedArray.getResourceId(R.styleable.ClearEditText_ect_icon_left, -1);
            leftIconWidth = typedArray.getDimension(R.styleable.ClearEditText_ect_icon_left_width, defaultIconSize);
            leftIconHeight = typedArray.getDimension(R.styleable.ClearEditText_ect_icon_left_height, defaultIconSize);

            rightIconWidth = typedArray.getDimension(R.styleable.ClearEditText_ect_icon_right_width, defaultIconSize);
            rightIconHeight = typedArray.getDimension(R.styleable.ClearEditText_ect_icon_right_height, defaultIconSize);

            rightIcon = typedArray.getResourceId(R.styleable.ClearEditText_ect_icon_right, -1);
            rightIconPressed = typedArray.getResourceId(R.styleable.ClearEditText_ect_icon_right_pressed, -1);

            backgroundColor = typedArray.getColor(R.styleable.ClearEditText_ect_background_color, 0);
            backgroundStoreColor = typedArray.getColor(R.styleable.ClearEditText_ect_background_store_color, 0);
            backgroundCorners = typedArray.getDimension(R.styleable.ClearEditText_ect_background_corners, 0);
            backgroundStoreSize = typedArray.getDimension(R.styleable.ClearEditText_ect_background_store_size, 0);
        } catch (Exception e) {

        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        inflated = true;
        // Registers itself for focus and text changes; restore later relies on the focus listener
        // being null to know these were removed.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);

        if (leftIcon != -1) {
            leftDrawable = getResources().getDrawable(leftIcon);
            leftDrawable.setBounds(0, 0, (int)leftIconWidth, (int) leftIconHeight);
        }

        if (rightIcon != -1) {

            // With a pressed variant, a state list shows the pressed icon while the icon is held
            // and the normal one otherwise.
            if (rightIconPressed != -1) {
                Drawable unpressed = getResources().getDrawable(rightIcon);
                Drawable pressed = getResources().getDrawable(rightIconPressed);

                rightDrawable = new StateListDrawable();

                ((StateListDrawable)rightDrawable).addState(new int[]{-android.R.attr.state_pressed}, unpressed);
                ((StateListDrawable)rightDrawable).addState(new int[]{android.R.attr.state_pressed}, pressed);
                // Bounds must be set because setCompoundDrawables draws with the drawable's own
                // bounds, not its intrinsic size.
                rightDrawable.setBounds(0, 0, (int)rightIconWidth, (int) rightIconHeight);
            } else {
                rightDrawable = getResources().getDrawable(rightIcon);
                rightDrawable.setBounds(0, 0, (int)rightIconWidth, (int) rightIconHeight);
            }
        }

        // Only the left icon is shown at first; the clear icon appears through onFocusChange or
        // afterTextChanged.
        setCompoundDrawables(leftDrawable, null, null, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A new background is built on every draw from the current fields, so
        // setNormalBackgroundColor takes effect on the next draw.
        GradientDrawable drawable = new GradientDrawable();

        drawable.setCornerRadius(backgroundCorners);
        drawable.setColor(backgroundColor);
        drawable.setSize(getWidth(), getHeight());
        drawable.setStroke((int)backgroundStoreSize, backgroundStoreColor);

        setBackgroundDrawable(drawable);

        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        try {

            // Index 2 is the right drawable, which this class sets only while the clear icon
            // should show.
            Drawable drawable = getCompoundDrawables()[2];

            if (drawable != null && event.getAction() == MotionEvent.ACTION_UP) {

                // With getWidth() 400, right padding 16 and an icon 40 wide, a lift at x >= 344
                // clears the text. The event still goes to super either way.
                int x = getWidth()-getPaddingRight() - drawable.getBounds().width();

                if (event.getX() >= x) {
                    // Clearing runs afterTextChanged, which hides the clear icon because the
                    // length is now 0.
                    setText("");
                }
            }

        } catch (Exception e) {
            LogUtil.e("", e.getMessage(), e);
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        try {
            // The clear icon needs text, focus and an enabled view all at once; if any one fails,
            // only the left icon shows.
            if (length() > 0 && hasFocus() && isEnabled()) {
                setCompoundDrawables(leftDrawable, null, rightDrawable, null);

            } else {
                setCompoundDrawables(leftDrawable, null, null, null);
            }
        } catch (Exception e) {
            LogUtil.e("", e.getMessage(), e);
        }
    }

    /*
    * 文本改变前
    * */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    /*
    * 文本改变后
    * */
    @Override
    public void afterTextChanged(Editable editable) {

        try {
            // Same rule as onFocusChange, rechecked after each edit so the icon appears with the
            // first character and goes with the last.
            if (length() > 0 && hasFocus() && isEnabled()) {
                setCompoundDrawables(leftDrawable, null, rightDrawable, null);

            } else {
                setCompoundDrawables(leftDrawable, null, null, null);
            }
        } catch (Exception e) {
            LogUtil.e("", e.getMessage(), e);
        }
    }

    /*
    * 文本改变
    * */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int lengthBefore, int lengthAfter) {
        try {
            // Errors thrown by the parent while handling the change are logged instead of
            // propagated.
            super.onTextChanged(charSequence, start, lengthBefore, lengthAfter);
        } catch (Exception e) {
            LogUtil.e("", e.getMessage(), e);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restore();
    }

    private void restore() {
        // After a detach the focus listener is null, so this reruns setup and reapplies the icon
        // state. While setup is intact it does nothing, which keeps the text watcher from being
        // added twice.
        if (inflated && getOnFocusChangeListener() == null) {
            onFinishInflate();
            onFocusChange(this, hasFocus());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Listeners go first; restore checks for the missing focus listener to know it must
        // rebuild.
        removeTextChangedListener(this);
        setOnFocusChangeListener(null);
        // Drawables are dropped here and recreated from their resource ids by onFinishInflate in
        // restore.
        rightDrawable = null;
        leftDrawable = null;

        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishTemporaryDetach() {
        // Rebuilds setup after a temporary detach only if the focus listener has been cleared in
        // the meantime.
        super.onFinishTemporaryDetach();
        restore();
    }

    public void setNormalBackgroundColor(int normalBackgroundColor) {
        backgroundColor = normalBackgroundColor;
        // postInvalidate may be called from any thread; the colour is applied when onDraw rebuilds
        // the background.
        postInvalidate();
    }
}
