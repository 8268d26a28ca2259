/*
 * AndroidAnnotations-generated subclass of VersionUpdateActivity that reads the updata extra from
 * the intent, sets the layout, binds the two text views and the update button, then runs init.
 * Extras are injected in init_, before super.onCreate, so updata is ready when init reads it after
 * setContentView. setIntent reads the extras again, and IntentBuilder_ writes the same key when a
 * caller builds the launch intent with updata().
 */
package com.jalvaza.hdoctor.view.personal;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.UpdateEdition;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VersionUpdateActivity_
    extends VersionUpdateActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by the builder's updata() and by injectExtras_, so writer and reader agree.
     */
    public final static String UPDATA_EXTRA = "updata";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while init_ and super.onCreate run, so this activity's
        // listener lands on its own notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called last, so views are bound and init runs with the extras already injected.
        setContentView(R.layout.activity_version_update);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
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

    public static VersionUpdateActivity_.IntentBuilder_ intent(Context context) {
        return new VersionUpdateActivity_.IntentBuilder_(context);
    }

    public static VersionUpdateActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new VersionUpdateActivity_.IntentBuilder_(fragment);
    }

    public static VersionUpdateActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new VersionUpdateActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_version = ((TextView) hasViews.internalFindViewById(R.id.tv_version));
        tv_new_version = ((TextView) hasViews.internalFindViewById(R.id.tv_new_version));
        // The button may be absent from the layout; then no click handler is set and init still
        // runs.
        View view_btn_update = hasViews.internalFindViewById(R.id.btn_update);
        if (view_btn_update!= null) {
            view_btn_update.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Calls through the outer instance so the @Click method runs on this activity.
                    VersionUpdateActivity_.this.btn_update();
                }

            }
            );
        }
        // Runs after both text views and the button are bound.
        init();
    }

    private void injectExtras_() {
        // A missing extras bundle or key leaves updata as it was, which is null on first start.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(UPDATA_EXTRA)) {
                // The value must be an UpdateEdition stored as Serializable; any other type under
                // this key makes the cast fail.
                updata = ((UpdateEdition) extras_.getSerializable(UPDATA_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only the field is refreshed; nothing here reruns init, so the labels keep their text
        // until set again.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<VersionUpdateActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, VersionUpdateActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), VersionUpdateActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), VersionUpdateActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order is support fragment, then framework fragment, then an Activity context; any
            // other context starts the screen without a result.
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

        public VersionUpdateActivity_.IntentBuilder_ updata(UpdateEdition updata) {
            // Stores the object under UPDATA_EXTRA, the key injectExtras_ reads back.
            return super.extra(UPDATA_EXTRA, updata);
        }

    }

}
