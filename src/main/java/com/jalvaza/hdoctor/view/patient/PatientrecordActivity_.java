/*
 * Extends PatientrecordActivity to load the record_title string array and the fragmentStutas and
 * patientData extras into its fields, find the tabs and pager views, and offer a builder that
 * launches it. onCreate installs this activity's notifier, fills resources and extras before the
 * parent's onCreate, then restores the previous notifier. It then sets the layout, which calls
 * onViewChanged to bind the two views and run init(). The builder setters and injectExtras_ share
 * the key constants, so values written by one side are read by the other.
 */
package com.jalvaza.hdoctor.view.patient;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.widght.WechatTab;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PatientrecordActivity_
    extends PatientrecordActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Shared keys; the builder setters and injectExtras_ must both use these for values to arrive.
     */
    public final static String FRAGMENT_STUTAS_EXTRA = "fragmentStutas";
    public final static String PATIENT_DATA_EXTRA = "patientData";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must wrap init_, because registration attaches this activity to whichever
        // notifier is current at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // setContentView notifies the listener, so tabs and pager are assigned and init() runs
        // here, after the parent's onCreate and the notifier restore.
        setContentView(R.layout.activity_patientrecord);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's target type; a wrong widget class fails with
        // ClassCastException at the assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The title array is loaded before the layout, so initView can index it as soon as init()
        // runs.
        record_title = resources_.getStringArray(R.array.record_title);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so any later setContentView call rebinds tabs and pager and
        // runs init() again, building a new adapter.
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

    public static PatientrecordActivity_ .IntentBuilder_ intent(Context context) {
        return new PatientrecordActivity_ .IntentBuilder_(context);
    }

    public static PatientrecordActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new PatientrecordActivity_ .IntentBuilder_(fragment);
    }

    public static PatientrecordActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PatientrecordActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tabs = ((WechatTab) hasViews.internalFindViewById(R.id.tabs));
        pager = ((ViewPager) hasViews.internalFindViewById(R.id.pagerFragmentProgram));
        // init() runs only after both views are assigned, so initView can use pager and tabs
        // directly.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Fields change only for keys that are present; e.g. an Intent carrying just
            // patientData leaves fragmentStutas at its previous value, which is null on the first
            // launch.
            if (extras_.containsKey(FRAGMENT_STUTAS_EXTRA)) {
                fragmentStutas = ((String) extras_.getString(FRAGMENT_STUTAS_EXTRA));
            }
            if (extras_.containsKey(PATIENT_DATA_EXTRA)) {
                patientData = ((PatientData) extras_.getSerializable(PATIENT_DATA_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement Intent updates the two fields but does not rerun initView, so fragments
        // built earlier keep the PatientData they were given.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PatientrecordActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, PatientrecordActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached so that getActivity() yields the context for the
            // Intent.
            super(fragment.getActivity(), PatientrecordActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PatientrecordActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts from the support fragment first, without lastOptions. Otherwise it uses the
            // framework fragment, then an Activity context. A non-Activity context starts without
            // a result, so requestCode is ignored there.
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
         * Pass "0" to "3" to choose the first page shown; other strings are stored but select no
         * page.
         */
        public PatientrecordActivity_ .IntentBuilder_ fragmentStutas(String fragmentStutas) {
            return super.extra(FRAGMENT_STUTAS_EXTRA, fragmentStutas);
        }

        /**
         * Stored under the shared key and cast back to PatientData by injectExtras_; it returns
         * this builder for chaining.
         */
        public PatientrecordActivity_ .IntentBuilder_ patientData(PatientData patientData) {
            return super.extra(PATIENT_DATA_EXTRA, patientData);
        }

    }

}
