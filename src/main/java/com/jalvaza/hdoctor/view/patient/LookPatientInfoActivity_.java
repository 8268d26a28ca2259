/*
 * Subclass of LookPatientInfoActivity that binds its views, reads the patientId extra, and offers
 * a builder for intents that open it. onCreate installs this instance's notifier, registers itself
 * and reads the extra, runs the parent onCreate, restores the previous notifier, then sets the
 * layout. Setting the layout fires onViewChanged, which looks up each widget, points
 * imageView_touxiang_mine at the same view as pic and calls init(), so the patient query starts
 * only once the views and patientId are ready.
 */
package com.jalvaza.hdoctor.view.patient;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.widght.TwoTextViewWidget;
import com.jalvaza.hdoctor.widght.widgetZygosi;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LookPatientInfoActivity_
        extends LookPatientInfoActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by the builder's patientId setter and injectExtras_.
     */
    public final static String PATIENT_ID_EXTRA = "patientId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, hence the swap before it
        // and the restore after the parent onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call, not onCreate itself, leads to init(); a second setContentView would bind the
        // views and run the query again.
        setContentView(R.layout.activity_look_patient_info);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a layout widget of another type fails at the caller's assignment.
        return ((T) findViewById(id));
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
        // Views absent from the layout are stored as null; nothing here checks them before init
        // runs.
        pic = ((RoundedImageView) hasViews.internalFindViewById(R.id.imageView_touxiang_mine));
        realname = ((TwoTextViewWidget) hasViews.internalFindViewById(R.id.realname));
        phone = ((TwoTextViewWidget) hasViews.internalFindViewById(R.id.phone));
        nick = ((TwoTextViewWidget) hasViews.internalFindViewById(R.id.nick));
        ages = ((TwoTextViewWidget) hasViews.internalFindViewById(R.id.age));
        sex = ((TwoTextViewWidget) hasViews.internalFindViewById(R.id.sex));
        shengri = ((TwoTextViewWidget) hasViews.internalFindViewById(R.id.shengri));
        xuexing = ((TwoTextViewWidget) hasViews.internalFindViewById(R.id.xuexing));
        basics_tv_consubstantiality = ((EditText) hasViews.internalFindViewById(R.id.basics_tv_consubstantiality));
        shoushu = ((TwoTextViewWidget) hasViews.internalFindViewById(R.id.shoushu));
        yiyuan = ((TwoTextViewWidget) hasViews.internalFindViewById(R.id.yiyuan));
        dizhi = ((TwoTextViewWidget) hasViews.internalFindViewById(R.id.dizhi));
        yuanfa = ((widgetZygosi) hasViews.internalFindViewById(R.id.yuanfa));
        surgerytimes = ((TwoTextViewWidget) hasViews.internalFindViewById(R.id.surgerytimes));
        apparatus = ((TwoTextViewWidget) hasViews.internalFindViewById(R.id.apparatus));
        // Both fields annotated with the same id share one view object instead of a second lookup.
        imageView_touxiang_mine = pic;
        // Called last, so init sees every widget and the extra.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(PATIENT_ID_EXTRA)) {
                // If the key is absent, the current patientId is kept.
                patientId = extras_.getString(PATIENT_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps patientId in step with a replacement intent.
        injectExtras_();
    }

    /**
     * A fragment-based builder keeps the fragment so that results are delivered to it.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<LookPatientInfoActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LookPatientInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LookPatientInfoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The fragment must be attached, since its activity becomes the context.
            super(fragment.getActivity(), LookPatientInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the framework fragment, then an Activity
            // context; any other Context starts the activity without a result and ignores
            // requestCode.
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
         * Stores the id under the key injectExtras_ reads, so the started screen queries that
         * patient.
         */
        public LookPatientInfoActivity_.IntentBuilder_ patientId(String patientId) {
            return super.extra(PATIENT_ID_EXTRA, patientId);
        }

    }

}
