/*
 * Subclass of AuthstrActivity that reads the messageId extra, binds the list and swipe layout, and
 * provides a typed builder to launch it. onCreate registers this activity on its own notifier and
 * injects extras before the parent onCreate runs, then sets activity_authstr. That setContentView
 * call fires onViewChanged, which assigns both views and calls the parent's init. setIntent reads
 * messageId again from a replacement Intent.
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

import com.jalvaza.hdoctor.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AuthstrActivity_
  extends AuthstrActivity
  implements HasViews, OnViewChangedListener
{

  public final static String MESSAGE_ID_EXTRA = "messageId";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping notifiers around init_ makes the registration land on this instance's notifier. The
    // old notifier is restored afterwards, leaving the static current one as it was.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_authstr);
  }

  @Override
  public<T extends View> T internalFindViewById(int id) {
    // The caller chooses T, and onViewChanged casts each result to the widget type it expects.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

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

  public static AuthstrActivity_.IntentBuilder_ intent(Context context) {
    return new AuthstrActivity_.IntentBuilder_(context);
  }

  public static AuthstrActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new AuthstrActivity_.IntentBuilder_(fragment);
  }

  public static AuthstrActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new AuthstrActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Both views are assigned before init runs, since initView configures them.
    mSwipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeLayout));
    mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_list));
    init();
  }

  private void injectExtras_() {
    // A missing bundle or key leaves messageId as it was, which is null on first creation.
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(MESSAGE_ID_EXTRA)) {
        messageId = extras_.getString(MESSAGE_ID_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // The extras are read again after the Intent is replaced, because injectExtras_ reads
    // getIntent().
    injectExtras_();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<AuthstrActivity_.IntentBuilder_>
  {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, AuthstrActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), AuthstrActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), AuthstrActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The support fragment takes priority, then the platform fragment, then an Activity context.
      // A non-Activity context starts the activity without a result.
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

    public AuthstrActivity_.IntentBuilder_ messageId(String messageId) {
      // Writes the key that injectExtras_ reads and returns this builder for chaining.
      return super.extra("messageId", messageId);
    }

  }

}
