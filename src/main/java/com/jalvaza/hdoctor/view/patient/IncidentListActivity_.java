/*
 * Subclass that binds IncidentListActivity to its layout, intent extras and menu through the
 * AndroidAnnotations runtime API. onCreate injects the PatientID, EventTime and patientData
 * extras, lets the parent create, then sets the content view. That fires onViewChanged, which
 * looks up the title, swipe layout and list, hooks up the query icon and calls init(). The
 * add-event menu item routes to action_addevent. IntentBuilder_ writes the same three extras and
 * starts the screen from a context or a fragment.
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
import android.view.Menu;
import android.view.MenuItem;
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

public final class IncidentListActivity_
    extends IncidentListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Keys shared with the builder setters and injectExtras_, which repeat them as literal
     * strings.
     */
    public final static String PATIENT_ID_EXTRA = "PatientID";
    public final static String EVENT_TIME_EXTRA = "EventTime";
    public final static String PATIENT_DATA_EXTRA = "patientData";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ attaches to whichever notifier is current, so this one is swapped
        // in first and the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The content is set only after the extras are in the fields, so init() sees them when
        // onViewChanged runs.
        setContentView(R.layout.activity_incident_list);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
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

    public static IncidentListActivity_ .IntentBuilder_ intent(Context context) {
        return new IncidentListActivity_ .IntentBuilder_(context);
    }

    public static IncidentListActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new IncidentListActivity_ .IntentBuilder_(fragment);
    }

    public static IncidentListActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IncidentListActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        por_tv_title = ((TextView) hasViews.internalFindViewById(R.id.por_tv_title));
        mSwipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_list));
        // The icon is wired only if the layout contains it; init() uses the other three views
        // without a null check.
        View view_imagview4 = hasViews.internalFindViewById(R.id.imageView4);
        if (view_imagview4 != null) {
            view_imagview4.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IncidentListActivity_ .this.imageView4();
                }

            }
            );
        }
        // init() must run after the lookups above, since initView uses the title, the swipe layout
        // and the recycler view.
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_event, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_addevent is handled here, and it consumes the event; other ids go to the
        // parent.
        switch (item.getItemId()) {
            case R.id.action_addevent:
                action_addevent();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void injectExtras_() {
        // A field changes only when its key is present; if the intent carries no extras, init()
        // works with null PatientID, EventTime and patientData.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("PatientID")) {
                PatientID = extras_.getString("PatientID");
            }
            if (extras_.containsKey("EventTime")) {
                EventTime = extras_.getString("EventTime");
            }
            if (extras_.containsKey("patientData")) {
                // The cast assumes the sender stored a PatientData, as the builder setter does.
                patientData = ((PatientData) extras_.getSerializable("patientData"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacing intent refreshes the fields but does not run init() again, so the list keeps
        // its earlier query.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IncidentListActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, IncidentListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must already be attached, since its getActivity() supplies the context.
            super(fragment.getActivity(), IncidentListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), IncidentListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the platform fragment, so the result goes back to
            // the calling fragment. A non-Activity context starts the screen without a result and
            // ignores requestCode. The support-fragment path passes no options.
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

        public IncidentListActivity_ .IntentBuilder_ PatientID(String PatientID) {
            // Chainable setters that store values under the keys injectExtras_ reads.
            return super.extra("PatientID", PatientID);
        }

        public IncidentListActivity_ .IntentBuilder_ EventTime(String EventTime) {
            return super.extra("EventTime", EventTime);
        }

        public IncidentListActivity_ .IntentBuilder_ patientData(PatientData patientData) {
            return super.extra("patientData", patientData);
        }

    }

}
