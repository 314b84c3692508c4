/*
 * Interpolates between two ARGB colors in linear light. Each red, green and blue channel is
 * normalized to 0..1, raised to the power 2.2, blended by the fraction, then raised to 1/2.2 and
 * scaled back to 0..255. Alpha is blended directly, without that curve.
 */
package unnamed;

import android.animation.TypeEvaluator;

/**
 * This evaluator can be used to perform type interpolation between integer
 * values that represent ARGB colors. Animations can also be performed on colors, and this evaluator helps
 * you to do this.
 */
public class GammaArgbEvaluator implements TypeEvaluator<Integer> {

    /**
     * Shared instance; the evaluator keeps no state between calls.
     */
    public static final GammaArgbEvaluator instance = new GammaArgbEvaluator();

    public static GammaArgbEvaluator getInstance() { return instance; }

    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {

        int startInt = (int) startValue;
        float startAlpha = (float) (startInt >> 24 & 0xFF) / 255;
        float startRed = (float) Math.pow((startInt >> 16 & 0xFF) / 255f, 2.2);
        float startGreen = (float) Math.pow((startInt >> 8 & 0xFF) / 255f, 2.2);
        float startBlue = (float) Math.pow((startInt & 0xFF) / 255f, 2.2);

        int endInt = (int) endValue;
        float endAlpha = (float) (endInt >> 24 & 0xFF) / 255;
        float endRed = (float) Math.pow((endInt >> 16 & 0xFF) / 255f, 2.2);
        float endGreen = (float) Math.pow((endInt >> 8 & 0xFF) / 255f, 2.2);
        float endBlue = (float) Math.pow((endInt & 0xFF) / 255f, 2.2);

        float elegantRed = (float) Math.pow((startRed + (fraction * (endRed - startRed))), (1 / 2.2)) * 255;
        float elegantGreen = (float) Math.pow((startGreen + (fraction * (endGreen - startGreen))), (1 / 2.2)) * 255;
        float elegantBlue = (float) Math.pow((startBlue + (fraction * (endBlue - startBlue))), (1 / 2.2)) * 255;
        float elegantAlpha = (float) (startAlpha + (fraction * (endAlpha - startAlpha))) * 255;

        // Channels are rounded and packed back into one int; an alpha of 255 shifted by 24 fills
        // the sign bit, as opaque ARGB ints do. Halfway from 0xFF000000 to 0xFFFFFFFF, each color
        // channel is 0.5^(1/2.2)*255, about 186, giving 0xFFBABABA, brighter than a plain average
        // near 128.
        return Math.round(elegantAlpha) << 24 | Math.round(elegantRed) << 16 | Math.round(elegantGreen) << 8
                | Math.round(elegantBlue);
    }
}
