// Stand-in for Espressif's BluFi library (lib-blufi, blufi.espressif.response): the device's BluFi
// protocol version.
package blufi.espressif.response;

public class BlufiVersionResponse {
    public int major;
    public int minor;

    public String getVersionString() {
        return major + "." + minor;
    }
}
