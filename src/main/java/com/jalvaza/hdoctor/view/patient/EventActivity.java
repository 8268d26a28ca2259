/*
 * Records discomfort events for one patient on one day and lists that day's existing entries.
 * After the views are bound, init sets up a single-choice duration tag row, a multi-choice symptom
 * tag row and the list, then asks DiscomfortPresenter for the day's records, whose answers come
 * back through the OnDataResultListener callbacks. onViewFirstSuccess keeps the full day list for
 * duplicate checks and shows a capped copy, whose item clicks open dialogs that edit or delete a
 * record through the presenter. action_submit reads the shared selection state (When and
 * TroubleName) and posts a new entry. A matching code in onSubSymptoms reloads the list and clears
 * that state.
 */
package com.jalvaza.hdoctor.view.patient;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.model.BasicData.DurationInfodb;
import com.jalvaza.hdoctor.model.BasicData.TroubleInfodb;
import com.jalvaza.hdoctor.model.NetworkData.Trouble;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.model.medicalmodel.DiscomfortData;
import com.jalvaza.hdoctor.presenter.DiscomfortPresenter;
import com.jalvaza.hdoctor.view.adapter.EventAdapter;
import com.jalvaza.hdoctor.view.viewinterface.OnDataResultListener;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.vise.log.ViseLog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

/**
 * 患者端不适事件录入页面
 */

@EActivity(R.layout.activity_event)
@OptionsMenu(R.menu.menu_tijiao)
public class EventActivity extends BaseActivity implements OnDataResultListener {

    /**
     * Both lists are taken from the application object when the activity is constructed. The last
     * element of each is used as a fallback choice by the tag click and by submission, so neither
     * list may be empty when those paths run.
     */
    final List<DurationInfodb> DurationInfoList = MainApplication.getInstance().getDurationinfoList();
    final List<TroubleInfodb> TroubleinfoList = MainApplication.getInstance().getTroubleInfoList();
    private DiscomfortPresenter discomfortPresenter;
    private EventAdapter eventAdapter;
    /**
     * Name of the chosen duration, or null while none is chosen; the duration tag clicks write it,
     * action_submit reads it and onSubSymptoms resets it.
     */
    String When = null;

