/*
 * Subclass of MyFavoriteActivity that finds its annotated views and provides intent builders for
 * starting it. onCreate makes this instance's notifier current, registers the activity as its
 * listener, runs the base onCreate, restores the previous notifier and then sets the layout.
 * Setting the layout fires onViewChanged, which assigns mRecyclerView and mSwipeRefreshLayout by
 * id and then calls init, so init runs only after both views exist. IntentBuilder_ starts the
 * activity from a Context, a framework Fragment or a support Fragment.
 */
package com.jalvaza.hdoctor.view.personal;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalvaza.hdoctor.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyFavoriteActivity_
    extends MyFavoriteActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. It collects listeners registered while it is the current one and
     * tells them when the content view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current means the registration in init_ lands on this instance and
        // not on one belonging to another activity being created.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores whichever notifier was current before, so creating this activity leaves that
        // global state as it found it.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the restore. It goes through the override below, which fires onViewChanged
        // and therefore init.
        setContentView(R.layout.activity_my_favorite);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast. A wrong expected type fails with ClassCastException at the caller's
        // assignment, not here. An id missing from the layout yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every overload notifies after inflating, so a later call to any setContentView variant
        // repeats the view lookup and calls init again.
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

    /**
     * Entry points that return a builder bound to the caller. The Fragment forms keep the fragment
     * so a result is delivered back to it.
     */
    public static MyFavoriteActivity_.IntentBuilder_ intent(Context context) {
        return new MyFavoriteActivity_.IntentBuilder_(context);
    }

    public static MyFavoriteActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MyFavoriteActivity_.IntentBuilder_(fragment);
    }

    public static MyFavoriteActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyFavoriteActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids come from activity_my_favorite. If either is missing, the field is null and init
        // fails when it uses it.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_list));
        mSwipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyFavoriteActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyFavoriteActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity serves as the builder's context. This requires the
            // fragment to be attached, because getActivity returns null otherwise.
            super(fragment.getActivity(), MyFavoriteActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyFavoriteActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch precedence: support fragment, then framework fragment, then an Activity
            // context, then a plain Context. The support-fragment call passes no lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            }  else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity Context cannot receive a result, so requestCode is
                        // dropped and the activity is simply started with the options.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain steps that follow the launch.
            return new PostActivityStarter(context);
        }

    }

}
