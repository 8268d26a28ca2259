/*
 * Extends PatientFragment to supply the fragment_patient layout, bind its views and run its setup
 * at the right lifecycle points. In onCreate, init_ registers this fragment on its own notifier
 * and loads the patient_title string array. onViewCreated then triggers onViewChanged. That method
 * looks up the tabs, the pager and the title-bar views, hooks up the iv_right click and calls
 * init(). onDestroyView drops every bound view, and FragmentBuilder_ builds instances with their
 * argument bundle.
 */
package com.jalvaza.hdoctor.view.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.widght.WechatTab;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PatientFragment_
    extends PatientFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes onViewChangedNotifier_ the current notifier, so the register call
        // inside init_ lands on this instance; the previous notifier is put back once
        // super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView no content view is held, so every lookup
        // yields null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass wins; only on null is fragment_patient inflated, with
        // attachToRoot false because the fragment manager adds the view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_patient, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets a fragment that outlives its view, for example on the back stack,
        // release the old hierarchy; onViewChanged assigns them again for the next view.
        contentView_ = null;
        tabs = null;
        pager = null;
        ll_right = null;
        tv_title = null;
        iv_right = null;
    }

    private void init_(Bundle savedInstanceState) {
        // getActivity() must be non-null here; init_ runs before super.onCreate, so patient_title
        // is already filled when the superclass onCreate runs.
        Resources resources_ = this.getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        patient_title = resources_.getStringArray(R.array.patient_title);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tabs = ((WechatTab) hasViews.internalFindViewById(R.id.tabs));
        pager = ((ViewPager) hasViews.internalFindViewById(R.id.pagerFragmentProgram));
        ll_right = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_right));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        iv_right = ((ImageView) hasViews.internalFindViewById(R.id.iv_right));
        // Lookups may return null, so the click handler is attached only when the image view was
        // found.
        if (iv_right != null) {
            iv_right.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PatientFragment_.this.iv_right();
                }

            }
            );
        }
        // init() runs after every field above is bound, and again each time a new view is created.
        init();
    }

    @Override
    public void setTitle(final int number) {
        // The superclass title update is handed to UiThreadExecutor with zero delay, so it runs on
        // the main thread whichever thread calls setTitle.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PatientFragment_.super.setTitle(number);
            }

        }
        , 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, PatientFragment>
    {


        @Override
        public PatientFragment build() {
            PatientFragment_ fragment_ = new PatientFragment_();
            // args is the bundle collected by the FragmentBuilder base class.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
