/*
 * Subclass of BagFileActivity that fills in its patientData extra and its views before the
 * parent's init runs. onCreate swaps in this instance's OnViewChangedNotifier, registers itself
 * and reads the extras, then runs the parent onCreate and restores the previous notifier. Setting
 * the layout afterwards fires the notifier, so onViewChanged looks up the swipe layout and list
 * and then calls init. The nested IntentBuilder_ writes PatientData under the same key that
 * injectExtras_ reads, so the two must stay in step.
 */
package com.jalvaza.hdoctor.view.patient;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BagFileActivity_
    extends BagFileActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by the builder's patientData setter and injectExtras_; changing it on one side
     * only would leave patientData unset on arrival.
     */
    public final static String PATIENT_DATA_EXTRA = "patientData";
    /**
     * Per-instance notifier; only listeners registered while it is the current notifier, which is
     * during init_, get onViewChanged calls from it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_ so that registerOnViewChangedListener lands on this
        // instance's notifier; restoring the previous one after super.onCreate keeps other
        // objects' notifiers untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so onViewChanged and init run only after super.onCreate has
        // finished and patientData has been read from the intent.
        setContentView(R.layout.activity_bag_file);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller assigns to decides T, so a mismatched view type
        // throws ClassCastException at the assignment, not here.
        return ((T) findViewById(id));
    }

    /**
     * savedInstanceState is ignored; patientData comes from the intent on every creation,
     * including after a restart.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload ends by notifying, so each new content view rebinds the
        // fields and runs init again.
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

    public static BagFileActivity_.IntentBuilder_ intent(Context context) {
        return new BagFileActivity_.IntentBuilder_(context);
    }

    public static BagFileActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new BagFileActivity_.IntentBuilder_(fragment);
    }

    public static BagFileActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new BagFileActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A layout without one of these ids leaves that field null, and init receives it that way.
        swipeLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        rv_list = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_list));
        init();
    }

    private void injectExtras_() {
        // With no extras or no key, patientData keeps its current value; a non-PatientData value
        // under the key throws ClassCastException.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(PATIENT_DATA_EXTRA)) {
                patientData = ((PatientData) extras_.getSerializable(PATIENT_DATA_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading extras keeps patientData matched to the newest intent; the views are not
        // rebound and init is not rerun here.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<BagFileActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BagFileActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the launch context, while the fragment itself is
            // kept so a result started through it returns to the fragment.
            super(fragment.getActivity(), BagFileActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BagFileActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tried in order: support fragment, platform fragment, an Activity context, then plain
            // startActivity, which delivers no result. The support-fragment branch does not pass
            // lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        android.support.v4.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public BagFileActivity_.IntentBuilder_ patientData(PatientData patientData) {
            // Stores the value under PATIENT_DATA_EXTRA and returns the same builder so further
            // calls can be chained.
            return ((BagFileActivity_.IntentBuilder_) super.extra(BagFileActivity_.PATIENT_DATA_EXTRA, patientData));
        }

    }

}
