/*
 * Shared helpers for the old screens: toasts, toolbar set-up, a loading dialog, network and
 * empty-field checks, an input filter and date text. Subclasses implement initView() and
 * initData() and call them, with initToolbar(), once their views exist, because initToolbar()
 * looks up R.id.main_toolbar in the inflated layout. showDialog() and dissDialog() share the pd
 * field, which holds the dialog shown last.
 */
package com.jalvaza.hdoctor.base;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;

import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;
import com.jalvaza.hdoctor.utils.LogAndToastUtil;
import com.jalvaza.hdoctor.utils.NewWorkUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Base of the old screens. The AndroidAnnotations subclasses call initToolbar(), initView() and
 * initData() from their @AfterViews method.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public ProgressDialog pd;
    /**
     * Read once, when the activity object is built, so it holds whatever getDoctorInfo() returned
     * at that moment.
     */
    public DoctorinfoData doctorinfo = MainApplication.getInstance().getDoctorInfo();
    public SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    public DecimalFormat df = new DecimalFormat("0.00");

    protected abstract void initView();

    protected abstract void initData();

    public void msg(String msg) {
        LogAndToastUtil.toast(this, msg);
    }

    /**
     * The layout's R.id.main_toolbar becomes the action bar; its back arrow closes the screen.
     */
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        // Layouts without R.id.main_toolbar keep their own bar, and nothing is set up.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public boolean isNetConnect() {
        return NewWorkUtils.getNetWorkState(this) != NewWorkUtils.NETWORK_NONE;
    }

    public void DetectionNewWork() {
        msg("网络异常，请检查网络");
    }

    public void showDialog() {
        // Each call makes a new dialog, and pd keeps only the latest one, which is the one
        // dissDialog() dismisses.
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage(getString(R.string.loading));
        pd.show();
    }

    public void dissDialog() {
        // Covers calls made before showDialog() or after the dialog has already closed.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    /**
     * True, after showing msg, when value is null or blank.
     */
    public boolean ISEmpty(String msg, String value) {
        // Trimming makes a value of only spaces count as empty.
        if (value == null || value.trim().length() == 0) {
            msg(msg);
            return true;
        }
        return false;
    }

    /**
     * Lets only letters, digits and Chinese characters be typed into editText.
     */
    public void Forbidsymbol(EditText editText) {
        // setFilters replaces any filters already on the field, such as a length limit set in the
        // layout.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String typed = source.subSequence(start, end).toString();
                String kept = typed.replaceAll("[^a-zA-Z0-9\\u4E00-\\u9FA5]", "");
                // Returning null keeps the typed text as it is; otherwise the stripped text goes
                // in, so typing or pasting "a-b 1" enters "ab1".
                return kept.equals(typed) ? null : kept;
            }
        }});
    }

    /**
     * Today plus day days, as yyyy-MM-dd.
     */
    public String setStatetime(int day) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries over month and year ends: day -1 gives yesterday, and on the last
        // day of a month day 1 gives the first of the next month.
        calendar.add(Calendar.DATE, day);
        return format.format(calendar.getTime());
    }
}
