/*
 * Looks up the AppMeasurement class through the context's class loader, gets its instance from a
 * static getInstance(Context), and finds its logEventInternal(String, String, Bundle) method, all
 * by reflection. create runs these three lookups in that order and returns null as soon as one
 * fails, so a logger exists only when all three succeed. Each event is then sent to that method on
 * the held instance, and any exception from the call is dropped.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.Method;

/**
 * Implementation of {@link AnalyticsTracker} that logs events through AppMeasurement.
 * This class uses reflection to find AppMeasurement, and will fail silently if it doesn't exist.
 */
public class AppMeasurementLogger implements AnalyticsTracker {

  public final Object appMeasurement;
  public final Method logEventMethod;

  public AppMeasurementLogger(Object appMeasurement, Method logEventMethod) {
    this.appMeasurement = appMeasurement;
    this.logEventMethod = logEventMethod;
  }

  public static Class loadAppMeasurementClass(Context context) {
    try {
      // The class is loaded by name, so there is no compile-time dependency on it; any failure,
      // such as the class not being present, gives null.
      return context.getClassLoader().loadClass("com.google.android.gms.measurement.AppMeasurement");
    } catch (Exception e) {
      return null;
    }
  }

  public static Object getAppMeasurementInstance(Context context, Class appMeasurementClass) {
    try {
      Method getInstance =
          appMeasurementClass.getDeclaredMethod("getInstance", Context.class);
      // getInstance is static, so the receiver passed to invoke is ignored. A missing method or an
      // exception from the call gives null.
      return getInstance.invoke(appMeasurementClass, context);
    } catch (Exception e) {
      return null;
    }
  }

  public static Method findLogEventMethod(Context context, Class appMeasurementClass) {
    try {
      // Only a declared method with exactly these three parameter types is matched; the context
      // argument is not used.
      return appMeasurementClass.getDeclaredMethod(
          "logEventInternal", String.class, String.class, Bundle.class);
    } catch (Exception e) {
      return null;
    }
  }

  /** Creates a {@link AppMeasurementLogger} or {@code null} when it's not available. */
  public static AnalyticsTracker create(Context context) {
    Class appMeasurementClass = loadAppMeasurementClass(context);
    if (appMeasurementClass == null) {
      return null;
    }

    Object appMeasurementInstance = getAppMeasurementInstance(context, appMeasurementClass);
    if (appMeasurementInstance == null) {
      return null;
    }

    Method logEventMethod = findLogEventMethod(context, appMeasurementClass);
    if (logEventMethod == null) {
      return null;
    }

    return new AppMeasurementLogger(appMeasurementInstance, logEventMethod);
  }

  @Override
  public void trackEvent(String name, Bundle params) {
    // Events from trackEvent are logged under the fixed group name "fab".
    logEvent("fab", name, params);
  }

  @Override
  public void logEvent(String groupName, String eventName, Bundle params) {
    try {
      // Exceptions thrown by the reflective call, including access and argument errors, are
      // swallowed, so logging never throws to the caller.
      logEventMethod.invoke(appMeasurement, groupName, eventName, params);
    } catch (Exception ignored) {
    }
  }
}
