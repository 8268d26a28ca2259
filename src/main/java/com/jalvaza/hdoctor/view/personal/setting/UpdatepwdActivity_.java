/*
 * Subclass binding UpdatepwdActivity to activity_updatepwd: once the layout is inflated it fills
 * the three password fields and title-bar views, attaches the submit and back click handlers, then
 * calls init. onCreate makes this instance's OnViewChangedNotifier current during the base
 * onCreate so its own listener registration is captured, and all setContentView overloads fire
 * that notifier. IntentBuilder_ launches the class from a Context or either kind of Fragment.
 */
package com.jalvaza.hdoctor.view.personal.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UpdatepwdActivity_
    extends UpdatepwdActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so this one is swapped in
        // first and the previous one restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout here is what triggers onViewChanged; the base class fields are null
        // until then.
        setContentView(R.layout.activity_updatepwd);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The returned view is cast to whatever type the assigned field declares, with no check at
        // this point.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later content change repeats the binding and init, replacing the presenter.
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

    public static UpdatepwdActivity_ .IntentBuilder_ intent(Context context) {
        return new UpdatepwdActivity_ .IntentBuilder_(context);
    }

    public static UpdatepwdActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new UpdatepwdActivity_ .IntentBuilder_(fragment);
    }

    public static UpdatepwdActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new UpdatepwdActivity_ .IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_title = hasViews.internalFindViewById(R.id.tv_title);
        at_tv_left = hasViews.internalFindViewById(R.id.at_tv_left);
        at_tv_right = hasViews.internalFindViewById(R.id.at_tv_right);
        et_oldpwd = hasViews.internalFindViewById(R.id.et_oldpwd);
        et_newpwd = hasViews.internalFindViewById(R.id.et_newpwd);
        et_cpwd = hasViews.internalFindViewById(R.id.et_cpwd);
        // The back handler's target is found by id only; it has no field of its own.
        View view_ll_left = hasViews.internalFindViewById(R.id.ll_left);
        // Only the submit and back views get handlers, and only if they are present in the layout.
        if (at_tv_right!= null) {
            at_tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UpdatepwdActivity_ .this.at_tv_right();
                }
            });
        }
        if (view_ll_left!= null) {
            view_ll_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UpdatepwdActivity_ .this.ll_left();
                }
            });
        }
        // Called after binding and listeners so init can set the title and button text.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<UpdatepwdActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UpdatepwdActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Platform fragment: the context comes from its activity, and the fragment is kept to
            // receive the result.
            super(fragment.getActivity(), UpdatepwdActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UpdatepwdActivity_.class);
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
            return new PostActivityStarter(context);
        }

    }

}
