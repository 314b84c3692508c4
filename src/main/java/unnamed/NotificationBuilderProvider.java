/*
 * Declares one method that supplies an Android Notification.Builder.
 */
package unnamed;

import android.app.Notification;

public abstract interface NotificationBuilderProvider
{
  public abstract Notification.Builder getNotificationBuilder();
}
