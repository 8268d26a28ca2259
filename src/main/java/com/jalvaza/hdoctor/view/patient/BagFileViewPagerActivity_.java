/*
 * Subclass of BagFileViewPagerActivity that fills in its Photolist and position extras, binds the
 * pager and counter views, and routes the save menu item to action_savephoto. onCreate swaps in
 * this instance's OnViewChangedNotifier, registers itself and reads the extras, then runs the
 * parent onCreate. Setting the layout afterwards triggers onViewChanged, which looks up the views
 * and calls init, so the parent's initView and initData already see the injected extras.
 * IntentBuilder_ writes both extras under the keys injectExtras_ reads.
 */
package com.jalvaza.hdoctor.view.patient;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.PhotoModel;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BagFileViewPagerActivity_
    extends BagFileViewPagerActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The key matches the parent field name exactly, capital P included; the builder and
     * injectExtras_ both use it.
     */
    public final static String PHOTOLIST_EXTRA = "Photolist";
    /**
     * When absent, position stays 0 and the parent leaves the pager on its first page.
     */
    public final static String POSITION_EXTRA = "position";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this notifier first makes init_'s registration land on it; the previous
        // notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call is what leads to init, so it must come after the extras are read; otherwise
        // Photolist would still be null when initView loops over it.
        setContentView(R.layout.activity_bag_file_view_pager);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so the parent's fields are set before any of its
        // own setup runs.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change notifies again, so a later setContentView rebuilds the pager's views
        // and reruns init.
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

    public static BagFileViewPagerActivity_.IntentBuilder_ intent(Context context) {
        return new BagFileViewPagerActivity_.IntentBuilder_(context);
    }

    public static BagFileViewPagerActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new BagFileViewPagerActivity_.IntentBuilder_(fragment);
    }

    public static BagFileViewPagerActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new BagFileViewPagerActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mPager = ((ViewPager) hasViews.internalFindViewById(R.id.pager));
        textsize = ((TextView) hasViews.internalFindViewById(R.id.textsize));
        // The parent's init runs only once mPager and textsize are assigned, because initData uses
        // both.
        init();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds action_savephoto before the parent adds its own items.
        getMenuInflater().inflate(R.menu.menu_photo_bagfile, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item is handled here and reported as consumed; every other id goes to the
        // parent.
        if (R.id.action_savephoto == item.getItemId()) {
            action_savephoto();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(PHOTOLIST_EXTRA)) {
                // Unchecked cast of the serialized list; a value of another type under the key
                // throws ClassCastException here.
                Photolist = ((ArrayList<PhotoModel> ) extras_.getSerializable(PHOTOLIST_EXTRA));
            }
            if (extras_.containsKey(POSITION_EXTRA)) {
                // getInt yields 0 if the stored value is not an int.
                position = ((int) extras_.getInt(POSITION_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent refreshes Photolist and position, but the pager is not rebuilt, so the
        // pages shown stay as they were.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<BagFileViewPagerActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BagFileViewPagerActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BagFileViewPagerActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BagFileViewPagerActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment wins if both fragment fields are set; in that branch
            // lastOptions is not passed on.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        android.support.v4.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context can only start the activity, so requestCode is
                        // dropped and no result comes back.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the list under PHOTOLIST_EXTRA; the receiving side expects an ArrayList of
         * PhotoModel.
         */
        public BagFileViewPagerActivity_.IntentBuilder_ Photolist(ArrayList<PhotoModel> Photolist) {
            return ((BagFileViewPagerActivity_.IntentBuilder_) super.extra(BagFileViewPagerActivity_.PHOTOLIST_EXTRA, Photolist));
        }

        public BagFileViewPagerActivity_.IntentBuilder_ position(int position) {
            // Stores an int under POSITION_EXTRA, read back with getInt in injectExtras_.
            return ((BagFileViewPagerActivity_.IntentBuilder_) super.extra(BagFileViewPagerActivity_.POSITION_EXTRA, position));
        }

    }

}
