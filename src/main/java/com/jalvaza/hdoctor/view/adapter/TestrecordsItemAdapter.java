/*
 * Binds a list of InspactionBean rows into a RecyclerView form for entering inspection results.
 * Each row's item type picks one of six layouts: titles (1), fixed result rows (2), an add row
 * (3), user-defined result rows (5), a user-defined inspection name (6) and a widget-based result
 * row (7). convert binds each row and installs text watchers, focus listeners and range-entry
 * dialogs; every edit goes, with the row's layout position, to the single
 * OnEditValueChangedListener, which must be set through setmEditListenter before the user types.
 * Watchers on the value and remove-label fields are kept in view tags, so a recycled view drops
 * its earlier item's watcher before new text is set. setViewGone writes isHide flags into the data
 * and rebinds, and setHideView then collapses the flagged rows; the fields helper, itemname and
 * testNames are shared by all rows and hold whatever the latest bind or edit left in them.
 */
package com.jalvaza.hdoctor.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.InspactionBean;
import com.jalvaza.hdoctor.model.InspactionitemBean;
import com.jalvaza.hdoctor.utils.LogAndToastUtil;
import com.jalvaza.hdoctor.utils.OutliersValues;
import com.jalvaza.hdoctor.utils.Spanny;
import com.jalvaza.hdoctor.utils.StringUtils;
import com.jalvaza.hdoctor.widght.WidgetProteinNumber;
import com.vise.log.ViseLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-type adapter: the base class picks the layout registered for a bean's item type and calls
 * convert with a holder for that layout, reusing holders as rows scroll.
 */
public class TestrecordsItemAdapter extends BaseMultiItemQuickAdapter<InspactionBean, BaseViewHolder> {

    public String getInspactionId() {
        return InspactionId;
    }

    public void setInspactionId(String inspactionId) {
        InspactionId = inspactionId;
    }

    public String getInspactionname() {
        return Inspactionname;
    }

    public void setInspactionname(String inspactionname) {
        Inspactionname = inspactionname;
    }

    public String InspactionId;
    public String Inspactionname;
    /**
     * Snapshot of testNames taken when a type 6 name field gains focus.
     */
    String badname;
    /**
     * Registers a layout for each of the six item types handled in convert. Type 2 uses
     * widget_test_from, type 5 uses widget_test_div_edit and type 7 uses widget_protein_test_from.
     */
    public TestrecordsItemAdapter(Context context, List data) {
        super(data);
        addItemType(1, R.layout.widget_test_title);
        addItemType(3, R.layout.widget_test_edit);
        addItemType(2, R.layout.widget_test_from);
        addItemType(5, R.layout.widget_test_div_edit);
        addItemType(6, R.layout.widget_test_div_title);
        addItemType(7, R.layout.widget_protein_test_from);
    }

    /**
     * Receives every edit made in the list. The watchers and dialogs call it without a null check,
     * so it has to be set before any bound field changes.
     */
    private OnEditValueChangedListener mEditListenter;
    public List<InspactionBean> data;

    public void setmEditListenter(OnEditValueChangedListener mEditListenter) {
        this.mEditListenter = mEditListenter;
    }


    /**
     * Holder from the most recent convert call. test and nofocusable act on that row, whichever it
     * was, and not on a row chosen by the caller.
     */
    BaseViewHolder helper;

    /**
     * Looks up inspection_save in the last-bound row. getView returns null when that row's layout
     * has no such id, so nothing happens for other row types.
     */
    public void test() {
        TextView save = helper.getView(R.id.inspection_save);

        if (save != null) {
            save.clearFocus();
            save.setFocusable(false);
        }
    }

    /**
     * Same as test, but for the et_name field, which only the type 5 layout binds. Once
     * setFocusable(false) is called, the field can't take focus again until something calls
     * setFocusable(true), as the type 5 focus listener does on a duplicate name.
     */
    public void nofocusable() {
        TextView et_name = helper.getView(R.id.et_name);
        if (et_name != null) {
            et_name.clearFocus();
            et_name.setFocusable(false);
        }
    }


    /**
     * Latest text typed into any type 5 name field. It is one field for the whole adapter, so the
     * last row edited wins.
     */
    String itemname = "";
    /**
     * Latest text typed into any type 6 inspection-name field. The focus-loss check for duplicate
     * names compares against this value.
     */
    String testNames = "";
    Boolean isyin = false;

