/*
 * Concrete activity behind EventActivity. It reads the datequery and patientid extras from the
 * intent, binds the view fields once a content view is set, then runs init, and routes the submit
 * menu item to action_submit. onCreate registers this instance with its own OnViewChangedNotifier,
 * so every setContentView call rebinds the views and reruns init. IntentBuilder_ builds the
 * launching intent with the two extras and starts it from a context, a framework fragment or a
 * support fragment.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.jalvaza.hdoctor.R;
import com.rey.material.widget.EditText;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EventActivity_
    extends EventActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys shared by IntentBuilder_ when writing and by injectExtras_ when reading; changing
     * one side alone breaks the handoff.
     */
    public final static String DATEQUERY_EXTRA = "datequery";
    public final static String PATIENTID_EXTRA = "patientid";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current, so this instance's notifier is
        // swapped in around init_ and super.onCreate, and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        EventActivity_ .super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate. This call fires onViewChanged, so the fields are bound and
        // init runs only from here on.
        setContentView(R.layout.activity_event);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Extras are injected before super.onCreate, so datequery and patientid are already set
        // when init calls initData.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView overload notifies after the layout is in place, so the lookups in
        // onViewChanged find the new views.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static EventActivity_ .IntentBuilder_ intent(Context context) {
        return new EventActivity_ .IntentBuilder_(context);
    }

    public static EventActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new EventActivity_ .IntentBuilder_(fragment);
    }

    public static EventActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new EventActivity_ .IntentBuilder_(fragment);
    }

    /**
     * Every field is looked up before init runs, because init and the methods it calls use them.
     * An id missing from the layout leaves that field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        main_toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.main_toolbar));
        et_describe = ((EditText) hasViews.internalFindViewById(R.id.et_describe));
        id_flowlayout = ((TagFlowLayout) hasViews.internalFindViewById(R.id.id_flowlayout));
        id_multiselect = ((TagFlowLayout) hasViews.internalFindViewById(R.id.id_multiselect));
        rv_list = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_list));
        et_custom = ((android.widget.EditText) hasViews.internalFindViewById(R.id.et_custom));
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tijiao, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Submit is handled and reported as consumed; any other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.action_submit:
                action_submit();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        // A key missing from the extras leaves its field unchanged, so it stays null on first
        // launch.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(DATEQUERY_EXTRA)) {
                datequery = extras_.getString(DATEQUERY_EXTRA);
            }
            if (extras_.containsKey(PATIENTID_EXTRA)) {
                patientid = extras_.getString(PATIENTID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Extras are read again so a replacement intent updates both fields.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<EventActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on which constructor was used; startForResult
         * checks them in turn.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EventActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), EventActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EventActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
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
         * Both setters return the builder so the extras can be chained before a start call.
         */
        public EventActivity_ .IntentBuilder_ datequery(String datequery) {
            return super.extra(DATEQUERY_EXTRA, datequery);
        }

        public EventActivity_ .IntentBuilder_ patientid(String patientid) {
            return super.extra(PATIENTID_EXTRA, patientid);
        }

    }

}
