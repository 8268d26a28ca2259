/*
 * Activity subclass that wires ImageViewpageActivity to its layout, intent extras and menu through
 * the AndroidAnnotations runtime API. onCreate reads the extras into inherited fields, lets the
 * parent create, then sets the content view. Each setContentView fires the notifier, whose
 * onViewChanged looks up the pager, text view and floating button, attaches the button's click
 * handler and calls init(). Menu items and the button route to inherited handler methods. The
 * nested IntentBuilder_ stores extras under the same keys injectExtras_ reads, and starts the
 * activity from a context or a fragment.
 */
package com.jalvaza.hdoctor.view.patient;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.PhotoModel;
import com.jalvaza.hdoctor.widght.CustomFAB;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImageViewpageActivity_
    extends ImageViewpageActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys. The builder setters and injectExtras_ repeat these as literal strings, so
     * renaming a key means changing all three places.
     */
    public final static String PHOTOLIST_EXTRA = "Photolist";
    public final static String POSITION_EXTRA = "position";
    public final static String DELETE_PHOTO_EXTRA = "deletePhoto";
    public final static String STATS_EXTRA = "STATS";
    public final static String PHOTO_MODEL_DATAS_EXTRA = "photoModelDatas";
    /**
     * Per-instance notifier that the setContentView overrides fire, so the view lookups run again
     * whenever the content is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current so the listener registration in init_ attaches to it. The
        // previous notifier is restored after super.onCreate so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the extras are injected, so onViewChanged and init() already see Photolist,
        // position and the other fields.
        setContentView(R.layout.activity_image_viewpage);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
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

    public static ImageViewpageActivity_ .IntentBuilder_ intent(Context context) {
        return new ImageViewpageActivity_ .IntentBuilder_(context);
    }

    public static ImageViewpageActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ImageViewpageActivity_ .IntentBuilder_(fragment);
    }

    public static ImageViewpageActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ImageViewpageActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout lacks that id; only the button is null-checked
        // before it is used.
        mPager = ((ViewPager) hasViews.internalFindViewById(R.id.pager));
        textsize = ((TextView) hasViews.internalFindViewById(R.id.textsize));
        bt_cf_imageButton = ((CustomFAB) hasViews.internalFindViewById(R.id.cf_imageButton));
        if (bt_cf_imageButton!= null) {
            bt_cf_imageButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ImageViewpageActivity_ .this.cf_imageButton();
                }

            }
            );
        }
        // Called last so that init() sees every bound view; it runs again on each setContentView
        // call.
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_photo, menu);
        // Inflates menu_photo before delegating, so the parent can add to the menu or change the
        // result.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled ids return true to stop further dispatch; any other id falls through to the
        // parent.
        switch (item.getItemId()) {
            case R.id.action_editphoto:
                action_editphoto();
                return true;

            case R.id.action_savephoto:
                action_savephoto();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void injectExtras_() {
        // A field is overwritten only when its key is present, so missing extras leave the
        // inherited defaults in place; a null bundle changes nothing.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("Photolist")) {
                Photolist = extras_.getStringArrayList("Photolist");
            }
            if (extras_.containsKey("position")) {
                position = extras_.getInt("position");
            }
            if (extras_.containsKey("STATS")) {
                STATS = extras_.getString("STATS");
            }
            if (extras_.containsKey("photoModelDatas")) {
                // Unchecked cast of the serialized list. The element type is whatever the sender
                // stored, which is PhotoModel when the list is sent through the builder.
                photoModelDatas = ((ArrayList) extras_.getSerializable("photoModelDatas"));
            }
            if (extras_.containsKey("deletePhoto")) {
                deletePhoto = extras_.getString("deletePhoto");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so a later intent updates the fields; the views are not bound again
        // here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ImageViewpageActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ImageViewpageActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, since its getActivity() supplies the context.
            super(fragment.getActivity(), ImageViewpageActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ImageViewpageActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts through the most specific caller: the support fragment first, then the
            // platform fragment, then an Activity context. A plain Context starts the activity
            // without a result, so requestCode is dropped. The support-fragment path passes no
            // options.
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

        public ImageViewpageActivity_ .IntentBuilder_ Photolist(ArrayList<String> Photolist) {
            // Each setter returns the builder for chaining and puts its value in the intent under
            // the key injectExtras_ reads.
            return super.extra("Photolist", Photolist);
        }

        public ImageViewpageActivity_ .IntentBuilder_ position(int position) {
            return super.extra("position", position);
        }

        public ImageViewpageActivity_ .IntentBuilder_ STATS(String STATS) {
            return super.extra("STATS", STATS);
        }

        public ImageViewpageActivity_ .IntentBuilder_ photoModelDatas(ArrayList<PhotoModel> photoModelDatas) {
            return super.extra("photoModelDatas", photoModelDatas);
        }

        public ImageViewpageActivity_ .IntentBuilder_ deletePhoto(String deletePhoto) {
            return super.extra("deletePhoto", deletePhoto);
        }

    }

}
