// Stand-in for Espressif's BluFi library (lib-blufi, blufi.espressif.response): one Wi-Fi network
// the device found.
package blufi.espressif.response;

public class BlufiScanResult {
    public String ssid;
    public int rssi;

    @Override
    public String toString() {
        return "ssid: " + ssid + ", rssi: " + rssi;
    }
}
