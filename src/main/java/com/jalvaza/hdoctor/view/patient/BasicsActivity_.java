/*
 * Subclass of BasicsActivity that fills in its patientData extra, binds the form widgets, connects
 * their clicks to the parent's handlers, and routes the save menu item to action_save. onCreate
 * installs this instance's OnViewChangedNotifier, registers itself and reads the extras, then runs
 * the parent onCreate and sets the layout. That triggers onViewChanged, which looks up every
 * widget, attaches click listeners to those found, copies pic into imageView_touxiang_mine and
 * then calls init. Because init comes last, the parent sees the widgets, listeners and patientData
 * together.
 */
package com.jalvaza.hdoctor.view.patient;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.widght.ThreeTextViewWidget;
import com.jalvaza.hdoctor.widght.TwoTextViewWidget;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BasicsActivity_
    extends BasicsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The builder's patientData setter and injectExtras_ both use this key; a caller that uses a
     * different key leaves patientData unset.
     */
    public final static String PATIENT_DATA_EXTRA = "patientData";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier must be current while init_ registers this activity, and the previous one
        // is restored after super.onCreate so other objects keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the extras are read, so patientData is already available when init is reached
        // through onViewChanged.
        setContentView(R.layout.activity_basics);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so patientData is set before any of the parent's setup.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after every content change, which rebinds all widgets, reattaches the listeners
        // and reruns init.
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

    public static BasicsActivity_.IntentBuilder_ intent(Context context) {
        return new BasicsActivity_.IntentBuilder_(context);
    }

    public static BasicsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new BasicsActivity_.IntentBuilder_(fragment);
    }

    public static BasicsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new BasicsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        concerned_doctorname = ((EditText) hasViews.internalFindViewById(R.id.concerned_doctorname));
        // The field name differs from the layout id imageView_touxiang_mine; the same view is also
        // copied into a field of that name near the end of this method.
        pic = ((RoundedImageView) hasViews.internalFindViewById(R.id.imageView_touxiang_mine));
        realname = ((TwoTextViewWidget) hasViews.internalFindViewById(R.id.realname));
        phone = ((ThreeTextViewWidget) hasViews.internalFindViewById(R.id.phone));
        nick = ((EditText) hasViews.internalFindViewById(R.id.nick));
        // The field is named ages, but its click handler below is the parent's age().
        ages = ((ThreeTextViewWidget) hasViews.internalFindViewById(R.id.age));
        shengri = ((ThreeTextViewWidget) hasViews.internalFindViewById(R.id.shengri));
        xuexing = ((ThreeTextViewWidget) hasViews.internalFindViewById(R.id.xuexing));
        basics_tv_consubstantiality = ((EditText) hasViews.internalFindViewById(R.id.basics_tv_consubstantiality));
        shoushu = ((ThreeTextViewWidget) hasViews.internalFindViewById(R.id.shoushu));
        yiyuan = ((ThreeTextViewWidget) hasViews.internalFindViewById(R.id.yiyuan));
        dizhi = ((ThreeTextViewWidget) hasViews.internalFindViewById(R.id.dizhi));
        btn1 = ((RadioButton) hasViews.internalFindViewById(R.id.btn1));
        btn2 = ((RadioButton) hasViews.internalFindViewById(R.id.btn2));
        // The RadioGroup's layout id is tv_title while the field is rg_title.
        rg_title = ((RadioGroup) hasViews.internalFindViewById(R.id.tv_title));
        yuanfa = ((TextView) hasViews.internalFindViewById(R.id.yuanfa));
        surgerytimes = ((TwoTextViewWidget) hasViews.internalFindViewById(R.id.surgerytimes));
        apparatus = ((ThreeTextViewWidget) hasViews.internalFindViewById(R.id.apparatus));
        ll_gt = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_gt));
        // These three views are looked up only to attach click listeners, so they are not kept in
        // fields.
        View view_tv_look_yuanfa = hasViews.internalFindViewById(R.id.tv_look_yuanfa);
        View view_ll_yuanfa = hasViews.internalFindViewById(R.id.ll_yuanfa);
        View view_ll_refresh1 = hasViews.internalFindViewById(R.id.ll_refresh1);
        // Each listener is attached only when the view exists, so a layout without that id skips
        // the binding instead of throwing.
        if (apparatus!= null) {
            apparatus.setOnClickListener(new View.OnClickListener(){


                @Override
                public void onClick(View view) {
                    // Each listener holds no state and only forwards the click to the parent
                    // method named after its view.
                    BasicsActivity_.this.apparatus();
                }
            });
        }
        if (shoushu!= null) {
            shoushu.setOnClickListener(new View.OnClickListener(){


                @Override
                public void onClick(View view) {
                    BasicsActivity_.this.shoushu();
                }
            });
        }
        if (ages!= null) {
            ages.setOnClickListener(new View.OnClickListener(){


                @Override
                public void onClick(View view) {
                    // This listener calls age(), not a method named after the ages field.
                    BasicsActivity_.this.age();
                }
            });
        }
        if (shengri!= null) {
            shengri.setOnClickListener(new View.OnClickListener(){


                @Override
                public void onClick(View view) {
                    BasicsActivity_.this.shengri();
                }
            });
        }
        if (yiyuan!= null) {
            yiyuan.setOnClickListener(new View.OnClickListener(){


                @Override
                public void onClick(View view) {
                    BasicsActivity_.this.yiyuan();
                }
            });
        }
        if (xuexing!= null) {
            xuexing.setOnClickListener(new View.OnClickListener(){


                @Override
                public void onClick(View view) {
                    BasicsActivity_.this.xuexing();
                }
            });
        }
        if (dizhi!= null) {
            dizhi.setOnClickListener(new View.OnClickListener(){


                @Override
                public void onClick(View view) {
                    BasicsActivity_.this.dizhi();
                }
            });
        }
        // From here on the listeners are set on views known only to this method, except phone,
        // which is a field.
        if (view_tv_look_yuanfa!= null) {
            view_tv_look_yuanfa.setOnClickListener(new View.OnClickListener(){


                @Override
                public void onClick(View view) {
                    BasicsActivity_.this.tv_look_yuanfa();
                }
            });
        }
        if (view_ll_yuanfa!= null) {
            view_ll_yuanfa.setOnClickListener(new View.OnClickListener(){


                @Override
                public void onClick(View view) {
                    BasicsActivity_.this.ll_yuanfa();
                }
            });
        }
        if (view_ll_refresh1!= null) {
            view_ll_refresh1.setOnClickListener(new View.OnClickListener(){


                @Override
                public void onClick(View view) {
                    BasicsActivity_.this.ll_refresh1();
                }
            });
        }
        if (phone!= null) {
            phone.setOnClickListener(new View.OnClickListener(){


                @Override
                public void onClick(View view) {
                    BasicsActivity_.this.phone();
                }
            });
        }
        // imageView_touxiang_mine and pic refer to the same view object, so the parent can use
        // either name.
        imageView_touxiang_mine = pic;
        // Called last so init sees every widget and listener already in place.
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_save, whose action_save item is handled in onOptionsItemSelected below.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_save is consumed here; every other id goes to the parent implementation.
        if (R.id.action_save == item.getItemId()) {
            action_save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // With no extras or no key, patientData keeps its current value; a value of another
            // type throws ClassCastException.
            if (extras_.containsKey(PATIENT_DATA_EXTRA)) {
                patientData = ((PatientData) extras_.getSerializable(PATIENT_DATA_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // patientData is refreshed from the new intent, but the widgets are not refilled, since
        // init does not run again here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<BasicsActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BasicsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity() gives the launch context, while the fragment is kept so a result
            // started through it comes back to the fragment.
            super(fragment.getActivity(), BasicsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BasicsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first and does not receive lastOptions; the platform
            // fragment and Activity branches pass it.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        android.support.v4.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context gets a plain start, so requestCode is dropped and
                        // no result is delivered.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the launch context in the returned PostActivityStarter.
            return new PostActivityStarter(context);
        }

        public BasicsActivity_.IntentBuilder_ patientData(PatientData patientData) {
            // Stores the value under PATIENT_DATA_EXTRA and returns the same builder so further
            // setters can be chained.
            return ((BasicsActivity_.IntentBuilder_) super.extra(BasicsActivity_.PATIENT_DATA_EXTRA, patientData));
        }

    }

}
