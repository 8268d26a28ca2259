/*
 * Keeps one CompoundButton checked across a whole subtree, not only direct children, by attaching
 * one shared listener to every button found when a child is added. mCheckedId holds the current
 * choice. check() unchecks the old button, checks the new one, then notifies the group listener.
 * mProtectFromCheckedChange mutes the shared listener while the group flips states itself, so
 * these flips do not loop back into check(). A checked button cannot be unchecked by tapping it
 * again.
 */
package lib.quasar.widget.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * 单选组：与系统 RadioGroup 一样一次只选中一个按钮，但按钮可以放在任意层的子布局里
 * （例如几行 LinearLayout 排成的网格）。没写 android:orientation 时为竖直排列。
 */
public class RadioGroup extends LinearLayout {

    /**
     * View.NO_ID means nothing is checked.
     */
    private int mCheckedId = View.NO_ID;
    /**
     * True only while the group itself sets button states; the child listener ignores events
     * during that time.
     */
    private boolean mProtectFromCheckedChange = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Skips the callbacks caused by check() or bindButtons changing states themselves.
            if (mProtectFromCheckedChange) return;
            if (isChecked) {
                // A user check goes through check(), which unchecks the previous button and fires
                // the group listener.
                check(buttonView.getId());
            } else if (buttonView.getId() == mCheckedId) {
                // 选中的按钮不能靠再点一次取消
                mProtectFromCheckedChange = true;
                buttonView.setChecked(true);
                mProtectFromCheckedChange = false;
            }
        }
    };

    public RadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only android:orientation is looked at. When it is absent, vertical replaces
        // LinearLayout's horizontal default.
        if (null == attrs || null == attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation")) {
            setOrientation(VERTICAL);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup's other addView overloads end in this one, so both inflated and code-added
        // children get bound.
        super.addView(child, index, params);
        bindButtons(child);
    }

    /**
     * 给子树里的每个按钮挂上监听；布局里已选中的按钮成为选中项，后出现的顶替先出现的
     */
    private void bindButtons(View view) {
        if (view instanceof CompoundButton) {
            final CompoundButton button = (CompoundButton) view;
            if (button.getId() == View.NO_ID) {
                // The group tracks and finds buttons only by id, so a button without one is given
                // a generated id.
                button.setId(View.generateViewId());
            }
            // Replaces any checked-change listener the button already had.
            button.setOnCheckedChangeListener(mChildListener);
            if (button.isChecked()) {
                mProtectFromCheckedChange = true;
                // If two buttons are checked in the layout, the earlier one is unchecked here and
                // the later one becomes the choice. The group listener is not called.
                setCheckedStateForView(mCheckedId, false);
                mProtectFromCheckedChange = false;
                mCheckedId = button.getId();
            }
        } else if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindButtons(group.getChildAt(i));
            }
        }
    }

    /**
     * 选中 id 对应的按钮并取消原来选中的那个，然后通知监听；id 与当前选中项相同时什么都不做
     */
    public void check(int id) {
        // Calling with NO_ID while a button is checked clears the selection and notifies the
        // listener with NO_ID.
        if (id != View.NO_ID && id == mCheckedId) return;
        mProtectFromCheckedChange = true;
        setCheckedStateForView(mCheckedId, false);
        setCheckedStateForView(id, true);
        mProtectFromCheckedChange = false;
        mCheckedId = id;
        if (null != mOnCheckedChangeListener) {
            mOnCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    private void setCheckedStateForView(int id, boolean checked) {
        if (id == View.NO_ID) return;
        // findViewById searches the whole subtree, so buttons nested in inner layouts are found.
        final View view = findViewById(id);
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(checked);
        }
    }

    public int getCheckedRadioButtonId() {
        return mCheckedId;
    }

    /**
     * 选中按钮上的文字；没有选中项时为 null
     */
    public String getCheckedText() {
        // Also null when the id no longer resolves to a CompoundButton or the button has no text.
        if (mCheckedId == View.NO_ID) return null;
        final View view = findViewById(mCheckedId);
        if (!(view instanceof CompoundButton)) return null;
        final CharSequence text = ((CompoundButton) view).getText();
        return null == text ? null : text.toString();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGroup group, int checkedId);
    }
}
