// Stand-in for Espressif's BluFi library (lib-blufi, blufi.espressif.params): the GATT UUIDs of the
// BluFi service (16-bit ids 0xFFFF service, 0xFF01 write, 0xFF02 notify; 0x2902 is the standard
// client characteristic configuration descriptor).
package blufi.espressif.params;

import java.util.UUID;

public final class BlufiParameter {
    public static final UUID UUID_SERVICE = UUID.fromString("0000ffff-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_WRITE_CHARACTERISTIC = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_NOTIFICATION_CHARACTERISTIC = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_NOTIFICATION_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
