/*
 * Binds RecordListActivity to its layout, views, click handlers, options menu and launch extras
 * using the AndroidAnnotations runtime. In onCreate it makes its own OnViewChangedNotifier the
 * current one, loads the record_title string array and the Intent extras into superclass fields,
 * and runs the superclass onCreate. It then restores the previous notifier and sets the layout.
 * Every setContentView overload fires the notifier, whose callback onViewChanged looks up views,
 * attaches listeners and finally calls init(). The nested IntentBuilder_ writes extras under the
 * same keys that injectExtras_ reads back.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.widght.WechatTab;
import com.jalvaza.hdoctor.widght.WidgetDateQuery;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecordListActivity_
    extends RecordListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys shared by IntentBuilder_ and injectExtras_. Bundle keys are case-sensitive, so
     * "Status" and "status" are different extras. Renaming a key on one side only means the value
     * silently never arrives.
     */
    public final static String PATIENT_DATA_EXTRA = "patientData";
    public final static String TIME_EXTRA = "time";
    public final static String STATUS_EXTRA = "Status";
    public final static String DIAGNOSE_TIME_EXTRA = "DiagnoseTime";
    public final static String DIAGNOSE_PATIENT_ID_EXTRA = "DiagnosePatientId";
    public final static String RECEIVER_PATIENTID_EXTRA = "ReceiverPatientid";
    public final static String RECEIVER_TIME_EXTRA = "ReceiverTime";
    public final static String FRAGMENT_STATUS_EXTRA = "fragmentStatus";
    public final static String MESSAGE_ID_EXTRA = "messageId";
    /**
     * Notifier owned by this activity. Listeners reach it only while it is installed as the static
     * current notifier during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static notifier makes registerOnViewChangedListener in init_ register with
        // this activity's notifier. init_ runs before super.onCreate, so record_title and the
        // extras are already set when the superclass onCreate reads them. The old notifier is put
        // back afterwards so later objects do not register here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after the notifier is restored. Through the overridden setContentView it triggers
        // onViewChanged, so view binding and init() happen only after the superclass onCreate has
        // finished.
        setContentView(R.layout.activity_record_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. If a view's real type does not match, the ClassCastException
        // appears where the result is assigned, as in onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        record_title = resources_.getStringArray(R.array.record_title);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means the new hierarchy exists when onViewChanged
        // looks views up. Each later setContentView call rebinds every field, re-attaches the
        // listeners and runs init() again.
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

    public static RecordListActivity_ .IntentBuilder_ intent(Context context) {
        return new RecordListActivity_ .IntentBuilder_(context);
    }

    public static RecordListActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new RecordListActivity_ .IntentBuilder_(fragment);
    }

    public static RecordListActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new RecordListActivity_ .IntentBuilder_(fragment);
    }

    /**
     * An id that is not in the current layout leaves its field null. Listeners are attached only
     * to views that were found, so a layout without one of these ids loses that click handler
     * without failing.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tabs = ((WechatTab) hasViews.internalFindViewById(R.id.tabs));
        pager = ((ViewPager) hasViews.internalFindViewById(R.id.pagerFragmentProgram));
        record_tv_title = ((TextView) hasViews.internalFindViewById(R.id.record_tv_title));
        record_tv_look1 = ((TextView) hasViews.internalFindViewById(R.id.record_tv_look1));
        record_ll_info1 = ((LinearLayout) hasViews.internalFindViewById(R.id.record_ll_info1));
        record_ll_info3 = ((LinearLayout) hasViews.internalFindViewById(R.id.record_ll_info3));
        record_tv_incident = ((TextView) hasViews.internalFindViewById(R.id.record_tv_incident));
        record_ll_info = ((LinearLayout) hasViews.internalFindViewById(R.id.record_ll_info));
        record_tv_name = ((TextView) hasViews.internalFindViewById(R.id.record_tv_name));
        stamp = ((ImageView) hasViews.internalFindViewById(R.id.stamp));
        record_tv_diag_content = ((TextView) hasViews.internalFindViewById(R.id.record_tv_diag_content));
        record_tv_diag_look = ((TextView) hasViews.internalFindViewById(R.id.record_tv_diag_look));
        record_ll_info_diag = ((LinearLayout) hasViews.internalFindViewById(R.id.record_ll_info_diag));
        datequery = ((WidgetDateQuery) hasViews.internalFindViewById(R.id.datequery));
        // These three views are only needed to attach click handlers, so they are kept as locals
        // instead of superclass fields.
        View view_bt_cc = hasViews.internalFindViewById(R.id.record_tv_look);
        View view_bt_pic = hasViews.internalFindViewById(R.id.record_tv_lookincident);
        View view_bt_state = hasViews.internalFindViewById(R.id.bt_date);
        if (view_bt_cc!= null) {
            view_bt_cc.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RecordListActivity_ .this.record_tv_look();
                }

            }
            );
        }
        // record_ll_info1 and record_ll_info_diag are both stored fields and clickable. Their
        // handlers are superclass methods of the same name.
        if (record_ll_info1 != null) {
            record_ll_info1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RecordListActivity_ .this.record_ll_info1();
                }

            }
            );
        }
        if (record_ll_info_diag!= null) {
            record_ll_info_diag.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RecordListActivity_ .this.record_ll_info_diag();
                }

            }
            );
        }
        if (record_tv_diag_look!= null) {
            record_tv_diag_look.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RecordListActivity_ .this.record_tv_diag_look();
                }

            }
            );
        }
        if (view_bt_pic!= null) {
            view_bt_pic.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RecordListActivity_ .this.record_tv_lookincident();
                }

            }
            );
        }
        if (view_bt_state!= null) {
            view_bt_state.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RecordListActivity_ .this.bt_date();
                }

            }
            );
        }
        // Called last, so init() can rely on every field above being bound and every listener
        // attached.
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated before the superclass hook runs, so the superclass can still change
        // the inflated items.
        this.getMenuInflater().inflate(R.menu.menu_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The four menu ids below are consumed here by returning true. Any other id is passed to
        // the superclass, which decides whether it was handled.
        switch (item.getItemId()) {
            case R.id.action_diags:
                this.action_diags();
                return true;
            case R.id.action_diagnose:
                this.action_diagnose();
                return true;
            case R.id.action_edit:
                this.action_edit();
                return true;
            case R.id.action_addevent:
                this.action_addevent();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        // getExtras() returns null when the Intent carries no extras; then no field changes. Each
        // key is checked with containsKey, so a missing key keeps the field's earlier value
        // instead of setting it to null.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(STATUS_EXTRA)) {
                Status = extras_.getString(STATUS_EXTRA);
            }
            if (extras_.containsKey(PATIENT_DATA_EXTRA)) {
                // A value stored under "patientData" that is not a PatientData throws
                // ClassCastException here, during onCreate or setIntent.
                patientData = ((PatientData) extras_.getSerializable(PATIENT_DATA_EXTRA));
            }
            if (extras_.containsKey(TIME_EXTRA)) {
                time = extras_.getString(TIME_EXTRA);
            }
            if (extras_.containsKey(DIAGNOSE_TIME_EXTRA)) {
                DiagnoseTime = extras_.getString(DIAGNOSE_TIME_EXTRA);
            }
            if (extras_.containsKey(DIAGNOSE_PATIENT_ID_EXTRA)) {
                DiagnosePatientId = extras_.getString(DIAGNOSE_PATIENT_ID_EXTRA);
            }
            if (extras_.containsKey(RECEIVER_PATIENTID_EXTRA)) {
                ReceiverPatientid = extras_.getString(RECEIVER_PATIENTID_EXTRA);
            }
            if (extras_.containsKey(RECEIVER_TIME_EXTRA)) {
                ReceiverTime = extras_.getString(RECEIVER_TIME_EXTRA);
            }
            if (extras_.containsKey(FRAGMENT_STATUS_EXTRA)) {
                fragmentStatus = extras_.getString(FRAGMENT_STATUS_EXTRA);
            }
            if (extras_.containsKey(MESSAGE_ID_EXTRA)) {
                messageId = extras_.getString(MESSAGE_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Calling setIntent re-reads the extras from the new Intent. Fields whose keys are missing
        // from it keep the values from the previous Intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Fluent builder. Each extra setter returns the builder, so calls chain, for example
     * intent(ctx).Status(s).time(t).startForResult(1).
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RecordListActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, chosen by the constructor. startForResult uses
         * it to decide which component launches the activity and so receives the result.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RecordListActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the builder's context. The fragment is kept so
            // it can start the activity itself.
            super(fragment.getActivity(), RecordListActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RecordListActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: support fragment, then platform fragment, then an Activity
            // context. The support-fragment call passes no lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            }
            else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                }
                else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    }
                    else {
                        // A non-Activity context cannot get a result, so requestCode is ignored
                        // and the activity is only started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * the intent for the Status
         * 
         */
        public RecordListActivity_ .IntentBuilder_ Status(String status) {
            return super.extra(STATUS_EXTRA, status);
        }

        /**
         * the intent for the patientData
         * 
         */
        public RecordListActivity_ .IntentBuilder_ patientData(PatientData patientData) {
            // The Javadoc on these setters repeats the key name. Each setter stores its argument
            // under the matching key constant, and PatientData travels as a Serializable.
            return super.extra(PATIENT_DATA_EXTRA, patientData);
        }

        /**
         * the intent for the time
         * 
         */
        public RecordListActivity_ .IntentBuilder_ time(String time) {
            return super.extra(TIME_EXTRA, time);
        }

        /**
         * the intent for the diagnosetime
         * 
         */
        public RecordListActivity_ .IntentBuilder_ DiagnoseTime(String diagnoseTime) {
            return super.extra(DIAGNOSE_TIME_EXTRA, diagnoseTime);
        }

        /**
         * DiagnosePatientId
         * 
         */
        public RecordListActivity_ .IntentBuilder_ DiagnosePatientId(String diagnosePatientId) {
            return super.extra(DIAGNOSE_PATIENT_ID_EXTRA, diagnosePatientId);
        }

        /**
         * the intent for the ReceiverPatientid
         * 
         */
        public RecordListActivity_ .IntentBuilder_ ReceiverPatientid(String receiverPatientid) {
            return super.extra(RECEIVER_PATIENTID_EXTRA, receiverPatientid);
        }

        /**
         * the intent for the receiverTime
         * 
         */
        public RecordListActivity_ .IntentBuilder_ ReceiverTime(String receiverTime) {
            return super.extra(RECEIVER_TIME_EXTRA, receiverTime);
        }

        /**
         * the intent for the fragmentStatus
         * 
         */
        public RecordListActivity_ .IntentBuilder_ fragmentStatus(String fragmentStatus) {
            return super.extra(FRAGMENT_STATUS_EXTRA, fragmentStatus);
        }

        /**
         * this is the Message_id
         * 
         */
        public RecordListActivity_ .IntentBuilder_ messageId(String messageId) {
            return super.extra(MESSAGE_ID_EXTRA, messageId);
        }

    }

}
