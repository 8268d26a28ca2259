/*
 * Subclass of AtPrescriptionActivity that injects the patient id extra, binds the list and
 * container views, routes the two menu items and offers a fluent launcher. onCreate registers the
 * instance with its own notifier and reads the extras before super.onCreate. setContentView then
 * fires the notifier, which binds the views and calls the parent's init(), so the presenter is
 * ready before onResume.
 */
package com.jalvaza.hdoctor.view.patient.prescription;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.widght.MyListView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AtPrescriptionActivity_
    extends AtPrescriptionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Must equal the key the builder's patientId setter writes, because injectExtras_ reads only
     * this key.
     */
    public final static String PATIENT_ID_EXTRA = "patientId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current while init_ registers the listener and
        // super.onCreate runs, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Installing the layout is the step that binds views and runs init(); it comes after
        // patientId is injected, so init() and later onResume see it.
        setContentView(R.layout.activity_at_prescription);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked and decided by the caller; an id absent from the layout returns
        // null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifies after the parent sets the view, so binding and init() rerun whenever content is
        // replaced.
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

    public static AtPrescriptionActivity_ .IntentBuilder_ intent(Context context) {
        return new AtPrescriptionActivity_ .IntentBuilder_(context);
    }

    public static AtPrescriptionActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new AtPrescriptionActivity_ .IntentBuilder_(fragment);
    }

    public static AtPrescriptionActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AtPrescriptionActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ll_content = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_content));
        at_listView = ((MyListView) hasViews.internalFindViewById(R.id.at_listView));
        // Called only after both view fields are assigned.
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_presc_at, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The two known items are handled and consumed with true; anything else goes to the parent.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.presc_add:
                presc_add();
                return true;
            case R.id.presc_records:
                presc_records();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        // With no extras bundle, or without the key, patientId keeps its current value.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(PATIENT_ID_EXTRA)) {
                patientId = extras_.getString(PATIENT_ID_EXTRA);
            }
        }
    }

    /**
     * Refreshes patientId from a replacement intent; a new intent without the key keeps the old
     * id.
     */
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AtPrescriptionActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AtPrescriptionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context, so the fragment must be attached
            // when the builder is made.
            super(fragment.getActivity(), AtPrescriptionActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AtPrescriptionActivity_.class);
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

        public AtPrescriptionActivity_ .IntentBuilder_ patientId(String patientId) {
            return super.extra(PATIENT_ID_EXTRA, patientId);
        }

    }

}
