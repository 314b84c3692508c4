package unnamed;

import android.os.Bundle;

/**
 * Holds a screen key and its argument bundle. Both fields are final, but the bundle is held by
 * reference and can still be changed.
 */
public class ScreenRequest {

  public final String key;
  public final Bundle args;

  /**
   * Create a new screen request.
   *
   * @param key the screen key
   * @param args the argument bundle
   */
  public ScreenRequest(String key, Bundle args) {
    this.key = key;
    this.args = args;
  }

  /**
   * Returns the key value for this screen request.
   *
   * @return the screen key
   */
  public String getKey() {
    return key;
  }

  /**
   * Returns the bundle of arguments for this screen request.
   *
   * @return the args bundle
   */
  public Bundle getArgs() {
    return args;
  }
}
