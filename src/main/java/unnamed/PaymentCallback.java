/*
 * Callback for a selectable payment option that also receives errors.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface PaymentCallback {

  boolean isSelected();

  void onSelectionChanged(boolean isSelected);

  void onError(@NonNull Throwable e);

}