    /**
     * Binds one row. It is called on first display and again every time a holder is recycled for
     * another position, so each branch must reset every view it touches. Listeners attached here
     * capture this call's helper and item.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final InspactionBean item) {
        // Kept so test and nofocusable can reach the row bound last.
        this.helper = helper;
        switch (helper.getItemViewType()) {
            case 1:
                // The close control on a title row only shows a toast here. It is also registered
                // as a child click id at the end of convert.
                TextView closelist = helper.getView(R.id.closelist);
                closelist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogAndToastUtil.toast(mContext, "哈哈哈哈哈");
                    }
                });
                // With a null name, the title keeps whatever text the recycled view already shows.
                if (item.getInspactionName() != null) {
                    helper.setText(R.id.formname, item.getInspactionName());
                }
                break;
            case 2:

                // Runs first so a row flagged by setViewGone collapses before the rest of it is
                // bound.
                setHideView(helper,item);

                final EditText value1 = helper.getView(R.id.value1);
                // At most 7 characters can be typed into the value field. The filter is set again
                // on every bind.
                value1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                // The watcher left by an earlier bind of this recycled view is removed first.
                // Otherwise the setText calls below would fire it and report this row's stored
                // value as an edit at the current position.
                Object oldValueWatcher = value1.getTag(R.id.value1);
                if (oldValueWatcher instanceof TextWatcher) {
                    value1.removeTextChangedListener((TextWatcher) oldValueWatcher);
                }

                final TextView msgCheck = helper.getView(R.id.msgCheck);
                final EditText unit = helper.getView(R.id.unit);

                // The row's edit flag turns the value, reference-range and unit fields on or off
                // together. The else branch re-enables them, because a recycled view may have been
                // disabled by an earlier item.
                if (!item.getInspactionitemBeen().getEdite()) {
                    value1.setEnabled(false);
                    msgCheck.setEnabled(false);
                    unit.setEnabled(false);
                } else {
                    value1.setEnabled(true);
                    msgCheck.setEnabled(true);
                    unit.setEnabled(true);
                }

                Spanny span = new Spanny();
                if (item.getInspactionitemBeen() != null) {
                    /**
                     * 检验项目名字
                     */
                    if (item.getInspactionitemBeen().getItemName() != null) {
                        helper.setText(R.id.name, item.getInspactionitemBeen().getItemName());
                    }

                    /**
                     * 指标
                     */
                    if (item.getInspactionitemBeen().getItemValue() != null) {
                        // The stored value "0" is shown as "-". Any other value that passes
                        // OutliersValues.editTextNum is colored by comparing it with the row's
                        // reference range through TextColor and textCore.
                        helper.setText(R.id.value1, item.getInspactionitemBeen().getItemValue());
                        if (item.getInspactionitemBeen().getItemValue().equals("0")) {
                            helper.setText(R.id.value1, "-");
                        } else {
                            //数值格式校验
                            if (OutliersValues.editTextNum(item.getInspactionitemBeen().getItemValue())) {

                                int s = OutliersValues.TextColor(item.getInspactionitemBeen().getItemValue(), item.getInspactionitemBeen().getStandardValue());
                                textCore(s, value1);
                            }
                        }
                    } else {
                        // A null value clears the field so the recycled view shows no value from
                        // another row.
                        helper.setText(R.id.value1, "");
                    }
                    // This is the same view as value1. The watcher below is attached to it after
                    // all the programmatic text has been set.
                    final EditText ed_value = helper.getView(R.id.value1);

                    /*数值输入判断*/
                    TextWatcher valueWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            // Moves the cursor to the end before each change, so typed characters
                            // always go at the end of the text.
                            ed_value.setSelection(s.length());
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                            // The raw input is captured before any correction below. The percent
                            // check and the color check use this copy even after the field's text
                            // has been replaced.
                            String trim = s.toString();
                            int selectionStart = ed_value.getSelectionStart();
                            int selectionEnd = ed_value.getSelectionEnd();

