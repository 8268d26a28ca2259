/*
 * Subclass of AssayLinActivity that fills the parent's extras and view fields and offers a typed
 * builder for starting it. onCreate swaps in its own notifier and registers itself, which also
 * reads the five extras from the launching Intent. It then runs the parent onCreate, restores the
 * previous notifier and sets the layout. Every setContentView overload tells the notifier that the
 * views changed, so onViewChanged looks up the chart, toolbar, list and two visibility containers
 * and then calls the parent's init. setIntent reads the extras again, so a new Intent replaces
 * only the values whose keys it carries.
 */
package com.jalvaza.hdoctor.view.patient;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.InspactionBean;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;

import lecho.lib.hellocharts.view.LineChartView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AssayLinActivity_
        extends AssayLinActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * These are the extra keys. The builder methods below write the same literal strings, so a key
     * change must be made in both places.
     */
    public final static String INSPACTION_BEAN_EXTRA = "inspactionBean";
    public final static String ITEM_NAME_EXTRA = "ItemName";
    public final static String ITEM_TIME_EXTRA = "ItemTime";
    public final static String PATIENT_DATA_EXTRA = "patientData";
    public final static String RECEIVER_PATIENTID_EXTRA = "ReceiverPatientid";
    /**
     * This notifier belongs to this instance. It holds the listener registered in init_ and is
     * fired by each setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must happen before init_ so that registerOnViewChangedListener attaches this
        // activity to its own notifier. The previous notifier is put back after super.onCreate, so
        // the static current notifier is left as it was found.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // setContentView runs after super.onCreate, so the extras are already injected when
        // onViewChanged calls init.
        setContentView(R.layout.activity_assay_lin);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // onViewChanged reaches this through the HasViews interface. The lookup yields null for an
        // id that is not in the current layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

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

    public static AssayLinActivity_.IntentBuilder_ intent(Context context) {
        return new AssayLinActivity_.IntentBuilder_(context);
    }

    public static AssayLinActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AssayLinActivity_.IntentBuilder_(fragment);
    }

    public static AssayLinActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AssayLinActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast must match the widget type declared in activity_assay_lin, otherwise a
        // ClassCastException is thrown here.
        lineChart = ((LineChartView) hasViews.internalFindViewById(R.id.line_chart));
        fl_visibili = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_visibili));
        main_toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.main_toolbar));
        rv_jpsh_msg = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_jpsh_msg));
        ll_visibili = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_visibili));
        // init runs only after all five fields are assigned, and it runs again on any later
        // setContentView call.
        init();
    }

    private void injectExtras_() {
        // A key absent from the bundle leaves its field unchanged, so values from an earlier
        // Intent survive a setIntent that lacks them. A null bundle changes nothing.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(INSPACTION_BEAN_EXTRA)) {
                // Serializable extras are cast, so the sender must put the same types that the
                // builder methods accept.
                inspactionBean = ((InspactionBean) extras_.getSerializable(INSPACTION_BEAN_EXTRA));
            }
            if (extras_.containsKey(ITEM_NAME_EXTRA)) {
                ItemName = extras_.getString(ITEM_NAME_EXTRA);
            }
            if (extras_.containsKey(ITEM_TIME_EXTRA)) {
                ItemTime = extras_.getString(ITEM_TIME_EXTRA);
            }
            if (extras_.containsKey(PATIENT_DATA_EXTRA)) {
                patientData = ((PatientData) extras_.getSerializable(PATIENT_DATA_EXTRA));
            }
            if (extras_.containsKey(RECEIVER_PATIENTID_EXTRA)) {
                ReceiverPatientid = extras_.getString(RECEIVER_PATIENTID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The extras are injected again after the new Intent is stored, because injectExtras_
        // reads getIntent().
        injectExtras_();
    }

    /**
     * Collects extras and chooses how to start the activity based on the source the builder was
     * made with.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<AssayLinActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AssayLinActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity supplies the context, and the fragment itself is kept so
            // that results return to it.
            super(fragment.getActivity(), AssayLinActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AssayLinActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order is support fragment first, then platform fragment, then an Activity
            // context. A plain Context cannot receive results, so requestCode is dropped and the
            // activity is simply started. The support fragment path does not pass lastOptions.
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
         * Each setter puts one extra under the key that injectExtras_ reads and returns this
         * builder for chaining.
         */
        public AssayLinActivity_.IntentBuilder_ inspactionBean(InspactionBean inspactionBean) {
            return ((AssayLinActivity_.IntentBuilder_) super.extra("inspactionBean", inspactionBean));
        }

        public AssayLinActivity_.IntentBuilder_ ItemName(String ItemName) {
            return ((AssayLinActivity_.IntentBuilder_) super.extra("ItemName", ItemName));
        }

        public AssayLinActivity_.IntentBuilder_ ItemTime(String ItemTime) {
            return ((AssayLinActivity_.IntentBuilder_) super.extra("ItemTime", ItemTime));
        }

        public AssayLinActivity_.IntentBuilder_ patientData(PatientData patientData) {
            return ((AssayLinActivity_.IntentBuilder_) super.extra("patientData", patientData));
        }

        public AssayLinActivity_.IntentBuilder_ ReceiverPatientid(String ReceiverPatientid) {
            return ((AssayLinActivity_.IntentBuilder_) super.extra("ReceiverPatientid", ReceiverPatientid));
        }

    }

}
