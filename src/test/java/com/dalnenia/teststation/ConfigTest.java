package com.dalnenia.teststation;

import static com.dalnenia.teststation.DetailsTest.texts;
import static com.dalnenia.teststation.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import com.dalnenia.teststation.base.MainApplication;
import com.dalnenia.teststation.netty.CommandResult;
import com.dalnenia.teststation.netty.NettyClient;
import com.dalnenia.teststation.netty.NettySendCommandBean;
import com.dalnenia.teststation.ui.details.DetailsNewActivity;
import com.dalnenia.teststation.ui.details.DetailsNormalActivity;
import com.dalnenia.teststation.ui.paramconfig.ConfigActivity;
import com.dalnenia.teststation.ui.paramconfig.ConfigViewModel;
import io.reactivex.disposables.Disposable;
import java.util.concurrent.atomic.AtomicInteger;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.utils.SPUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    @Before
    public void setUp() {
        TestSupport.login();
        NettyClient.getInstance().disconnect();
        MainApplication.solarBean = null;
    }

    /** Types a value into a form field with the screen's number keyboard and presses its Done key. */
    private static void enter(Activity a, int field, String value) {
        EditText et = a.findViewById(field);
        et.performClick();
        et.setText(value);
        ViewGroup keyboard = a.findViewById(R.id.keyboardPlace);
        for (View key : keyboard.getTouchables()) {
            if (key instanceof Button && "Done".contentEquals(((Button) key).getText())) key.performClick();
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean popupShowing() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    /** The parameter form over TCP (LR0001): link and login, ratio conversion, ack 4310 saves, same value not sent, heartbeat. */
    @Test
    public void tcpChangeIsSentConvertedAndSavedOnAck() {
        // No device loaded yet: the transport toggle does nothing.
        ActivityController<ConfigActivity> none = Robolectric.buildActivity(ConfigActivity.class,
                new Intent().putExtra("dev_sn", "LR0001")).setup();
        waitFor(() -> "6".equals(text(none.get(), R.id.et_hour)));
        none.get().findViewById(R.id.tv_right).performClick();
        none.pause().stop().destroy();

        ActivityController<DetailsNormalActivity> d = Robolectric.buildActivity(DetailsNormalActivity.class,
                new Intent().putExtra("dev_sn", "LR0001")).setup();
        waitFor(() -> MainApplication.solarBean != null);
        d.get().findViewById(R.id.btn_set).performClick();
        ActivityController<ConfigActivity> c = Robolectric.buildActivity(ConfigActivity.class,
                shadowOf(d.get()).getNextStartedActivity()).setup();
        ConfigActivity a = c.get();
        waitFor(() -> "NETWORK".equals(text(a, R.id.tv_right)) && "6".equals(text(a, R.id.et_hour))
                && "12.5".equals(text(a, R.id.et_huifu))
                && !SPUtils.getInstance().getString("token", "").isEmpty());
        // No Bluetooth address: the transport toggle does nothing.
        a.findViewById(R.id.tv_right).performClick();
        assertEquals("NETWORK", text(a, R.id.tv_right));
        // Loading selects each spinner's current value; that selection report sends nothing.
        Spinner battery = a.findViewById(R.id.sp_leixing);
        waitFor(() -> battery.getSelectedView() != null);
        assertEquals(1, battery.getSelectedItemPosition());
        assertFalse(popupShowing());

        // Input that is not a number asks for the parameter and sends nothing.
        enter(a, R.id.et_huifu, ".");
        assertEquals(a.getString(R.string.input_param), ShadowToast.getTextOfLatestToast());
        assertFalse(popupShowing());
        Object loaded = a.getMList();
        enter(a, R.id.et_huifu, "14.9");
        assertTrue(popupShowing());
        // 14.9 V at resolution 0.1 goes out as 149; the ack saves it and the reloaded form shows it.
        TestSupport.waitForToast("命令配置成功");
        waitFor(() -> a.getMList() != loaded && !popupShowing());
        assertEquals("14.9", text(a, R.id.et_huifu));

        // One spinner choice (output mode 常开 -> 光控) puts one command on the wire: one device ack.
        AtomicInteger acks = new AtomicInteger();
        Disposable sub = RxBus.getDefault().toObservable(CommandResult.class)
                .subscribe(r -> acks.addAndGet(r.ackCode == 4310 ? 1 : 0));
        ((Spinner) a.findViewById(R.id.sp_shuchu)).setSelection(1);
        waitFor(() -> acks.get() == 1 && !popupShowing());
        TestSupport.idleFor(1000);
        sub.dispose();
        assertEquals(1, acks.get());

        int pakSn = NettySendCommandBean.pakSn;
        waitFor(() -> NettySendCommandBean.pakSn > pakSn);
        c.pause().stop().destroy();
        d.pause().stop().destroy();

        // The form's model fetches control points, not the parameter list.
        ConfigViewModel model = new ConfigViewModel(RuntimeEnvironment.getApplication());
        model.getControlPoint("SD0004");
        waitFor(() -> model.pointResultObj.get() != null);
        assertEquals("gateOpen", model.pointResultObj.get().get(0).getControlValue());
        assertEquals(null, model.deviceNodeListResultObj.get());
    }

    /** The parameter form over BluFi (BT0001): sync from the device, change and save, then the TCP / Bluetooth toggle. */
    @Test
    public void bluetoothSyncChangeAndTransportToggle() {
        BluetoothAdapter.getDefaultAdapter().enable();
        ActivityController<DetailsNewActivity> d = Robolectric.buildActivity(DetailsNewActivity.class,
                new Intent().putExtra("dev_sn", "BT0001")).setup();
        waitFor(() -> MainApplication.solarBean != null && texts(d.get().findViewById(R.id.view_pager)).contains("batteryType"));
        DetailsTest.row(DetailsTest.listWith(d.get().findViewById(R.id.view_pager), "batteryType"), 0).performClick();
        ActivityController<ConfigActivity> c = Robolectric.buildActivity(ConfigActivity.class,
                shadowOf(d.get()).getNextStartedActivity()).setup();
        ConfigActivity a = c.get();
        waitFor(() -> "BLUETOOTH".equals(text(a, R.id.tv_right)));
        // The device's devSysn (500 ms after connecting) fills the form (device units times the
        // ratio; the server's node data differs) and closes the sync popup.
        waitFor(() -> "18".equals(text(a, R.id.et_hour)) && !popupShowing());
        assertEquals("30", text(a, R.id.et_minute));
        assertEquals("11.0", text(a, R.id.et_jiezhi));
        assertEquals("13.0", text(a, R.id.et_huifu));

        enter(a, R.id.et_jiezhi, "11.5");
        assertTrue(popupShowing());
        TestSupport.waitForToast("命令配置成功");
        waitFor(() -> "11.5".equals(text(a, R.id.et_jiezhi)) && !popupShowing());

        // Bluetooth -> network: the BluFi link closes and the TCP link comes up; BT0001 is offline there.
        a.findViewById(R.id.tv_right).performClick();
        waitFor(() -> "NETWORK".equals(text(a, R.id.tv_right)));
        enter(a, R.id.et_hour, "7");
        TestSupport.waitForToast(a.getString(R.string.device_offline));
        // Network -> Bluetooth again.
        a.findViewById(R.id.tv_right).performClick();
        waitFor(() -> "BLUETOOTH".equals(text(a, R.id.tv_right)) && !NettyClient.getInstance().getConnectStatus());
        c.pause().stop().destroy();
        d.pause().stop().destroy();
    }
}
