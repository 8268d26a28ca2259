/*
 * Extends FindFragment so that it inflates fragment_find, looks up the annotated views and then
 * runs init. onCreate registers this object with its own view-change notifier. onViewCreated fires
 * that notifier, and onViewChanged then fills mpager, tabLayout, tv_title and iv_right by id
 * before calling init. onDestroyView drops the root view and those four fields, so they are not
 * held once the view is gone. Instances come from builder(), which passes the arguments bundle
 * along.
 */
package com.jalvaza.hdoctor.view.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindFragment_
    extends FindFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * onCreate makes this the current notifier only while init_ runs, so the registration in init_
     * lands on this fragment's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: swap in this notifier, register through init_, run super.onCreate,
        // then restore the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so a lookup made then yields
        // null fields.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A non-null view from the parent class wins. Only otherwise is fragment_find inflated,
        // without attaching it, because the fragment manager adds the view itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_find, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        mpager = null;
        tabLayout = null;
        tv_title = null;
        iv_right = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs each time a new view is made, so the fields are rebound and init runs again
        // after every view recreation.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mpager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager_fragment_find));
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tablayout_fragment_patient));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        iv_right = ((ImageView) hasViews.internalFindViewById(R.id.iv_right));
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FindFragment>
    {


        @Override
        public FindFragment build() {
            FindFragment_ fragment_ = new FindFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
