/*
 * Subclass of MyteamActivity that binds its views and options menu and provides a builder for
 * starting it. onCreate makes this instance's view-changed notifier current for the registration
 * in init_ and the parent's onCreate, restores the previous one, then sets activity_myteam. Each
 * setContentView override notifies the listener, whose onViewChanged looks up the RecyclerView and
 * SwipeRefreshLayout and then runs init(). The menu overrides inflate menu_team and route the
 * add-team item to action_addteam. No intent extras are read for this screen.
 */
package com.jalvaza.hdoctor.view.Team;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.jalvaza.hdoctor.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyteamActivity_ extends MyteamActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier, current only during onCreate, so this activity's registration lands
     * here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout is what binds mRecyclerView and swipeLayout and calls init(), so none
        // of the parent's screen setup runs before this line.
        setContentView(R.layout.activity_myteam);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type must match the view's real class, or a
        // ClassCastException appears at the assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Only registers for view changes, since this screen takes no extras.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each call rebinds the views and runs init() again, which creates a new presenter and
        // adapter and requests page 1 once more.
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

    public static MyteamActivity_.IntentBuilder_ intent(Context context) {
        return new MyteamActivity_.IntentBuilder_(context);
    }

    public static MyteamActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MyteamActivity_.IntentBuilder_(fragment);
    }

    public static MyteamActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyteamActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both views must be in the layout, because init() uses them right away in initView.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_list));
        swipeLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_team, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item_) {
        // Only action_addteam is consumed here; other ids go to the parent.
        switch (item_.getItemId()) {
            case R.id.action_addteam:
                action_addteam();
                return true;
        }
        return super.onOptionsItemSelected(item_);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyteamActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MyteamActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), MyteamActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyteamActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start order: support Fragment, then platform Fragment, then an Activity context; a
            // plain Context cannot return a result, so on that path requestCode is dropped.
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
            // The returned starter is built from the builder's context, whichever path started the
            // activity.
            return new PostActivityStarter(context);
        }

    }

}
