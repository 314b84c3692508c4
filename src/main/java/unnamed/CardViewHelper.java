/*
 * Keeps a MaterialCardView's stroke in step with its content. A GradientDrawable set as the card's
 * foreground draws the stroke, and the content padding grows by the stroke width on each side.
 * readAttributes loads the color and width from a TypedArray, and the setters change them later.
 * Each change rebuilds the foreground, and a width change also shifts the padding. Assigning the
 * public strokeColor or strokeWidth fields directly changes nothing on screen until
 * updateForeground and updateContentPadding run.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.design.card.MaterialCardView;

import com.brirora.R;

public class CardViewHelper {
  public final MaterialCardView cardView;
  public int strokeColor;
  public int strokeWidth;
  /**
   * Width already added to the padding. It starts at 0, so the first update adds the whole width.
   */
  private int appliedStrokeWidth;
  /**
   * Needed because strokeColor's -1 default, as an ARGB int, is opaque white, a real color, so the
   * value alone can't show whether a color was set.
   */
  private boolean hasStrokeColor;

  public CardViewHelper(MaterialCardView card) {
    cardView = card;
  }

  /**
   * Replaces the previously applied width with the current one. For example, padding 8 with
   * width 2 becomes 10, and a second call with the same width keeps it at 10.
   */
  public final void updateContentPadding() {
    int delta = strokeWidth - appliedStrokeWidth;
    appliedStrokeWidth = strokeWidth;
    cardView.setContentPadding(
        cardView.getContentPaddingLeft() + delta,
        cardView.getContentPaddingTop() + delta,
        cardView.getContentPaddingRight() + delta,
        cardView.getContentPaddingBottom() + delta);
  }

  public void setStrokeColor(int color) {
    strokeColor = color;
    hasStrokeColor = true;
    updateForeground();
  }

  public void readAttributes(TypedArray attributes) {
    strokeColor = attributes.getColor(R.styleable.MaterialCardView_strokeColor, -1);
    hasStrokeColor = attributes.hasValue(R.styleable.MaterialCardView_strokeColor);
    strokeWidth = attributes.getDimensionPixelSize(R.styleable.MaterialCardView_strokeWidth, 0);
    updateForeground();
    updateContentPadding();
  }

  public final Drawable buildForeground() {
    GradientDrawable foregroundDrawable = new GradientDrawable();
    // The radius is copied when the drawable is built, so a later radius change on the card needs
    // another updateForeground.
    foregroundDrawable.setCornerRadius(cardView.getRadius());
    // When no color was set, only rounded corners are drawn with no stroke.
    if (hasStrokeColor) {
      foregroundDrawable.setStroke(strokeWidth, strokeColor);
    }
    return foregroundDrawable;
  }

  public void setStrokeWidth(int strokeWidth) {
    this.strokeWidth = strokeWidth;
    updateForeground();
    updateContentPadding();
  }

  public int getStrokeColor() {
    return strokeColor;
  }

  public int getStrokeWidth() {
    return strokeWidth;
  }

  public void updateForeground() {
    cardView.setForeground(buildForeground());
  }
}
