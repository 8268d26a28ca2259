/*
 * Subclass of CounsultWebViewActivity that reads the intent extra, binds the web view, builds the
 * options menu and starts the screen. onCreate registers it and copies the extra before
 * super.onCreate. It then calls setContentView, which fires the notifier, so onViewChanged looks
 * up the web view and runs init with the id already set. IntentBuilder_ opens the screen with an
 * id from an activity context, a platform fragment or a support fragment.
 */
package com.jalvaza.hdoctor.view.CommunityFragment;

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
import android.webkit.WebView;

import com.jalvaza.hdoctor.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CounsultWebViewActivity_ extends CounsultWebViewActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key used both by injectExtras_ and by IntentBuilder_.informationId, so the sender and the
     * receiver use the same name.
     */
    public final static String INFORMATION_ID_EXTRA = "informationId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is installed only around init_, so the listener registration
        // goes there; the old notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, and setting it triggers onViewChanged, so init
        // runs with the views present.
        setContentView(R.layout.activity_counsult_web_view);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Each setContentView overload fires the notifier, so setting a layout again looks up the web
     * view again and reruns init.
     */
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
        wv_consult = ((WebView) hasViews.internalFindViewById(R.id.wv_consult));
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The collect menu is added before the base class handles the menu, and the base class's
        // answer is returned.
        getMenuInflater().inflate(R.menu.menu_collect, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item_) {
        // Only action_collect is handled here; any other item, such as home, goes to the base
        // class.
        switch (item_.getItemId()) {
            case R.id.action_collect:
                action_collect();
                return true;
        }
        return super.onOptionsItemSelected(item_);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or without the key, informationId keeps its current value.
        if (extras_!= null) {
            if (extras_.containsKey(INFORMATION_ID_EXTRA)) {
                informationId = ((String) extras_.getString(INFORMATION_ID_EXTRA));
            }
        }
    }

    /**
     * Reads the extra again so informationId follows the new intent; nothing here reloads the page
     * already shown.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CounsultWebViewActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, CounsultWebViewActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), CounsultWebViewActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CounsultWebViewActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starts from the support fragment first, then the platform fragment, then an Activity
         * context; a plain context uses startActivity, so in that case no result comes back.
         */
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
         * Stores the id under INFORMATION_ID_EXTRA and returns the builder for chaining, e.g.
         * intent(context).informationId("42").start().
         */
        public CounsultWebViewActivity_.IntentBuilder_ informationId(String informationId) {
            return ((CounsultWebViewActivity_.IntentBuilder_) super.extra(INFORMATION_ID_EXTRA, informationId));
        }

    }

}
