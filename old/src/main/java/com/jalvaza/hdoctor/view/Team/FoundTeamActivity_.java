/*
 * A subclass of FoundTeamActivity that binds its two edit texts, inflates the submit menu and
 * builds intents that start it. onCreate puts this activity's OnViewChangedNotifier in place
 * around init_ and the parent's onCreate, so the registration in init_ goes to it, then restores
 * the earlier notifier and sets activity_found_team. Each setContentView overload notifies, and
 * onViewChanged binds the fields and calls init(). onOptionsItemSelected sends action_submit to
 * action_submit(). IntentBuilder_ starts the activity through a support fragment, a platform
 * fragment or a context, whichever it was built with.
 */
package com.jalvaza.hdoctor.view.Team;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalvaza.hdoctor.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FoundTeamActivity_ extends FoundTeamActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to the current notifier, so this swap must surround
        // init_ for the registration to reach this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the parent's onCreate means the fields are bound and init()
        // runs only on a created activity.
        setContentView(R.layout.activity_found_team);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // An unchecked cast: a view of the wrong type fails with ClassCastException where the
        // result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification follows super.setContentView so the lookups search the newly set
        // layout.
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

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field stays null if the layout lacks its id, and action_submit would then fail on it.
        et_teamname = ((EditText) hasViews.internalFindViewById(R.id.et_teamname));
        et_teamdesc = ((EditText) hasViews.internalFindViewById(R.id.et_teamdesc));
        // init() runs after both fields are set, and again on any later setContentView call.
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated before super, so the parent can still add its own items.
        getMenuInflater().inflate(R.menu.menu_r_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item_) {
        // Only action_submit is handled here, and handling it returns true to consume the click.
        // Other items go to the parent.
        switch (item_.getItemId()) {
            case R.id.action_submit:
                action_submit();
                return true;
        }
        return super.onOptionsItemSelected(item_);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FoundTeamActivity_.IntentBuilder_>
    {

        /**
         * Only the constructor used sets one of these; the other stays null.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, FoundTeamActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity is the context, so the fragment must be attached when this
            // runs.
            super(fragment.getActivity(), FoundTeamActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FoundTeamActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment, then an Activity
            // context. A plain context uses startActivity, so no result returns and the
            // requestCode is lost. The support fragment call ignores lastOptions.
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
            // The returned starter wraps the same context for calls chained after the start.
            return new PostActivityStarter(context);
        }

    }

}
