/*
 * Supplies the default layout parts: a row layout helper bound to the given layout manager, a
 * default item provider and a default animator factory, each created anew on every call.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

public class DefaultComponentFactory implements LayoutProvider {
  @Override
  public LayoutHelper createLayoutHelper(RecyclerView.LayoutManager layoutManager) {
    return new RowLayoutHelper(layoutManager);
  }

  @Override
  public ItemProvider getSpacingHelper() {
    return new DefaultItemProvider();
  }

  @Override
  public AnimatorFactory getBoundsProvider() {
    return new DefaultAnimatorFactory();
  }
}
