package in.mitenex.echosdk.util;

import java.io.Serializable;

/**
 * A message between the SDKs of two apps on the device, sent as the "message" extra of a broadcast
 * to the other app's EchoReceiver: what the message is (a NaaS message code), the event, the
 * receiving app's notification id, and the campaign status as NotifStatusInfo JSON.
 */
public class EchoMessage implements Serializable {

    public int what;
    public int event;
    public String notifId;
    public String json;

    public EchoMessage(int what, int event, String notifId, String json) {
        this.what = what;
        this.event = event;
        this.notifId = notifId;
        this.json = json;
    }
}
