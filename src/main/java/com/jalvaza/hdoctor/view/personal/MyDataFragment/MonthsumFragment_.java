/*
 * Adds view binding and lifecycle wiring to MonthsumFragment. In onCreate it temporarily installs
 * its own change notifier so this fragment registers as a listener. When onViewCreated fires that
 * notifier, onViewChanged looks up the chart, the year label and the year button in the inflated
 * view, attaches the click handler and calls init, so the parent's code runs only once its views
 * exist. FragmentBuilder_ creates instances carrying arguments.
 */
package com.jalvaza.hdoctor.view.personal.MyDataFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;

import lecho.lib.hellocharts.view.ColumnChartView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MonthsumFragment_ extends MonthsumFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped only for the span of init_ and super.onCreate, so
        // registration lands on this fragment's own notifier and the previous one is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view exists and after onDestroyView, so lookups made outside
        // that span find nothing.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent's onCreateView takes precedence; only when it returns null is
        // fragment_monthsum inflated.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_monthsum, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references after the view is destroyed stops the fragment from keeping
        // the old view tree alive.
        contentView_ = null;
        column_chart = null;
        tv_year = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view is attached to the fragment, so internalFindViewById can resolve
        // ids.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        column_chart = (ColumnChartView) hasViews.internalFindViewById(R.id.column_chart);
        tv_year = (TextView) hasViews.internalFindViewById(R.id.tv_year);
        // The year button gets a listener only if it is in the layout; a missing button is
        // skipped.
        View view_iv_year = hasViews.internalFindViewById(R.id.iv_year);
        if (view_iv_year != null) {
            view_iv_year.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iv_year();
                }
            });
        }
        // init runs only after the fields above are set, since initView writes to tv_year at once.
        init();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MonthsumFragment> {


        @Override
        public MonthsumFragment build() {
            // Creates the subclass that does the wiring, typed as the parent, and hands it the
            // builder's arguments.
            MonthsumFragment_ fragment_ = new MonthsumFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
