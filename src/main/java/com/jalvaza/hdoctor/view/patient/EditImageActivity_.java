/*
 * Subclass of EditImageActivity that fills the parent's @Extra fields from the launching Intent,
 * binds the ImageView, wires up the options menu and builds launch intents. In onCreate, the
 * extras are read before super.onCreate. The later setContentView triggers onViewChanged, which
 * binds the image and calls the parent's init, so imageUrls, postion and picListBean are already
 * set when init loads the image. IntentBuilder_ writes the same three keys that injectExtras_
 * reads.
 */
package com.jalvaza.hdoctor.view.patient;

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
import android.widget.ImageView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.GetDayInspectionRecordInfo;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditImageActivity_
    extends EditImageActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * These key names match the literal strings used by injectExtras_ and the IntentBuilder_
     * setters.
     */
    public final static String IMAGE_URLS_EXTRA = "imageUrls";
    public final static String PIC_LIST_BEAN_EXTRA = "picListBean";
    public final static String POSTION_EXTRA = "postion";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped for this instance's own during init_ and super.onCreate, then
        // the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ registers the view listener and injects the extras before the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_edit_image);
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

    public static EditImageActivity_ .IntentBuilder_ intent(Context context) {
        return new EditImageActivity_ .IntentBuilder_(context);
    }

    public static EditImageActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new EditImageActivity_ .IntentBuilder_(fragment);
    }

    public static EditImageActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new EditImageActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Binds image first and then calls init, which loads imageUrls into it.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        image = ((ImageView) hasViews.internalFindViewById(R.id.image));
        init();
    }

    /**
     * Inflates menu_editphoto so the rotate and save items exist. Calling super keeps any menu the
     * base class adds.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_editphoto, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Routes the two menu ids to the parent's handlers. Any other id falls through to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case (R.id.action_rotate) :
                action_rotate();
                return true;
            case (R.id.action_save) :
                action_save();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Only keys present in the extras overwrite the fields. A missing key leaves the default: null
     * for imageUrls and picListBean, 0 for postion. With no extras bundle at all, nothing changes.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("imageUrls")) {
                imageUrls = extras_.getString("imageUrls");
            }
            if (extras_.containsKey("postion")) {
                postion = extras_.getInt("postion");
            }
            if (extras_.containsKey("picListBean")) {
                // picListBean arrives as a Serializable, so the cast relies on the sender storing
                // a PicListBean under this key, as the picListBean builder method does.
                picListBean = ((GetDayInspectionRecordInfo.PicListBean) extras_.getSerializable("picListBean"));
            }
        }
    }

    /**
     * A replaced Intent re-reads the extras into the fields. init is not run again, so the
     * displayed image does not change by itself.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder< EditImageActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, EditImageActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), EditImageActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EditImageActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Chooses the launcher with the same precedence as in DonatorPatientActivity_: support
         * fragment, platform fragment, Activity context, then plain startActivity, which ignores
         * requestCode.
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
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores one extra under the key that injectExtras_ reads. For example,
         * intent(context).imageUrls(url).postion(2) gives postion the value 2 in the opened
         * screen.
         */
        public EditImageActivity_ .IntentBuilder_ imageUrls(String imageUrls) {
            return super.extra("imageUrls", imageUrls);
        }

        public EditImageActivity_ .IntentBuilder_ postion(int postion) {
            return super.extra("postion", postion);
        }

        public EditImageActivity_ .IntentBuilder_ picListBean(GetDayInspectionRecordInfo.PicListBean picListBean) {
            return super.extra("picListBean", picListBean);
        }

    }

}
