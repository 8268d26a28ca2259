/*
 * Extends SpecialFocusFragment to supply the patient_fragment_specialfocus layout and bind the
 * refresh layout and list before the superclass init runs. A private notifier is made current
 * during onCreate so init_ registers this fragment with it. onViewCreated fires that notifier, and
 * onViewChanged looks up both views before calling init(). onDestroyView nulls them, a state the
 * superclass's delayed Runnable checks. FragmentBuilder_ creates instances with their argument
 * bundle.
 */
package com.jalvaza.hdoctor.view.fragment.patientfragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvaza.hdoctor.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpecialFocusFragment_
    extends SpecialFocusFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restoring the previous notifier after super.onCreate keeps the registration limited to
        // this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // While no view is held, every lookup yields null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only if the superclass returns no view; attachToRoot is false so
        // the fragment manager can add it.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.patient_fragment_specialfocus, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references frees the old hierarchy; the delayed refresh Runnable relies
        // on mSwipeRefreshLayout becoming null here.
        contentView_ = null;
        mSwipeRefreshLayout = null;
        mRecyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SpecialFocusFragment_.FragmentBuilder_ builder() {
        return new SpecialFocusFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mSwipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_list));
        // init() dereferences both views, so it runs only after they are assigned.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SpecialFocusFragment_.FragmentBuilder_, SpecialFocusFragment>
    {


        @Override
        public SpecialFocusFragment build() {
            SpecialFocusFragment_ fragment_ = new SpecialFocusFragment_();
            // args is the bundle gathered through the FragmentBuilder base class.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
