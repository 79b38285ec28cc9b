/*
 * Checks the Bluetooth connection paths of MainApplication and BluetootthHelper with the default
 * adapter enabled. Every BluetoothResult status and CommandResult posted on RxBus is collected
 * into lists from the moment the test object is built. The tests wait on those lists, on
 * MainApplication.mConnected and on toasts.
 */
package com.dalnenia.teststation;

import static com.dalnenia.teststation.TestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import com.dalnenia.teststation.base.BluetoothResult;
import com.dalnenia.teststation.base.BluetootthHelper;
import com.dalnenia.teststation.base.MainApplication;
import com.dalnenia.teststation.netty.CommandResult;
import io.reactivex.disposables.Disposable;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import me.goldze.mvvmhabit.bus.RxBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {
    private final List<Integer> states = new CopyOnWriteArrayList<>();
    private final List<CommandResult> results = new CopyOnWriteArrayList<>();
    /**
     * Subscribed when the test object is built, so no later post is missed; the copy-on-write
     * lists let the test read them while posts are appended.
     */
    private final Disposable onState = RxBus.getDefault().toObservable(BluetoothResult.class).subscribe(r -> states.add(r.status));
    private final Disposable onResult = RxBus.getDefault().toObservable(CommandResult.class).subscribe(results::add);

    @Before
    public void setUp() {
        BluetoothAdapter.getDefaultAdapter().enable();
    }

    @After
    public void tearDown() {
        // Ends both subscriptions so they stop collecting after the test.
        onState.dispose();
        onResult.dispose();
    }

    /** MainApplication.connect(mac) -> BluetoothResult states and device JSON as CommandResult. */
    @Test
    public void applicationConnectPostsStateAndDeviceReplies() {
        MainApplication app = MainApplication.getInstance();
        // The address is given as twelve hex digits without colons.
        app.connect("112233445566");
        waitFor(() -> app.mConnected);
        assertTrue(states.contains(BluetoothProfile.STATE_CONNECTED));
        // The device reports its parameters first (an "action" message), then acks a parameter change.
        waitFor(() -> results.stream().anyMatch(r -> r.jsonObject != null
                && "devSysn".equals(r.jsonObject.optString("action"))));
        // Sends a parameter change as one newline-ended JSON line; the device's reply is awaited
        // as a CommandResult with ack 4310 from BT0001.
        app.mBlufiClient.postCustomData("{\"code\":4000,\"msg\":{\"cutVolt\":\"110\"}}\n".getBytes(StandardCharsets.UTF_8));
        waitFor(() -> results.stream().anyMatch(r -> r.ackCode == 4310 && "BT0001".equals(r.devSn)));

        // Closing the BluFi client posts the disconnected state and clears mConnected.
        app.mBlufiClient.close();
        waitFor(() -> states.contains(BluetoothProfile.STATE_DISCONNECTED));
        assertFalse(app.mConnected);
    }

    /** BluetootthHelper.connect(device) reaches the device; an address with no device fails (GATT 133). */
    @Test
    public void helperConnectsAndUnknownAddressFails() {
        String connected = MainApplication.getInstance().getString(R.string.bluetooh_connected);
        // The same device address, in colon form.
        new BluetootthHelper().connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("11:22:33:44:55:66"));
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Receive custom data:\n{\"action\":\"devSysn\""));
        assertTrue(ShadowToast.showedToast(connected));

        // The application's connect takes lower case too; no device answers at this address.
        MainApplication app = MainApplication.getInstance();
        app.connect("aabbccddee00");
        waitFor(() -> states.contains(BluetoothProfile.STATE_DISCONNECTED));
        assertFalse(states.contains(BluetoothProfile.STATE_CONNECTED));
        assertFalse(app.mConnected);
        // The failure toast is the disconnected text followed by the status 133.
        TestSupport.waitForToast(app.getString(R.string.bluetooh_disconnected) + 133);
    }
}
