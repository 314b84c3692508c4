// Stand-in for a slice of the LuckyWheel library (not served; the app names it WheelSlice): its colour and picture.
package unnamed;

import android.graphics.Bitmap;

public class WheelSlice {

    public final int color;
    public final Bitmap bitmap;

    public WheelSlice(int color, Bitmap bitmap) {
        this.color = color;
        this.bitmap = bitmap;
    }
}
