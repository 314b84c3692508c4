/*
 * Abstract base for a fragment host. It keeps the activity, context and handler a host needs, and
 * each instance creates its own FragmentManagerImpl. Subclasses supply the rest: the layout
 * inflater, readiness and save-state checks, and starting activities, intent senders and
 * permission requests for fragments. The getters return the stored fields unchanged.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class FragmentHost<E> extends FragmentHostBase {
  public final Activity activity;
  public final Context context;
  public final Handler handler;
  /**
   * Created once per host at construction and returned by getFragmentManager.
   */
  public final FragmentManagerImpl fragmentManager = new FragmentManagerImpl();

  /**
   * Only context and handler are checked against null; activity may be null. The windowFeatures
   * argument is not stored.
   */
  public FragmentHost(Activity activity, Context context, Handler handler, int windowFeatures) {
    this.activity = activity;
    Checks.checkNotNull(context, "context == null");
    this.context = context;
    Checks.checkNotNull(handler, "handler == null");
    this.handler = handler;
  }

  /**
   * Uses the FragmentActivity as both the activity and the context, with the activity's own
   * mHandler.
   */
  public FragmentHost(FragmentActivity activity) {
    this(activity, /* context */ activity, activity.mHandler, 0 /* windowFeatures */);
  }

  public abstract LayoutInflater getLayoutInflater();
  public abstract boolean isFragmentHostReady();
  public abstract void onAttachFragment(BaseFragment fragment);
  public abstract E getHost();
  public abstract int getWindowAnimations();
  public abstract void invalidateOptionsMenu();
  public abstract void startActivityFromFragment(
      BaseFragment fragment, Intent intent, int requestCode, Bundle options);
  public abstract void dumpFragmentState(
      String prefix, FileDescriptor fd, PrintWriter writer, String[] args);
  public abstract boolean shouldSaveFragmentState(BaseFragment fragment);
  public abstract void startIntentSenderFromFragment(BaseFragment fragment, IntentSender intent,
      int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags,
      Bundle options) throws IntentSender.SendIntentException;

  public Activity getActivity() {
    return activity;
  }

  public Context getContext() {
    return context;
  }

  public Handler getHandler() {
    return handler;
  }

  public FragmentManagerImpl getFragmentManager() {
    return fragmentManager;
  }

  public abstract void requestPermissionsFromFragment(BaseFragment fragment, String[] permissions,
                                      int requestCode);

  public abstract boolean shouldShowPermissionRationale(String permission);
}
