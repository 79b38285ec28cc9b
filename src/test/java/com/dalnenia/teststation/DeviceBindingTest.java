/*
 * Robolectric tests of device binding: a user applying for another user's device, the add-device
 * dialog, and binding over Bluetooth. Each test starts the servers in setUp, then openList logs
 * in, builds MainActivity and waits until its device fragment, found under tag "0", lists LR0001.
 * The row and sns helpers come from DeviceListTest, and apply finds an application in the records
 * list by serial and status. The main and dev fields are set by openList so that tearDown can drop
 * their bus subscriptions. Each test undoes the binding it creates, either by approving and then
 * unbinding, or by unbinding BF0001 at the end.
 */
package com.dalnenia.teststation;

import static com.dalnenia.teststation.DeviceListTest.row;
import static com.dalnenia.teststation.DeviceListTest.sns;
import static com.dalnenia.teststation.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalnenia.teststation.ui.MainActivity;
import com.dalnenia.teststation.ui.applyrecord.ApplyRecordActivity;
import com.dalnenia.teststation.ui.device.DevFragment;
import com.dalnenia.teststation.ui.device.DeviceModel;
import com.dalnenia.teststation.ui.login.LoginViewModel;
import com.dalnenia.teststation.ui.qrcodeadd.QrcodeAddActivity;
import com.espressif.espblufi.app.BlufiListActivity;
import com.timmy.tdialog.DeviceDialog;
import me.goldze.mvvmhabit.Api.ApiServices;
import me.goldze.mvvmhabit.Api.RetrofitClient;
import me.goldze.mvvmhabit.entity.ApplyCheckList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Binding applications, the add-device dialog and binding over Bluetooth. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class DeviceBindingTest {
    /**
     * Set only by openList, so it stays null in a test that never opens the list; tearDown checks
     * for that.
     */
    private MainActivity main;
    private DevFragment dev;

    @Before
    public void setUp() {
        // Runs before every test, ahead of any login the test does.
        TestSupport.servers();
    }

    /** The screens stay, but their bus subscriptions must not answer the later tests' events. */
    @After
    public void tearDown() {
        // The null checks cover tests that end or fail before openList assigns the screens.
        if (main != null) main.removeRxBus();
        if (dev != null) dev.removeRxBus();
    }

    private void openList() {
        TestSupport.login();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tag "0" is the fragment holding the device list on the main screen.
        dev = (DevFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        // LR0001 appearing is the sign that the first device load has arrived.
        waitFor(() -> sns(dev.mAdapter).contains("LR0001"));
    }

    /** Position of the application for sn in the given state, or -1. */
    private static int apply(RecyclerView rv, String sn, int status) {
        // The adapter is cast to BaseQuickAdapter to reach getItem; items that are not
        // ApplyCheckList.Apply are skipped. Status 0 is the pending entry (its row shows
        // apply_pending) and status 1 the entry after approval.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            Object o = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getItem(i);
            if (o instanceof ApplyCheckList.Apply && ((ApplyCheckList.Apply) o).getDev_sn().equals(sn)
                    && ((ApplyCheckList.Apply) o).getStatus() == status) return i;
        }
        return -1;
    }

    @Test
    public void pendingApplicationTipOpensRecordsToApproveAndUnbind() throws Exception {
        // User 2 applies for user 1's GT0003; approving and then unbinding it leaves no trace.
        LoginViewModel vm = new LoginViewModel(RuntimeEnvironment.getApplication());
        vm.login("13800000002", "654321");
        waitFor(vm.finishStatus::get);
        // Calls the binding endpoint directly and synchronously through execute(), so user 2's
        // application exists before openList logs user 1 back in.
        RetrofitClient.INSTANCE.create(ApiServices.class).deviceBinding("GT0003").execute();
        openList();
        TextView tip = dev.requireView().findViewById(R.id.tv_tip);
        // The tip becomes visible once the pending-application data has loaded.
        waitFor(() -> tip.getVisibility() == View.VISIBLE);
        tip.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ApplyRecordActivity.class.getName(), next.getComponent().getClassName());

        ApplyRecordActivity records = Robolectric.buildActivity(ApplyRecordActivity.class, next).setup().get();
        RecyclerView rv = records.findViewById(R.id.recycler_view);
        // The records load asynchronously; the position is looked up again after the wait, since
        // it is -1 before then.
        waitFor(() -> apply(rv, "GT0003", 0) >= 0);
        View pending = row(rv, apply(rv, "GT0003", 0));
        assertEquals(records.getString(R.string.apply_pending), ((TextView) pending.findViewById(R.id.tv_status)).getText());
        // Approval shows a toast and turns the entry into status 1, whose row hides the agree
        // button.
        pending.findViewById(R.id.btn_agree).performClick();
        TestSupport.waitForToast("已通过");
        waitFor(() -> apply(rv, "GT0003", 1) >= 0);
        View agreed = row(rv, apply(rv, "GT0003", 1));
        assertEquals(View.GONE, agreed.findViewById(R.id.btn_agree).getVisibility());
        agreed.findViewById(R.id.btn_unbind).performClick();
        // Unbinding removes the approved entry, leaving no status-1 entry for GT0003.
        waitFor(() -> apply(rv, "GT0003", 1) < 0);
    }

    @Test
    public void addButtonDialogOpensQrcodeAndBluetoothBinding() {
        openList();
        View add = dev.requireView().findViewById(R.id.iv_add);
        add.performClick();
        // Idling the main looper lets the dialog fragment transaction commit, so the lookup by tag
        // "dialog" finds it.
        shadowOf(Looper.getMainLooper()).idle();
        DeviceDialog dialog = (DeviceDialog) dev.getChildFragmentManager().findFragmentByTag("dialog");
        dialog.requireView().findViewById(R.id.tv_qrcode).performClick();
        assertEquals(QrcodeAddActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing an option dismisses the dialog; the next click shows a new instance, which is
        // looked up again.
        assertNull(dev.getChildFragmentManager().findFragmentByTag("dialog"));

        add.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (DeviceDialog) dev.getChildFragmentManager().findFragmentByTag("dialog");
        dialog.requireView().findViewById(R.id.tv_bluetooth).performClick();
        // The Bluetooth screen's intent is read from the application's shadow rather than the
        // activity's.
        assertEquals(BlufiListActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blufiDeviceReplyBindsItAndReloadsTheList() {
        // The adapter is enabled before the screens open, so the Bluetooth screen can scan.
        BluetoothAdapter.getDefaultAdapter().enable();
        openList();
        // the air: the stand-in device for BF0001 answers the screen's LE scan
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        // Adds a scan result for the address with RSSI -50, which the Bluetooth screen picks up
        // when it scans.
        shadowOf(bt.getBluetoothLeScanner()).addScanResult(new ScanResult(bt.getRemoteDevice("11:22:33:44:55:77"), null, -50, 0));
        BlufiListActivity blufi = Robolectric.buildActivity(BlufiListActivity.class).setup().get();
        RecyclerView rv = blufi.findViewById(R.id.rv_devices);
        int i = 0;
        while (!"11:22:33:44:55:77".equals(((TextView) row(rv, i).findViewById(R.id.tv_address)).getText().toString())) i++;
        row(rv, i).performClick();
        // Clicking the device binds it, the main list reloads with BF0001, and the Bluetooth
        // screen finishes.
        waitFor(() -> sns(dev.mAdapter).contains("BF0001"));
        assertTrue(blufi.isFinishing());
        // BF0001 was unbound before: unbind it again.
        DeviceModel m = new DeviceModel(RuntimeEnvironment.getApplication());
        // Unbinds BF0001 again, leaving it free for later tests.
        m.unBindDevice("BF0001");
        waitFor(m.deviceUnBind::get);
    }
}
