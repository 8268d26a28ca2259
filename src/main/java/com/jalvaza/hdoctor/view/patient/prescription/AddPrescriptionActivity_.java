/*
 * Subclass of AddPrescriptionActivity that copies launch extras into the inherited fields, binds
 * views by id once the layout is set, attaches click handlers, routes the submit menu item and
 * provides a fluent builder for launching the screen. During onCreate the instance registers
 * itself with its own notifier, and setContentView then fires that notifier, which runs
 * onViewChanged and finally the parent's init(). Extras are therefore in place before
 * super.onCreate and before any view is bound, and every view field is set before init() reads it.
 */
package com.jalvaza.hdoctor.view.patient.prescription;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.AllprescriptionDataBean;
import com.jalvaza.hdoctor.model.medicalmodel.PatientSinglePrescrption;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddPrescriptionActivity_
    extends AddPrescriptionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by injectExtras_ and the builder's setters, so both sides must use the
     * same strings; injection reads a key only when the bundle contains it, so a mismatch silently
     * drops the value.
     */
    public final static String DATA_TIME_EXTRA = "DataTime";
    public final static String LIST_PRESCRIPTION_EXTRA = "ListPrescription";
    public final static String BEAN_LIST_EXTRA = "beanList";
    public final static String PRESCRIPTION_DAY_EXTRA = "prescriptionDay";
    public final static String PATIENTID_EXTRA = "patientid";
    /**
     * Per-instance notifier; each setContentView overload fires it, so onViewChanged runs every
     * time a layout is installed.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so the registration in init_ lands on it;
        // the previous notifier is put back after super.onCreate so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout is what triggers view binding and init(), so it must come after the
        // extras are injected.
        setContentView(R.layout.activity_add_prescription);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked and the caller's expected type decides T, so a wrong type only
        // fails where the result is assigned; an id absent from the layout yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Notifies after the parent installs the view, so views are rebound and init() runs again
     * whenever content is replaced.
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

    public static AddPrescriptionActivity_ .IntentBuilder_ intent(Context context) {
        return new AddPrescriptionActivity_ .IntentBuilder_(context);
    }

    public static AddPrescriptionActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new AddPrescriptionActivity_ .IntentBuilder_(fragment);
    }

    public static AddPrescriptionActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AddPrescriptionActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These fields are inherited from the parent; an id missing from the layout leaves its
        // field null.
        av_drugs_name = ((AutoCompleteTextView) hasViews.internalFindViewById(R.id.av_drugs_name));
        unit = ((AutoCompleteTextView) hasViews.internalFindViewById(R.id.unit));
        sw_birthday = ((TextView) hasViews.internalFindViewById(R.id.sw_birthday));
        tv_how = ((TextView) hasViews.internalFindViewById(R.id.tv_how));
        starttime = ((TextView) hasViews.internalFindViewById(R.id.starttime));
        layout = ((LinearLayout) hasViews.internalFindViewById(R.id.layout));
        av_drugs_tv_name = ((TextView) hasViews.internalFindViewById(R.id.av_drugs_tv_name));
        bt_delete = ((Button) hasViews.internalFindViewById(R.id.bt_delete));
        main_toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.main_toolbar));
        tv_specification = ((TextView) hasViews.internalFindViewById(R.id.tv_specification));
        {
            // These containers are looked up only to receive click handlers and are not stored;
            // each handler is attached only when its view exists, so a layout without one just
            // loses that click.
            View view = hasViews.internalFindViewById(R.id.ll_time);
            View view_how = hasViews.internalFindViewById(R.id.ll_how);
            View view_start = hasViews.internalFindViewById(R.id.startlayout);
            View view_addbt = hasViews.internalFindViewById(R.id.addbt);

            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AddPrescriptionActivity_ .this.ll_time();
                    }

                });
            }

            if (view_how!= null) {
                view_how.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AddPrescriptionActivity_ .this.ll_how();
                    }

                });
            }
            if (view_start!= null) {
                view_start.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AddPrescriptionActivity_ .this.startlayout();
                    }

                });
            }
            if (view_addbt!= null) {
                view_addbt.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AddPrescriptionActivity_ .this.addbt();
                    }

                });
            }

            // bt_delete was bound above, so the stored field is reused instead of a second lookup.
            if (bt_delete!= null) {
                bt_delete.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AddPrescriptionActivity_ .this.bt_delete();
                    }

                });
            }
            // Called last, after every view field and click handler is in place, so the parent's
            // init() can use them.
            init();
        }
    }

    /**
     * Inflates the submit menu before the parent adds its own items, and returns the parent's
     * result so it still decides whether the menu is shown.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_r_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only the submit item is handled here and consumed with true; any other item falls through to
     * the parent.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_submit:
                action_submit();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        // getExtras() is null when the launching intent carried no extras, and then every field
        // keeps its declared value.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // Each field is overwritten only when its key is present, so a missing key never
            // clears a value already held; the serializable casts require the sender to have
            // stored exactly these types.
            if (extras_.containsKey(PRESCRIPTION_DAY_EXTRA)) {
                prescriptionDay = ((PatientSinglePrescrption.ListBean.PerscriptDetailListBean) extras_.getSerializable(PRESCRIPTION_DAY_EXTRA));
            }
            if (extras_.containsKey(LIST_PRESCRIPTION_EXTRA)) {
                ListPrescription = ((PatientSinglePrescrption.ListBean) extras_.getSerializable(LIST_PRESCRIPTION_EXTRA));
            }
            if (extras_.containsKey(BEAN_LIST_EXTRA)) {
                beanList = ((ArrayList<AllprescriptionDataBean> ) extras_.getSerializable(BEAN_LIST_EXTRA));
            }
            if (extras_.containsKey(DATA_TIME_EXTRA)) {
                DataTime = extras_.getString(DATA_TIME_EXTRA);
            }
            if (extras_.containsKey(PATIENTID_EXTRA)) {
                patientid = extras_.getString(PATIENTID_EXTRA);
            }
        }
    }

    /**
     * Re-reads extras from a replacement intent so the fields follow it; only the keys it contains
     * are updated.
     */
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Fluent launcher whose typed setters put values under the same keys injectExtras_ reads; the
     * constructor chosen decides which component starts the activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddPrescriptionActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AddPrescriptionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // A fragment launches through its host activity as the context, so getActivity() must
            // be non-null, meaning the fragment must be attached.
            super(fragment.getActivity(), AddPrescriptionActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AddPrescriptionActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ == null) {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent,lastOptions);
                    }
                } else {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * The detail bean travels as a serializable extra and is read back by the matching cast in
         * injectExtras_.
         */
        public AddPrescriptionActivity_ .IntentBuilder_ prescriptionDay(PatientSinglePrescrption.ListBean.PerscriptDetailListBean prescriptionDay) {
            return super.extra(PRESCRIPTION_DAY_EXTRA, prescriptionDay);
        }

        public AddPrescriptionActivity_ .IntentBuilder_ ListPrescription(PatientSinglePrescrption.ListBean ListPrescription) {
            return super.extra(LIST_PRESCRIPTION_EXTRA, ListPrescription);
        }

        public AddPrescriptionActivity_ .IntentBuilder_ beanList(ArrayList<AllprescriptionDataBean>  beanList) {
            return super.extra(BEAN_LIST_EXTRA, beanList);
        }

        public AddPrescriptionActivity_ .IntentBuilder_ DataTime(String DataTime) {
            return super.extra(DATA_TIME_EXTRA, DataTime);
        }

        public AddPrescriptionActivity_ .IntentBuilder_ patientid(String patientid) {
            return super.extra(PATIENTID_EXTRA, patientid);
        }

    }

}
