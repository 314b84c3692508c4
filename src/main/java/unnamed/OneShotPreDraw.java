package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * One shot pre draw listener
 */
public class OneShotPreDraw implements ViewTreeObserver.OnPreDrawListener,
        View.OnAttachStateChangeListener {
  
  public final View view;
  public ViewTreeObserver observer;
  public final Runnable action;

  /**
   * Registers a one shot pre draw listener on the given view.
   *
   * @param view The view to listen to pre draw events on.
   * @param action The action to run in the onPreDraw method.
   * @return The listener that was registered.
   */
  public static OneShotPreDraw register(View view, Runnable action) {
    OneShotPreDraw oneShot = new OneShotPreDraw(view, action);
    // The listener is added to the same observer the constructor captured, so unregister can find
    // it.
    view.getViewTreeObserver().addOnPreDrawListener(oneShot);
    view.addOnAttachStateChangeListener(oneShot);
    return oneShot;
  }

  /**
   * Constructor.
   * @param view The view to listen to pre draw events on.
   * @param action The action to run in the onPreDraw method.
   */
  public OneShotPreDraw(View view, Runnable action) {
    this.view = view;
    this.observer = view.getViewTreeObserver();
    this.action = action;
  }

  /**
   * Remove the one shot listener from the observed view.
   */
  public void unregister() {
    (observer.isAlive() ? observer : view.getViewTreeObserver()).removeOnPreDrawListener(this);
    view.removeOnAttachStateChangeListener(this);
  }

  @Override
  public boolean onPreDraw() {
    // Unregistering before the action runs means it runs at most once. Returning true lets this
    // draw go ahead.
    unregister();
    action.run();
    return true;
  }

  @Override
  public void onViewAttachedToWindow(View v) {
    // Attaching may give the view a new observer, so track it. Unregister falls back to the view's
    // current observer when the stored one is dead.
    observer = v.getViewTreeObserver();
  }

  @Override
  public void onViewDetachedFromWindow(View v) {
    // Detaching before a draw removes the listener, so the action never runs.
    unregister();
  }
}
