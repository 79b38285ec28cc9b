// Stand-in for Espressif's BluFi library (lib-blufi, blufi.espressif.response): a device's Wi-Fi
// status report.
package blufi.espressif.response;

public class BlufiStatusResponse {
    public int opMode;
    public int staConnectionStatus;
    public String staSSID;

    public String generateValidInfo() {
        return "opMode: " + opMode + "\nstaConnectionStatus: " + staConnectionStatus
                + (staSSID == null ? "" : "\nstaSSID: " + staSSID);
    }
}
