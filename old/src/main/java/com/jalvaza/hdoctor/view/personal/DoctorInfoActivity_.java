/*
 * Subclass of DoctorInfoActivity that reads its item extra, finds its six views and offers a
 * fluent Intent builder that puts the item in. onCreate swaps in a private OnViewChangedNotifier,
 * registers this activity and injects the extras, all before super.onCreate. It then puts the
 * previous notifier back and sets the layout. Setting the layout triggers onViewChanged, which
 * binds the views and calls init(). Because the extra is read first, init can use item straight
 * away.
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvaza.hdoctor.model.medicalmodel.GetUserLatestMessage;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DoctorInfoActivity_
    extends DoctorInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key for the message in the Intent; the builder's item method writes it and injectExtras_
     * reads it.
     */
    public final static String ITEM_EXTRA = "item";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are read here, before super.onCreate and well before init(), which dereferences
        // item.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call, made once the old notifier is back, leads through onViewChanged to init().
        setContentView(R.layout.activity_doctor_info);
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
        // Every overload notifies, so setting the content again rebinds the views and runs init()
        // again, which requests the doctor again.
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

    public static DoctorInfoActivity_.IntentBuilder_ intent(Context context) {
        return new DoctorInfoActivity_.IntentBuilder_(context);
    }

    public static DoctorInfoActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new DoctorInfoActivity_.IntentBuilder_(fragment);
    }

    public static DoctorInfoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new DoctorInfoActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All six views are bound before init(), which writes to them.
        iv_pic = ((RoundedImageView) hasViews.internalFindViewById(R.id.iv_pic));
        tv_name = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
        tv_hospital = ((TextView) hasViews.internalFindViewById(R.id.tv_hospital));
        tv_office = ((TextView) hasViews.internalFindViewById(R.id.tv_office));
        tv_content = ((TextView) hasViews.internalFindViewById(R.id.tv_content));
        tv_time = ((TextView) hasViews.internalFindViewById(R.id.tv_time));
        init();
    }

    private void injectExtras_() {
        // With no extras or no key, item keeps its previous value. A value of another type under
        // the key fails the cast with a ClassCastException.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ITEM_EXTRA)) {
                item = ((GetUserLatestMessage) extras_.getSerializable(ITEM_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new Intent replaces item only if it carries the key.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<DoctorInfoActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DoctorInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), DoctorInfoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The fragment's activity supplies the context, and the fragment is kept so that a
            // result goes back to it.
            super(fragment.getActivity(), DoctorInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context. Any other context starts it without a result, dropping requestCode. The
            // support-fragment path passes no options.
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

        public DoctorInfoActivity_.IntentBuilder_ item(GetUserLatestMessage item) {
            // Stores the message under ITEM_EXTRA, where injectExtras_ reads it back, and returns
            // this builder so that calls chain.
            return super.extra(ITEM_EXTRA, item);
        }

    }

}
