/*
 * Extends MyPatientFragment to supply the patient_fragment_my layout, bind its views and run its
 * setup once the view exists. onCreate makes a private notifier current so init_ can register this
 * fragment with it. After onViewCreated, that notifier calls onViewChanged. onViewChanged looks up
 * the refresh layout, list, side bar, delete icon, search field and auth row, hooks up the auth
 * row click and calls init(). onDestroyView clears every bound view, and FragmentBuilder_ creates
 * instances carrying their argument bundle.
 */
package com.jalvaza.hdoctor.view.fragment.patientfragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.widght.SideBarView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyPatientFragment_
    extends MyPatientFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the current notifier in before init_ and back out after super.onCreate ties the
        // listener registration to this instance only.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // With no content view this returns null, and each cast in onViewChanged passes that null
        // through.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflation happens only when the superclass returns no view; attachToRoot is false
            // since the fragment manager adds the result to the container.
            contentView_ = inflater.inflate(R.layout.patient_fragment_my, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the fields releases the old view hierarchy while the fragment instance may live
        // on; the next onViewChanged sets them again.
        contentView_ = null;
        mSwipeRefreshLayout = null;
        mypatient_authstr = null;
        rv_contacts = null;
        side_bar = null;
        iv_delete = null;
        et_search = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is what drives onViewChanged, so view binding and init() follow each new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MyPatientFragment_.FragmentBuilder_ builder() {
        return new MyPatientFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mSwipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        mypatient_authstr = ((LinearLayout) hasViews.internalFindViewById(R.id.mypatient_authstr));
        rv_contacts = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_list));
        side_bar = ((SideBarView) hasViews.internalFindViewById(R.id.side_bar));
        iv_delete = ((ImageView) hasViews.internalFindViewById(R.id.iv_delete));
        et_search = ((EditText) hasViews.internalFindViewById(R.id.etSearch));
        // The row may be missing from the layout, so the listener is set only on a found view.
        if (mypatient_authstr!= null) {
            mypatient_authstr.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyPatientFragment_.this.mypatient_authstr();
                }

            }
            );
        }
        // init() runs last, after all six fields have been looked up.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MyPatientFragment_.FragmentBuilder_, MyPatientFragment>
    {


        @Override
        public MyPatientFragment build() {
            MyPatientFragment_ fragment_ = new MyPatientFragment_();
            // args holds the bundle collected through the FragmentBuilder base class.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
