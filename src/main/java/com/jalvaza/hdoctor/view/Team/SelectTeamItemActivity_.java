/*
 * Extends SelectTeamItemActivity so that its view fields and its TeanName and TeanContent strings
 * are filled before its own code uses them, and adds IntentBuilder_ for starting it. onCreate
 * makes this activity's notifier current, registers the activity as a listener, copies the extras
 * from the launching intent, runs the superclass onCreate, puts the previous notifier back and
 * then sets the layout. Each setContentView overload notifies listeners, which leads to
 * onViewChanged looking up rv_contacts and side_bar and then calling init(). The submit menu item
 * is routed to action_submit(), and setIntent reads the extras again.
 */
package com.jalvaza.hdoctor.view.Team;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.widght.SideBarView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectTeamItemActivity_ extends SelectTeamItemActivity implements HasViews, OnViewChangedListener {

    public static final String TEAN_CONTENT_EXTRA = "TeanContent";
    public static final String TEAN_NAME_EXTRA = "TeanName";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static register call in init_ adds the listener to whichever notifier is current, so
        // this activity's notifier must be made current first. It is put back after
        // super.onCreate, so registrations made elsewhere go to their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so onViewChanged, and through it init(), runs only after
        // super.onCreate has returned. The setContentView override notifies through
        // onViewChangedNotifier_ directly, so it does not depend on the notifier that was just put
        // back.
        setContentView(R.layout.activity_select_team_item);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the caller's target type decides T. A view of another type
        // fails with ClassCastException at the caller's assignment, not here.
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

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout has no view with either id, the field is null when init() runs.
        rv_contacts = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_contacts));
        side_bar = ((SideBarView) hasViews.internalFindViewById(R.id.side_bar));
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_r_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_submit) {
            action_submit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A field is overwritten only when its key is present. A missing key, or an intent with no
     * extras, keeps the current value; after setIntent that can be the value from the earlier
     * intent.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TEAN_NAME_EXTRA)) {
                TeanName = ((String) extras_.getString(TEAN_NAME_EXTRA));
            }
            if (extras_.containsKey(TEAN_CONTENT_EXTRA)) {
                TeanContent = ((String) extras_.getString(TEAN_CONTENT_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SelectTeamItemActivity_.class);
        }

        /**
         * The context is taken from fragment.getActivity() at the moment the builder is built, not
         * when the activity is started.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SelectTeamItemActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SelectTeamItemActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The support fragment is tried first, then the platform fragment, so the result goes back
         * to the fragment that built the intent. With only a Context, an Activity goes through
         * ActivityCompat; any other Context starts the activity without a request code. The
         * support-fragment path does not pass lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context),intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the value under TEAN_NAME_EXTRA, the key that injectExtras_ reads back into
         * TeanName. TeanContent below works the same way with TEAN_CONTENT_EXTRA.
         */
        public IntentBuilder_ TeanName(String TeanName) {
            return super.extra(TEAN_NAME_EXTRA, TeanName);
        }

        public IntentBuilder_ TeanContent(String TeanContent) {
            return super.extra(TEAN_CONTENT_EXTRA, TeanContent);
        }

    }

}
