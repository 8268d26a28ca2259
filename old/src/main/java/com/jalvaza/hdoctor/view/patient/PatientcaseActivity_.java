/*
 * Subclass that carries out what the annotations on PatientcaseActivity ask for: it reads the
 * extras, finds the views, binds the tv_time click and calls init. onCreate registers this object
 * for view-change notices and injects the extras before super.onCreate. It then sets the layout,
 * whose notice runs onViewChanged, so init sees both extras and views. The nested IntentBuilder_
 * starts this activity from a Context or either kind of Fragment, and puts patientData or
 * PatientId in the intent under the same keys that injectExtras_ reads.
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
import android.widget.TextView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PatientcaseActivity_
    extends PatientcaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys must match between IntentBuilder_ and injectExtras_, or the extras would not be
     * found.
     */
    public final static String PATIENT_DATA_EXTRA = "patientData";
    public final static String PATIENT_ID_EXTRA = "PatientId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this object's notifier is installed, the registration in init_ lands in it; the
        // previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The overridden setContentView below fires onViewChanged, and that is where init runs, so
        // views exist before init uses them.
        setContentView(R.layout.activity_patientcase);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type must match the view's real class, or a
        // ClassCastException follows where the value is used.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies after the layout is set, so views are found again
        // whichever form is used.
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

    public static PatientcaseActivity_.IntentBuilder_ intent(Context context) {
        return new PatientcaseActivity_.IntentBuilder_(context);
    }

    public static PatientcaseActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PatientcaseActivity_.IntentBuilder_(fragment);
    }

    public static PatientcaseActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PatientcaseActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null.
        tv_time = ((TextView) hasViews.internalFindViewById(R.id.tv_time));
        mSwipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_list));
        // The click binding is skipped when the layout has no tv_time.
        if (tv_time!= null) {
            tv_time.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PatientcaseActivity_.this.tv_time();
                }

            }
            );
        }
        // Called on every view-change notice, after the view fields are assigned.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Only keys present in the bundle overwrite a field; missing keys keep its current
            // value.
            if (extras_.containsKey(PATIENT_DATA_EXTRA)) {
                patientData = ((PatientData) extras_.getSerializable(PATIENT_DATA_EXTRA));
            }
            if (extras_.containsKey(PATIENT_ID_EXTRA)) {
                PatientId = extras_.getString(PATIENT_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras from the new intent; patientid, which init derives, is not
        // recomputed here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PatientcaseActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PatientcaseActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PatientcaseActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PatientcaseActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The starter is chosen in order: support fragment, then platform fragment, then an
         * Activity context. Any other context gets a plain startActivity, which takes no request
         * code.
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

        /**
         * patientData is put in the bundle and read back with getSerializable in injectExtras_.
         */
        public PatientcaseActivity_.IntentBuilder_ patientData(PatientData patientData) {
            return super.extra(PATIENT_DATA_EXTRA, patientData);
        }

        public PatientcaseActivity_.IntentBuilder_ PatientId(String PatientId) {
            return super.extra(PATIENT_ID_EXTRA, PatientId);
        }

    }

}
