/*
 * A subclass of LoginActivity that binds its views, wires the login button and builds intents that
 * start it. onCreate puts this activity's own OnViewChangedNotifier in place while init_ and the
 * parent's onCreate run, so the listener registered in init_ lands on that notifier. It then
 * restores the earlier notifier and sets activity_login. Each setContentView overload fires
 * onViewChanged, which looks up the two edit texts, hooks bt_login's click to bt_login() and calls
 * init(). The static intent methods return an IntentBuilder_ tied to a Context or to either
 * fragment type, and that choice decides where a start for result goes.
 */
package com.jalvaza.hdoctor.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalvaza.hdoctor.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_ extends LoginActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registerOnViewChangedListener in init_ adds to whichever notifier is current.
        // That is why the swap must surround init_. Restoring the old notifier afterwards keeps
        // later registrations off this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the parent's onCreate has returned, so view binding and
        // init() run on a fully created activity.
        setContentView(R.layout.activity_login);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // The cast is unchecked: T is whatever the caller assigns to, so a wrong view type fails
        // with ClassCastException at the caller, not here.
        return (T) findViewById(viewId);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after super.setContentView so that findViewById in onViewChanged
        // searches the new hierarchy.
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

    public static LoginActivity_.IntentBuilder_ intent(Context context) {
        return new LoginActivity_.IntentBuilder_(context);
    }

    public static LoginActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new LoginActivity_.IntentBuilder_(fragment);
    }

    public static LoginActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new LoginActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id in the layout leaves the field null. Only the button lookup below is
        // null-checked.
        et_username = ((EditText) hasViews.internalFindViewById(R.id.et_username));
        et_password = ((EditText) hasViews.internalFindViewById(R.id.et_password));
        View view_bt_login = hasViews.internalFindViewById(R.id.bt_login);
        if (view_bt_login != null) {
            view_bt_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.bt_login();
                }
            });
        }
        // init() comes last so that it sees the fields already bound. It runs again on every later
        // setContentView call, since each call notifies.
        init();
    }

    /**
     * At most one of the two fragment fields is set, depending on which constructor was used, and
     * startForResult starts through that fragment.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoginActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, so the fragment must already be
            // attached when the builder is made.
            super(fragment.getActivity(), LoginActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), LoginActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment, then an Activity
            // context. A context that is not an Activity falls back to plain startActivity: the
            // requestCode is dropped and no result comes back. The support fragment branch passes
            // no lastOptions.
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
            // A PostActivityStarter over the same context is returned for chained calls after the
            // start.
            return new PostActivityStarter(context);
        }

    }

}
