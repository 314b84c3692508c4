/*
 * Wraps the platform Notification API behind API-level checks. Builder gathers content, flags and
 * actions, storing some values in its own fields and writing others straight into a Notification
 * it owns; build then hands the whole builder to NotificationBuilderImpl. Style subclasses add
 * expanded layouts by creating the matching platform style on the Notification.Builder that a
 * NotificationBuilderProvider exposes. Builder.setStyle and Style.setBuilder call each other, and
 * each stops on an identity check, so the link is made in one round. Text inputs pass through
 * Builder.limitLength before they are stored.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.ArrayList;

public class NotificationCompat {
/**
 * API 19 and up reads the extras field directly, API 16 to 18 defers to
 * NotificationCompatJellybean, and anything older yields null, so callers must handle a null
 * Bundle.
 */
public static Bundle getExtras(Notification notif) {
    if (Build.VERSION.SDK_INT >= 19) {
      return notif.extras;
    }
    if (Build.VERSION.SDK_INT >= 16) {
      return NotificationCompatJellybean.getExtras(notif);
    }
    return null;
  }
  
  /**
   * Holds one notification button; values are stored as given, except that the title is truncated
   * and extras is never null.
   */
  public static class Action
  {
    public int icon;
    public CharSequence title;
    public PendingIntent actionIntent;
    public final Bundle extras;
    public final RemoteInputHelper[] remoteInputs;
    public final RemoteInputHelper[] dataOnlyRemoteInputs;
    public boolean showsUserInterface;
    public final int semanticAction;
    public boolean allowGeneratedReplies = true;
    
    public Action(int icon, CharSequence title, PendingIntent intent)
    {
      // Defaults: a fresh Bundle, no remote inputs of either kind, showsUserInterface true,
      // semantic action 0 and generated replies allowed.
      this(icon, title, intent, new Bundle(), null, null, true, 0, true);
    }
    
    public Action(int icon, CharSequence title, PendingIntent intent, Bundle extras, RemoteInputHelper[] remoteInputs, RemoteInputHelper[] dataOnlyRemoteInputs, boolean showsUserInterface, int semanticAction, boolean allowGeneratedReplies)
    {
      this.icon = icon;
      this.title = Builder.limitLength(title);
      this.actionIntent = intent;
      // A null extras argument is replaced by an empty Bundle, and since the field is final,
      // getExtras never returns null.
      this.extras = (extras != null ? extras : new Bundle());
      this.remoteInputs = remoteInputs;
      this.dataOnlyRemoteInputs = dataOnlyRemoteInputs;
      this.showsUserInterface = showsUserInterface;
      this.semanticAction = semanticAction;
      this.allowGeneratedReplies = allowGeneratedReplies;
    }
    
    public PendingIntent getActionIntent()
    {
      return this.actionIntent;
    }
    
    public boolean getShowsUserInterface()
    {
      return this.showsUserInterface;
    }
    
    public RemoteInputHelper[] getDataOnlyRemoteInputs()
    {
      return this.dataOnlyRemoteInputs;
    }
    
    public Bundle getExtras()
    {
      return this.extras;
    }
    
    public int getIcon()
    {
      return this.icon;
    }
    
    public RemoteInputHelper[] getRemoteInputs()
    {
      return this.remoteInputs;
    }
    
    public int getSemanticAction()
    {
      return this.semanticAction;
    }
    
    public boolean getAllowGeneratedReplies()
    {
      return this.allowGeneratedReplies;
    }
    
    public CharSequence getTitle() {
      return this.title;
    }
  }
  
  /**
   * Expanded text layout; both setters truncate through Builder.limitLength, and nothing reaches
   * the platform until apply runs.
   */
  public static class BigTextStyle extends Style
  {
    public CharSequence bigText;
    
    public BigTextStyle setBigContentTitle(CharSequence title)
    {
      this.contentTitle = Builder.limitLength(title);
      return this;
    }
    
    public BigTextStyle setBigText(CharSequence cs) {
      this.bigText = Builder.limitLength(cs);
      return this;
    }
    
    @Override
    public void apply(NotificationBuilderProvider builder)
    {
      // Below API 16 this does nothing. The platform style's constructor attaches it to the
      // provider's Notification.Builder, which is why the new object needs no further reference.
      if (Build.VERSION.SDK_INT >= 16) {
        Notification.BigTextStyle style = new Notification.BigTextStyle(builder.getNotificationBuilder()).setBigContentTitle(this.contentTitle).bigText(this.bigText);
        // The summary is passed only when summaryTextSet is true, so an unset summary is never
        // pushed to the platform style as null.
        if (this.summaryTextSet) {
          style.setSummaryText(this.summaryText);
        }
      }
    }
  }
  
  public static class BigPictureStyle extends Style {
    public Bitmap bigPicture;
    public Bitmap bigLargeIcon;
    /**
     * Separates never set from set to null: after setBigLargeIcon(null), apply still calls
     * bigLargeIcon(null) on the platform style.
     */
    public boolean bigLargeIconSet;
    
    public BigPictureStyle setBigPicture(Bitmap b) {
      this.bigPicture = b;
      return this;
    }
    
    public BigPictureStyle setBigLargeIcon(Bitmap b)
    {
      this.bigLargeIcon = b;
      this.bigLargeIconSet = true;
      return this;
    }
    
    @Override
    public void apply(NotificationBuilderProvider builder)
    {
      if (Build.VERSION.SDK_INT >= 16) {
        // As in BigTextStyle, nothing happens below API 16; the picture is always passed, even
        // when null, while the large icon and the summary depend on their flags.
        Notification.BigPictureStyle style = new Notification.BigPictureStyle(builder.getNotificationBuilder()).setBigContentTitle(this.contentTitle).bigPicture(this.bigPicture);
        if (this.bigLargeIconSet) {
          style.bigLargeIcon(this.bigLargeIcon);
        }
        if (this.summaryTextSet) {
          style.setSummaryText(this.summaryText);
        }
      }
    }
  }
  
  /**
   * Mutable, chained builder: some setters store into its fields, while setWhen, setSound,
   * setLights, setFlag, setDefaults, setSmallIcon and others write straight into the notification
   * field.
   */
  public static class Builder
  {

    public Context context;
    public ArrayList<Action> actions = new ArrayList<>();
    
    public boolean showWhen = true;
    
    public boolean localOnly;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public PendingIntent fullScreenIntent;
    public RemoteViews tickerView;
    public Bitmap largeIcon;
    public CharSequence contentInfo;
    public int number;
    public boolean useChronometer;
    public Notification notification;
    @Deprecated
    public ArrayList<String> people;
    public boolean autoCancel = false;
    
    public int color;
    
    public String category;
    public String groupKey;
    public boolean groupSummary;
    public boolean colorized;
    public String sortKey;
    public RemoteViews contentView;
    public RemoteViews bigContentView;
    public RemoteViews headsUpContentView;
    public Bundle extras;
    public int priority = 0;
    
    public int visibility = 0;
    
    public Notification publicVersion;
    
    public int progress;
    public int progressMax;
    public boolean progressIndeterminate;
    public long timeout;
    public int groupAlertBehavior = 0;
    
    public Style style;
    public CharSequence subText;
    public CharSequence[] remoteInputHistory;
    public String shortcutId;
    public String channelId;
    public int iconLevel = 0;
    public ArrayList<Action> wearActions = new ArrayList<>();
    
    @Deprecated
    public Builder(Context context)
    {
      this(context, null);
    }
    
    /**
     * The notification's time starts at construction time and its audio stream type at -1, and
     * setWhen and setSound overwrite them. context is dereferenced by setLargeIcon when it gets a
     * non-null icon below API 27.
     */
    public Builder(Context context, String channelId) {
      this.notification = new Notification();
      this.context = context;
      this.channelId = channelId;
      
      this.notification.when = System.currentTimeMillis();
      this.notification.audioStreamType = -1;
      this.color = 0;
      this.people = new ArrayList<>();
    }
    
    // Truncates text to at most 5120 characters
    public static CharSequence limitLength(CharSequence charSequence)
    {
      if (charSequence == null) {
        return charSequence;
      }
      if (charSequence.length() > 5120) {
        return charSequence.subSequence(0, 5120);
      }
      return charSequence;
    }
    
    public Notification build()
    {
      // Each call constructs a new NotificationBuilderImpl over this builder and returns what it
      // builds.
      return new NotificationBuilderImpl(this).build();
    }
    
    // Scales the icon down to fit the maximum large icon size, keeping its aspect ratio
    public final Bitmap resizeLargeIcon(Bitmap icon)
    {
      // Null icons, and every icon on API 27 and up, are returned unchanged. Otherwise the limits
      // come from the compat dimension resources, and an icon within both limits is kept as is.
      if ((icon != null) && (Build.VERSION.SDK_INT < 27)) {
        Resources res = this.context.getResources();
        int idealWidth = res.getDimensionPixelSize(DimenResIds.compat_notification_large_icon_max_width);
        int idealHeight = res.getDimensionPixelSize(DimenResIds.compat_notification_large_icon_max_height);
        if ((icon.getWidth() <= idealWidth) && (icon.getHeight() <= idealHeight)) {
          return icon;
        }
        // Taking the smaller ratio keeps the aspect ratio, and Math.max(1, ...) avoids division by
        // zero for a zero-sized bitmap. Example with 256 by 256 limits: a 512 by 300 icon gives
        // min(0.5, 0.853) = 0.5 and becomes 256 by 150, with ceil rounding fractional sizes up.
        double scale = Math.min((double) idealWidth / Math.max(1, icon.getWidth()),
            (double) idealHeight / Math.max(1, icon.getHeight()));
        icon = Bitmap.createScaledBitmap(icon, (int)Math.ceil(icon.getWidth() * scale), (int)Math.ceil(icon.getHeight() * scale), true);
      }
      return icon;
    }
    

    public Builder setGroupAlertBehavior(int groupAlertBehavior)
    {
      this.groupAlertBehavior = groupAlertBehavior;
      return this;
    }
    
    public Builder setLights(int argb, int onMs, int offMs) {
      this.notification.ledARGB = argb;
      this.notification.ledOnMS = onMs;
      this.notification.ledOffMS = offMs;
      // Bit 0x1 is set only when both durations are nonzero. Masking with 0xFFFFFFFE clears it
      // first, so setLights(argb, 0, 0) turns off a bit set earlier.
      boolean showLights = (this.notification.ledOnMS != 0) && (this.notification.ledOffMS != 0);
      this.notification.flags = (this.notification.flags & 0xFFFFFFFE | (showLights ? 1 : 0));
      return this;
    }
    
    public Builder setProgress(int max, int progress, boolean indeterminate) {
      this.progressMax = max;
      this.progress = progress;
      this.progressIndeterminate = indeterminate;
      return this;
    }
    
    public Builder addAction(int icon, CharSequence title, PendingIntent intent) {
      this.actions.add(new Action(icon, title, intent));
      return this;
    }
    
    public Builder setWhen(long when) {
      this.notification.when = when;
      return this;
    }
    
    public Builder setContentIntent(PendingIntent intent) {
      this.contentIntent = intent;
      return this;
    }
    
    public Builder setSound(Uri sound) {
      this.notification.sound = sound;
      this.notification.audioStreamType = -1;
      // The stream type is reset to -1 on every call; API 21 and up also replaces audioAttributes,
      // a field older releases do not have.
      if (Build.VERSION.SDK_INT >= 21) {
        this.notification.audioAttributes = new AudioAttributes.Builder()
          .setContentType(4)
          .setUsage(5)
          .build();
      }
      return this;
    }
    
    public Builder setCustomContentView(RemoteViews contentView) {
      this.contentView = contentView;
      return this;
    }
    
    public Builder setContentText(CharSequence text) {
      this.contentText = limitLength(text);
      return this;
    }
    
    public Builder setChannelId(String channelId) {
      this.channelId = channelId;
      return this;
    }
    
    /**
     * The identity check ends the mutual call with Style.setBuilder: setStyle(s) calls
     * s.setBuilder(this), which calls setStyle(s) again and returns at once. Passing null only
     * clears this field, and the old style keeps its builder reference.
     */
    public Builder setStyle(Style style) {
      if (this.style != style) {
        this.style = style;
        if (this.style != null) {
          this.style.setBuilder(this);
        }
      }
      return this;
    }
    
    public Builder setNoClear(boolean b) {
      setFlag(32, b);
      return this;
    }
    
    public Builder setVibrate(long[] pattern) {
      this.notification.vibrate = pattern;
      return this;
    }
    
    /**
     * mask ^ 0xFFFFFFFF is the bitwise complement, so clearing touches only the masked bits: flags
     * 0x22 with setFlag(32, false) becomes 0x02.
     */
    public final void setFlag(int mask, boolean value) {
      if (value) {
        this.notification.flags |= mask;
      } else {
        this.notification.flags &= (mask ^ 0xFFFFFFFF);
      }
    }
    
    /**
     * The Bundle is created on the first call, so this never returns null and repeated calls share
     * one Bundle.
     */
    public Bundle getExtras() {
      if (this.extras == null) {
        this.extras = new Bundle();
      }
      return this.extras;
    }	
    public Builder setDefaults(int defaults) {
      this.notification.defaults = defaults;
      // Bit 0x4 of defaults also sets flag 0x1, the bit setLights manages; a later call without
      // 0x4 leaves that flag set.
      if ((defaults & 0x4) != 0) {
        this.notification.flags |= 0x1;
      }
      return this;
    }
    
    public Builder setDeleteIntent(PendingIntent intent) {
      this.notification.deleteIntent = intent;
      return this;
    }
    
    public Builder setLargeIcon(Bitmap icon) {
      // Scaling happens here, at set time, through resizeLargeIcon and the builder's context.
      this.largeIcon = resizeLargeIcon(icon);
      return this;
    }
    
    public Builder setCustomBigContentView(RemoteViews contentView) {
      this.bigContentView = contentView;
      return this;
    }
    
    public Builder setContentTitle(CharSequence title) {
      this.contentTitle = limitLength(title);
      return this;
    }
    
    public Builder setCategory(String category) {
      this.category = category;
      return this;
    }
    
    public Builder setAutoCancel(boolean autoCancel) {
      this.autoCancel = autoCancel;
      return this;
    }
    
    public Builder setColor(int argb) {
      this.color = argb;
      return this;
    }
    
    public Builder setSubText(CharSequence text) {
      this.subText = limitLength(text);
      return this;
    }
    
    public Builder setOngoing(boolean ongoing) {
      setFlag(2, ongoing);
      return this;
    }
    
    public Builder setSmallIcon(int icon) {
      this.notification.icon = icon;
      return this;
    }
    
    public Builder setTicker(CharSequence tickerText) {
      this.notification.tickerText = limitLength(tickerText);
      return this;
    }
    
    public Builder setOnlyAlertOnce(boolean onlyAlertOnce) {
      setFlag(8, onlyAlertOnce);
      return this;
    }
    
    public Builder setShowWhen(boolean show) {
      this.showWhen = show;
      return this;
    }
  }
  
  /**
   * Base for expanded layouts. The three make*ContentView hooks return null by default and
   * restoreFromExtras does nothing, so a subclass only has to implement apply.
   */
  public static abstract class Style
  {
    public NotificationCompat.Builder builder;
    public CharSequence contentTitle;
    public CharSequence summaryText;
    public boolean summaryTextSet = false;
    
    public abstract void apply(NotificationBuilderProvider paramNotificationBuilderProvider);
    
    /**
     * Mirrors Builder.setStyle: the identity check stops the recursion, and null detaches without
     * telling the old builder.
     */
    public void setBuilder(NotificationCompat.Builder builder)
    {
      if (this.builder != builder) {
        this.builder = builder;
        if (this.builder != null) {
          this.builder.setStyle(this);
        }
      }
    }
    
    public RemoteViews makeContentView(NotificationBuilderProvider builder)
    {
      return null;
    }
    
    public RemoteViews makeBigContentView(NotificationBuilderProvider builder)
    {
      return null;
    }
    
    public RemoteViews makeHeadsUpContentView(NotificationBuilderProvider builder)
    {
      return null;
    }
    
    public void restoreFromExtras(Bundle extras) {}
  }
}
