/*
 * Subclass of LifecycleActivity that binds its views and click handlers, reads its intent extras,
 * and offers a builder for intents that open it. Creation runs in a fixed order: this instance's
 * notifier is installed, the activity registers itself and copies patientData, patientID and AGES
 * from the intent, the parent onCreate runs, the previous notifier is restored, and the layout is
 * set. Setting the layout fires onViewChanged, which looks up the views, attaches the two click
 * listeners and finally calls init(), so init sees bound views and injected extras.
 */
package com.jalvaza.hdoctor.view.patient;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LifecycleActivity_
        extends LifecycleActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys: the builder writes under them and injectExtras_ reads them back, so both sides
     * must use the same strings.
     */
    public final static String PATIENT_DATA_EXTRA = "patientData";
    public final static String PATIENT_ID_EXTRA = "patientID";
    public final static String AGES_EXTRA = "AGES";
    /**
     * Per-instance notifier; every setContentView overload pushes a view-changed event through it
     * to the listener registered in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in this instance's notifier so the registration in init_ lands on it; the previous
        // one is put back once the parent onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extra fields already hold intent values while the
        // parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Leads to onViewChanged through the overload below, which binds views and calls init();
        // the layout is set only after the notifier is restored.
        setContentView(R.layout.activity_lifecycle);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected view type is taken as given, and a mismatch shows
        // up as a ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies after the content is in place, so any later content change binds
        // the views again and runs init() again.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views missing from the layout come back null; only the two click targets are checked
        // below, and the other fields are left null.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_list));
        swipeLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        ll_type = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_type));
        tv_time = ((TextView) hasViews.internalFindViewById(R.id.tv_time));
        tv_type = ((TextView) hasViews.internalFindViewById(R.id.tv_type));
        ll_time = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_time));
        if (ll_type!= null) {
            ll_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LifecycleActivity_.this.ll_type();
                }
            }
            );
        }
        if (ll_time!= null) {
            ll_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LifecycleActivity_.this.ll_time();
                }
            }
            );
        }
        // Called last so init runs with every view field assigned and both click listeners
        // attached.
        init();
    }

    private void injectExtras_() {
        // Keys that are absent keep the field's current value, so a later intent without a key
        // does not clear an earlier value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(PATIENT_DATA_EXTRA)) {
                // The stored value must be a Serializable PatientData; any other type makes the
                // cast throw.
                patientData = ((PatientData) extras_.getSerializable(PATIENT_DATA_EXTRA));
            }
            if (extras_.containsKey(PATIENT_ID_EXTRA)) {
                patientID = extras_.getString(PATIENT_ID_EXTRA);
            }
            if (extras_.containsKey(AGES_EXTRA)) {
                AGES = extras_.getString(AGES_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras so the fields follow the replacement intent; keys missing from it leave
        // the previous values in place.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Fluent builder for starting this activity; a Fragment-based builder remembers the fragment
     * so that a result returns to it rather than to its activity.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<LifecycleActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LifecycleActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), LifecycleActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LifecycleActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses the launcher in order: support fragment, then framework fragment, then the
            // context if it is an Activity; a plain Context cannot receive results, so it starts
            // the activity normally and requestCode is dropped.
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

        /**
         * These three setters store values under the keys injectExtras_ reads; for example,
         * AGES("3") arrives in the started activity as field AGES equal to "3".
         */
        public LifecycleActivity_.IntentBuilder_ patientData(PatientData patientData) {
            return super.extra(PATIENT_DATA_EXTRA, patientData);
        }

        public LifecycleActivity_.IntentBuilder_ patientID(String patientID) {
            return super.extra(PATIENT_ID_EXTRA, patientID);
        }

        public LifecycleActivity_.IntentBuilder_ AGES(String AGES) {
            return super.extra(AGES_EXTRA, AGES);
        }

    }

}
