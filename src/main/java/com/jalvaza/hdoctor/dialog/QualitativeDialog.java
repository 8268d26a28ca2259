/*
 * Shows a non-looping wheel of qualitative result labels and, when the confirm toolbar action is
 * pressed, reports the numeric code paired with the chosen label to a registered listener before
 * closing. The two lists are matched by position, so the label list drives what the user sees and
 * the code list drives what the caller receives.
 */
package com.jalvaza.hdoctor.dialog;

import android.app.Activity;

import com.jalvaza.hdoctor.R;

import java.util.Arrays;
import java.util.List;

import lib.quasar.base.dialog.BaseDialog;
import lib.quasar.widget.toolbar.TextToolbar;
import lib.quasar.widget.wheel.WheelView;

public class QualitativeDialog extends BaseDialog {
    private final List<String> mData1 = Arrays.asList("无", "(阴性)--", "微量或者+-", "1+或者+","2+或者++", "3+或者+++", "4+或者++++");
    /**
     * Codes line up index-for-index with mData1, so both lists must keep the same length and
     * order; for example "2+或者++" sits at index 4 and maps to "2".
     */
    private final List<String> mData2 = Arrays.asList("", "0", "0.5", "1", "2", "3", "4");
    private OnDialogChangeListener listener;
    public QualitativeDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected int initView() {
        return R.layout.layout_dialog_qualitative;
    }

    @Override
    protected void initData() {
        WheelView wheel = findViewById(R.id.dialog_qualitative_wheel);
        wheel.setLoop(false);
        wheel.setList(mData1);

        TextToolbar menu = findViewById(R.id.dialog_qualitative_menu);
        // The left action closes without notifying; the first right action notifies (when a
        // listener is set) and then closes either way.
        menu.setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight1, isClickMenuRight2) -> {
            if (isClickMenuLeft) {
                cancel();
            } else if (isClickMenuRight1) {
                if (listener != null && wheel != null) {
                    // Turns the wheel's current label back into its index so the matching code can
                    // be read from mData2.
                    int position = mData1.indexOf(wheel.getCurText());
                    listener.onChange(mData2.get(position));
                }
                cancel();
            }
        });
    }

    public void setTitle(String title) {
        // Looks the toolbar up on each call and returns quietly if it is not found, so no title is
        // applied in that case.
        TextToolbar text = findViewById(R.id.dialog_qualitative_menu);
        if (text == null) {
            return;
        }
        text.setTitle(title);
    }

    public void setOnDialogChangeListener(OnDialogChangeListener mListener) {
        this.listener = mListener;
    }

    public interface OnDialogChangeListener {
        void onChange(String value);
    }
}
