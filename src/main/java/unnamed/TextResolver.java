/*
 * Contract for turning a PlaybackInfo into text, optionally with a locale media URI.
 */
package unnamed;

public interface TextResolver {
  public String resolveText(PlaybackInfo info);

  public String resolveText(PlaybackInfo info, String localeMediaUri);
}
