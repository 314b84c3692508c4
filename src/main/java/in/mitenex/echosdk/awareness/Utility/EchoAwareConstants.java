package in.mitenex.echosdk.awareness.Utility;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import in.mitenex.echosdk.Constants;

/**
 * Shared state and tables of activity awareness. The SDK's activity states, used as indexes into
 * the tables, are 0 unknown, 1 walking, 2 running, 3 still and 4 in a vehicle; ACTIVITY_TYPE is
 * indexed by Play services' DetectedActivity type instead.
 */
public class EchoAwareConstants {

    public static SensorManager sensorManager;
    public static Sensor accelerometerSensor;
    public static Sensor stepDetectorSensor;

    public static final String[] ACTIVITY_NAME = {"UNKNOWN", "WALKING", "RUNNING", "STILL", "IN_VEHICLE"};

    public static final String[] ACTIVITY_TYPE = {"IN_VEHICLE", "ON_BICYCLE", "ON_FOOT", "STILL", "UNKNOWN",
            "TILTING", "UNKNOWN", "WALKING", "RUNNING"};

    /**
     * A reading counts only with a confidence (0-100) above its state's threshold.
     */
    public static final int[] ACTIVITY_CONFIDENCE_THRESHOLD = {0, 60, 60, 60, 60};

    /**
     * [current][candidate]: how long, in ms, a candidate state must hold before it becomes the
     * current one. Leaving the unknown state is quicker.
     */
    public static final long[][] activityMonitorNChangeTime = {
            {0, 30 * Constants.SECOND, 30 * Constants.SECOND, 30 * Constants.SECOND, 30 * Constants.SECOND},
            {Constants.MINUTE, 0, Constants.MINUTE, 2 * Constants.MINUTE, 2 * Constants.MINUTE},
            {Constants.MINUTE, Constants.MINUTE, 0, 2 * Constants.MINUTE, 2 * Constants.MINUTE},
            {Constants.MINUTE, Constants.MINUTE, Constants.MINUTE, 0, 2 * Constants.MINUTE},
            {2 * Constants.MINUTE, 2 * Constants.MINUTE, 2 * Constants.MINUTE, 2 * Constants.MINUTE, 0}};

    /**
     * How long, in ms, a state lasts without a reading that confirms it before it falls back to
     * unknown.
     */
    public static final long[] activityExitTime = {Constants.ACTIVITY_EXPIRY_DURATION, Constants.ACTIVITY_EXPIRY_DURATION,
            Constants.ACTIVITY_EXPIRY_DURATION, Constants.ACTIVITY_EXPIRY_DURATION, Constants.ACTIVITY_EXPIRY_DURATION};

    public static long LAST_HANDLED_ACTIVITY_TIME = 0;
    public static int LAST_KNOWN_STATE = 0;
}
