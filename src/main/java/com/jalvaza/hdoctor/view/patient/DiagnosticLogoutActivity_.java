/*
 * Subclasses DiagnosticLogoutActivity to do the work its annotations ask for: it reads the
 * patientData extra, binds the view fields and click rows once the layout is set, then calls
 * init(). onCreate registers this activity with its own OnViewChangedNotifier and injects extras
 * before the base onCreate, so patientData is ready when setContentView triggers onViewChanged.
 * IntentBuilder_ builds the Intent that carries patientData under PATIENT_DATA_EXTRA and starts
 * the activity from a context or a fragment.
 */
package com.jalvaza.hdoctor.view.patient;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiagnosticLogoutActivity_
  extends DiagnosticLogoutActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Key shared by IntentBuilder_.patientData and injectExtras_, so both sides must use this name.
   */
  public final static String PATIENT_DATA_EXTRA = "patientData";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // init_ registers with whichever notifier is current, so onViewChangedNotifier_ is swapped in
    // around it and the previous notifier restored afterwards. setContentView runs last, after
    // super.onCreate, and its notification binds the views and calls init().
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_diagnostic_logout);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: if the caller expects a type that does not match the view with that id, a
    // ClassCastException occurs at the assignment.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    // Every setContentView form notifies listeners after inflating, so the views are bound again
    // and init() runs again on each call.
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

  public static DiagnosticLogoutActivity_ .IntentBuilder_ intent(Context context) {
    return new DiagnosticLogoutActivity_ .IntentBuilder_(context);
  }

  public static DiagnosticLogoutActivity_ .IntentBuilder_ intent(Fragment fragment) {
    return new DiagnosticLogoutActivity_ .IntentBuilder_(fragment);
  }

  public static DiagnosticLogoutActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new DiagnosticLogoutActivity_ .IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Fields are filled before the click listeners and init(), which read them. A row missing from
    // the layout simply gets no click handler.
    mSwipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeLayout));
    mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_list));
    ll_type = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_type));
    tv_time = ((TextView) hasViews.internalFindViewById(R.id.tv_time));
    tv_type = ((TextView) hasViews.internalFindViewById(R.id.tv_type));
    ll_time = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_time));
    if (ll_type!= null) {
      ll_type.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          DiagnosticLogoutActivity_.this.ll_type();
        }
      });
    }
    if (ll_time!= null) {
      ll_time.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          DiagnosticLogoutActivity_.this.ll_time();
        }
      });
    }
    init();
  }

  private void injectExtras_() {
    // patientData keeps its previous value, null at first, when the Intent has no extras or lacks
    // the key.
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(PATIENT_DATA_EXTRA)) {
        patientData = ((PatientData) extras_.getSerializable(PATIENT_DATA_EXTRA));
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // A replacement Intent re-reads patientData, but setIntent does not call init().
    super.setIntent(newIntent);
    injectExtras_();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<DiagnosticLogoutActivity_.IntentBuilder_>
  {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, DiagnosticLogoutActivity_.class);
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      super(fragment.getActivity(), DiagnosticLogoutActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), DiagnosticLogoutActivity_.class);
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

    public DiagnosticLogoutActivity_ .IntentBuilder_ patientData(PatientData patientData) {
      // Stores the patient as a Serializable extra under PATIENT_DATA_EXTRA, which injectExtras_
      // reads back.
      return super.extra(PATIENT_DATA_EXTRA, patientData);
    }

  }

}
