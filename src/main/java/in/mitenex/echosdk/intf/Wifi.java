package in.mitenex.echosdk.intf;

/**
 * One Wi-Fi access point as the location code stores it: its BSSID and SSID.
 */
public class Wifi {

    public String bssid;
    public String ssid;

    public Wifi(String bssid, String ssid) {
        this.bssid = bssid;
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public String getSsid() {
        return ssid;
    }
}
