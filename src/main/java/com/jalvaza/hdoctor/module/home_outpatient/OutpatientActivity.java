/*
 * Shows fourteen visit cells that the user can toggle, and saves the selection through
 * OutpatientPresent. On start it collects the cells, tags each one with its code and attaches
 * toggle handlers. It then marks cells from the visit_info string of the locally stored user. The
 * toolbar's left menu goes back, the first right menu submits, and saveCallback closes the screen
 * once the server accepts the change.
 */
package com.jalvaza.hdoctor.module.home_outpatient;

import android.text.TextUtils;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;

import java.util.ArrayList;
import java.util.List;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.db.manager.DBManager;
import lib.quasar.db.table.User;
import lib.quasar.widget.toolbar.TextToolbar;

public class OutpatientActivity extends BaseActivity<OutpatientPresent> implements OutpatientView {

    /**
     * Cell codes, kept index-aligned with listOutpatientView so initSetViewTags can pair them by
     * position.
     */
    private List<String> viewTags;
    private List<TextView> listOutpatientView;

    @Override
    public int initView() {
        return R.layout.activity_outpatient;
    }

    @Override
    public void initDataLocal() {
        super.initDataLocal();
        OutpatientActivity activity = this;
        TextToolbar tab_profect_info = findViewById(R.id.ooutpatient_toolbar);
        // The lambda reads listOutpatientView at click time, so the list assigned below is in
        // place before any submit.
        tab_profect_info.setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight1, isClickMenuRight2) -> {
            if (isClickMenuLeft) {
                activity.onBackPressed();
            } else if (isClickMenuRight1) {
                getPresenter().commiuteOutpatientChange(activity,listOutpatientView);
            }
        });

        // Order matters: cells must be collected before tags are applied and handlers attached,
        // and all of this before setVisit reads the list.
        listOutpatientView = new ArrayList<>();
        getPresenter().initOutpaintViewList(this,listOutpatientView);
        viewTags = new ArrayList<>();
        getPresenter().initViewTags(this,viewTags);
        getPresenter().initSetViewTags(listOutpatientView,viewTags);
        getPresenter().initViewInfo(this,listOutpatientView);

        User user = DBManager.getInstance().syncGetUserModel();
        setVisit(user.getVisit_info());

    }

    @Override
    public void setVisit(String infoStr) {
        // An empty or null value clears every cell; otherwise only the listed cells are set and
        // the rest keep their current text.
        if (TextUtils.isEmpty(infoStr)) {
            for (TextView textView: listOutpatientView) {
                textView.setText("");
            }
        } else {
            // Each comma-separated code is mapped to the view id named visit_<code>; e.g.
            // "1_1,3_2" marks visit_1_1 and visit_3_2.
            String[] infos = infoStr.split(",");
            StringBuilder temp = new StringBuilder("visit_");
            for (String info: infos) {
                temp.append(info);
                // Any exception while resolving or setting the view, such as a code with no
                // matching id, is caught, so that code is skipped.
                try {
                TextView textView =  findViewById(getResources().getIdentifier(temp.toString(),"id",getPackageName()));
                textView.setText("出诊");
                }catch (Exception e) {
                }
                temp = new StringBuilder("visit_");
            }
        }
    }

    @Override
    public void saveCallback() {
        onBackPressed();
    }
}
