/*
 * Orientation settings that Gson fills from the JSON keys named in the annotations; getOrientation
 * turns the raw forceOrientation text into an OrientationType via fromString.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class OrientationConfig
{
    @SerializedName("allowOrientationChange")
    public Boolean allowOrientationChange;
    @SerializedName("forceOrientation")
    public String forceOrientation;
    
    public Boolean getAllowOrientationChange() {
        return this.allowOrientationChange;
    }
    
    public void setAllowOrientationChange(final Boolean allowOrientationChange) {
        this.allowOrientationChange = allowOrientationChange;
    }
    
    public void setForceOrientation(final String forceOrientation) {
        this.forceOrientation = forceOrientation;
    }
    
    /**
     * Passes forceOrientation as is, null included, so its parsing rules are those of fromString.
     */
    public MonetizationTypes.OrientationType getOrientation() {
        return MonetizationTypes.OrientationType.fromString(this.forceOrientation);
    }
}
