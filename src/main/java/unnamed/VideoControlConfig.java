/*
 * Holds video control settings that Gson reads from JSON keys equal to the field names, with a
 * getter for each field. The class has an implicit no-argument constructor, so the field
 * initializers run before Gson fills the fields. An absent key therefore leaves Integer.MIN_VALUE
 * for ints, null for strings and false for booleans. The getters return these raw values without
 * substituting anything.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class VideoControlConfig {
    /**
     * An absent key leaves false, the same as an explicit false.
     */
    @SerializedName("allowMute")
    public boolean allowMute;

    @SerializedName("startMuted")
    public boolean startMuted;

    @SerializedName("allowSkipAfterMilliseconds")
    public int allowSkipAfterMilliseconds = Integer.MIN_VALUE;

    @SerializedName("countdownAfterMilliseconds")
    public int countdownAfterMilliseconds = Integer.MIN_VALUE;

    @SerializedName("countdownMessageTextColor")
    public String countdownMessageTextColor = null;

    @SerializedName("allowSkipAfterVideoStuckForMilliseconds")
    public int allowSkipAfterVideoStuckForMilliseconds = Integer.MIN_VALUE;

    /**
     * The format strings are stored as given; nothing here applies them.
     */
    @SerializedName("countdownMessageFormat")
    public String countdownMessageFormat = null;

    @SerializedName("specialSkipCountdownMessageFormat")
    public String specialSkipCountdownMessageFormat = null;

    @SerializedName("errorMessageToast")
    public String errorMessageToast = null;

    /**
     * The two density-independent sizes are stored as given; nothing here converts them to pixels.
     */
    @SerializedName("controlIconMaxDimensionInDensityIndependentPixels")
    public int controlIconMaxDimensionInDensityIndependentPixels = Integer.MIN_VALUE;

    @SerializedName("controlsDistanceFromScreenEdgeInDensityIndependentPixels")
    public int controlsDistanceFromScreenEdgeInDensityIndependentPixels = Integer.MIN_VALUE;

    @SerializedName("controlsAlpha")
    public int controlsAlpha = Integer.MIN_VALUE;

    /**
     * Callers must check for Integer.MIN_VALUE before using this value as a delay.
     */
    public int getAllowSkipAfterMilliseconds() {
        return allowSkipAfterMilliseconds;
    }

    public int getAllowSkipAfterVideoStuckForMilliseconds() {
        return allowSkipAfterVideoStuckForMilliseconds;
    }

    public int getControlsAlpha() {
        return controlsAlpha;
    }

    public int getCountdownAfterMilliseconds() {
        return countdownAfterMilliseconds;
    }

    public String getCountdownMessageFormat() {
        return countdownMessageFormat;
    }

    public String getCountdownMessageTextColor() {
        return countdownMessageTextColor;
    }

    public String getErrorMessageToast() {
        return errorMessageToast;
    }

    public int getControlIconMaxDimensionInDensityIndependentPixels() {
        return controlIconMaxDimensionInDensityIndependentPixels;
    }

    public int getControlsDistanceFromScreenEdgeInDensityIndependentPixels() {
        return controlsDistanceFromScreenEdgeInDensityIndependentPixels;
    }

    public String getSpecialSkipCountdownMessageFormat() {
        return specialSkipCountdownMessageFormat;
    }

    public boolean isAllowMute() {
        return allowMute;
    }

    public boolean isStartMuted() {
        return startMuted;
    }
}
