/*
 * Subclass of TestrecordsItemFragment that connects the Android fragment lifecycle to the
 * AndroidAnnotations hooks, using the same notifier pattern as its prescription counterpart.
 * onCreate copies five Bundle arguments into fields. onCreateView inflates
 * fragment_assayrecordsitem. When the view exists, onViewChanged binds the RecyclerView and the
 * drag layout and then calls init. No click handlers are bound here. FragmentBuilder_ packs the
 * arguments when creating the fragment.
 */
package com.jalvaza.hdoctor.view.patient.recordlistfragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.widght.CanDragLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TestrecordsItemFragment_
    extends TestrecordsItemFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Key constants match the argument names read in injectFragmentArguments_ and written by the
     * builder.
     */
    public static final String ITEM_TIME_ARG = "ItemTime";
    public static final String PATIENT_DATA_ARG = "patientData";
    public static final String RECEIVER_PATIENTID_ARG = "ReceiverPatientid";
    public static final String STATUS_ARG = "Status";
    public static final String TESTB_ARG = "testb";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier during registration so onViewChanged is tied to this
        // instance, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection happens before super.onCreate, so the argument fields are filled before
        // base-class creation.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null when called outside the view's lifetime, between onDestroyView and the next
        // onCreateView.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the layout only when the superclass supplied no view. attachToRoot is false
        // because the fragment manager attaches it.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_assayrecordsitem, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the held view and bound widgets so a destroyed hierarchy is not retained. They
        // are bound again after the next onViewCreated.
        contentView_ = null;
        mRecyclerView = null;
        cf_imageButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and then runs init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TestrecordsItemFragment_.FragmentBuilder_ builder() {
        return new TestrecordsItemFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast without a null check. An id absent from the layout leaves the field
        // null.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_list));
        cf_imageButton = ((CanDragLayout) hasViews.internalFindViewById(R.id.dragLayout));
        // init is called only after both fields are bound.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = this.getArguments();
        if (args_!= null) {
            if (args_.containsKey("patientData")) {
                patientData = ((PatientData) args_.getSerializable("patientData"));
            }
            if (args_.containsKey("ItemTime")) {
                ItemTime = args_.getString("ItemTime");
            }
            if (args_.containsKey("testb")) {
                // testb is stored as a Serializable, so it is read back with a cast to Boolean. A
                // key present with a null value gives a null Boolean.
                testb = ((Boolean) args_.getSerializable("testb"));
            }
            if (args_.containsKey("Status")) {
                Status = args_.getString("Status");
            }
            if (args_.containsKey("ReceiverPatientid")) {
                ReceiverPatientid = args_.getString("ReceiverPatientid");
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<TestrecordsItemFragment_.FragmentBuilder_, TestrecordsItemFragment>
    {


        @Override
        public TestrecordsItemFragment build() {
            // Returns the subclass so injection and view binding take place, with the args Bundle
            // gathered by the builder.
            TestrecordsItemFragment_ fragment_ = new TestrecordsItemFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public TestrecordsItemFragment_.FragmentBuilder_ patientData(PatientData patientData) {
            args.putSerializable("patientData", patientData);
            return this;
        }

        public TestrecordsItemFragment_.FragmentBuilder_ ItemTime(String ItemTime) {
            args.putString("ItemTime", ItemTime);
            return this;
        }

        public TestrecordsItemFragment_.FragmentBuilder_ testb(Boolean testb) {
            // Boxed Boolean is stored with putSerializable, matching the cast on read. Passing
            // null leaves the key present with a null value.
            args.putSerializable("testb", testb);
            return this;
        }

        public TestrecordsItemFragment_.FragmentBuilder_ Status(String Status) {
            args.putString("Status", Status);
            return this;
        }

        public TestrecordsItemFragment_.FragmentBuilder_ ReceiverPatientid(String ReceiverPatientid) {
            args.putString("ReceiverPatientid", ReceiverPatientid);
            return this;
        }

    }

}
