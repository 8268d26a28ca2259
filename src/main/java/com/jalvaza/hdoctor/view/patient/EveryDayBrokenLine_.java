/*
 * Subclass of EveryDayBrokenLine that copies six string extras from the launching Intent into the
 * parent's fields, binds thirteen views by id once a content view is set, and then calls the
 * parent's init(). onCreate installs this instance's notifier as the current one while init_ runs,
 * so the activity registers itself as a listener on it. Every setContentView overload then fires
 * notifyViewChanged, which lands in onViewChanged. The nested IntentBuilder_ writes extras under
 * the same key constants that injectExtras_ reads, so a launch through intent(...) fills exactly
 * these fields.
 */
package com.jalvaza.hdoctor.view.patient;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;

import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EveryDayBrokenLine_
    extends EveryDayBrokenLine
    implements HasViews, OnViewChangedListener
{

    /**
     * Both the IntentBuilder_ setters and injectExtras_ use these keys, so a caller building the
     * Intent by hand must use the same strings or the field stays unset.
     */
    public static final String PATIENTID_EXTRA = "patientid";
    public static final String DATE_TIME_EXTRA = "DateTime";
    public static final String ITEM_NAME_EXTRA = "itemName";
    public static final String REFERENCE_VALUE_EXTRA = "ReferenceValue";
    public static final String ISPRECISE_VALUE_EXTRA = "ispreciseValue";
    public static final String INTAKEOUTPUT_EXTRA = "intakeoutput";
    /**
     * Belongs to this instance; its listeners, which include this activity, get onViewChanged each
     * time notifyViewChanged runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the previous current notifier, so registerOnViewChangedListener
        // in init_ adds this activity to onViewChangedNotifier_. The previous notifier is restored
        // right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extra-backed fields are already filled when the
        // parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, so views are bound and init() runs only after the
        // extras are in place.
        setContentView(R.layout.activity_every_day_broken_line);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a mismatched T fails with ClassCastException where the caller assigns
        // the result, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies only after super has installed the layout, so the lookups in
        // onViewChanged can find the views; calling it again rebinds every field and runs init()
        // again.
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
        // Each lookup yields null if the id is absent from the layout, and the cast throws if the
        // view there has a different type.
        lineChart = ((LineChartView) hasViews.internalFindViewById(R.id.line_chart));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_list));
        lineChart1 = ((LineChartView) hasViews.internalFindViewById(R.id.line_chart1));
        fl_visibili = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_visibili));
        column_chart = ((ColumnChartView) hasViews.internalFindViewById(R.id.column_chart));
        ll_LineChart = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_LineChart));
        ll_bs = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_bs));
        ll_ColumnChart = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_ColumnChart));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        H_tv_title = ((TextView) hasViews.internalFindViewById(R.id.H_tv_title));
        tv_unit = ((TextView) hasViews.internalFindViewById(R.id.tv_unit));
        scroll_view = ((ScrollView) hasViews.internalFindViewById(R.id.scroll_view));
        main_toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.main_toolbar));
        // Called last, so init() can rely on every field above being assigned.
        init();
    }

    private void injectExtras_() {
        // With no extras at all, every field keeps its previous value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // An absent key leaves the field untouched, while a key stored with a null value sets
            // the field to null.
            if (extras_.containsKey(PATIENTID_EXTRA)) {
                patientid = extras_.getString(PATIENTID_EXTRA);
            }
            if (extras_.containsKey(DATE_TIME_EXTRA)) {
                DateTime = extras_.getString(DATE_TIME_EXTRA);
            }
            if (extras_.containsKey(ITEM_NAME_EXTRA)) {
                itemName = extras_.getString(ITEM_NAME_EXTRA);
            }
            if (extras_.containsKey(REFERENCE_VALUE_EXTRA)) {
                ReferenceValue = extras_.getString(REFERENCE_VALUE_EXTRA);
            }
            if (extras_.containsKey(ISPRECISE_VALUE_EXTRA)) {
                ispreciseValue = extras_.getString(ISPRECISE_VALUE_EXTRA);
            }
            if (extras_.containsKey(INTAKEOUTPUT_EXTRA)) {
                intakeoutput = extras_.getString(INTAKEOUTPUT_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Replacing the Intent refreshes the extra-backed fields only; views are not rebound and
        // init() is not called again.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<EveryDayBrokenLine_.IntentBuilder_> {

        /**
         * The constructor used decides which of these two is set; startForResult checks them in
         * order.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, EveryDayBrokenLine_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), EveryDayBrokenLine_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EveryDayBrokenLine_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Preference is support fragment, then platform fragment, then an Activity context;
            // any other context falls back to plain startActivity, so requestCode is ignored and
            // no result comes back.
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
         * Each setter returns the builder for chaining, e.g.
         * intent(ctx).patientid("12").itemName("x") puts two extras that injectExtras_ later
         * copies into patientid and itemName.
         */
        public EveryDayBrokenLine_.IntentBuilder_ patientid(String extraValue) {
            return super.extra(PATIENTID_EXTRA, extraValue);
        }

        public EveryDayBrokenLine_.IntentBuilder_ DateTime(String extraValue) {
            return super.extra(DATE_TIME_EXTRA, extraValue);
        }

        public EveryDayBrokenLine_.IntentBuilder_ itemName(String extraValue) {
            return super.extra(ITEM_NAME_EXTRA, extraValue);
        }

        public EveryDayBrokenLine_.IntentBuilder_ ReferenceValue(String extraValue) {
            return super.extra(REFERENCE_VALUE_EXTRA, extraValue);
        }

        public EveryDayBrokenLine_.IntentBuilder_ ispreciseValue(String extraValue) {
            return super.extra(ISPRECISE_VALUE_EXTRA, extraValue);
        }

        public EveryDayBrokenLine_.IntentBuilder_ intakeoutput(String extraValue) {
            return super.extra(INTAKEOUTPUT_EXTRA, extraValue);
        }

    }

}
