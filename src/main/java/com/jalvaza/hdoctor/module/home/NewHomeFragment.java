/*
 * Home tab that hands list building and message-broadcast wiring to its presenter and opens
 * screens chosen by a numeric code. initDataLocal binds the RecyclerView and passes it to the
 * presenter. onResume refreshes the doctor info and details and redraws message hints. The
 * NewHomeView callbacks keep the host MainActivity and this list in step.
 */
package com.jalvaza.hdoctor.module.home;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.module.basic_main.MainActivity;
import com.jalvaza.hdoctor.module.basic_message.MessageListActivity;
import com.jalvaza.hdoctor.module.home_article.HomeArticleActivity;
import com.jalvaza.hdoctor.module.home_mydata.HomeMyDataActivity;
import com.jalvaza.hdoctor.module.home_outpatient_new.OutPatientNewActivity;
import com.jalvaza.hdoctor.module.home_transplant.TransplantActivity;

import java.util.Objects;

import lib.quasar.base.frame.BaseFragment;

public class NewHomeFragment extends BaseFragment<NewHomeresenter> implements NewHomeView {
    private RecyclerView recyclerView;

    @Override
    public int initView() {
        return R.layout.fragment_home_new;
    }

    @Override
    public void initDataLocal() {
        super.initDataLocal();
        // getView() is only non-null once the fragment's view exists, and the list must be bound
        // before the two presenter calls that use it.
        recyclerView = getView().findViewById(R.id.home_list);
        getPresenter().initList(this, recyclerView);
        getPresenter().initMessageBroadcast(this, recyclerView);
    }

    @Override
    public void nextIntent(int intent) {
        // Codes 0 and 2 to 5 open screens; 1 and any other value fall to the "coming soon" toast.
        switch (intent) {
            case 0:
                goNext(MessageListActivity.class);
                break;
            case 2:
                goNext(OutPatientNewActivity.class);
                break;
            case 3:
                goNext(TransplantActivity.class);
                break;
            case 4:
                goNext(HomeMyDataActivity.class);
                break;
            case 5:
                goNext(HomeArticleActivity.class);
                break;
            default:
                toast("敬请期待");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getPresenter().refreshDoctorInfo(this);
        refreshSelf();
        getPresenter().doctorDetail(this);
    }

    /**
     * Switches the host MainActivity to page index 1; requireNonNull throws if the fragment is
     * detached.
     */
    @Override
    public void goPatient() {
        ((MainActivity) Objects.requireNonNull(getActivity())).changePage(1);
    }


    @Override
    public void refreshParent() {
        // The fragment may already be detached, and the cast assumes the host is MainActivity.
        if (getActivity() == null) return;
        ((MainActivity) Objects.requireNonNull(getActivity())).refreshMsg();
    }

    @Override
    public void refreshSelf() {
        // Skips when onResume runs before initDataLocal has bound the list.
        if (recyclerView == null) return;
        getPresenter().refreshMsgHintView(this, recyclerView);
    }

}
