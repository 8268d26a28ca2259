/*
 * Subclass of MedicinerecordsItemFragment that fills its view and argument fields through
 * AndroidAnnotations. Arguments are copied into Patientid, patientData and DateTime during
 * onCreate, before the superclass's onCreate runs. After the view is created, the notifier calls
 * onViewChanged, which looks up rv_list and fl_visibili and calls init, so init always sees both
 * the views and the arguments. FragmentBuilder_ is the way to create the fragment with those
 * arguments.
 */
package com.jalvaza.hdoctor.view.patient.recordlistfragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MedicinerecordsItemFragment_
    extends MedicinerecordsItemFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * These key strings are shared by the builder setters and injectFragmentArguments_; renaming
     * one side alone would leave that field null.
     */
    public final static String PATIENTID_ARG = "Patientid";
    public final static String PATIENT_DATA_ARG = "patientData";
    public final static String DATE_TIME_ARG = "DateTime";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier as the current one while init_ registers with it, then
        // restores whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while no view exists, before onCreateView and after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass's view is used when it returns one; otherwise
        // fragment_medicinerecordsitem is inflated without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_medicinerecordsitem, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view fields are cleared here so they do not keep the old hierarchy alive; the next
        // onViewCreated assigns them again.
        contentView_ = null;
        mRecyclerView = null;
        fl_visibili = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged once the root view is stored, which in turn runs init for this
        // view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MedicinerecordsItemFragment_ .FragmentBuilder_ builder() {
        return new MedicinerecordsItemFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_list));
        fl_visibili = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_visibili));
        // Calling init after the lookups means initView can use mRecyclerView straight away.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Keys that are absent leave their fields unchanged; init then uses Patientid whenever
        // patientData is null.
        if (args_ != null) {
            if (args_.containsKey("Patientid")) {
                Patientid = args_.getString("Patientid");
            }
            if (args_.containsKey("patientData")) {
                // The serializable value is cast to PatientData; a value of any other type stored
                // under this key would fail here.
                patientData = ((PatientData) args_.getSerializable("patientData"));
            }
            if (args_.containsKey("DateTime")) {
                DateTime = args_.getString("DateTime");
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MedicinerecordsItemFragment_ .FragmentBuilder_, MedicinerecordsItemFragment>
    {


        @Override
        public MedicinerecordsItemFragment build() {
            // Creates the subclass so the view and argument injection above takes effect, and
            // attaches the collected args bundle.
            MedicinerecordsItemFragment_ fragment_ = new MedicinerecordsItemFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Chainable setter; the value is read back in onCreate under PATIENTID_ARG.
         */
        public MedicinerecordsItemFragment_ .FragmentBuilder_ Patientid(String Patientid) {
            args.putString(PATIENTID_ARG, Patientid);
            return this;
        }

        public MedicinerecordsItemFragment_ .FragmentBuilder_ patientData(PatientData patientData) {
            args.putSerializable(PATIENT_DATA_ARG, patientData);
            return this;
        }

        public MedicinerecordsItemFragment_ .FragmentBuilder_ DateTime(String DateTime) {
            args.putString(DATE_TIME_ARG, DateTime);
            return this;
        }

    }

}
