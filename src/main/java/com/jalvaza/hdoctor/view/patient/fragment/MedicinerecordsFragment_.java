/*
 * A concrete MedicinerecordsFragment that inflates fragment_medicinerecords, binds calendarView
 * and injects the patientData argument through the AndroidAnnotations notifier API. onCreate
 * registers for view changes and reads arguments. onViewCreated triggers onViewChanged, which
 * binds the calendar and calls init. Callers build instances with FragmentBuilder_, which fills
 * the argument bundle.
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

public final class MedicinerecordsFragment_ extends MedicinerecordsFragment
    implements HasViews, OnViewChangedListener
{

    public final static String PATIENT_DATA_ARG = "patientData";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is installed only around init_, so the registration attaches
        // here; the previous notifier is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // No view exists yet or any more, so lookups return null.
        if (contentView_ == null) {
            return null;
        }
        return ((T)contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the layout when the superclass returned no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_medicinerecords, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Nulling calendarView makes a pending decoration task return without drawing.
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

    public static MedicinerecordsFragment_.FragmentBuilder_ builder() {
        return new MedicinerecordsFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Called from onViewCreated, so the calendar setup and the first dose request repeat
        // whenever the view is recreated.
        calendarView = ((MaterialCalendarView) hasViews.internalFindViewById(R.id.calendarView));
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Leaves patientData unchanged when the key is absent, and in that case patientid is
            // never set.
            if (args_.containsKey(PATIENT_DATA_ARG)) {
                patientData = ((PatientData) args_.getSerializable(PATIENT_DATA_ARG));
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MedicinerecordsFragment_.FragmentBuilder_, MedicinerecordsFragment>
    {


        @Override
        public MedicinerecordsFragment build() {
            MedicinerecordsFragment_ fragment_ = new MedicinerecordsFragment_();
            // These arguments are read back by injectFragmentArguments_ during onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public MedicinerecordsFragment_.FragmentBuilder_ patientData(PatientData patientData) {
            // Uses PATIENT_DATA_ARG, the key that injectFragmentArguments_ checks for.
            args.putSerializable(PATIENT_DATA_ARG, patientData);
            return this;
        }

    }

}