                            //正则表达式请查阅StringUtils工具类验证
                            if (s.toString() != null &&
                                    (s.toString()).length() > 3
                                    && !StringUtils.isOnlyPointNumber(s.toString(), 3)) {
                                // For text longer than 3 characters that fails
                                // StringUtils.isOnlyPointNumber(s, 3), the character just before
                                // the cursor is removed. For example, with the cursor at the end
                                // of a 5-character text, start goes from 5 to 4 and delete(4, 5)
                                // drops the fifth character. setText then calls this watcher again
                                // with the shortened text, since it is still attached.
                                selectionStart--;
                                s.delete(selectionStart, selectionEnd);
                                ed_value.setText(s);
                                ed_value.setSelection(s.length());
                                /*格式不符时删除最后输入的字符*/

                            }
                            // 百分比不含小数点时最多输入100
                            if ("%".equals(item.getInspactionitemBeen().getDoseName()) && trim.indexOf(".") <= 0) {
                                if (trim.equals("100")) {
                                    mEditListenter.OnEditeValue(s, helper.getLayoutPosition());
                                    return;
                                }
                                if (trim.length() <= 2) {
                                    mEditListenter.OnEditeValue(s, helper.getLayoutPosition());
                                    return;
                                }
                                s.delete(2, 3);
                                return;
                            }
                            // "00" and "0.000" are cleared with a toast. The cleared text comes
                            // back through this watcher as an empty string.
                            if (s.toString().equals("00")) {
                                ed_value.setText("");
                                LogAndToastUtil.toast(mContext, "请输入正确数值");
                            }
                            if (s.toString().equals("0.000")) {
                                ed_value.setText("");
                                LogAndToastUtil.toast(mContext, "请输入正确数值");
                            }
                            // A lone "." becomes "0.", and the cursor is placed after the dot at
                            // index 2.
                            if (s.toString().trim().substring(0).equals(".")) {
                                ed_value.setText("0" + s);
                                ed_value.setSelection(2);
                            }
                            // Finds a second dot by searching past the first one. For example,
                            // "1.2." has its last character cut and becomes "1.2", which re-enters
                            // this watcher.
                            if (ed_value.getText().toString().indexOf(".") >= 0) {   //当输入第一个小数点时,开始判断是否超过1
                                if (ed_value.getText().toString().indexOf(".", ed_value.getText().toString().indexOf(".") + 1) > 0) {
                                    ed_value.setText(ed_value.getText().toString().substring(0, ed_value.getText().toString().length() - 1));//如果大于1,则删除最后输入的字符
                                    ed_value.setSelection(ed_value.getText().toString().length());

                                }
                            }
                            // The current Editable is reported with the row's layout position on
                            // every pass that gets this far, including the re-entrant passes
                            // caused by the corrections above.
                            mEditListenter.OnEditeValue(s, helper.getLayoutPosition());
                            // Reads the row directly above this one in the adapter data.
                            InspactionBean inspactionBean = getData().get(helper.getLayoutPosition() - 1);

