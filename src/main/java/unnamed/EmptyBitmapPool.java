package unnamed;

import android.graphics.Bitmap;

/**
 * An {@link BitmapStore} implementation that does nothing.
 */
public class EmptyBitmapPool implements BitmapStore {

  @Override
  public void clearMemory() {
    // Do nothing.
  }

  @Override
  public void trimMemory(int level) {
    // Do nothing.
  }

  /**
   * put returns false and both getters return null, so callers must create bitmaps themselves.
   */
  @Override
  public boolean put(Bitmap bitmap) {
    // Do nothing.
    return false;
  }

  @Override
  public Bitmap get(int width, int height,
          Bitmap.Config config) {
    // Do nothing.
    return null;
  }

  @Override
  public Bitmap getDirty(int width, int height,
          Bitmap.Config config) {
    // Do nothing.
    return null;
  }
}
