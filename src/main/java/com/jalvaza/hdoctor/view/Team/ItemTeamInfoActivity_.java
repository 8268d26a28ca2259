/*
 * Subclass of ItemTeamInfoActivity that binds its view, options menu and intent extras. onCreate
 * makes this instance's view-changed notifier current while it reads the teamID and ChatGroupID
 * extras and runs the parent's onCreate, then restores the previous notifier and sets the layout.
 * Each setContentView override then fires onViewChanged, which looks up the swipe-menu list and
 * calls init(). IntentBuilder_ lets callers set both extras and start the screen from a Context, a
 * platform Fragment or a support Fragment.
 */
package com.jalvaza.hdoctor.view.Team;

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

import com.chy.srlibrary.slistview.SMListView;
import com.jalvaza.hdoctor.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItemTeamInfoActivity_ extends ItemTeamInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys: the builder's teamID and ChatGroupID setters write under these and injectExtras_
     * reads them back, so both sides depend on the same constants.
     */
    public final static String TEAM_ID_EXTRA = "teamID";
    public final static String CHAT_GROUP_ID_EXTRA = "ChatGroupID";
    /**
     * Per-instance notifier; onCreate makes it the current one so that
     * registerOnViewChangedListener in init_ attaches this activity to it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back right after super.onCreate, so the swap covers only
        // the registration in init_ and the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This still reaches the activity after the restore, because setContentView notifies the
        // per-instance notifier directly; it is what triggers onViewChanged and init().
        setContentView(R.layout.activity_item_team_info);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type must match the view's real class, or a
        // ClassCastException appears at the assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are injected before super.onCreate, so the parent's onCreate already sees teamID
        // and ChatGroupID.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout change re-runs onViewChanged, so setting content twice binds the list and
        // calls init() twice.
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
        // lv_swipe_menu must exist in the current layout; if it is missing, the field is null by
        // the time init() runs.
        lv_swipe_menu = ((SMListView) hasViews.internalFindViewById(R.id.lv_swipe_menu));
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_addteamitem, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item_) {
        // Only the add-item action is consumed here; any other id falls through to the parent.
        switch (item_.getItemId()) {
            case R.id.action_addteamitem:
                action_addteamitem();
                return true;
        }
        return super.onOptionsItemSelected(item_);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or with a key missing, the fields keep their previous values rather than
        // being cleared.
        if (extras_!= null) {
            if (extras_.containsKey(TEAM_ID_EXTRA)) {
                teamID = ((String) extras_.getString(TEAM_ID_EXTRA));
            }
            if (extras_.containsKey(CHAT_GROUP_ID_EXTRA)) {
                ChatGroupID = ((String) extras_.getString(CHAT_GROUP_ID_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading the extras keeps teamID and ChatGroupID in step with the replacement intent.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ItemTeamInfoActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ItemTeamInfoActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ItemTeamInfoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ItemTeamInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start order: support Fragment, then platform Fragment, then an Activity context; a
            // plain Context cannot return a result, so on that path requestCode is dropped and the
            // activity is simply started.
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
         * Chainable setters that store the value as a String extra under the matching key.
         */
        public ItemTeamInfoActivity_.IntentBuilder_ teamID(String teamID) {
            return ((ItemTeamInfoActivity_.IntentBuilder_) super.extra(TEAM_ID_EXTRA, teamID));
        }

        public ItemTeamInfoActivity_.IntentBuilder_ ChatGroupID(String ChatGroupID) {
            return ((ItemTeamInfoActivity_.IntentBuilder_) super.extra(CHAT_GROUP_ID_EXTRA, ChatGroupID));
        }

    }

}
