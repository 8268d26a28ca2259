package com.jalvaza.hdoctor.base;

import android.support.v4.app.Fragment;

import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;
import com.jalvaza.hdoctor.utils.LogAndToastUtil;

/**
 * Base of the old fragments. The AndroidAnnotations subclasses call initView() and initData() from
 * their @AfterViews method; the view itself comes from the generated subclass.
 */
public abstract class BaseFragment extends Fragment {

    public DoctorinfoData doctorinfo = MainApplication.getInstance().getDoctorInfo();

    protected abstract void initView();

    protected abstract void initData();

    public void msg(String msg) {
        LogAndToastUtil.toast(getActivity(), msg);
    }
}
