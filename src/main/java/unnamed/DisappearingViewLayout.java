package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds children through addDisappearingView, meant for views leaving the layout.
 */
public class DisappearingViewLayout extends LayoutManagerBase {
  public DisappearingViewLayout(RecyclerView.LayoutManager layoutManager) {
    super(layoutManager);
  }

  @Override
  public void addView(View v) {
    //add this view below the views already added
    getLayoutManager().addDisappearingView(v, 0);
  }
}
