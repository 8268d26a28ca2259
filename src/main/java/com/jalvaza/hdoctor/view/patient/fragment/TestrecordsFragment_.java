/*
 * Adds view binding, argument injection and a builder to the calendar fragment. onCreate registers
 * the fragment on its own view notifier and reads patientData from the arguments. After the view
 * is created, the notifier calls onViewChanged, which looks up the calendar view and runs init.
 * onDestroyView clears the stored views, so later callbacks see a null calendar.
 */
package com.jalvaza.hdoctor.view.patient.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.change360.calendarview.MaterialCalendarView;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TestrecordsFragment_
    extends TestrecordsFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key shared by the builder, which writes it, and injectFragmentArguments_, which reads
     * it.
     */
    public final static String PATIENT_DATA_ARG = "patientData";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the listener registration in init_ attaches here.
        // The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null until onCreateView has stored a content view, and again after onDestroyView
     * clears it.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    /**
     * Inflates the calendar layout only when the parent class returned no view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_testrecords, container, false);
        }
        return contentView_;
    }

    /**
     * Clearing calendarView here makes a task that finishes after the view is gone skip its
     * drawing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        calendarView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TestrecordsFragment_.FragmentBuilder_ builder() {
        return new TestrecordsFragment_.FragmentBuilder_();
    }

    /**
     * Called once per created view, so init and the first request run again whenever the view is
     * rebuilt.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        calendarView = ((MaterialCalendarView) hasViews.internalFindViewById(R.id.calendarView));
        init();
    }

    /**
     * Leaves patientData unchanged when there are no arguments or the key is missing. In that case
     * it stays null.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(PATIENT_DATA_ARG)) {
                patientData = ((PatientData) args_.getSerializable(PATIENT_DATA_ARG));
            }
        }
    }

    /**
     * Builds the fragment with its patient stored as a serializable argument, so it can be read
     * back after the fragment is recreated.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<TestrecordsFragment_.FragmentBuilder_, TestrecordsFragment>
    {


        @Override
        public TestrecordsFragment build() {
            TestrecordsFragment_ fragment_ = new TestrecordsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public TestrecordsFragment_.FragmentBuilder_ patientData(PatientData patientData) {
            args.putSerializable(PATIENT_DATA_ARG, patientData);
            return this;
        }

    }

}
