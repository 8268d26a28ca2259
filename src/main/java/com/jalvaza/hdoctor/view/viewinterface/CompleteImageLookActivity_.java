/*
 * Subclass of CompleteImageLookActivity that carries out what its annotations ask for: it copies
 * the photos extra into the field, inflates the layout, binds mPager and then calls init. onCreate
 * fixes the order. The listener is registered and the extras are read before super.onCreate, and
 * setContentView afterwards fires the view-changed notification that reaches onViewChanged.
 * IntentBuilder_ builds the Intent that starts this class and stores the address under
 * PHOTOS_EXTRA.
 */
package com.jalvaza.hdoctor.view.viewinterface;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.jalvaza.hdoctor.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CompleteImageLookActivity_
    extends CompleteImageLookActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared notifier is swapped for this instance's own while init_ registers itself, and
        // the previous one is restored after super.onCreate, so the registration lands on
        // onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call triggers notifyViewChanged, which calls onViewChanged; mPager is bound and
        // init runs there, so init sees a bound pager.
        setContentView(R.layout.activity_complete_image_look);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong T at the call site fails with ClassCastException where the
        // result is assigned.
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

    public static CompleteImageLookActivity_ .IntentBuilder_ intent(Context context) {
        return new CompleteImageLookActivity_ .IntentBuilder_(context);
    }

    public static CompleteImageLookActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new CompleteImageLookActivity_ .IntentBuilder_(fragment);
    }

    public static CompleteImageLookActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CompleteImageLookActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mPager = ((ViewPager) hasViews.internalFindViewById(R.id.pager));
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or no photos key, photos keeps its current value, which is null on a
        // fresh start.
        if (extras_!= null) {
            if (extras_.containsKey(PHOTOS_EXTRA)) {
                photos = extras_.getString(PHOTOS_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so that photos follows the new Intent; the pager content built by
        // init is left as it was.
        injectExtras_();
    }

    public static final String PHOTOS_EXTRA = "photos";

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CompleteImageLookActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, CompleteImageLookActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment constructors take their context from the fragment's activity and keep
            // the fragment, so startForResult can route the result back to it.
            super(fragment.getActivity(), CompleteImageLookActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CompleteImageLookActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch target priority is the support fragment first, then the framework fragment,
            // then an Activity context; any other Context can only start the activity without a
            // result.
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

        public CompleteImageLookActivity_ .IntentBuilder_ photos(String photos) {
            // Stores the address under the same key that injectExtras_ reads, and returns the
            // builder for chaining.
            return super.extra(PHOTOS_EXTRA, photos);
        }

    }

}
