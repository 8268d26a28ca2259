/*
 * Adds view binding and lifecycle wiring to YearsumFragment, following the same notifier scheme as
 * the monthly view. After onViewCreated fires its notifier, onViewChanged binds the bar chart, the
 * year button and the column chart, then calls init, so the parent's code sees bound views. There
 * is no click handling; the button is only hidden by init. FragmentBuilder_ creates instances
 * carrying arguments.
 */
package com.jalvaza.hdoctor.view.personal.MyDataFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.mikephil.charting.charts.BarChart;
import com.jalvaza.hdoctor.R;

import lecho.lib.hellocharts.view.ColumnChartView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class YearsumFragment_ extends YearsumFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ has to happen while this fragment's notifier is installed; the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to the monthly layout when the parent supplies no view.
            contentView_ = inflater.inflate(R.layout.fragment_monthsum, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clears every bound view reference so a destroyed view tree is not held.
        barChart = null;
        iv_year = null;
        column_chart = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null.
        barChart = (BarChart) hasViews.internalFindViewById(R.id.barChart);
        iv_year = (ImageView) hasViews.internalFindViewById(R.id.iv_year);
        column_chart = (ColumnChartView) hasViews.internalFindViewById(R.id.column_chart);
        // init needs iv_year to be set, because it calls setVisibility on it straight away.
        init();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, YearsumFragment> {


        @Override
        public YearsumFragment build() {
            // Builds the wiring subclass, returns it typed as the parent and passes on the
            // builder's arguments.
            YearsumFragment_ fragment_ = new YearsumFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
