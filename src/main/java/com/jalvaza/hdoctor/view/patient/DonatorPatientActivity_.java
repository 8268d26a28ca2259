/*
 * Subclass of DonatorPatientActivity that AndroidAnnotations uses to bind the views and the click
 * handler declared on its parent, and to build launch intents. onCreate registers this object with
 * a notifier. Each later setContentView call then triggers onViewChanged, which looks up the
 * RecyclerView, the search box and the search button and finally runs the parent's init.
 * IntentBuilder_ makes an Intent aimed at this class and can start it from a context, a platform
 * fragment or a support fragment.
 */
package com.jalvaza.hdoctor.view.patient;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalvaza.hdoctor.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DonatorPatientActivity_
    extends DonatorPatientActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is replaced by this instance's own only while init_ and
        // super.onCreate run, so the registration in init_ lands on onViewChangedNotifier_. The
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so onViewChanged, and init with it, runs only after the base
        // onCreate has finished.
        setContentView(R.layout.activity_donator_patient);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every setContentView overload notifies after the super call, so the lookups in onViewChanged
     * see the views of the new layout.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DonatorPatientActivity_ .IntentBuilder_ intent(Context context) {
        return new DonatorPatientActivity_ .IntentBuilder_(context);
    }

    public static DonatorPatientActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new DonatorPatientActivity_ .IntentBuilder_(fragment);
    }

    public static DonatorPatientActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new DonatorPatientActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Runs on each setContentView call. It assigns the view fields first and then calls init,
     * which depends on them.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_list));
        et_username_don = ((EditText) hasViews.internalFindViewById(R.id.et_username_don));
        View view_btn_don_seach = hasViews.internalFindViewById(R.id.btn_don_seach);
        // The click listener is attached only if the layout contains btn_don_seach. A missing view
        // is skipped instead of being dereferenced.
        if (view_btn_don_seach!= null) {
            view_btn_don_seach.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DonatorPatientActivity_.this.btn_don_seach();
                }

            });
        }
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder< DonatorPatientActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, DonatorPatientActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), DonatorPatientActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DonatorPatientActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The launcher is picked in this order: support fragment, platform fragment, an Activity
         * context, then any other context. Only the last branch uses startActivity, so requestCode
         * has no effect there, and the support fragment branch does not pass lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
