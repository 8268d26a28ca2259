/*
 * Subclass of PharmacyRecordActivity that fills in its patientid from the starting Intent, finds
 * its swipe layout and list views, and offers a fluent Intent builder to start it. onCreate makes
 * a private OnViewChangedNotifier the current one, registers this activity on it and reads the
 * extras, all before super.onCreate. It then puts the previous notifier back and sets the layout.
 * Setting the layout makes the notifier call onViewChanged, which looks up the two views and only
 * then calls init(), so init sees the views and the extra already in place.
 */
package com.jalvaza.hdoctor.view.patient.prescription;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalvaza.hdoctor.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PharmacyRecordActivity_
    extends PharmacyRecordActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key under which the patient id travels in the Intent; the builder's patientid method writes
     * it and injectExtras_ reads it.
     */
    public final static String PATIENTID_EXTRA = "patientid";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers on whichever notifier is current, so this activity's own notifier is
        // swapped in first. Restoring the earlier one after super.onCreate leaves the shared
        // static slot as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call comes after the notifier is restored, and it is the call that leads through
        // onViewChanged to init().
        setContentView(R.layout.activity_pharmacy_record);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so setting the content again looks the views up
        // afresh and runs init() again.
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

    public static PharmacyRecordActivity_.IntentBuilder_ intent(Context context) {
        return new PharmacyRecordActivity_.IntentBuilder_(context);
    }

    public static PharmacyRecordActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PharmacyRecordActivity_.IntentBuilder_(fragment);
    }

    public static PharmacyRecordActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PharmacyRecordActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mSwipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_list));
        init();
    }

    private void injectExtras_() {
        // With no extras, or no key, patientid keeps the value it already had.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(PATIENTID_EXTRA)) {
                patientid = extras_.getString(PATIENTID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so that a new Intent's patientid replaces the old one; if the new
        // Intent lacks the key, the old value stays.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PharmacyRecordActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PharmacyRecordActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the context for the Intent, and the fragment itself is
            // kept so that a result is delivered back to it.
            super(fragment.getActivity(), PharmacyRecordActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PharmacyRecordActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the starter in this order: support fragment, platform fragment, Activity
            // context, then any other context. Only the last one cannot get a result, so
            // requestCode is dropped there. The support-fragment path also passes no options.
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

        public PharmacyRecordActivity_.IntentBuilder_ patientid(String patientid) {
            // Stores the id under PATIENTID_EXTRA and returns this builder so that calls chain,
            // e.g. intent(ctx).patientid("42").start().
            return super.extra(PATIENTID_EXTRA, patientid);
        }

    }

}
