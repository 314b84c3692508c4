/*
 * Picks a ghost view implementation by platform level. From API 21 it uses GhostViewApi21 with the
 * given Matrix; below that it uses GhostViewApi14, which takes no matrix. removeGhost follows the
 * same split, so a ghost is removed by the implementation that added it.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public class GhostViewUtils {

  public static ViewAttacher addGhost(View view, ViewGroup viewGroup, Matrix matrix) {
    if (Build.VERSION.SDK_INT >= 21) {
      return GhostViewApi21.addGhost(view, viewGroup, matrix);
    } else {
      return GhostViewApi14.addGhost(view, viewGroup);
    }
  }

  public static void removeGhost(View view) {

    if (Build.VERSION.SDK_INT >= 21) {
      GhostViewApi21.removeGhost(view);
    } else {
      GhostViewApi14.removeGhost(view);
    }
  }
}