    /**
     * Filled from the launching intent. datequery is sent as both ends of the query range and
     * prefixes the submitted log time; patientid goes with every presenter call.
     */
    @Extra
    String datequery, patientid;
    @ViewById(R.id.et_describe)
    com.rey.material.widget.EditText et_describe;
    @ViewById(R.id.et_custom)
    EditText et_custom;
    @ViewById(R.id.main_toolbar)
    Toolbar main_toolbar;
    @ViewById(R.id.id_flowlayout)
    TagFlowLayout id_flowlayout;
    @ViewById(R.id.id_multiselect)
    TagFlowLayout id_multiselect;
    @ViewById(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * Kept as fields so onSubSymptoms can clear both tag selections after a submission.
     */
    TagAdapter tagAdapter;
    TagAdapter MultiselectAdapter;

    /**
     * Names of the currently ticked symptom tags, rebuilt on every selection change; submission
     * walks it in this order.
     */
    List<String> TroubleName = new ArrayList<>();
    /**
     * Its 19-character output is sliced in action_submit so only the clock part is used.
     */
    SimpleDateFormat formatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Backs the visible list: at most one type 1 entry plus up to five type 2 entries, rebuilt on
     * each load.
     */
    List<DiscomfortData> discomfortDataList = new ArrayList<>();
    /**
     * Holds every record of the day, uncapped, so the duplicate check in action_submit also sees
     * records the list does not show.
     */
    private List<DiscomfortData> dayDataList = new ArrayList<>();

    @AfterViews
    void init() {
        initToolbar();
        initView();
        initData();
    }

    @Override
    protected void initView() {
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setHasFixedSize(true);
        rv_list.setNestedScrollingEnabled(false);


        final LayoutInflater mInflater = LayoutInflater.from(this);
        tagAdapter = new TagAdapter<DurationInfodb>(DurationInfoList) {
            @Override
            public View getView(FlowLayout parent, int position, DurationInfodb s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                        id_flowlayout, false);
                tv.setText(s.getName());
                return tv;
            }

        };
        id_flowlayout.setAdapter(tagAdapter);
        // Clicking the tag already held in When does not clear it; instead When becomes the last
        // duration name. For example, with names A, B, C and When = B, clicking B sets When to C,
        // and clicking A sets it to A.
        id_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (When != null && When.equals(DurationInfoList.get(position).getName())) {
                    When = DurationInfoList.get(DurationInfoList.size() - 1).getName();
                } else {
                    When = DurationInfoList.get(position).getName();
                    ViseLog.d("单选的事件" + When);

                }
                return true;
            }
        });

        MultiselectAdapter = new TagAdapter<TroubleInfodb>(TroubleinfoList) {
            @Override
            public View getView(FlowLayout parent, int position, TroubleInfodb s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                        id_flowlayout, false);
                tv.setText(s.getName());
                return tv;
            }

        };
        id_multiselect.setAdapter(MultiselectAdapter);
        // The listener receives the whole current selection, so TroubleName is cleared and
        // refilled each time. The custom box is hidden first and shown again only when the "其他"
        // tag is still selected, so deselecting it hides the box while its text stays.
        id_multiselect.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                TroubleName.clear();
                et_custom.setVisibility(View.GONE);
                String custom = et_custom.getText().toString().trim();
                for (Integer i : selectPosSet) {
                    String s = TroubleinfoList.get(i).getName();
                    ViseLog.d("多选的数据" + s + custom);
                    if (s.equals("其他")) {
                        et_custom.setVisibility(View.VISIBLE);
                    }
                    TroubleName.add(s);
                }
            }
        });


    }

    @Override
    protected void initData() {

        // The presenter reports back to this activity. Passing datequery as both start and end
        // limits the query to that one day.
        discomfortPresenter = new DiscomfortPresenter(this);
        discomfortPresenter.PostDiscomfortData(datequery, datequery, patientid);
    }

    /**
     * Each "其他" entry is replaced by the custom text only when that text is non-empty. For
     * example, selections [X, 其他] with custom text Y become [X, Y], but with empty custom text
     * they stay [X, 其他].
     */
    @OptionsItem(R.id.action_submit)
    public void action_submit() {
        String custom = et_describe.getText().toString().trim();
        String custom1 = et_custom.getText().toString().trim();
        List<String> names = new ArrayList<>(TroubleName);
        for (int i = 0; i < TroubleName.size(); i++) {
            if (names.get(i).equals("其他") && custom1.length() != 0) {
                names.set(i, custom1);
            }
        }

        if (custom == null || custom.length() == 0) {
            custom = "";
        }
        List<Trouble> discomfortList = new ArrayList<>();
        // Each chosen name becomes one Trouble. The check below compares them with every record of
        // the day, and the first match shows a message and aborts the whole submission.
        for (int i = 0; i < TroubleName.size(); i++) {
            discomfortList.add(new Trouble(names.get(i)));
        }
        //判断当天不适事件是否有重复
        for (int i = 0; i < dayDataList.size(); i++) {
            for (int j = 0; j < discomfortList.size(); j++) {
                if (discomfortList.get(j).getTroubleName().equals(dayDataList.get(i).getTroubleName())) {
                    msg("当天\t" + discomfortList.get(j).getTroubleName() + "\t已存在");
                    return;
                }
            }
        }
        if (TroubleName.size() == 0) {
            discomfortList.add(new Trouble(TroubleinfoList.get(TroubleinfoList.size() - 1).getName()));
        }
        // This default stays in When until a successful submission clears the form.
        if (When == null) {
            When = DurationInfoList.get(DurationInfoList.size() - 1).getName();
        }
        // An empty selection stops here with a prompt, before anything is sent.
        if (TroubleName.size() == 0) {
            msg("请选择不适症状");
            return;
        }
        // The symptoms are sent as a JSON array string that fastjson builds from the Trouble
        // objects.
        String s = JSON.toJSONString(discomfortList);
        ViseLog.d("上传的不是症状信息" + s);

        // The log time is datequery followed by the current clock time. The formatted string has
        // 19 characters, and characters 10 to 18 are the space and HH:mm:ss, so a time of 14:05:09
        // appends " 14:05:09".
        StringBuffer stringBuilder = new StringBuffer();
        stringBuilder.append(datequery);
        stringBuilder.append(formatTime.format(new Date()).substring(10, 19));
        ViseLog.d("输出的时间" + stringBuilder.toString());

        // The server's answer arrives in onSubSymptoms.
        discomfortPresenter.AddTroubleDetailPost(custom, s, stringBuilder.toString(), When, patientid);
    }

    /**
     * Runs on every first-page result, so each reload replaces the adapter with a new one, and the
     * click listeners are attached again to that new adapter here.
     */
    public void initAdapter(List<DiscomfortData> discomfortDataList) {
        eventAdapter = new EventAdapter(discomfortDataList);
        rv_list.setAdapter(eventAdapter);

        eventAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The demo child opens the description editor and msgcheck opens the duration
                // picker. Each case returns early for items with no trouble name or no duration.
                int id = view.getId();
                switch (id) {
                    case R.id.demo:
                        DiscomfortData discomfortData = eventAdapter.getItem(position);
                        if (discomfortData.getTroubleName() == null || discomfortData.getTroubleName().length() <= 0) {
                            return;
                        }
                        dialogView(discomfortData);
                        break;
                    case R.id.msgcheck:
                        DiscomfortData discomfortData1 = eventAdapter.getItem(position);
                        if (discomfortData1.getDurationLength() == null || discomfortData1.getDurationLength().length() <= 0) {
                            return;
                        }
                        whenLongDialog(discomfortData1);
                        break;
                    default:
                        break;
                }

            }
        });
        eventAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

                int id = view.getId();
                switch (id) {
                    case R.id.msg:
                        DiscomfortData item = eventAdapter.getItem(position);
                        ViseLog.d("删除事件");
                        dialogdelete(item);
                        break;
                    default:
                        break;
                }

                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
    }


    /**
     * Lists the duration names as single choices with the record's current duration preselected,
     * falling back to index 0 when none matches. Confirming resends the whole record with only the
     * duration replaced.
     */
    public void whenLongDialog(final DiscomfortData discomfort) {
        final String whenlong[] = new String[DurationInfoList.size()];
        for (int i = 0; i < DurationInfoList.size(); i++) {
            whenlong[i] = DurationInfoList.get(i).getName();
        }
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                // The index maps straight into whenlong, because whenlong was built from
                // DurationInfoList in the same order.
                int i = getSelectedIndex();
                String s = whenlong[i];
                discomfortPresenter.AmmTroubleDetailServer(discomfort.getTroubleName(), s, discomfort.getLogTime(), discomfort.getDescription(), discomfort.getId() + "", patientid);

                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };


        int index = 0;
        for (int i = 0; i < DurationInfoList.size(); i++) {
            if (DurationInfoList.get(i).getName().equals(discomfort.getDurationLength())) {
                index = i;
                break;
            }
        }
        builder.items(whenlong, index)
                .title("选择不适时常")
                .positiveAction("确认")
                .negativeAction("取消");
        DialogFragment.newInstance(builder).show(getSupportFragmentManager(), null);

    }


    /**
     * Asks for confirmation by name. The positive action closes the dialog, then deletes by record
     * id sent as a string.
     */
    public void dialogdelete(final DiscomfortData discomfortData) {
        Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment1) {
                super.onPositiveActionClicked(fragment1);
                discomfortPresenter.DeleteEvent(discomfortData.getId() + "", patientid);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };

        builder.title("确认删除\t" + discomfortData.getTroubleName() + "\t这条事件吗？")
                .positiveAction("确定")
                .negativeAction("取消");
        DialogFragment fragment = DialogFragment.newInstance(builder);
        if (this instanceof AppCompatActivity) {
            fragment.show(getSupportFragmentManager(), null);
        }

    }


    /**
     * Edits a record's description in an AlertDialog prefilled with the current text. Confirming
     * resends the record unchanged except for the new, untrimmed text.
     */
    public void dialogView(final DiscomfortData discomfortData) {
        AlertDialog.Builder builder = new AlertDialog.Builder(EventActivity.this);
        View view = LayoutInflater.from(EventActivity.this).inflate(R.layout.dialog_edit_describe, null);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.main_toolbar);
        toolbar.setTitle("描述");

        builder.setView(view);
        final EditText edit_min = (EditText) view.findViewById(R.id.edit_detection);
        edit_min.setText(discomfortData.getDescription());
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String describe = edit_min.getText().toString();
                discomfortPresenter.AmmTroubleDetailServer(discomfortData.getTroubleName(), discomfortData.getDurationLength(), discomfortData.getLogTime(), describe, discomfortData.getId() + "", patientid);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Both lists are cleared first, so a repeated load, such as the one after a successful
     * submission, does not append to old data. The type 1 entry is added only when the day has
     * records. For example, 8 records give 1 + 5 = 6 list items while dayDataList keeps all 8, and
     * 0 records give an empty list.
     */
    @Override
    public void onViewFirstSuccess(AnotherResult<DiscomfortData> dataAnotherResult) {
        discomfortDataList.clear();
        dayDataList.clear();
        dayDataList.addAll(dataAnotherResult.getList());
        if (dataAnotherResult.getList().size() != 0) {
            DiscomfortData discomfortData = new DiscomfortData();
            discomfortData.setItemType(1);
            discomfortDataList.add(discomfortData);
        }

        int Length = dataAnotherResult.getList().size();
        if (Length > 5) {
            Length = 5;
        }
        for (int i = 0; i < Length; i++) {
            DiscomfortData discomfortData = new DiscomfortData();
            discomfortData.setItemType(2);
            discomfortData.setDescription(dataAnotherResult.getList().get(i).getDescription());
            discomfortData.setDurationId(dataAnotherResult.getList().get(i).getDurationId());
            discomfortData.setId(dataAnotherResult.getList().get(i).getId());
            discomfortData.setLogTime(dataAnotherResult.getList().get(i).getLogTime());
            discomfortData.setTroubleId(dataAnotherResult.getList().get(i).getTroubleId());
            discomfortData.setUserId(dataAnotherResult.getList().get(i).getUserId());
            discomfortData.setTroubleName(dataAnotherResult.getList().get(i).getTroubleName());
            discomfortData.setDurationLength(dataAnotherResult.getList().get(i).getDurationLength());
            discomfortDataList.add(discomfortData);
        }
        initAdapter(discomfortDataList);
    }

    @Override
    public void onViewRefreshListSuccess() {
        eventAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewRefreshUI() {
    }

    @Override
    public void onViewNextSuccess(AnotherResult<DiscomfortData> dataAnotherResult) {

    }

    @Override
    public void onViewError(String errorMsg) {
        // Errors with a null message are dropped without any prompt.
        if (errorMsg != null) {
            msg(errorMsg);
        }
    }

    @Override
    public void onUpdateDescribe(DataStateResult dataStateResult) {

    }

    @Override
    public void onSubSymptoms(DataStateResult dataList) {
        // Only a code equal to "0x00000000" triggers the reload and the reset; any other code
        // leaves the form as it is and shows nothing. The reset clears the description, both tag
        // selections, When and TroubleName, but not the et_custom text.
        if (dataList.getMsgCode().equals("0x00000000")) {
            msg("提交成功");
            discomfortPresenter.PostDiscomfortData(datequery, datequery, patientid);

            et_describe.setText("");
            // Called with no positions, which leaves no tag selected.
            tagAdapter.setSelectedList();
            When = null;
            MultiselectAdapter.setSelectedList();
            TroubleName.clear();
        }

    }
}
