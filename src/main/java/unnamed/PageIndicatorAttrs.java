/*
 * Holds styleable attribute data for a page indicator. The PageIndicator array lists attribute
 * resource ids, and each PageIndicator_ constant is the index of one attribute in that array. For
 * example, PageIndicator_piDotSpacing is 4, the fifth entry. The constants and the array order
 * must stay in step, because the same indices select values from a TypedArray read with this
 * array.
 */
package unnamed;

public final class PageIndicatorAttrs {
  public static final int PageIndicator_piAnimDuration = 0;

  public static final int PageIndicator_piAnimInterpolator = 1;

  public static final int PageIndicator_piDefaultColor = 2;

  public static final int PageIndicator_piDotBound = 3;

  public static final int PageIndicator_piDotSpacing = 4;

  public static final int PageIndicator_piSelectedColor = 5;

  public static final int PageIndicator_piSize1 = 6;

  public static final int PageIndicator_piSize2 = 7;

  public static final int PageIndicator_piSize3 = 8;

  public static final int PageIndicator_piSize4 = 9;

  public static final int PageIndicator_piSize5 = 10;

  public static final int PageIndicator_piSize6 = 11;

  /**
   * The order of these ids defines the index constants above; reordering them would shift every
   * index.
   */
  public static final int[] PageIndicator = new int[] {
    2130969048,
    2130969049,
    2130969050,
    2130969051,
    2130969052,
    2130969053,
    2130969054,
    2130969055,
    2130969056,
    2130969057,
    2130969058,
    2130969059
  };
}
