/*
 * Configures a relative time format for one time unit from a locale's resource bundle, or hands
 * text work to a resolver the bundle supplies. loadLocale is the core: it looks up the bundle
 * named by the time unit and decides whether a delegate is used. Both resolveText overloads check
 * that delegate on each call, using it when it is set and the inherited behaviour otherwise. The
 * bundle and delegate fields are shared state that every loadLocale call replaces.
 */
package unnamed;

import java.util.Locale;
import java.util.ResourceBundle;

public class BundleTimeFormat extends RelativeTimeFormat
  implements TextResolver, Formattable
{
  public final AbstractTimeUnit timeUnit;
  /**
   * Bundle from the most recent loadLocale call; it stays null until that method runs.
   */
  public ResourceBundle bundle;
  /**
   * When non-null, this resolver takes over both resolveText overloads and the bundle keys are not
   * read.
   */
  public TextResolver delegate;
  
  
  public BundleTimeFormat(final AbstractTimeUnit timeUnit)
  {
    this.timeUnit = timeUnit;
  }
  
  @Override
  public Object withLocale(final Locale locale)
  {
    // Loads in place and returns this same instance, so callers get the receiver back, not a copy.
    return loadLocale(locale);
  }
  
  @Override
  public String resolveText(final PlaybackInfo n)
  {
    if (delegate == null) {
      return super.resolveText(n);
    }
    return delegate.resolveText(n);
  }
  
  @Override
  public String resolveText(final PlaybackInfo n, final String text)
  {
    if (delegate == null) {
      return super.resolveText(n, text);
    }
    return delegate.resolveText(n, text);
  }
  
  /**
   * Throws if the bundle cannot be found, since ResourceBundle.getBundle raises
   * MissingResourceException.
   */
  public BundleTimeFormat loadLocale(final Locale locale)
  {
    bundle = ResourceBundle.getBundle(
      timeUnit.getResourceBundleName(), locale);
    // A bundle that implements Interceptor may supply its own resolver for this time unit.
    if (bundle instanceof Interceptor)
    {
      final TextResolver candidate = ((Interceptor) bundle).intercept(timeUnit);
      if (candidate != null) {
        delegate = candidate;
      }
    }
    else
    {
      // A plain bundle drops any delegate left from an earlier locale, so its keys are read below.
      delegate = null;
    }
    // Each key is the unit's format pattern plus a suffix; for a pattern "Minute" the first lookup
    // reads "MinutePattern".
    if (delegate == null)
    {
      // These seven keys are required, and a missing one makes getString throw out of loadLocale.
      super.setPattern(bundle.getString(
        timeUnit.getFormatPattern() + "Pattern"));
      super.setFuturePrefix(bundle.getString(
        timeUnit.getFormatPattern() + "FuturePrefix"));
      
      super.setFutureSuffix(bundle.getString(
        timeUnit.getFormatPattern() + "FutureSuffix"));
      
      super.setPastPrefix(bundle.getString(
        timeUnit.getFormatPattern() + "PastPrefix"));
      
      super.setPastSuffix(bundle.getString(
        timeUnit.getFormatPattern() + "PastSuffix"));
      
      super.setSingularName(bundle.getString(
        timeUnit.getFormatPattern() + "SingularName"));
      
      super.setPluralName(bundle.getString(
        timeUnit.getFormatPattern() + "PluralName"));
      // The four direction-specific names are optional; a missing key is ignored and leaves that
      // value as it was.
      try
      {
        super.setFuturePluralName(bundle.getString(
          timeUnit.getFormatPattern() + "FuturePluralName"));
      }
      catch (final Exception ignore) {}
      try
      {
        super.setFutureSingularName(bundle.getString(
          timeUnit.getFormatPattern() + "FutureSingularName"));
      }
      catch (final Exception ignore) {}
      try
      {
        super.setPastPluralName(bundle.getString(
          timeUnit.getFormatPattern() + "PastPluralName"));
      }
      catch (final Exception ignore) {}
      try
      {
        super.setPastSingularName(bundle.getString(
          timeUnit.getFormatPattern() + "PastSingularName"));
      }
      catch (final Exception ignore) {}
    }
    return this;
  }
}
