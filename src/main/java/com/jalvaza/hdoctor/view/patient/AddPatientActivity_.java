/*
 * Wires the views, click handlers and options menu of AddPatientActivity and gives ways to start
 * it. onCreate makes this instance's notifier current so that init_ can register the activity as a
 * listener, and then restores the earlier notifier. It then sets the activity_add_patient layout,
 * which fires onViewChanged. That callback looks up every field, attaches click handlers that call
 * the parent's methods of the same names, and finally calls init(). IntentBuilder_ starts the
 * activity from a Context, a framework Fragment or a support Fragment, so that any result reaches
 * whichever one launched it.
 */
package com.jalvaza.hdoctor.view.patient;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.widght.SelectWidget;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddPatientActivity_
    extends AddPatientActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance owns this notifier. Only listeners registered while it is the static current
     * notifier receive its notifyViewChanged calls.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap has to happen before init_ so that registerOnViewChangedListener(this) lands on
        // this instance's notifier. The earlier notifier is put back after super.onCreate, so
        // objects created later don't attach here. setContentView runs only after that, so
        // onViewChanged sees a fully created activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_add_patient);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. A view of a different type fails with ClassCastException where
        // the result is assigned, and an id missing from the layout yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All three setContentView overloads notify after the superclass has set the content. Calling
     * any of them again rebinds every field, adds the click listeners again and calls init()
     * again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
     * Example: intent(context).start() launches the activity, and startForResult(code) goes
     * through IntentBuilder_.startForResult.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast must match the view's class in activity_add_patient. A mismatch throws
        // ClassCastException here, and a missing id leaves the field null.
        this.ew_name = ((EditText) hasViews.internalFindViewById(R.id.ew_name));
        this.sw_birthday = ((SelectWidget) hasViews.internalFindViewById(R.id.sw_birthday));
        this.ew_age = ((SelectWidget) hasViews.internalFindViewById(R.id.ew_age));
        this.ew_usid = ((EditText) hasViews.internalFindViewById(R.id.ew_usid));
        this.sw_blood = ((SelectWidget) hasViews.internalFindViewById(R.id.sw_blood));
        this.sw_operationday = ((SelectWidget) hasViews.internalFindViewById(R.id.sw_operationday));
        this.sw_hospital = ((SelectWidget) hasViews.internalFindViewById(R.id.sw_hospital));
        this.sw_donor = ((SelectWidget) hasViews.internalFindViewById(R.id.sw_donor));
        this.ew_phone = ((EditText) hasViews.internalFindViewById(R.id.ew_phone));
        this.ew_address = ((SelectWidget) hasViews.internalFindViewById(R.id.ew_address));
        this.btn1 = ((RadioButton) hasViews.internalFindViewById(R.id.btn1));
        this.btn2 = ((RadioButton) hasViews.internalFindViewById(R.id.btn2));
        {
            // Each block looks the view up again and attaches a listener only when it exists, so a
            // layout without this id just gets no click handling.
            View view = hasViews.internalFindViewById(R.id.ew_age);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AddPatientActivity_.this.ew_age();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.sw_birthday);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AddPatientActivity_.this.sw_birthday();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.sw_blood);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AddPatientActivity_.this.sw_blood();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.sw_operationday);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AddPatientActivity_.this.sw_operationday();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.sw_hospital);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AddPatientActivity_.this.sw_hospital();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.sw_donor);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AddPatientActivity_.this.sw_donor();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.ew_address);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AddPatientActivity_.this.ew_address();
                    }

                }
                );
            }
        }
        // init() is called last because it can rely on every field and click listener being bound
        // by this point.
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The save menu is inflated before the superclass result is returned, so whether the menu
        // is shown still follows the superclass.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save item is consumed here with true, and every other item falls through to the
        // superclass.
        if (item.getItemId() == R.id.action_save) {
            action_save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddPatientActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on which constructor was used. Both stay null for
         * the Context constructor.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, AddPatientActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the builder's context, and the fragment itself is
            // kept so startForResult can deliver the result to it.
            super(fragment.getActivity(), AddPatientActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AddPatientActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then framework fragment, then an Activity context. A
            // plain Context has no way to receive a result, so it falls back to startActivity and
            // requestCode is ignored.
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
            // The returned starter wraps the builder's context for any follow-up calls made after
            // the launch.
            return new PostActivityStarter(context);
        }

    }

}
