/*
 * Draws a horizontal row of slide indicators at the bottom center of a frame and highlights the
 * one at the selected position when onSlideChange is called. setCount rebuilds the row from
 * scratch. Each indicator uses the two supplied drawables when both are given; otherwise it is a
 * built-in shape chosen by shapeType. The animate flag is stored for new indicators and pushed to
 * existing ones by setMustAnimateChange.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ss.com.bannerslider.indicators.CircleIndicator;
import ss.com.bannerslider.indicators.DashIndicator;
import ss.com.bannerslider.indicators.IndicatorShape;
import ss.com.bannerslider.indicators.RoundSquareIndicator;
import ss.com.bannerslider.indicators.SquareIndicator;

public class SlideIndicatorsGroup extends LinearLayout implements OnSlideChangeListener {

  public final Context context;

  public int count;
  public Drawable selectedDrawable;
  public Drawable unselectedDrawable;
  public int shapeType;
  public int indicatorSize;
  public boolean mustAnimateChange = true;

  /**
   * Kept in step with the child views; onSlideChange indexes this list, so position i is the i-th
   * indicator.
   */
  public List<IndicatorShape> indicators = new ArrayList<>();

  public SlideIndicatorsGroup(Context context, Drawable selectedDrawable, Drawable unselectedDrawable, int shapeType, int size, boolean mustAnimateChange) {
    super(context);
    this.context = context;
    this.selectedDrawable = selectedDrawable;
    this.unselectedDrawable = unselectedDrawable;
    this.shapeType = shapeType;
    this.indicatorSize = size;
    this.mustAnimateChange = mustAnimateChange;

    this.configureLayout();
  }

  public void setCount(int count) {
    removeAllViews();
    this.indicators.clear();
    // count is reset here and raised again by each addIndicator. The final assignment makes it
    // equal the argument even when some indicators were not created.
    this.count = 0;

    for (int i = 0 ; i < count; i++) {
      this.addIndicator();
    }

    this.count = count;
  }

  public void addIndicator() {
    // count goes up even when createIndicator adds no view.
    count++;
    createIndicator();
  }

  public final void createIndicator() {
    IndicatorShape view = null;

    // The custom drawables win over shapeType only when both are non-null; a single drawable falls
    // back to the built-in shape.
    if (selectedDrawable != null && unselectedDrawable != null) {
      view = new IndicatorShape(context, indicatorSize, mustAnimateChange) {
        @Override
        public void a(boolean isSelected) {
          super.a(isSelected);

          if (isSelected) {
            // setBackground exists from API 16 onward; older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
              setBackground(selectedDrawable);
            } else {
              setBackgroundDrawable(selectedDrawable);
            }
          }
          else {
            if (Build.VERSION.SDK_INT >= 16) {
              setBackground(unselectedDrawable);
            } else {
              setBackgroundDrawable(unselectedDrawable);
            }
          }
        }
      };

      // Each indicator starts unselected until the first onSlideChange.
      if (Build.VERSION.SDK_INT >= 16) {
        view.setBackground(unselectedDrawable);
      } else {
        view.setBackgroundDrawable(unselectedDrawable);
      }
    }
    else {
      // Values 0 to 3 map to circle, square, round square and dash; any other value leaves view
      // null.
      switch (shapeType) {
        case 0:
          view = new CircleIndicator(context, indicatorSize, mustAnimateChange);
          break;
        case 1:
          view = new SquareIndicator(context, indicatorSize, mustAnimateChange);
          break;
        case 2:
          view = new RoundSquareIndicator(context, indicatorSize, mustAnimateChange);
          break;
        case 3:
          view = new DashIndicator(context, indicatorSize, mustAnimateChange);
          break;
      }
    }

    // With an unknown shape type, nothing is added to the list or the layout.
    if (view == null) {
      return;
    }

    indicators.add(view);

    addView(view);
  }

  @Override
  public void onSlideChange(int selectedPosition) {
    Log.i("SlideIndicatorsGroup", "onSlideChange: " + selectedPosition);
    for (int i = 0 ; i < indicators.size(); i++) {
      IndicatorShape indicator = indicators.get(i);
      // Exactly one indicator is selected when the position is in range; an out-of-range position
      // deselects all of them.
      if (i == selectedPosition) {
        indicator.a(true);
      }
      else {
        indicator.a(false);
      }
    }
  }

  public void configureLayout() {
    this.setOrientation(HORIZONTAL);

    // FrameLayout params, so the gravity and margin take effect when the parent is a FrameLayout.
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    // The bottom margin is twice the default indicator margin dimension.
    params.setMargins(0, 0, 0, this.getResources().getDimensionPixelSize(DimenResources.default_indicator_margins) * 2);
    setLayoutParams(params);
  }

  public void setMustAnimateChange(boolean mustAnimateChange) {
    this.mustAnimateChange = mustAnimateChange;
    for (IndicatorShape indicator : indicators) {
      indicator.setMustAnimateChange(mustAnimateChange);
    }
  }
}
