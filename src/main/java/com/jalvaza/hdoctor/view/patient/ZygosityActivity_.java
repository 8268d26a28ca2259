/*
 * Binds ZygosityActivity to its layout, its many form widgets, click handlers, a one-item options
 * menu and the PatientData launch extra, using the AndroidAnnotations runtime. In onCreate it
 * makes its own OnViewChangedNotifier the current one, reads the extra into the superclass field
 * and runs the superclass onCreate. It then restores the previous notifier and sets
 * activity_zygosity. Every setContentView overload fires the notifier, whose callback
 * onViewChanged fills the view fields, attaches listeners and then calls init(). IntentBuilder_
 * puts PatientData under the key that injectExtras_ reads.
 */
package com.jalvaza.hdoctor.view.patient;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.widght.HlaView;
import com.jalvaza.hdoctor.widght.ThreeTextViewWidget;
import com.jalvaza.hdoctor.widght.widgetZygosi;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZygosityActivity_
    extends ZygosityActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The only extra key. It must match in both the builder setter and injectExtras_, or
     * patientData stays at its previous value.
     */
    public final static String PATIENT_DATA_EXTRA = "patientData";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped so that init_ registers this activity with its own notifier.
        // patientData is loaded before the superclass onCreate runs. The previous notifier is
        // restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate. Through the overridden setContentView it triggers
        // onViewChanged, so widgets are bound and init() runs only once onCreate's earlier steps
        // are complete.
        setContentView(R.layout.activity_zygosity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. If a view's type does not match the field it is assigned to, the
        // assignment in onViewChanged throws ClassCastException.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // No resources are loaded here, unlike the extras, which must be available before
        // super.onCreate.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent call means findViewById sees the new hierarchy. Setting the
        // content view again rebinds every field and calls init() a second time.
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

    public static ZygosityActivity_ .IntentBuilder_ intent(Context context) {
        return new ZygosityActivity_ .IntentBuilder_(context);
    }

    public static ZygosityActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ZygosityActivity_ .IntentBuilder_(fragment);
    }

    public static ZygosityActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ZygosityActivity_ .IntentBuilder_(fragment);
    }

    /**
     * Each lookup returns null for an id missing from the layout. Such fields stay null, and the
     * matching listener below is skipped.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        lin_text1 = ((TextView) hasViews.internalFindViewById(R.id.lin_text1));
        ID = ((widgetZygosi) hasViews.internalFindViewById(R.id.ID));
        hlas = ((LinearLayout) hasViews.internalFindViewById(R.id.hlas));
        blood = ((ThreeTextViewWidget) hasViews.internalFindViewById(R.id.blood));
        name = ((widgetZygosi) hasViews.internalFindViewById(R.id.name));
        // The field ages is bound to R.id.age, and its click handler calls age(). The field name
        // and the id differ, so a search for one will not find the other.
        ages = ((ThreeTextViewWidget) hasViews.internalFindViewById(R.id.age));
        yuanfa = ((widgetZygosi) hasViews.internalFindViewById(R.id.yuanfa));
        siwang = ((TextView) hasViews.internalFindViewById(R.id.siwang));
        brithday = ((ThreeTextViewWidget) hasViews.internalFindViewById(R.id.brithday));
        bt_man = ((RadioButton) hasViews.internalFindViewById(R.id.bt_man));
        bt_woman = ((RadioButton) hasViews.internalFindViewById(R.id.bt_woman));
        ll_show = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_show));
        hlaview_aone = ((HlaView) hasViews.internalFindViewById(R.id.hlaview_aone));
        hlaview_atwo = ((HlaView) hasViews.internalFindViewById(R.id.hlaview_atwo));
        hlaview_bone = ((HlaView) hasViews.internalFindViewById(R.id.hlaview_bone));
        hlaview_btwo = ((HlaView) hasViews.internalFindViewById(R.id.hlaview_btwo));
        hlaview_drone = ((HlaView) hasViews.internalFindViewById(R.id.hlaview_drone));
        hlaview_drtwo = ((HlaView) hasViews.internalFindViewById(R.id.hlaview_drtwo));
        hlaview_dqone = ((HlaView) hasViews.internalFindViewById(R.id.hlaview_dqone));
        hlaview_dqtwo = ((HlaView) hasViews.internalFindViewById(R.id.hlaview_dqtwo));
        mispairing_et = ((EditText) hasViews.internalFindViewById(R.id.mispairing_et));
        linba_et = ((EditText) hasViews.internalFindViewById(R.id.linba_et));
        pra_one_et = ((EditText) hasViews.internalFindViewById(R.id.pra_one_et));
        pra_two_et = ((EditText) hasViews.internalFindViewById(R.id.pra_two_et));
        tv_look_yuanfa = ((TextView) hasViews.internalFindViewById(R.id.tv_look_yuanfa));
        ll_seach = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_seach));
        ll_yuanfa = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_yuanfa));
        ll_siwang = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_siwang));
        lin_text = ((TextView) hasViews.internalFindViewById(R.id.lin_text));
        lin_text2 = ((TextView) hasViews.internalFindViewById(R.id.lin_text2));
        concerned_operatorinfo = ((EditText) hasViews.internalFindViewById(R.id.concerned_operatorinfo));
        concerned_help_one = ((EditText) hasViews.internalFindViewById(R.id.concerned_help_one));
        concerned_help_two = ((EditText) hasViews.internalFindViewById(R.id.concerned_help_two));
        concerned_help_three = ((EditText) hasViews.internalFindViewById(R.id.concerned_help_three));
        ll_die_siwang = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_die_siwang));
        ll_die_age = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_die_age));
        ll_dia_brithday = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_dia_brithday));
        ll_dia_sex = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_dia_sex));
        tv_look_siwang = ((TextView) hasViews.internalFindViewById(R.id.tv_look_siwang));
        // These two views exist only to carry click handlers and are not stored on the activity.
        View view_ll_refresh = hasViews.internalFindViewById(R.id.ll_refresh);
        View view_ll_protopathy = hasViews.internalFindViewById(R.id.ll_protopathy);
        // Each listener forwards to the superclass method with the same name as the field or id.
        // The null checks mean a layout without that view simply loses the handler.
        if (blood!= null) {
            blood.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ZygosityActivity_ .this.blood();
                }

            }
            );
        }
        if (ages!= null) {
            ages.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ZygosityActivity_ .this.age();
                }

            }
            );
        }
        if (tv_look_siwang!= null) {
            tv_look_siwang.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ZygosityActivity_ .this.tv_look_siwang();
                }

            }
            );
        }
        if (ll_siwang!= null) {
            ll_siwang.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ZygosityActivity_ .this.ll_siwang();
                }

            }
            );
        }
        if (tv_look_yuanfa!= null) {
            tv_look_yuanfa.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ZygosityActivity_ .this.tv_look_yuanfa();
                }

            }
            );
        }
        if (view_ll_refresh!= null) {
            view_ll_refresh.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ZygosityActivity_ .this.ll_refresh();
                }

            }
            );
        }
        if (brithday!= null) {
            brithday.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ZygosityActivity_ .this.brithday();
                }

            }
            );
        }
        if (view_ll_protopathy!= null) {
            view_ll_protopathy.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ZygosityActivity_ .this.ll_protopathy();
                }

            }
            );
        }
        // Runs after every widget field is assigned and every listener is attached, so init() can
        // read and fill the form.
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menu_r_submit is inflated before the superclass hook, which can still adjust the items.
        this.getMenuInflater().inflate(R.menu.menu_r_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_submit is consumed here. Any other item is passed to the superclass, whose
        // return value is passed back.
        switch (item.getItemId()) {
            case R.id.action_submit:
                this.action_submit();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        // A launch without extras gives a null Bundle, and patientData is left unchanged. A wrong
        // type under "patientData" throws ClassCastException in the cast.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(PATIENT_DATA_EXTRA)) {
                patientData = ((PatientData) extras_.getSerializable(PATIENT_DATA_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Replacing the Intent reloads patientData only if the new Intent contains the key.
        // Otherwise the previous object stays.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Fluent launcher, for example intent(fragment).patientData(p).startForResult(2). Because the
     * fragment starts the activity, the result is delivered to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ZygosityActivity_ .IntentBuilder_>
    {

        /**
         * The constructor used sets at most one of these. When both are null, the context decides
         * how the activity is started.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ZygosityActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context. The fragment reference is kept for
            // startForResult.
            super(fragment.getActivity(), ZygosityActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ZygosityActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Preference order is support fragment, then platform fragment, then an Activity
            // context. The support-fragment path passes no lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            }
            else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                }
                else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    }
                    else {
                        // A plain Context cannot receive a result, so requestCode is dropped and
                        // the activity is only started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * the intent for the patientData
         * 
         */
        public ZygosityActivity_ .IntentBuilder_ patientData(PatientData patientData) {
            // The value is stored under PATIENT_DATA_EXTRA as a Serializable, and the builder is
            // returned for chaining.
            return super.extra(PATIENT_DATA_EXTRA, patientData);
        }

    }

}
