/*
 * Extends CompleteActivity with AndroidAnnotations view binding, click wiring and a static intent
 * builder. onCreate routes listener registration into this instance's OnViewChangedNotifier, runs
 * the parent's onCreate, and then inflates activity_complete. Each setContentView override fires
 * that notifier, which calls back onViewChanged. That callback looks up the layout's views into
 * the parent's fields, attaches click handlers that call the parent's same-named methods, and
 * finally runs init(). The nested IntentBuilder_ creates the Intent for this class from a Context
 * or either kind of Fragment and decides how to launch it for a result.
 */
package com.jalvaza.hdoctor.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.widght.AutoHeightGridView;
import com.jalvaza.hdoctor.widght.ImageEditWidet;
import com.jalvaza.hdoctor.widght.ImageEditWidet1;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CompleteActivity_ extends CompleteActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier. Only listeners registered while it is installed as the current
     * notifier in onCreate receive its view-changed callbacks.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier as the current one and keeps the old one, so the
        // registration in init_ and any made during the parent's onCreate attach here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier before the layout is set, so later registrations
        // elsewhere do not land on this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout goes through the overridden setContentView, which triggers
        // onViewChanged; the parent's view fields stay null until this line runs.
        setContentView(R.layout.activity_complete);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // Unchecked cast to whatever type the caller assigns. A view of another type fails with
        // ClassCastException at the assignment, and a missing id yields null.
        return (T) findViewById(viewId);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the parent has attached the content, so the view lookups in
        // onViewChanged can find it; the other two overloads follow the same order.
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
     * Entry point for callers. The Fragment overloads below let a result return to that fragment
     * instead of the host activity.
     */
    public static CompleteActivity_.IntentBuilder_ intent(Context context) {
        return new CompleteActivity_.IntentBuilder_(context);
    }

    public static CompleteActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CompleteActivity_.IntentBuilder_(fragment);
    }

    public static CompleteActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CompleteActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds each field by id and casts it to the declared widget type; an id absent from the
        // inflated layout leaves its field null.
        com_imageedit_name = ((ImageEditWidet) hasViews.internalFindViewById(R.id.com_imageedit_name));
        com_imageedit_identityid = ((ImageEditWidet1) hasViews.internalFindViewById(R.id.com_imageedit_identityid));
        com_imageedit_email = ((ImageEditWidet) hasViews.internalFindViewById(R.id.com_imageedit_email));
        com_imageedit_address = ((TextView) hasViews.internalFindViewById(R.id.com_imageedit_address));
        com_imageedit_hospital = ((TextView) hasViews.internalFindViewById(R.id.com_imageedit_hospital));
        com_imageedit_office = ((TextView) hasViews.internalFindViewById(R.id.com_imageedit_office));
        com_imageedit_zynum = ((ImageEditWidet1) hasViews.internalFindViewById(R.id.com_imageedit_zynum));
        com_imageedit_zgnum = ((ImageEditWidet1) hasViews.internalFindViewById(R.id.com_imageedit_zgnum));
        submit = ((Button) hasViews.internalFindViewById(R.id.submit));
        gridView_zz = ((AutoHeightGridView) hasViews.internalFindViewById(R.id.gridView_zz));
        gridView_zg = ((AutoHeightGridView) hasViews.internalFindViewById(R.id.gridView_zg));
        id_flowlayout = ((TagFlowLayout) hasViews.internalFindViewById(R.id.id_flowlayout));
        zz_headimg = ((RoundedImageView) hasViews.internalFindViewById(R.id.zz_headimg));
        zg_headimg = ((RoundedImageView) hasViews.internalFindViewById(R.id.zg_headimg));
        // These two views are kept in locals, not fields, and are used only to attach click
        // handlers.
        View view_com_btn_zynum = hasViews.internalFindViewById(R.id.com_btn_zynum);
        View view_com_btn_zgnum = hasViews.internalFindViewById(R.id.com_btn_zgnum);
        // Each listener is attached only when its view exists, so a layout without one of these
        // ids skips that handler instead of throwing.
        if (submit != null) {
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CompleteActivity_.this.submit();
                }
            });
        }
        if (zz_headimg != null) {
            zz_headimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CompleteActivity_.this.zz_headimg();
                }
            });
        }
        if (zg_headimg != null) {
            zg_headimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CompleteActivity_.this.zg_headimg();
                }
            });
        }
        if (view_com_btn_zynum != null) {
            view_com_btn_zynum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CompleteActivity_.this.com_btn_zynum();
                }
            });
        }
        if (view_com_btn_zgnum != null) {
            view_com_btn_zgnum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CompleteActivity_.this.com_btn_zgnum();
                }
            });
        }
        if (com_imageedit_hospital != null) {
            com_imageedit_hospital.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CompleteActivity_.this.com_imageedit_hospital();
                }
            });
        }
        if (com_imageedit_office != null) {
            com_imageedit_office.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CompleteActivity_.this.com_imageedit_office();
                }
            });
        }
        if (com_imageedit_address != null) {
            com_imageedit_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CompleteActivity_.this.com_imageedit_address();
                }
            });
        }
        // Called last so that init() in the parent sees every field bound and every click handler
        // attached.
        init();
    }

    /**
     * Fluent builder around an Intent targeting CompleteActivity_. At most one of the two fragment
     * fields is set, by whichever constructor was used.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<CompleteActivity_.IntentBuilder_> {

        private Fragment fragment_;

        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CompleteActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the Intent's context, and the fragment is kept
            // so startForResult can launch through it and route the result back to it.
            super(fragment.getActivity(), CompleteActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), CompleteActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch precedence is the support fragment first, then the framework fragment, then
            // an Activity context; the first non-null target wins.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot get a result back, so the request code is
                        // dropped and the Intent is started plainly.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the same context so callers can chain calls after the launch.
            return new PostActivityStarter(context);
        }

    }

}
