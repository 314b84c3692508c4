package in.mitenex.echosdk.awareness.intf;

/**
 * Told when the user starts or stops travelling in a vehicle.
 */
public interface InVehicleActivityListener {
    void getDrivingStatus(boolean isDriving);
}
