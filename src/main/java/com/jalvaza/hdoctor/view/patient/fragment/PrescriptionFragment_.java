/*
 * Subclass of PrescriptionFragment that does the view lookup, click binding and argument reading
 * that the annotated parent declares. onCreate reads the patientData argument and registers for
 * view notifications. onCreateView inflates fragment_prescription if the parent returns no view.
 * onViewCreated then triggers onViewChanged, which looks up the list and buttons, attaches click
 * listeners and calls init. The nested builder creates the fragment with its argument set.
 */
package com.jalvaza.hdoctor.view.patient.fragment;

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

public final class PrescriptionFragment_
    extends PrescriptionFragment
    implements HasViews, OnViewChangedListener
{

    public final static String PATIENT_DATA_ARG = "patientData";
    /**
     * This notifier is swapped in as the current one during onCreate, so the registration in init_
     * goes to it and not to whichever notifier was active.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back after the parent's onCreate, so other components
        // sharing the static notifier keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so lookups return null
        // instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The parent's view takes priority; the layout is inflated only when the parent returns
        // null, and it is not attached to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_prescription, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references here lets a later onCreateView and onViewChanged bind again
        // from scratch.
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
        // This is where onViewChanged runs, so the list reference, the listeners and init all come
        // only after the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        at_listView = ((MyListView) hasViews.internalFindViewById(R.id.at_listView));
        View view_tv_record = hasViews.internalFindViewById(R.id.tv_record);
        View view_tv_add = hasViews.internalFindViewById(R.id.tv_add);
        // A button missing from the layout is skipped rather than causing a failure.
        if (view_tv_record!= null) {
            view_tv_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PrescriptionFragment_.this.tv_record();
                }
            });
        }
        if (view_tv_add!= null) {
            view_tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PrescriptionFragment_.this.tv_add();
                }
            });
        }
        // init runs last, after the lookups and listeners are in place.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // A missing key leaves patientData as it was.
            if (args_.containsKey("patientData")) {
                patientData = ((PatientData) args_.getSerializable("patientData"));
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, PrescriptionFragment >
    {


        @Override
        public PrescriptionFragment build() {
            PrescriptionFragment_ fragment_ = new PrescriptionFragment_();
            // args is the Bundle held by the FragmentBuilder base; patientData must be called
            // before build for the argument to be present.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ patientData(PatientData patientData) {
            // Stored under the same key that injectFragmentArguments_ reads; putSerializable
            // requires PatientData to be Serializable.
            args.putSerializable("patientData", patientData);
            return this;
        }

    }

}
