/*
 * Binds HomeFragment's views and clicks for the fragment_home layout and starts its setup.
 * onCreate installs this instance's OnViewChangedNotifier while the superclass is created and
 * registers this fragment as a listener. onViewCreated fires the notifier. onViewChanged then
 * looks up each view by id, attaches click listeners that forward to HomeFragment's handlers, and
 * calls init. onDestroyView clears the content view and every bound field. FragmentBuilder_
 * creates instances carrying the builder's arguments.
 */
package com.jalvaza.hdoctor.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvaza.hdoctor.R;
import com.youth.banner.Banner;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeFragment_
        extends HomeFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static HomeFragment_.FragmentBuilder_ builder() {
        return new HomeFragment_.FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so a lookup outside that
        // window yields null views.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view supplied by the superclass takes priority. Otherwise fragment_home is inflated
        // without attaching it, and the fragment manager adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_home, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the old view tree be freed; onViewChanged binds them
        // again when a new view is created.
        contentView_ = null;
        tv_title = null;
        iv_right = null;
        banner = null;
        mRecyclerView = null;
        home_headimg = null;
        home_name = null;
        home_visit = null;
        patinetNum = null;
        pharmacyNum = null;
        diagnosticNum = null;
        ll_patientNum = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so that the registration in init_ goes to this fragment's
        // notifier. The previous one is restored afterwards so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires once the view exists, which makes the lookups in onViewChanged succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_title = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        iv_right = (ImageView) hasViews.internalFindViewById(R.id.iv_right);
        banner = (Banner) hasViews.internalFindViewById(R.id.banner_home);
        mRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.rv_list);
        home_headimg = (RoundedImageView) hasViews.internalFindViewById(R.id.home_headimg);
        home_name = (TextView) hasViews.internalFindViewById(R.id.home_name);
        home_visit = (TextView) hasViews.internalFindViewById(R.id.home_visit);
        patinetNum = (TextView) hasViews.internalFindViewById(R.id.patinetNum);
        pharmacyNum = (TextView) hasViews.internalFindViewById(R.id.pharmacyNum);
        diagnosticNum = (TextView) hasViews.internalFindViewById(R.id.diagnosticNum);
        ll_patientNum = (LinearLayout) hasViews.internalFindViewById(R.id.ll_patientNum);
        View view_ll_visit = hasViews.internalFindViewById(R.id.ll_visit);
        View view_ll_offe = hasViews.internalFindViewById(R.id.ll_offe);
        View view_chatlisttv_tv_more = hasViews.internalFindViewById(R.id.chatlisttv_tv_more);
        View view_ll_ToDiagnose = hasViews.internalFindViewById(R.id.ll_ToDiagnose);
        View view_ll_MyTeam = hasViews.internalFindViewById(R.id.ll_MyTeam);
        View view_ll_MyData = hasViews.internalFindViewById(R.id.ll_MyData);
        // Each listener is attached only when its id is found in the layout; a missing view simply
        // gets no handler.
        if (ll_patientNum != null) {
            ll_patientNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment_.this.ll_patientNum();
                }
            });
        }
        if (view_ll_visit != null) {
            view_ll_visit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment_.this.ll_visit();
                }
            });
        }
        if (view_ll_offe != null) {
            view_ll_offe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment_.this.ll_offe();
                }
            });
        }
        if (view_chatlisttv_tv_more != null) {
            view_chatlisttv_tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment_.this.chatlisttv_tv_more();
                }
            });
        }
        if (view_ll_ToDiagnose != null) {
            view_ll_ToDiagnose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment_.this.ll_ToDiagnose();
                }
            });
        }
        if (view_ll_MyTeam != null) {
            view_ll_MyTeam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment_.this.ll_MyTeam();
                }
            });
        }
        if (view_ll_MyData != null) {
            view_ll_MyData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment_.this.ll_MyData();
                }
            });
        }
        // init runs last so every field is bound before initView and the presenters touch them.
        init();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<HomeFragment_.FragmentBuilder_, HomeFragment> {

        @Override
        public HomeFragment build() {
            HomeFragment_ fragment_ = new HomeFragment_();
            // The arguments collected by the builder become the new fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
