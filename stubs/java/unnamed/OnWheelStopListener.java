// Stand-in for the LuckyWheel library's listener (not served; the app names it OnWheelStopListener): the wheel came to rest.
package unnamed;

public interface OnWheelStopListener {

    void onWheelStop();
}
