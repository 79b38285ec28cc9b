/*
 * Robolectric tests of the device list in MainActivity's fragment tagged "0", and of
 * DeviceFragment hosted alone: row contents, search, pull-to-refresh, the empty and error views,
 * signal bars, which details screen a click opens, the map toggle and long-press unbinding. setUp
 * logs in the default user, openMain builds the screen, and openList also waits for the first
 * load. The static helpers sns and row read the adapter and laid-out rows, and DeviceBindingTest
 * uses them as well. tearDown drops the bus subscriptions of whichever screens a test opened.
 */
package com.dalnenia.teststation;

import static com.dalnenia.teststation.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.Marker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalnenia.teststation.ui.MainActivity;
import com.dalnenia.teststation.ui.details.DetailsNewActivity;
import com.dalnenia.teststation.ui.details.DetailsNormalActivity;
import com.dalnenia.teststation.ui.device.DevFragment;
import com.dalnenia.teststation.ui.device.DeviceFragment;
import com.dalnenia.teststation.ui.device.DeviceModel;
import com.dalnenia.teststation.ui.login.LoginViewModel;
import com.espressif.espblufi.app.BlufiListActivity;
import com.google.gson.Gson;
import com.timmy.tdialog.TDialog;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import me.goldze.mvvmhabit.entity.DeviceBean;
import me.goldze.mvvmhabit.widget.SignalView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The device list, its map and unbinding, the rows' signal bars, the LANRUI / other click
 * split, and the DeviceFragment twin.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class DeviceListTest {
    private MainActivity main;
    private DevFragment dev;
    /**
     * Set only by the DeviceFragment test; the other tests leave it null for tearDown.
     */
    private DeviceFragment twin;

    @Before
    public void setUp() {
        TestSupport.login();
    }

    /** The screens stay, but their bus subscriptions must not answer the later tests' events. */
    @After
    public void tearDown() {
        if (main != null) main.removeRxBus();
        if (dev != null) dev.removeRxBus();
        if (twin != null) twin.removeRxBus();
    }

    private void openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        dev = (DevFragment) main.getSupportFragmentManager().findFragmentByTag("0");
    }

    private void openList() {
        openMain();
        // LR0001 appearing is the sign that the first device load has arrived.
        waitFor(() -> sns(dev.mAdapter).contains("LR0001"));
    }

    static List<String> sns(BaseQuickAdapter<?, ?> adapter) {
        // Only DeviceBean items are collected, so an empty list yields an empty result even when
        // the adapter shows an empty view.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof DeviceBean) list.add(((DeviceBean) adapter.getItem(i)).getDev_sn());
        }
        return list;
    }

    /** The laid-out row of the device, once the list has drawn it. */
    static View row(Fragment f, String sn) {
        RecyclerView rv = f.requireView().findViewById(R.id.recyclerView);
        // The row position is the serial's index in sns; a missing serial gives -1, and the lookup
        // then returns null.
        return row(rv, sns((BaseQuickAdapter<?, ?>) rv.getAdapter()).indexOf(sn));
    }

    static View row(RecyclerView rv, int position) {
        // Idling 100 ms lets pending layout run, so the holder for the position exists before it
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int statusIcon(View row) {
        // Compound drawables come as left, top, right, bottom, so index 2 is the right-hand status
        // icon; getCreatedFromResId gives its resource id to compare with R.drawable values.
        return shadowOf(((TextView) row.findViewById(R.id.tv_status)).getCompoundDrawables()[2]).getCreatedFromResId();
    }

    private static String emptyText(RecyclerView rv) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // With no devices, the list's first child is the empty or error view, and its first child
        // holds the message.
        return ((TextView) ((ViewGroup) rv.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void listShowsRowsSearchesRefreshesAndShowsEmptyView() {
        openList();
        // The rows keep the order the server returns.
        assertEquals(List.of("LR0001", "BT0001", "GT0003", "SD0004"), sns(dev.mAdapter));
        View gt = row(dev, "GT0003");
        assertEquals("故障闸门", text(gt, R.id.tv_name));
        assertEquals(main.getString(R.string.type) + ": 智能闸门", text(gt, R.id.tv_type));
        assertEquals(main.getString(R.string.number) + ": QR0003", text(gt, R.id.tv_number));
        // GT0003 shows the error icon and 1 bar, LR0001 the on icon and 4 bars, and BT0001 the off
        // icon.
        assertEquals(R.drawable.ic_status_error, statusIcon(gt));
        assertEquals(1, ((SignalView) gt.findViewById(R.id.signalView)).getSignalValue());
        View lr = row(dev, "LR0001");
        assertEquals(main.getString(R.string.number) + ": LR0001", text(lr, R.id.tv_number));
        assertEquals(R.drawable.ic_status_on, statusIcon(lr));
        assertEquals(4, ((SignalView) lr.findViewById(R.id.signalView)).getSignalValue());
        assertEquals(R.drawable.ic_status_off, statusIcon(row(dev, "BT0001")));

        View root = dev.requireView();
        ((EditText) root.findViewById(R.id.et_key)).setText("南干渠");
        root.findViewById(R.id.tv_search).performClick();
        // The keyword search narrows the list to SD0004; a keyword with no match then empties it
        // and shows no_data.
        waitFor(() -> sns(dev.mAdapter).equals(List.of("SD0004")));
        ((EditText) root.findViewById(R.id.et_key)).setText("无此设备");
        root.findViewById(R.id.tv_search).performClick();
        waitFor(() -> sns(dev.mAdapter).isEmpty());
        RecyclerView rv = root.findViewById(R.id.recyclerView);
        assertEquals(main.getString(R.string.no_data), emptyText(rv));

        // Pull down on the list: the refresh reloads every device.
        View refresh = root.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // A DOWN followed by a MOVE 300 px lower within 50 ms is a pull-down that starts the
        // refresh; no UP is needed.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        // Four rows again means the refresh ignored the last search keyword.
        waitFor(() -> sns(dev.mAdapter).size() == 4);

        // A server error status (no body): the list shows the error view; the pending count and
        // an unbind change nothing.
        TestSupport.serverError("getDeviceList", () -> {
            root.findViewById(R.id.tv_search).performClick();
            // A failing device-list call also empties the list, and the empty view then shows
            // network_error instead of no_data.
            waitFor(() -> sns(dev.mAdapter).isEmpty());
        });
        assertEquals(main.getString(R.string.network_error), emptyText(rv));
        DeviceModel model = new DeviceModel(RuntimeEnvironment.getApplication());
        // The nesting makes both endpoints fail at once; idling 500 ms lets both calls finish
        // before the checks.
        TestSupport.serverError("deviceApplyList", () -> TestSupport.serverError("deviceUnBinding", () -> {
            model.deviceApplyList(0, 999);
            model.unBindDevice("GT0003");
            TestSupport.idleFor(500);
        }));
        assertNull(model.toalObj.get());
        // After the errors, toalObj stays null and deviceUnBind stays false.
        assertFalse(model.deviceUnBind.get());
    }

    @Test
    public void signalBarsFollowRssiInStepsOfFive() {
        openList();
        int[] rssi = {-3, 5, 6, 10, 11, 15, 16, 20, 21, 25, 26, 99};
        // Bars follow client_rssi in steps of five: up to 5 gives 0, 6–10 gives 1, and so on to
        // 21–25 for 4; 26 and above give 5. Negative values give 0, and 99 is capped at 5. For
        // example, 11 falls in 11–15, giving 2.
        int[] bars = {0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5};
        RecyclerView rv = dev.requireView().findViewById(R.id.recyclerView);
        for (int i = 0; i < rssi.length; i++) {
            // Gson builds a bean that has only dev_sn and client_rssi set.
            DeviceBean d = new Gson().fromJson("{\"dev_sn\":\"X\",\"client_rssi\":" + rssi[i] + "}", DeviceBean.class);
            dev.mAdapter.setNewData(new ArrayList<>(List.of(d)));
            BaseViewHolder h = dev.mAdapter.createViewHolder(rv, 0);
            // The holder is created and bound directly, without layout, so no wait is needed
            // before reading the bars.
            dev.mAdapter.bindViewHolder(h, 0);
            assertEquals("rssi " + rssi[i], bars[i], ((SignalView) h.getView(R.id.signalView)).getSignalValue());
        }
    }

    @Test
    public void clickOpensNormalDetailsForLanruiElseNewDetails() {
        openList();
        // The LANRUI device LR0001 opens DetailsNormalActivity; SD0004 opens DetailsNewActivity,
        // and both pass dev_sn.
        row(dev, "LR0001").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsNormalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("LR0001", next.getStringExtra("dev_sn"));
        row(dev, "SD0004").performClick();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SD0004", next.getStringExtra("dev_sn"));
    }

    @Test
    public void mapToggleShowsOneMarkerPerDevice() {
        openList();
        View root = dev.requireView();
        root.findViewById(R.id.ll_map).performClick();
        // Map mode shows map_layout and hides the list with GONE; ll_list below reverses both.
        assertEquals(View.VISIBLE, root.findViewById(R.id.map_layout).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.recyclerView).getVisibility());
        SupportMapFragment map = (SupportMapFragment) dev.getChildFragmentManager().findFragmentById(R.id.map);
        List<Marker> markers = map.getMap().getMapScreenMarkers();
        // Four devices give four markers; the first marker's latitude is checked to within 1e-9.
        assertEquals(4, markers.size());
        assertEquals(36.670003, markers.get(0).getPosition().latitude, 1e-9);
        root.findViewById(R.id.ll_list).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.recyclerView).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.map_layout).getVisibility());
    }

    private void unbind(String sn) {
        // Resets the recorded toasts so the wait below sees this unbind's toast, not the previous
        // one.
        ShadowToast.reset();
        // performLongClick returns true only if the long-press was handled, which here opens the
        // confirm dialog.
        assertTrue(row(dev, sn).performLongClick());
        // Idling commits the dialog fragment so it can be found by its "DialogTest" tag.
        shadowOf(Looper.getMainLooper()).idle();
        TDialog dialog = (TDialog) dev.getChildFragmentManager().findFragmentByTag("DialogTest");
        assertNotNull(dialog);
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();
        TestSupport.waitForToast("解绑成功");
        waitFor(() -> !sns(dev.mAdapter).contains(sn));
        // Idling again lets the dialog's dismissal commit before checking that it is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dev.getChildFragmentManager().findFragmentByTag("DialogTest"));
    }

    @Test
    public void longPressConfirmUnbindsToastsAndReloads() {
        // User 2's own device SD0006 and the free BF0001, bound for the test: two unbinds in one
        // screen; SD0006 is bound back with the app's binding call at the end.
        LoginViewModel vm = new LoginViewModel(RuntimeEnvironment.getApplication());
        // Switches to user 2, whose list holds SD0006 and BT0001.
        vm.login("13800000002", "654321");
        waitFor(vm.finishStatus::get);
        openMain();
        waitFor(() -> sns(dev.mAdapter).contains("SD0006"));
        // Binds BF0001 through MainActivity's own binding call; the list reloads to include it.
        main.bindDevice("BF0001");
        waitFor(() -> sns(dev.mAdapter).contains("BF0001"));
        unbind("SD0006");
        unbind("BF0001");
        // After both unbinds only BT0001 is left.
        assertEquals(List.of("BT0001"), sns(dev.mAdapter));
        main.bindDevice("SD0006");
        waitFor(() -> sns(dev.mAdapter).contains("SD0006"));
        // Restores the default login for later tests.
        TestSupport.login();
    }

    @Test
    public void deviceFragmentTwinListsDevicesAndOpensDetailsAndBlufi() {
        // A plain AppCompatActivity hosts the fragment; commitNow attaches it synchronously, so
        // its view exists right after.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        twin = new DeviceFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, twin).commitNow();
        waitFor(() -> sns(twin.mAdapter).size() == 4);
        View sd = row(twin, "SD0004");
        // The twin shows a literal number label and its own signal view id; SD0004 has 3 bars.
        assertEquals("编号: SD0004", text(sd, R.id.tv_number));
        assertEquals(3, ((SignalView) sd.findViewById(R.id.view_signal)).getSignalValue());
        sd.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(DetailsNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SD0004", next.getStringExtra("dev_sn"));
        // The twin's add button opens the Bluetooth list directly, with no dialog in between.
        twin.requireView().findViewById(R.id.iv_add).performClick();
        assertEquals(BlufiListActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
