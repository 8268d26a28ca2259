/*
 * Holds the logic for the visit-slot grid. It fills the list of fourteen slot views and a matching
 * list of tag keys, makes each slot toggle on click, and on save turns the marked slots into a
 * comma-separated key string. That string is sent to the server and, on success, written into the
 * stored user. Views and tags are paired only by list position, so initOutpaintViewList and
 * initViewTags must add in the same order before initSetViewTags runs.
 */
package com.jalvaza.hdoctor.module.home_outpatient_time;

import android.util.Log;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.api.HttpClient;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.base.frame.OnModelAcceptChangeListener;
import lib.quasar.base.http.HttpResult;
import lib.quasar.db.manager.DBManager;
import lib.quasar.db.table.User;

import okhttp3.RequestBody;

public class OutPatientTimePresent implements BasePresenter {

    /**
     * Saves the grid: builds the key string from the marked slots, sends it as the only field, and
     * on success updates the local user and notifies the view.
     */
    public void commiuteOutpatientChange(OutPatientTimeView outpatientView, List<TextView> listOutpatientView) {
        // For example, slots tagged 1_1 and 2_2 being marked gives "1_1,2_2"; if nothing is
        // marked, the result is "".
        String temp = outpaintString(listOutpatientView);

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("visit_info", temp);

        RequestBody params = createParams(hashMap, "00010016");
        Observable<HttpResult<User>> observable = HttpClient.Companion.getSingleHolder()
                .getHttpService().doctorDetail(params);

        request(observable, new OnModelAcceptChangeListener<Object>() {
            @Override
            public void modelSucc(Object result, String resultCode) {
                User user = DBManager.getInstance().syncGetUserModel();
                user.setVisit_info(temp);
                Log.e("DB_USER_TEST", "PATH_7------------------");
                DBManager.getInstance().updataUserModel(user);
                outpatientView.saveCallback();
            }
        });
    }

    /**
     * Each slot toggles on click: any non-empty text counts as selected and is cleared, and empty
     * text becomes "出诊".
     */
    public void initViewInfo(OutPatientTimeView outpatientView, List<TextView> listOutpatientView) {
        for (TextView outpaintView : listOutpatientView) {
            outpaintView.setOnClickListener(onClick -> {
                if (outpaintView.getText().length() > 0) {
                    outpaintView.setText("");
                } else {
                    outpaintView.setText("出诊");
                }
            });
        }
    }

    /**
     * Appends the tag of every slot whose text is non-empty, each followed by a comma, and then
     * drops the final comma. It relies on initSetViewTags having already set each tag to a String.
     */
    private String outpaintString(List<TextView> outpaintViews) {
        StringBuilder temp = new StringBuilder();
        for (int i = 0; i < outpaintViews.size(); i++) {
            if (outpaintViews.get(i).getText().toString().length() > 0) {
                temp.append((String) outpaintViews.get(i).getTag());
                temp.append(",");
            }
        }
        if (temp.length() > 0) {
            temp.deleteCharAt(temp.length() - 1);
        }
        return temp.toString();
    }

    /**
     * Keys run day-major in the order 1_1, 1_2, 2_1 … 7_2, fourteen in all, matching the
     * visit_<key> view ids and the order used in initOutpaintViewList.
     */
    public void initViewTags(OutPatientTimeView outpatientView, List<String> viewTags) {
        if (viewTags == null) {
            viewTags = new ArrayList<>();
        }
        viewTags.add("1_1");
        viewTags.add("1_2");
        viewTags.add("2_1");
        viewTags.add("2_2");
        viewTags.add("3_1");
        viewTags.add("3_2");
        viewTags.add("4_1");
        viewTags.add("4_2");
        viewTags.add("5_1");
        viewTags.add("5_2");
        viewTags.add("6_1");
        viewTags.add("6_2");
        viewTags.add("7_1");
        viewTags.add("7_2");
    }

    /**
     * Views are added in the same order as the keys in initViewTags, which is what lets
     * initSetViewTags pair them by index.
     */
    public void initOutpaintViewList(OutPatientTimeFragment outpatientActivity, List<TextView> listOutpatientView) {
        listOutpatientView.add(outpatientActivity.getView().findViewById(R.id.visit_1_1));
        listOutpatientView.add(outpatientActivity.getView().findViewById(R.id.visit_1_2));
        listOutpatientView.add(outpatientActivity.getView().findViewById(R.id.visit_2_1));
        listOutpatientView.add(outpatientActivity.getView().findViewById(R.id.visit_2_2));
        listOutpatientView.add(outpatientActivity.getView().findViewById(R.id.visit_3_1));
        listOutpatientView.add(outpatientActivity.getView().findViewById(R.id.visit_3_2));
        listOutpatientView.add(outpatientActivity.getView().findViewById(R.id.visit_4_1));
        listOutpatientView.add(outpatientActivity.getView().findViewById(R.id.visit_4_2));
        listOutpatientView.add(outpatientActivity.getView().findViewById(R.id.visit_5_1));
        listOutpatientView.add(outpatientActivity.getView().findViewById(R.id.visit_5_2));
        listOutpatientView.add(outpatientActivity.getView().findViewById(R.id.visit_6_1));
        listOutpatientView.add(outpatientActivity.getView().findViewById(R.id.visit_6_2));
        listOutpatientView.add(outpatientActivity.getView().findViewById(R.id.visit_7_1));
        listOutpatientView.add(outpatientActivity.getView().findViewById(R.id.visit_7_2));
    }

    /**
     * Tag i goes to view i, so viewTags must hold at least as many entries as listOutpatientView.
     */
    public void initSetViewTags(List<TextView> listOutpatientView, List<String> viewTags) {
        for (int i = 0; i < listOutpatientView.size(); i++) {
            listOutpatientView.get(i).setTag(viewTags.get(i));
        }
    }

    @Override
    public void recycler() {

    }

}
