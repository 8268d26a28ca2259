/*
 * Extends PatientinfoActivity to fill its fields from the launching Intent's extras, look up its
 * views, attach click handlers, and offer a builder for starting it. In onCreate the extras are
 * copied into fields before the parent's onCreate runs. Then setContentView notifies this
 * activity, and its onViewChanged finds the views by id, hooks each clickable one to a parent
 * method and finally calls init(). The static intent() methods return an IntentBuilder_ whose
 * setters store extras under the same keys that injectExtras_ reads back, so sender and receiver
 * agree through the shared constants.
 */
package com.jalvaza.hdoctor.view.patient;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Implements HasViews so the notifier can hand this activity to onViewChanged for view lookups,
 * and OnViewChangedListener so it receives that callback after each setContentView.
 */
public final class PatientinfoActivity_
    extends PatientinfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Keys under which the builder setters store each extra and injectExtras_ reads it back; the
     * two sides match only because both use these constants.
     */
    public final static String MESSAGE_ID_EXTRA = "messageId";
    public final static String PATIENT_ID_EXTRA = "patientId";
    public final static String PATIENT_DATA_EXTRA = "patientData";
    public final static String IS_SHOW_BUTTON_EXTRA = "isShowButton";
    /**
     * Notifier owned by this activity: onCreate makes it the current notifier for a moment so
     * init_ registers this activity on it, and every setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before, so it can be put back
        // after super.onCreate. Registration in init_ goes to whichever notifier is current, which
        // is why the swap must happen first.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate, so the parent's onCreate and anything it
        // calls already see messageId, patientId, patientData and isShowButton.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged through the override below, so views are
        // bound and init() runs only after the previous notifier is restored and the parent's
        // onCreate has finished.
        setContentView(R.layout.activity_patientinfo);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller assigns. If a layout id points to a different
        // widget class, the assignment in onViewChanged fails with ClassCastException, and a
        // missing id yields null.
        return ((T) findViewById(id));
    }

    /**
     * Runs once per onCreate, before any layout exists; savedInstanceState is accepted but not
     * read.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the content is set, so onViewChanged and init() run again
        // whenever any setContentView is called, not only the call in onCreate.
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

    /**
     * Entry points for launching. The Context form uses the given context directly, while the two
     * Fragment forms keep the fragment so startForResult can start from it.
     */
    public static PatientinfoActivity_ .IntentBuilder_ intent(Context context) {
        return new PatientinfoActivity_ .IntentBuilder_(context);
    }

    public static PatientinfoActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new PatientinfoActivity_ .IntentBuilder_(fragment);
    }

    public static PatientinfoActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PatientinfoActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields inherited from PatientinfoActivity are filled from the current layout; any id
        // absent from that layout leaves its field null.
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
        sex = ((TextView) hasViews.internalFindViewById(R.id.sex));
        tv_yiyuan = ((TextView) hasViews.internalFindViewById(R.id.tv_yiyuan));
        tv_surgeryed = ((TextView) hasViews.internalFindViewById(R.id.tv_surgeryed));
        imageView_touxiang_mine = ((ImageView) hasViews.internalFindViewById(R.id.imageView_touxiang_mine));
        Age = ((TextView) hasViews.internalFindViewById(R.id.age));
        tv_beizhu = ((TextView) hasViews.internalFindViewById(R.id.tv_beizhu));
        Refuse = ((Button) hasViews.internalFindViewById(R.id.Refuse));
        apply = ((Button) hasViews.internalFindViewById(R.id.apply));
        tv_qiguan = ((TextView) hasViews.internalFindViewById(R.id.tv_qiguan));
        ll_visibili = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_visibili));
        // Views used only as click targets stay local, and only the listeners set below keep them
        // referenced.
        View view_patient_iv_addremark = hasViews.internalFindViewById(R.id.patient_iv_addremark);
        View view_chat = hasViews.internalFindViewById(R.id.chat);
        View view_patient_iv_basiccs = hasViews.internalFindViewById(R.id.patient_iv_basiccs);
        View view_patient_ll_peixing = hasViews.internalFindViewById(R.id.patient_ll_peixing);
        View view_patient_iv_discomfortsymptoms = hasViews.internalFindViewById(R.id.patient_iv_discomfortsymptoms);
        View view_patient_ll_analysisreport = hasViews.internalFindViewById(R.id.patient_ll_analysisreport);
        View view_patient_ll_zhuanduan = hasViews.internalFindViewById(R.id.patient_ll_zhuanduan);
        View view_ll_portfolio = hasViews.internalFindViewById(R.id.ll_portfolio);
        View view_patient_iv_at_prescription = hasViews.internalFindViewById(R.id.patient_iv_at_prescription);
        View view_patient_iv_visit_fuzhen = hasViews.internalFindViewById(R.id.patient_iv_visit_fuzhen);
        View view_patient_ll_medicinerecord = hasViews.internalFindViewById(R.id.patient_ll_medicinerecord);
        View view_patient_ll_everydayrecord = hasViews.internalFindViewById(R.id.patient_ll_everydayrecord);
        View view_patient_iv_patientcase = hasViews.internalFindViewById(R.id.patient_iv_patientcase);
        // A listener is attached only when its view was found, so a layout without that id gets no
        // handler. Each click forwards to the PatientinfoActivity method of the same name, except
        // Age, which calls age().
        if (apply!= null) {
            apply.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    apply();
                }

            }
            );
        }
        if (Refuse!= null) {
            Refuse.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Refuse();
                }

            }
            );
        }
        if (view_patient_iv_addremark!= null) {
            view_patient_iv_addremark.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    patient_iv_addremark();
                }

            }
            );
        }
        if (view_chat!= null) {
            view_chat.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    chat();
                }

            }
            );
        }
        // tv_surgeryed, tv_yiyuan, sex and Age are kept as fields and are also click targets, so
        // the same TextView both shows a value and runs a handler.
        if (tv_surgeryed!= null) {
            tv_surgeryed.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    tv_surgeryed();
                }

            }
            );
        }
        if (tv_yiyuan!= null) {
            tv_yiyuan.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    tv_yiyuan();
                }

            }
            );
        }
        if (sex!= null) {
            sex.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    sex();
                }

            }
            );
        }
        if (Age!= null) {
            Age.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    age();
                }

            }
            );
        }
        if (view_patient_iv_basiccs!= null) {
            view_patient_iv_basiccs.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    patient_iv_basiccs();
                }

            }
            );
        }
        if (view_patient_ll_peixing!= null) {
            view_patient_ll_peixing.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    patient_ll_peixing();
                }

            }
            );
        }
        if (view_patient_iv_discomfortsymptoms!= null) {
            view_patient_iv_discomfortsymptoms.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    patient_iv_discomfortsymptoms();
                }

            }
            );
        }
        if (view_patient_ll_analysisreport!= null) {
            view_patient_ll_analysisreport.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    patient_ll_analysisreport();
                }

            }
            );
        }
        if (view_patient_ll_zhuanduan!= null) {
            view_patient_ll_zhuanduan.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    patient_ll_zhuanduan();
                }

            }
            );
        }
        if (view_ll_portfolio!= null) {
            view_ll_portfolio.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ll_portfolio();
                }

            }
            );
        }
        if (view_patient_iv_at_prescription!= null) {
            view_patient_iv_at_prescription.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    patient_iv_at_prescription();
                }

            }
            );
        }
        if (view_patient_iv_visit_fuzhen!= null) {
            view_patient_iv_visit_fuzhen.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    patient_iv_visit_fuzhen();
                }

            }
            );
        }
        if (view_patient_ll_medicinerecord!= null) {
            view_patient_ll_medicinerecord.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    patient_ll_medicinerecord();
                }

            }
            );
        }
        if (view_patient_ll_everydayrecord!= null) {
            view_patient_ll_everydayrecord.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    patient_ll_everydayrecord();
                }

            }
            );
        }
        if (view_patient_iv_patientcase!= null) {
            view_patient_iv_patientcase.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    patient_iv_patientcase();
                }

            }
            );
        }
        // init() is called last, after every field and listener is in place; any view that was not
        // found is seen by it as null.
        init();
    }

    private void injectExtras_() {
        // getExtras() returns null when the Intent carries no extras, and in that case every field
        // keeps its current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Each field is overwritten only when its key is present, so a key missing from a
            // later Intent leaves the earlier value. A key present with a null value sets the
            // field to null.
            if (extras_.containsKey(MESSAGE_ID_EXTRA)) {
                messageId = ((String) extras_.getString(MESSAGE_ID_EXTRA));
            }
            if (extras_.containsKey(PATIENT_ID_EXTRA)) {
                patientId = ((String) extras_.getString(PATIENT_ID_EXTRA));
            }
            if (extras_.containsKey(PATIENT_DATA_EXTRA)) {
                // Read with getSerializable and cast, so the stored object must be a PatientData
                // or the cast fails here.
                patientData = ((PatientData) extras_.getSerializable(PATIENT_DATA_EXTRA));
            }
            if (extras_.containsKey(IS_SHOW_BUTTON_EXTRA)) {
                isShowButton = ((String) extras_.getString(IS_SHOW_BUTTON_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading extras lets a replacement Intent update the fields; this call does not look
        // up views again or rerun init().
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Collects extras into intent and starts PatientinfoActivity_. The generic parameter makes
     * chained calls inherited from ActivityIntentBuilder return this builder type.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PatientinfoActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, PatientinfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must already be attached, because its getActivity() supplies the
            // context used to build the Intent.
            super(fragment.getActivity(), PatientinfoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PatientinfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
            // The returned PostActivityStarter wraps the same context the Intent was built with.
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores one extra under its shared key and returns this builder for chaining,
         * e.g. intent(ctx).patientId(id).isShowButton(s).
         */
        public PatientinfoActivity_ .IntentBuilder_ messageId(String messageId) {
            return super.extra(MESSAGE_ID_EXTRA, messageId);
        }

        public PatientinfoActivity_ .IntentBuilder_ patientId(String patientId) {
            return super.extra(PATIENT_ID_EXTRA, patientId);
        }

        public PatientinfoActivity_ .IntentBuilder_ patientData(PatientData patientData) {
            return super.extra(PATIENT_DATA_EXTRA, patientData);
        }

        public PatientinfoActivity_ .IntentBuilder_ isShowButton(String isShowButton) {
            return super.extra(IS_SHOW_BUTTON_EXTRA, isShowButton);
        }

    }

}
