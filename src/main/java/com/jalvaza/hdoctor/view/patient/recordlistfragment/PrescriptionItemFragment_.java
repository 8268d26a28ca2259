/*
 * Subclass of PrescriptionItemFragment that ties the Android fragment lifecycle to the
 * AndroidAnnotations hooks. In onCreate it registers itself with its own view-change notifier and
 * copies the Bundle arguments into the annotated fields. In onCreateView it inflates the layout.
 * Once the view exists, onViewChanged binds the list view and both click handlers and then calls
 * init. FragmentBuilder_ is the way to create the fragment with its arguments.
 */
package com.jalvaza.hdoctor.view.patient.recordlistfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.widght.MyListView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PrescriptionItemFragment_
    extends PrescriptionItemFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys match the field names that injectFragmentArguments_ fills.
     */
    public static final String DATE_TIME_ARG = "DateTime";
    public static final String PATIENTID_ARG = "Patientid";
    public static final String PATIENT_DATA_ARG = "patientData";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier while init_ registers the listener, so the
        // registration lands on this instance. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments are injected before super.onCreate, so the fields are set before any
        // base-class creation code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, when no view hierarchy is held.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A view from the superclass wins. Otherwise the layout is inflated with attachToRoot
        // false, leaving attachment to the fragment manager.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_prescriptionitem, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops view references so the destroyed hierarchy is not kept alive. at_listView is bound
        // again on the next onViewChanged.
        contentView_ = null;
        at_listView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on this fragment, which binds the views and runs init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PrescriptionItemFragment_.FragmentBuilder_ builder() {
        return new PrescriptionItemFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view id missing from the layout binds as null. The click views are null-checked and
        // skipped, but at_listView is not checked.
        at_listView = ((MyListView) hasViews.internalFindViewById(R.id.at_listView));
        View view_tv_record = hasViews.internalFindViewById(R.id.tv_record);
        View view_tv_add = hasViews.internalFindViewById(R.id.tv_add);
        if (view_tv_record!= null) {
            view_tv_record.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PrescriptionItemFragment_.this.tv_record();
                }

            }
            );
        }
        if (view_tv_add!= null) {
            view_tv_add.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PrescriptionItemFragment_.this.tv_add();
                }

            }
            );
        }
        // init runs only after every view and click handler is bound, as @AfterViews requires.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = this.getArguments();
        // A key that is absent leaves its field at its default, so a partial Bundle overwrites
        // only what it contains.
        if (args_!= null) {
            if (args_.containsKey("patientData")) {
                patientData = ((PatientData) args_.getSerializable("patientData"));
            }
            if (args_.containsKey("Patientid")) {
                Patientid = args_.getString("Patientid");
            }
            if (args_.containsKey("DateTime")) {
                DateTime = args_.getString("DateTime");
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<PrescriptionItemFragment_.FragmentBuilder_, PrescriptionItemFragment>
    {


        @Override
        public PrescriptionItemFragment build() {
            // Builds the subclass so the lifecycle hooks above run, and attaches the args Bundle
            // collected by the FragmentBuilder base.
            PrescriptionItemFragment_ fragment_ = new PrescriptionItemFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public PrescriptionItemFragment_.FragmentBuilder_ patientData(PatientData patientData) {
            // Stored with putSerializable and read back by getSerializable with a cast, so the key
            // must hold a PatientData.
            args.putSerializable("patientData", patientData);
            return this;
        }

        public PrescriptionItemFragment_.FragmentBuilder_ Patientid(String Patientid) {
            args.putString("Patientid", Patientid);
            return this;
        }

        public PrescriptionItemFragment_.FragmentBuilder_ DateTime(String DateTime) {
            args.putString("DateTime", DateTime);
            return this;
        }

    }

}