                            if (OutliersValues.editTextNum(trim)) {
                                // TestingTextColor gets the raw text, this row's reference range
                                // and the range of the row above. A result of 3 makes textCore
                                // show a toast, and the field is then cleared; the cleared text
                                // passes through this watcher again.
                                int s1 = OutliersValues.TestingTextColor(trim, item.getInspactionitemBeen().getStandardValue(), inspactionBean.getInspactionitemBeen().getStandardValue());

                                textCore(s1, ed_value);
                                if (s1 == 3) {
                                    ed_value.setText("");
                                }
                            }
                        }
                    };
                    // The watcher is saved in the tag so the next bind of this view can remove it
                    // before setting new text.
                    ed_value.addTextChangedListener(valueWatcher);
                    ed_value.setTag(R.id.value1, valueWatcher);

                    /*属性修改*/
                    Spanny textdel = new Spanny();
                    // Attribute 1 draws the remove label in textcolor. Attribute -1 and every
                    // other value draw it in red.
                    if (item.getInspactionitemBeen().getAttribute() == 1) {
                        textdel.append("移除", new ForegroundColorSpan(color(R.color.textcolor)));
                        helper.setText(R.id.edit_delete, textdel);
                    } else if (item.getInspactionitemBeen().getAttribute() == -1) {
                        textdel.append("移除", new ForegroundColorSpan(color(R.color.red)));
                        helper.setText(R.id.edit_delete, textdel);


                    } else {
                        textdel.append("移除", new ForegroundColorSpan(color(R.color.red)));
                        helper.setText(R.id.edit_delete, textdel);


                    }

                    /*数值颜色判断*/
                    String s = item.getInspactionitemBeen().getItemValue();
                    if (s != null && OutliersValues.editTextNum(s.toString())) {
                        int s1 = OutliersValues.TextColor(s, item.getInspactionitemBeen().standardValue);
                        textCore(s1, ed_value);
                        ed_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                            }
                        });
                    }


                    /*参考值和单位*/
                    if (item.getInspactionitemBeen().getStandardValue() != null) {
                        helper.setText(R.id.msgCheck, item.getInspactionitemBeen().getStandardValue());
                    } else {
                        helper.setText(R.id.msgCheck, "");
                    }
                    if (item.getInspactionitemBeen().getDoseName() != null) {
                        helper.setText(R.id.unit, item.getInspactionitemBeen().getDoseName());
                    }


                    // Opens a dialog that asks for a minimum and a maximum. For a type 2 row, the
                    // confirmed range is reported through OnGetMsgCheck.
                    msgCheck.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            AlertDialog.Builder adb = new AlertDialog.Builder(mContext);
                            adb.setTitle("参考值");
                            //需要执行初始化来膨胀一个layout
                            LayoutInflater factory = LayoutInflater.from(mContext);
                            // The layout is inflated with no parent because the dialog supplies
                            // the container when setView attaches it.
                            final View textEntryView = factory.inflate(R.layout.dialog_edit_test_min_max, null);
                            //设计视图和当前对话框的连接
                            adb.setView(textEntryView);
                            final EditText edit_min = textEntryView.findViewById(R.id.edit_min);
                            final EditText edit_max = textEntryView.findViewById(R.id.edit_max);
                            // 对话框构建器设置监听器
                            adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    try {
                                        // Both bounds must parse as floats and be above 0. For
                                        // example, 3.5 and 10 give the text "3.5-10.0", because
                                        // float-to-string adds ".0". If min is greater than max, a
                                        // toast is shown. If either bound is 0 or less, the button
                                        // does nothing. Empty or non-numeric input throws, and the
                                        // catch shows a format toast.
                                        float tMin = Float.parseFloat(edit_min.getText().toString());
                                        float tMax = Float.parseFloat(edit_max.getText().toString());
                                        if (tMin > 0 && tMax > 0) {
                                            if (tMin > tMax) {
                                                Toast.makeText(mContext, "最小值不能大于最大值", Toast.LENGTH_SHORT).show();
                                            } else {
                                                msgCheck.setText(tMin + "-" + tMax);
                                                mEditListenter.OnGetMsgCheck(tMin + "-" + tMax, helper.getLayoutPosition());
                                            }
                                        }
                                    } catch (Exception e) {
                                        Toast.makeText(mContext, "参考值格式填写错误", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });
                            // Standard dialog buttons dismiss the dialog themselves, so cancel
                            // needs no handling.
                            adb.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    return;
                                }
                            });
                            adb.show();
                        }
                    });
                }
                // Unit text is limited to 9 characters. Each change is reported through OnGetUnit.
                unit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                unit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        mEditListenter.OnGetUnit(s, helper.getLayoutPosition());
                    }
                });
                break;
            case 3:
                // The add label is written only when getAdd is true.
                if (item.getAdd()) {
                    helper.setText(R.id.additem, "增加");
                }
                break;

            case 5:
                // Type 5 rows have editable name, value, range and unit fields, bound in the same
                // way as type 2.
                setHideView(helper,item);
                // Removes this recycled view's earlier value watcher so the value text set below
                // isn't reported as an edit.
                Object oldEdValueWatcher = helper.getView(R.id.ed_value).getTag(R.id.ed_value);
                if (oldEdValueWatcher instanceof TextWatcher) {
                    ((EditText) helper.getView(R.id.ed_value)).removeTextChangedListener((TextWatcher) oldEdValueWatcher);
                }
                // The remove label's watcher from an earlier binding would fire on the label set
                // below.
                Object oldDeleteWatcher = helper.getView(R.id.edit_delete1).getTag(R.id.edit_delete1);
                if (oldDeleteWatcher instanceof TextWatcher) {
                    ((TextView) helper.getView(R.id.edit_delete1)).removeTextChangedListener((TextWatcher) oldDeleteWatcher);
                }

                // The label is set after the old remove-label watcher is gone and before the new
                // one is attached. That way binding never reports attribute -1 itself.
                final Spanny spandiv = new Spanny();
                spandiv.append("移除", new ForegroundColorSpan(color(R.color.red)));
                helper.setText(R.id.edit_delete1, spandiv);

                // Each field is cleared when its stored value is null, so no text from a previous
                // item shows in the recycled view. A stored "0" value is shown as "-".
                if (item.getInspactionitemBeen().getItemName() != null) {
                    helper.setText(R.id.et_name, item.getInspactionitemBeen().getItemName());
                } else {
                    helper.setText(R.id.et_name, "");
                }


                if (item.getInspactionitemBeen().getItemValue() != null) {
                    if (item.getInspactionitemBeen().getItemValue().equals("0")) {
                        helper.setText(R.id.ed_value, "-");
                    } else {
                        helper.setText(R.id.ed_value, item.getInspactionitemBeen().getItemValue());
                    }
                } else {
                    helper.setText(R.id.ed_value, "");
                }
                if (item.getInspactionitemBeen().getStandardValue() != null) {
                    helper.setText(R.id.ed_msgCheck1, item.getInspactionitemBeen().getStandardValue());
                } else {
                    helper.setText(R.id.ed_msgCheck1, "");
                }
                if (item.getInspactionitemBeen().getDoseName() != null) {
                    helper.setText(R.id.ed_unit, item.getInspactionitemBeen().getDoseName());
                } else {
                    helper.setText(R.id.ed_unit, "");
                }
                // Name edits are reported through OnItemName and also kept in the shared itemname
                // field.
                final EditText et_name = helper.getView(R.id.et_name);

                et_name.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        mEditListenter.OnItemName(s, helper.getLayoutPosition());
                        itemname = s.toString();
                    }
                });
                // Names of all other type 2 and type 5 rows are collected here each time the field
                // gains focus.
                final List strings = new ArrayList<>();
                et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // On focus loss, this field's name is compared with the collected names.
                        // The first match calls LoseFocus and then Isrepact(false), and the loop
                        // stops. Each non-matching entry before that calls Isrepact(true).
                        if (!hasFocus) {
                            // 此处为失去焦点时的处理内容
                            for (int i = 0; i < strings.size(); i++) {
                                // Example: with collected names "A" and "B" and this field holding
                                // "B", "A" reports Isrepact(true), then "B" reports LoseFocus and
                                // Isrepact(false) and stops the loop. With no names collected,
                                // nothing is reported.
                                if (et_name.getText().toString().equals(strings.get(i))) {
                                    // When this field's name matches another row, it is made
                                    // focusable again, undoing a nofocusable call before LoseFocus
                                    // is reported.
                                    et_name.setFocusable(true);
                                    mEditListenter.LoseFocus(helper.getLayoutPosition());
                                    mEditListenter.Isrepact(false, helper.getLayoutPosition());
                                    return;
                                } else {
                                    mEditListenter.Isrepact(true, helper.getLayoutPosition());
                                }
                            }

                        } else {
                            // 此处为得到焦点时的处理内容
                            strings.clear();
                            for (int i = 0; i < getData().size(); i++) {
                                if (getData().get(i) != item && (getData().get(i).getItemType() == 2 || getData().get(i).getItemType() == 5)) {
                                    // Collection compares beans by reference, so only this row's
                                    // own bean is left out. A null name in another row is added as
                                    // is, and equals never matches it.
                                    strings.add(getData().get(i).getInspactionitemBeen().getItemName());
                                }
                            }
                        }
                    }
                });
                final EditText ed_value = helper.getView(R.id.ed_value);
                // The value field is limited to 7 characters. Unlike type 2, there is no
                // StringUtils format check, and there is no "00" or "0.000" check.
                ed_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                TextWatcher edValueWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String trim = s.toString();

                        // A lone "." becomes "0.", with the cursor placed after the dot.
                        if (s.toString().trim().substring(0).equals(".")) {

                            ed_value.setText("0" + s);
                            ed_value.setSelection(2);
                        }
                        // 百分比不含小数点时最多输入100
                        if ("%".equals(item.getInspactionitemBeen().getDoseName()) && trim.indexOf(".") <= 0) {
                            if (trim.equals("100")) {
                                mEditListenter.OnEditeValue(s, helper.getLayoutPosition());
                                return;
                            }
                            if (trim.length() <= 2) {
                                mEditListenter.OnEditeValue(s, helper.getLayoutPosition());
                                return;
                            }
                            s.delete(2, 3);
                            return;
                        }
                        // A second dot makes the watcher drop the last character, which re-enters
                        // this watcher.
                        if (ed_value.getText().toString().indexOf(".") >= 0) {   //当输入第一个小数点时,开始判断是否超过1
                            if (ed_value.getText().toString().indexOf(".", ed_value.getText().toString().indexOf(".") + 1) > 0) {
                                ed_value.setText(ed_value.getText().toString().substring(0, ed_value.getText().toString().length() - 1));//如果大于1,则删除最后输入的字符
                                ed_value.setSelection(ed_value.getText().toString().length());

                            }
                        }
                        mEditListenter.OnEditeValue(s, helper.getLayoutPosition());
                        // Like type 2, the color check passes the standard value of the row
                        // directly above as the third argument. A result of 3 clears the field.
                        InspactionBean inspactionBean = getData().get(helper.getLayoutPosition() - 1);

                        if (OutliersValues.editTextNum(trim)) {
                            int s1 = OutliersValues.TestingTextColor(trim, item.getInspactionitemBeen().getStandardValue(),inspactionBean.getInspactionitemBeen().getStandardValue());
                            textCore(s1, ed_value);
                            if (s1 == 3) {
                                ed_value.setText("");
                            }
                        }


                    }
                };
                // The watcher is stored under the ed_value tag so the next bind removes it.
                ed_value.addTextChangedListener(edValueWatcher);
                ed_value.setTag(R.id.ed_value, edValueWatcher);
                TextView ed_msgCheck1 = helper.getView(R.id.ed_msgCheck1);
                // This dialog works like the type 2 dialog, but it reports the confirmed range
                // through OnMsgCheck.
                ed_msgCheck1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        AlertDialog.Builder adb = new AlertDialog.Builder(mContext);
                        adb.setTitle("参考值");
                        //需要执行初始化来膨胀一个layout
                        LayoutInflater factory = LayoutInflater.from(mContext);
                        final View textEntryView = factory.inflate(R.layout.dialog_edit_test_min_max, null);
                        //设计视图和当前对话框的连接
                        adb.setView(textEntryView);
                        final EditText edit_min = textEntryView.findViewById(R.id.edit_min);
                        final EditText edit_max = textEntryView.findViewById(R.id.edit_max);
                        // 对话框构建器设置监听器
                        adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // Same bounds rule: both must be greater than 0 and min no
                                    // larger than max. Parse failures are caught and shown as a
                                    // toast.
                                    float tMin = Float.parseFloat(edit_min.getText().toString());
                                    float tMax = Float.parseFloat(edit_max.getText().toString());
                                    if (tMin > 0 && tMax > 0) {
                                        if (tMin > tMax) {
                                            Toast.makeText(mContext, "最小值不能大于最大值", Toast.LENGTH_SHORT).show();
                                        } else {
                                            ed_msgCheck1.setText(tMin + "-" + tMax);
                                            mEditListenter.OnMsgCheck(tMin + "-" + tMax, helper.getLayoutPosition());
                                        }
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(mContext, "参考值格式填写错误", Toast.LENGTH_SHORT).show();
                                }


                            }
                        });
                        adb.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                return;
                            }
                        });
                        adb.show();
                    }
                });
                // Unit text is limited to 9 characters. Changes are reported through OnUnit.
                final EditText ed_unit = helper.getView(R.id.ed_unit);
                ed_unit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                ed_unit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        mEditListenter.OnUnit(s, helper.getLayoutPosition());
                    }
                });
                TextView edit_delete1 = helper.getView(R.id.edit_delete1);

                // Any change to the remove label's text reports attribute -1 for this row through
                // OnAttribute.
                TextWatcher deleteWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        mEditListenter.OnAttribute(-1, helper.getLayoutPosition());

                    }
                };
                // The label watcher is stored in the edit_delete1 tag so a later bind removes it
                // before it writes the label.
                edit_delete1.addTextChangedListener(deleteWatcher);
                edit_delete1.setTag(R.id.edit_delete1, deleteWatcher);
                break;
            case 6:
                // Collects the names of all title rows each time the inspection-name field gains
                // focus. The list isn't cleared, so it grows with every focus gain, and a name
                // that appears twice is only checked twice.
                List TestName = new ArrayList();
                final EditText inspactionname = helper.getView(R.id.inspectionname);
                inspactionname.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each edit is reported with an empty second argument and kept in
                        // testNames, which all type 6 rows share.
                        mEditListenter.OnInspectionName(s, "", helper.getLayoutPosition());
                        testNames = s.toString();
                    }
                });
                inspactionname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            // 此处为得到焦点时的处理内容
                            for (int j = 0; j < getData().size(); j++) {
                                if (getData().get(j).getItemType() == 1) {
                                    TestName.add(getData().get(j).getInspactionName());
                                }
                            }

                            // badname keeps the name the field held when focus arrived.
                            badname = testNames;
                        } else {

                            // 此处为失去焦点时的处理内容

                            for (int i = 0; i < TestName.size(); i++) {
                                if (testNames.equals(TestName.get(i))) {
                                    inspactionname.setText("");
                                    mEditListenter.OnInspectionName(null, "", helper.getLayoutPosition());
                                    LogAndToastUtil.toast(mContext, "不能添加重复项目");
                                }
                            }

                        }

                    }
                });
                break;
            case 7:
                // Type 7 rows show the value in a WidgetProteinNumber instead of a text field.
                setHideView(helper,item);

                TextView name = (TextView) helper.getView(R.id.name);
                final WidgetProteinNumber wn_protein = helper.getView(R.id.wn_protein);
                TextView et_msgCheck = helper.getView(R.id.msgCheck);
                TextView testUnit = helper.getView(R.id.unit);
                final TextView edit_delete = helper.getView(R.id.edit_delete);
                
                if (item.getInspactionitemBeen().getItemName()!=null){
                    name.setText(item.getInspactionitemBeen().getItemName());
                    
                }
                //数值判断
                if (item.getInspactionitemBeen().getItemValue() != null && item.getInspactionitemBeen().getItemValue().length() > 0) {
                    if (OutliersValues.editTextNum(item.getInspactionitemBeen().getItemValue())) {
                        wn_protein.setNumber(Float.parseFloat(item.getInspactionitemBeen().getItemValue()));
                    } else {
                        wn_protein.setNumber(0f);
                    }
                }
                

                if (item.getInspactionitemBeen().getStandardValue()!=null){
                    et_msgCheck.setText(item.getInspactionitemBeen().getStandardValue());
                }
                if (item.getInspactionitemBeen().getDoseName()!=null){
                    testUnit.setText(item.getInspactionitemBeen().getDoseName());
                }
                
                // Attribute 1 draws the remove label in textcolor, and any other attribute draws
                // it in red.
                Spanny span1 = new Spanny();
                if (item.getInspactionitemBeen().getAttribute() == 1){
                    span1.append("移除", new ForegroundColorSpan(color(R.color.textcolor)));
                    edit_delete.setText(span1);
                }else {
                    span1.append("移除", new ForegroundColorSpan(color(R.color.red)));
                    edit_delete.setText(span1);
                }
                // Reference-range dialog with the same bounds rules as the other rows. It reports
                // through OnMsgCheck.
                et_msgCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        ViseLog.d("msgCheck");
                        AlertDialog.Builder adb = new AlertDialog.Builder(mContext);
                        adb.setTitle("参考值");
                        //需要执行初始化来膨胀一个layout
                        LayoutInflater factory = LayoutInflater.from(mContext);
                        final View textEntryView = factory.inflate(R.layout.dialog_edit_test_min_max, null);
                        //设计视图和当前对话框的连接
                        adb.setView(textEntryView);
                        final EditText edit_min = textEntryView.findViewById(R.id.edit_min);
                        final EditText edit_max = textEntryView.findViewById(R.id.edit_max);
                        // 对话框构建器设置监听器
                        adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    float tMin = Float.parseFloat(edit_min.getText().toString());
                                    float tMax = Float.parseFloat(edit_max.getText().toString());
                                    if (tMin > 0 && tMax > 0) {
                                        if (tMin > tMax) {
                                            Toast.makeText(mContext, "最小值不能大于最大值", Toast.LENGTH_SHORT).show();
                                        } else {
                                            et_msgCheck.setText(tMin + "-" + tMax);
                                            mEditListenter.OnMsgCheck(tMin + "-" + tMax, helper.getLayoutPosition());
                                        }
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(mContext, "参考值格式填写错误", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        adb.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                return;
                            }
                        });
                        adb.show();
                    }
                });
                
                // The watcher handed to the widget through setLetfTextFwatch reports each change
                // as a value edit at this row's position.
                wn_protein.setLetfTextFwatch(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        mEditListenter.OnEditeValue(s,helper.getLayoutPosition());
                    }
                });
                break;
        }
        // Every child id is registered whatever the row type, so clicks on these views reach the
        // adapter's item-child click callback together with the view's id.
        helper.addOnClickListener(R.id.additem);
        helper.addOnClickListener(R.id.name);
        helper.addOnClickListener(R.id.edit_delete);
        helper.addOnClickListener(R.id.closelist);
        helper.addOnClickListener(R.id.edit_delete1);
        helper.addOnClickListener(R.id.inspection_save);
        helper.addOnClickListener(R.id.all);
    }

    /*处理其他视图显示*/
    public void setViewGone(int position, String isHide) {
        // Uses the inspection name of the row at position as a group key and updates every row
        // whose outer-layer item equals it. Rows without an item bean are skipped. For attribute 0
        // or -1, a row that has a value gets an empty isHide, which keeps it visible; an empty row
        // gets the isHide argument. Rows with any other attribute are left alone. For example, a
        // non-empty argument hides the empty rows of that group, and "" shows them all again.
        InspactionBean inspactionBean = getData().get(position);
        final String ss = inspactionBean.getInspactionName();
        ViseLog.d("获取大项的名称" + ss);
        List<InspactionBean> inspactionNames2 = new ArrayList<>();
        // The copy holds the same bean references as the adapter data, so the changes go to the
        // live beans, and set writes each one back to the same index.
        inspactionNames2.addAll(getData());
        for (int i = 0; i < inspactionNames2.size(); i++) {
            if (inspactionNames2.get(i).getInspactionitemBeen() != null) {
                if (inspactionNames2.get(i).getInspactionitemBeen().getOuterLayerItem().equals(ss)) {

                    InspactionBean it11 = inspactionNames2.get(i);
                    InspactionitemBean inspactionitemBean = it11.getInspactionitemBeen();

                    if (inspactionitemBean.getAttribute() == 0) {
                        if (inspactionitemBean.getItemValue() != null && inspactionitemBean.getItemValue().length() > 0) {
                            inspactionitemBean.setIsHide("");
                        } else {
                            inspactionitemBean.setIsHide(isHide);
                        }
                    } else if (inspactionitemBean.getAttribute() == -1) {
                        if (inspactionitemBean.getItemValue() != null && inspactionitemBean.getItemValue().length() > 0) {
                            inspactionitemBean.setIsHide("");
                        } else {
                            inspactionitemBean.setIsHide(isHide);
                        }
                    }
                    it11.setInspactionitemBeen(inspactionitemBean);
                    getData().set(i, it11);
                }
            }
        }
        // A full rebind runs setHideView on every row, applying the new flags.
        notifyDataSetChanged();

    }

    /**
     * Resolves a color resource through Resources.getColor(int), which takes no theme.
     */
    private int color(int color) {
        return mContext.getResources().getColor(color);
    }


    /**
     * Callbacks for every editable part of the list; each one gets the holder's layout position at
     * the time of the change. Type 2 rows report through OnEditeValue, OnGetUnit and
     * OnGetMsgCheck. Type 5 rows report through OnEditeValue, OnUnit, OnMsgCheck, OnItemName,
     * OnAttribute, Isrepact and LoseFocus. Type 6 rows use OnInspectionName, and type 7 rows use
     * OnEditeValue and OnMsgCheck.
     */
    public interface OnEditValueChangedListener {
        void OnEditeValue(Editable s, int position);

        void OnUnit(Editable s, int position);

        void OnItemName(Editable s, int position);

        void OnAttribute(int attribute, int position);

        void OnMsgCheck(String s, int position);

        void OnGetMsgCheck(String s, int position);

        void OnGetUnit(Editable s, int position);

        void OnInspectionName(Editable s, String inspactionname, int position);

        void Isrepact(Boolean s, int position);

        void LoseFocus(int position);

    }


    /*解析+ 显示文本颜色*/
    private void textCore(int position, TextView item) {

        // Despite its name, position is a result code from OutliersValues. Codes -1 and 0 each get
        // their own color, and 1 and 2 share one. Code 3 only logs and shows a toast, leaving the
        // color as it was. Any other code changes nothing.
        Spanny specialTcolor = new Spanny();
        switch (position) {
            case -1:
                item.setTextColor(color(R.color.btn_blue_pressed));
                break;
            case 0:
                item.setTextColor(color(R.color.btcolor));
                break;
            case 1:
                item.setTextColor(color(R.color.test2));
                break;
            case 2:
                item.setTextColor(color(R.color.test2));
                break;
            case 3:
                ViseLog.d("BOUNDARYVALUE3");
                LogAndToastUtil.toast(mContext, "非法检测值");
                break;
            default:
                break;
        }
    }

    /*处理其他视图显示*/
    public void setHideView(BaseViewHolder helpert, InspactionBean item) {
        // A non-empty isHide hides the row and zeroes its layout size so it takes no space in the
        // list. The else branch restores wrap-content height, match-parent width and visibility,
        // which a recycled view needs after showing a hidden row. The item must have a non-null
        // InspactionitemBean.
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) helpert.itemView.getLayoutParams();
        if (item.getInspactionitemBeen().getIsHide() != null && item.getInspactionitemBeen().getIsHide().length()>0){
            helpert.itemView.setVisibility(View.GONE);
            param.height = 0;
            param.width = 0;
        }else {
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            param.width = ViewGroup.LayoutParams.MATCH_PARENT;
            helpert.itemView.setVisibility(View.VISIBLE);
        }

    }

    public void Getedittext() {

    }
}
