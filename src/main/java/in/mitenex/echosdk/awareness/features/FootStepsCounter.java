/*
 * Reads the system step-counter sensor once and hands the value to a shared list of step
 * listeners. getStepCount looks up the SensorManager, confirms that a step-counter sensor is
 * listed, and on KitKat or later registers this object. The first step-counter event is truncated
 * to an int and passed to each listener in list order, and then the registration is removed, so
 * each instance delivers at most one reading.
 */
package in.mitenex.echosdk.awareness.features;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import in.mitenex.echosdk.EchoLogger;
import in.mitenex.echosdk.awareness.intf.StepCounterListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Pedometer using sensor type STEP_COUNTER.
 * Reads the sensor once, reports the count to the listeners and unregisters.
 */
public class FootStepsCounter implements SensorEventListener {

    public Sensor stepSensor;
    public SensorManager sensorManager;
    public final Context mContext;

    /**
     * Assigned from the caller's list rather than copied, so listeners added to that list before
     * the event arrives are notified as well.
     */
    public CopyOnWriteArrayList<StepCounterListener> mStepCounterListeners;

    public FootStepsCounter(Context context, CopyOnWriteArrayList<StepCounterListener> mStepCounterListeners) {
        this.mContext = context;
        this.mStepCounterListeners = mStepCounterListeners;
    }

    public boolean checkAvailabilityOfSensor() {
        List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);
        for (Sensor s : sensorList) {
            if (s.getType() == Sensor.TYPE_STEP_COUNTER) {
                return true;
            }
        }
        return false;
    }

    public void getStepCount() {
        // Must be assigned before checkAvailabilityOfSensor runs, because that method reads this
        // field.
        sensorManager = (SensorManager) mContext.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        boolean isSensor = checkAvailabilityOfSensor();

        if (sensorManager != null && isSensor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            if (stepSensor != null) {
                sensorManager.registerListener(this, stepSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
                // The sensor reports a float, and the cast truncates it, so 1234.0 becomes 1234.
                int count = (int) (event.values[0]);
                if (mStepCounterListeners != null && !(mStepCounterListeners.isEmpty())) {
                    for (StepCounterListener listener : mStepCounterListeners) {
                        listener.getFootStepsCount(count);
                    }
                }
                // Unregistering after the loop limits delivery to one reading. If a listener
                // throws, this line is skipped and the exception is logged, so the registration
                // stays in place and the next event is tried again.
                sensorManager.unregisterListener(this, stepSensor);
            }
        } catch (Exception ex) {
            EchoLogger.exception("StepsCounter", ex);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
