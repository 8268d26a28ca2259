/*
 * Backs the visit-cell screen. It gathers the cell views, tags them with codes in the same order
 * and makes each cell toggle on click. On submit it turns the marked cells into a comma-separated
 * code string and sends it to the server. After the request succeeds, the same string is written
 * to the locally stored user and the view's saveCallback is invoked. It keeps no state of its own;
 * the lists it fills belong to the caller.
 */
package com.jalvaza.hdoctor.module.home_outpatient;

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
import lib.quasar.util.ToastUtil;

import okhttp3.RequestBody;

public class OutpatientPresent implements BasePresenter {

    @Override
    public void recycler() {

    }

    /**
     * The string is built before the request and captured by the success handler, so the local
     * record receives exactly what was sent.
     */
    public void commiuteOutpatientChange(OutpatientView outpatientView,List<TextView> listOutpatientView) {
        String temp = outpaintString(listOutpatientView);
        HashMap<String, Object> json = new HashMap<>();
        json.put("visit_info", temp);
        // createParams and request come from BasePresenter; the local record is updated only in
        // modelSucc, so a failed request leaves it unchanged.
        RequestBody params = createParams(json, "00010016");
        Observable<HttpResult<User>> observable = HttpClient.Companion.getSingleHolder().getHttpService().doctorDetail(params);
        request(observable, new OnModelAcceptChangeListener<Object>() {
            @Override
            public void modelSucc(Object result, String resultCode) {
                User user = DBManager.getInstance().syncGetUserModel();
                user.setVisit_info(temp);
                Log.e("DB_USER_TEST","PATH_6------------------");
                DBManager.getInstance().updataUserModel(user);
                ToastUtil.showCenterToast("保存成功");
                outpatientView.saveCallback();
            }
        });
    }

    public void initViewInfo(OutpatientView outpatientView, List<TextView> listOutpatientView) {
        for (TextView outpaintView:listOutpatientView) {
            // Any non-empty text counts as marked, the same test outpaintString applies, so each
            // click flips a cell between empty and the 出诊 marker.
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
     * Joins the tags of non-empty cells with commas and drops the trailing one; e.g. with only the
     * first and third cells marked this gives "1_1,2_1", and with none marked it gives an empty
     * string.
     */
    private String outpaintString(List<TextView> outpaintViews) {
        StringBuilder temp = new StringBuilder();
        for(int i=0;i< outpaintViews.size();i++) {
            if (outpaintViews.get(i).getText().toString().length() > 0) {
                temp.append((String)outpaintViews.get(i).getTag()).append(",");
            }
        }
        if (temp.length() > 0) {
            temp.deleteCharAt(temp.length()-1);
        }
        return temp.toString();
    }

    /**
     * Appends the fourteen codes in the same order that initOutpaintViewList adds views; the
     * caller must pass a non-null list to see them, since a list created here for null is not
     * handed back.
     */
    public void initViewTags(OutpatientView outpatientView, List<String> viewTags) {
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
     * The position of each view here fixes which code it receives in initSetViewTags and which
     * order its tag takes in the submitted string.
     */
    public void initOutpaintViewList(OutpatientActivity outpatientActivity,List<TextView> listOutpatientView) {
        listOutpatientView.add((TextView)outpatientActivity.findViewById(R.id.visit_1_1));
        listOutpatientView.add((TextView)outpatientActivity.findViewById(R.id.visit_1_2));
        listOutpatientView.add((TextView)outpatientActivity.findViewById(R.id.visit_2_1));
        listOutpatientView.add((TextView)outpatientActivity.findViewById(R.id.visit_2_2));
        listOutpatientView.add((TextView)outpatientActivity.findViewById(R.id.visit_3_1));
        listOutpatientView.add((TextView)outpatientActivity.findViewById(R.id.visit_3_2));
        listOutpatientView.add((TextView)outpatientActivity.findViewById(R.id.visit_4_1));
        listOutpatientView.add((TextView)outpatientActivity.findViewById(R.id.visit_4_2));
        listOutpatientView.add((TextView)outpatientActivity.findViewById(R.id.visit_5_1));
        listOutpatientView.add((TextView)outpatientActivity.findViewById(R.id.visit_5_2));
        listOutpatientView.add((TextView)outpatientActivity.findViewById(R.id.visit_6_1));
        listOutpatientView.add((TextView)outpatientActivity.findViewById(R.id.visit_6_2));
        listOutpatientView.add((TextView)outpatientActivity.findViewById(R.id.visit_7_1));
        listOutpatientView.add((TextView)outpatientActivity.findViewById(R.id.visit_7_2));
    }

    /**
     * Pairs view i with code i, so viewTags must hold at least as many entries as
     * listOutpatientView.
     */
    public void initSetViewTags(List<TextView> listOutpatientView,List<String> viewTags) {
        for (int i=0;i<listOutpatientView.size();i++) {
            listOutpatientView.get(i).setTag(viewTags.get(i));
        }
    }

}
