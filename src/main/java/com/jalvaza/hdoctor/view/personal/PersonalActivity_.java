/*
 * Subclass of PersonalActivity that binds its form views, wires their click handlers and provides
 * intent builders for starting it. onCreate makes this instance's notifier current, registers the
 * activity as its listener, runs the base onCreate, restores the previous notifier and then sets
 * activity_personal. Setting the layout fires onViewChanged, which assigns 16 inherited view
 * fields by id and looks up 23 more views locally. It then attaches 29 click listeners, each
 * forwarding to a handler method, and finishes by calling init. By the time init runs, every found
 * field is set and every found view already has its listener.
 */
package com.jalvaza.hdoctor.view.personal;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.widght.EditWidget;
import com.jalvaza.hdoctor.widght.InfoWidget;
import com.jalvaza.hdoctor.widght.TextWidget;
import com.jalvaza.hdoctor.widght.WidgetXuanze;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PersonalActivity_
    extends PersonalActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per instance, holding the listeners registered while it was the current one.
     * Here that is this activity, registered in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap routes the registration in init_ to this instance's notifier. Restoring
        // afterwards leaves the global current notifier as it was before onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The base onCreate runs between the swap and the restore, so any registration made during
        // it also goes to this instance.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the setContentView override below, so onViewChanged and init run as part of
        // onCreate, after the layout is inflated.
        setContentView(R.layout.activity_personal);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast. A view whose type does not match the field fails with ClassCastException
        // at the assignment in onViewChanged. An absent id yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every overload notifies after the view is set, so a later setContentView call finds all
        // views again, attaches fresh listeners and calls init again.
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
     * Entry points that return a builder bound to the caller. The Fragment forms keep the fragment
     * so a started-for-result launch reports back to it.
     */
    public static PersonalActivity_.IntentBuilder_ intent(Context context) {
        return new PersonalActivity_.IntentBuilder_(context);
    }

    public static PersonalActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new PersonalActivity_.IntentBuilder_(fragment);
    }

    public static PersonalActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PersonalActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields without a listener below are only assigned here: ll_information, eb_st_shock,
        // tx_name, ed_nick, rb_man, rb_woman, if_age, if_phone, ed_email and et_remark.
        ll_information = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_information));
        eb_st_shock = ((ImageView) hasViews.internalFindViewById(R.id.eb_st_shock));
        tx_name = ((EditWidget) hasViews.internalFindViewById(R.id.tx_name));
        ed_nick = ((EditWidget) hasViews.internalFindViewById(R.id.ed_nick));
        rb_man = ((RadioButton) hasViews.internalFindViewById(R.id.rb_man));
        rb_woman = ((RadioButton) hasViews.internalFindViewById(R.id.rb_woman));
        // if_birthday is both stored and given a click listener further down. The same holds for
        // ed_address and the three WidgetXuanze fields.
        if_birthday = ((InfoWidget) hasViews.internalFindViewById(R.id.if_birthday));
        if_age = ((InfoWidget) hasViews.internalFindViewById(R.id.if_age));
        if_phone = ((InfoWidget) hasViews.internalFindViewById(R.id.if_phone));
        ed_address = ((TextWidget) hasViews.internalFindViewById(R.id.ed_address));
        ed_email = ((EditWidget) hasViews.internalFindViewById(R.id.ed_email));
        wx_zhicheng = ((WidgetXuanze) hasViews.internalFindViewById(R.id.wx_zhicheng));
        wx_affiliated = ((WidgetXuanze) hasViews.internalFindViewById(R.id.wx_affiliated));
        wx_Departments = ((WidgetXuanze) hasViews.internalFindViewById(R.id.wx_Departments));
        et_remark = ((EditText) hasViews.internalFindViewById(R.id.et_remark));
        // personal_RI_pic is kept as a field and also gets a listener that calls the method of the
        // same name. In call position Java resolves that name to the method, not the field.
        personal_RI_pic = ((RoundedImageView) hasViews.internalFindViewById(R.id.personal_RI_pic));
        // Views needed only to attach a listener stay local and are not kept in fields. These are
        // the submit button, rl_info and the day_x_y cells.
        View view_btn_submit = hasViews.internalFindViewById(R.id.btn_submit);
        View view_rl_info = hasViews.internalFindViewById(R.id.rl_info);
        // Twenty-one cells named day_1_1 through day_7_3, seven groups of three, all sharing one
        // handler.
        View view_day_1_1 = hasViews.internalFindViewById(R.id.day_1_1);
        View view_day_1_2 = hasViews.internalFindViewById(R.id.day_1_2);
        View view_day_1_3 = hasViews.internalFindViewById(R.id.day_1_3);
        View view_day_2_1 = hasViews.internalFindViewById(R.id.day_2_1);
        View view_day_2_2 = hasViews.internalFindViewById(R.id.day_2_2);
        View view_day_2_3 = hasViews.internalFindViewById(R.id.day_2_3);
        View view_day_3_1 = hasViews.internalFindViewById(R.id.day_3_1);
        View view_day_3_2 = hasViews.internalFindViewById(R.id.day_3_2);
        View view_day_3_3 = hasViews.internalFindViewById(R.id.day_3_3);
        View view_day_4_1 = hasViews.internalFindViewById(R.id.day_4_1);
        View view_day_4_2 = hasViews.internalFindViewById(R.id.day_4_2);
        View view_day_4_3 = hasViews.internalFindViewById(R.id.day_4_3);
        View view_day_5_1 = hasViews.internalFindViewById(R.id.day_5_1);
        View view_day_5_2 = hasViews.internalFindViewById(R.id.day_5_2);
        View view_day_5_3 = hasViews.internalFindViewById(R.id.day_5_3);
        View view_day_6_1 = hasViews.internalFindViewById(R.id.day_6_1);
        View view_day_6_2 = hasViews.internalFindViewById(R.id.day_6_2);
        View view_day_6_3 = hasViews.internalFindViewById(R.id.day_6_3);
        View view_day_7_1 = hasViews.internalFindViewById(R.id.day_7_1);
        View view_day_7_2 = hasViews.internalFindViewById(R.id.day_7_2);
        View view_day_7_3 = hasViews.internalFindViewById(R.id.day_7_3);
        // Each listener is attached only when its view was found, so a layout without one of these
        // ids skips that handler instead of throwing.
        if (personal_RI_pic!= null) {
            personal_RI_pic.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    personal_RI_pic();
                }
            });
        }
        // btn_submit is not kept as a field, so this listener is the only link from the button to
        // the btn_submit method.
        if (view_btn_submit!= null) {
            view_btn_submit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btn_submit();
                }
            });
        }
        if (view_rl_info!= null) {
            view_rl_info.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    rl_info();
                }
            });
        }
        // Unlike the other handlers, jobClick receives the clicked view. That lets one method tell
        // the 21 cells apart by their view.
        if (view_day_1_1!= null) {
            view_day_1_1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    jobClick(view);
                }
            });
        }
        if (view_day_1_2!= null) {
            view_day_1_2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    jobClick(view);
                }
            });
        }
        if (view_day_1_3!= null) {
            view_day_1_3.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    jobClick(view);
                }
            });
        }
        // The same wiring as the day_1 group, repeated for day 2. Each cell has its own null
        // check, so a missing cell does not block the rest.
        if (view_day_2_1!= null) {
            view_day_2_1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    jobClick(view);
                }
            });
        }
        if (view_day_2_2!= null) {
            view_day_2_2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    jobClick(view);
                }
            });
        }
        if (view_day_2_3!= null) {
            view_day_2_3.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    jobClick(view);
                }
            });
        }
        if (view_day_3_1!= null) {
            view_day_3_1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    jobClick(view);
                }
            });
        }
        if (view_day_3_2!= null) {
            view_day_3_2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    jobClick(view);
                }
            });
        }
        if (view_day_3_3!= null) {
            view_day_3_3.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    jobClick(view);
                }
            });
        }
        // Day 4 group: each cell again forwards its own view to jobClick.
        if (view_day_4_1!= null) {
            view_day_4_1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    jobClick(view);
                }
            });
        }
        if (view_day_4_2!= null) {
            view_day_4_2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    jobClick(view);
                }
            });
        }
        if (view_day_4_3!= null) {
            view_day_4_3.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    jobClick(view);
                }
            });
        }
        if (view_day_5_1!= null) {
            view_day_5_1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    jobClick(view);
                }
            });
        }
        if (view_day_5_2!= null) {
            view_day_5_2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    jobClick(view);
                }
            });
        }
        if (view_day_5_3!= null) {
            view_day_5_3.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    jobClick(view);
                }
            });
        }
        if (view_day_6_1!= null) {
            view_day_6_1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    jobClick(view);
                }
            });
        }
        if (view_day_6_2!= null) {
            view_day_6_2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    jobClick(view);
                }
            });
        }
        if (view_day_6_3!= null) {
            view_day_6_3.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    jobClick(view);
                }
            });
        }
        if (view_day_7_1!= null) {
            view_day_7_1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    jobClick(view);
                }
            });
        }
        if (view_day_7_2!= null) {
            view_day_7_2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    jobClick(view);
                }
            });
        }
        // Last of the 21 cells. After this, only the field-backed widgets still need listeners.
        if (view_day_7_3!= null) {
            view_day_7_3.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    jobClick(view);
                }
            });
        }
        // The listener sits on the whole InfoWidget, so a tap anywhere on it calls birthday.
        if (if_birthday!= null) {
            if_birthday.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    birthday();
                }
            });
        }
        // Each WidgetXuanze field calls the method with its own name, for example wx_Departments
        // calls wx_Departments().
        if (wx_zhicheng!= null) {
            wx_zhicheng.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    wx_zhicheng();
                }
            });
        }
        if (wx_Departments!= null) {
            wx_Departments.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    wx_Departments();
                }
            });
        }
        if (wx_affiliated!= null) {
            wx_affiliated.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    wx_affiliated();
                }
            });
        }
        // ed_address is a TextWidget, and tapping it calls ed_address rather than starting edits
        // on the widget.
        if (ed_address!= null) {
            ed_address.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ed_address();
                }
            });
        }
        // Runs last, after every view field has been assigned and every listener attached, so init
        // sees the complete bound form.
        init();
    }

    /**
     * Builds the launch intent for PersonalActivity_ and chooses the launching component from how
     * the builder was created.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PersonalActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two is set, depending on the constructor used. Both stay null for
         * the Context constructor.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PersonalActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses the fragment's host activity as the context, which requires the fragment to be
            // attached. The fragment itself is kept for the result.
            super(fragment.getActivity(), PersonalActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PersonalActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes precedence and receives the result itself. This call passes
            // no lastOptions, unlike the other branches.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            }  else {
                if (fragment_!= null) {
                    // A framework fragment launches with the options and receives the result
                    // through its own callback.
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        // With an Activity context, ActivityCompat starts for result, with the
                        // options, on that activity.
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot receive a result, so requestCode is ignored and
                        // the activity is started without one.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain steps that follow the launch, using the builder's
            // context.
            return new PostActivityStarter(context);
        }

    }

}
