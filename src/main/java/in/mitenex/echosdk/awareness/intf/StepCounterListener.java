package in.mitenex.echosdk.awareness.intf;

/**
 * Told the step count the system step counter reports.
 */
public interface StepCounterListener {
    void getFootStepsCount(int steps);
}
