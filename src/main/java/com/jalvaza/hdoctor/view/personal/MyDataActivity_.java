/*
 * Subclass of MyDataActivity that binds its views and builds intents to start it. onCreate
 * registers this activity with its own view-change notifier, runs the parent's onCreate, then sets
 * the layout; each setContentView override fires that notifier, whose onViewChanged looks up every
 * annotated view by id, attaches the three mode-button click handlers and finally calls init.
 * IntentBuilder_ targets this subclass and starts it from a context, a platform fragment or a
 * support fragment.
 */
package com.jalvaza.hdoctor.view.personal;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.widght.NaviTabButton;

import lecho.lib.hellocharts.view.PieChartView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyDataActivity_
    extends MyDataActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; every setContentView override fires it, so onViewChanged runs each
     * time content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so the listener
        // registered in init_ goes to this instance's notifier; the previous one is restored
        // before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, which binds the fields and calls init,
        // so init runs after super.onCreate with every view looked up.
        setContentView(R.layout.activity_my_data);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever view type the receiving field has; a mismatch surfaces as a
        // ClassCastException at the assignment.
        return((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static MyDataActivity_.IntentBuilder_ intent(Context context) {
        return new MyDataActivity_.IntentBuilder_(context);
    }

    public static MyDataActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MyDataActivity_.IntentBuilder_(fragment);
    }

    public static MyDataActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyDataActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are filled before the click handlers and before init, because init and the
        // handlers read them.
        tabLayout = hasViews.internalFindViewById(R.id.tablayout_fragment_patient);
        pie_sex = hasViews.internalFindViewById(R.id.pie_sex);
        pie_sick_time = hasViews.internalFindViewById(R.id.pie_sick_time);
        pie_age = hasViews.internalFindViewById(R.id.pie_age);
        tv_switchoverData = hasViews.internalFindViewById(R.id.tv_switchoverData);
        tv_time_qie = hasViews.internalFindViewById(R.id.tv_time_qie);
        tv_age_qie = hasViews.internalFindViewById(R.id.tv_age_qie);
        tabbutton_yearsumFragment = hasViews.internalFindViewById(R.id.tabbutton_yearsumFragment);
        tabbutton_monthsumFragment = hasViews.internalFindViewById(R.id.tabbutton_monthsumFragment);
        {
            View view = hasViews.internalFindViewById(R.id.tv_time_qie);
            // A view whose id is absent from the layout is skipped instead of failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MyDataActivity_.this.tv_time_qie();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tv_age_qie);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MyDataActivity_.this.tv_age_qie();
                    }

                }
                );
            }
        }
        {
            Button view = hasViews.internalFindViewById(R.id.tv_switchoverData);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MyDataActivity_.this.tv_switchoverData();
                    }

                }
                );
            }
        }
        // Called last, once every field is bound and every handler attached.
        init();
    }

    /**
     * Intent builder aimed at MyDataActivity_; the two fragment fields remember which kind of
     * fragment, if any, asked for the start.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyDataActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyDataActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MyDataActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyDataActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the platform fragment, so the result goes back to
            // the fragment that asked; only with neither does it start from the context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot receive a result, so it falls back to a plain
                    // startActivity and requestCode goes unused.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
