package unnamed;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.design.card.MaterialCardView;

import com.brirora.R;

/**
 * Draws a MaterialCardView's stroke as a foreground GradientDrawable. Content padding is widened
 * so the stroke does not cover the content.
 */
public class CardViewHelper {
  public final MaterialCardView cardView;
  public int strokeColor;
  public int strokeWidth;

  public CardViewHelper(MaterialCardView card) {
    cardView = card;
  }

  /**
   * Adds the width on top of the current padding instead of replacing it. For example, padding 8
   * with width 2 becomes 10, and a second call makes it 12.
   */
  public final void updateContentPadding() {
    cardView.setContentPadding(
        cardView.getContentPaddingLeft() + strokeWidth,
        cardView.getContentPaddingTop() + strokeWidth,
        cardView.getContentPaddingRight() + strokeWidth,
        cardView.getContentPaddingBottom() + strokeWidth);
  }

  public void setStrokeColor(int color) {
    strokeColor = color;
    updateForeground();
  }

  public void readAttributes(TypedArray attributes) {
    strokeColor = attributes.getColor(R.styleable.MaterialCardView_strokeColor, -1);
    strokeWidth = attributes.getDimensionPixelSize(R.styleable.MaterialCardView_strokeWidth, 0);
    updateForeground();
    updateContentPadding();
  }

  public final Drawable buildForeground() {
    GradientDrawable foregroundDrawable = new GradientDrawable();
    // The corner radius is read when the drawable is built. After the card's radius changes,
    // updateForeground must run again.
    foregroundDrawable.setCornerRadius(cardView.getRadius());
    // -1 is the "no color" default from readAttributes, and it leaves only rounded corners with no
    // stroke. Opaque white has the same int value.
    if (strokeColor != -1) {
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
