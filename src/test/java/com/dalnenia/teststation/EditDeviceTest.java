/*
 * One long Robolectric test edits device GT0003 through EditDeviceActivity and
 * EditDeviceViewModel, saves it against the test servers, reads back what the API stored, and
 * restores the name and position. open builds the screen for GT0003 and waits until the loaded
 * name shows; pick clicks a picker opener and selects an item from the newest AlertDialog.
 * Failures of single endpoints are simulated with TestSupport.serverError. The steps depend on
 * their order: later checks read data written by earlier saves, and the final open confirms the
 * original name is back.
 */
package com.dalnenia.teststation;

import static com.dalnenia.teststation.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.dalnenia.teststation.ui.editdevice.EditDeviceActivity;
import com.dalnenia.teststation.ui.editdevice.EditDeviceViewModel;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditDeviceTest {
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens a picker and chooses the item at index (the channel picker opens once the API answers). */
    private static void pick(Activity a, int opener, int index) {
        // The newest dialog is noted first, so the wait finishes only when the click has produced
        // a new one, even if a picker appears only after an API reply.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        a.findViewById(opener).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    private static ActivityController<EditDeviceActivity> open(String name) {
        ActivityController<EditDeviceActivity> c = Robolectric.buildActivity(EditDeviceActivity.class,
                new Intent().putExtra("dev_sn", "GT0003")).setup();
        // The form fills asynchronously; matching the expected name shows both that it loaded and
        // which saved state it holds.
        waitFor(() -> name.equals(text(c.get(), R.id.et_name)));
        return c;
    }

    /** Editing a device: pickers, a picked photo, a map tap, save (upload + edit); the API then has the new name. */
    @Test
    public void editPickersPhotoPositionAndSave() throws Exception {
        TestSupport.login();
        // Grants location, storage and camera permissions, so the map and the photo picker can be
        // used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        ActivityController<EditDeviceActivity> c = open("故障闸门");
        EditDeviceActivity a = c.get();

        // Item 1 is chosen in each picker; the channel choice lands in et_qudao asynchronously,
        // hence the wait.
        pick(a, R.id.isjieruleida, 1);
        pick(a, R.id.tv_irriinfo, 1);
        pick(a, R.id.btn_sousuo, 1);
        waitFor(() -> "北干渠".equals(text(a, R.id.et_qudao)));
        assertEquals("已接入", text(a, R.id.isjieruleida));
        assertEquals("刘春家灌区", text(a, R.id.tv_irriinfo));

        // A tap right of the map's centre moves the one marker there and fills the coordinates.
        MapView map = a.findViewById(R.id.mapView);
        String lon = text(a, R.id.et_lon);
        // A single ACTION_UP 100 px right of the map centre acts as a tap on the map.
        map.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                map.getWidth() / 2f + 100, map.getHeight() / 2f, 0));
        assertEquals(1, map.getMap().getMapScreenMarkers().size());
        LatLng marker = map.getMap().getMapScreenMarkers().get(0).getPosition();
        // et_lon is filled asynchronously with String.valueOf of the marker longitude; et_lat is
        // then checked the same way.
        waitFor(() -> String.valueOf(marker.longitude).equals(text(a, R.id.et_lon)));
        assertEquals(String.valueOf(marker.latitude), text(a, R.id.et_lat));
        assertNotEquals(lon, text(a, R.id.et_lon));

        // The add cell opens the photo picker; the picked file replaces the current photo.
        File photo = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto/gate.png");
        // The file goes into the picker's take-photo folder on external storage, so the picker
        // lists it.
        photo.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/servers/static/device.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        BGASortableNinePhotoLayout photos = a.findViewById(R.id.snpl_photos);
        // The last child of the nine-photo layout is the add cell.
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        Intent pickIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        BGAPhotoPickerActivity picker = Robolectric.buildActivity(BGAPhotoPickerActivity.class, pickIntent).setup().get();
        // The picker's content root holds the file list as child 0 and the confirm button as child
        // 1.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView files = (ListView) root.getChildAt(0);
        for (int i = 0; i < files.getCount(); i++) {
            // The entry whose path equals the copied file is clicked, which selects it.
            if (photo.getAbsolutePath().equals(files.getItemAtPosition(i))) files.performItemClick(null, i, i);
        }
        ((Button) root.getChildAt(1)).performClick();
        // Hands the picker's result back to the edit screen as RESULT_OK, as returning from the
        // picker would.
        shadowOf(a).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(Collections.singletonList(photo.getAbsolutePath()), photos.getData());

        a.<TextView>findViewById(R.id.et_name).setText("故障闸门T3");
        // Server error statuses (no body): a failed upload closes the loading popup, a refused
        // edit shows the status text; the screen stays either way.
        TestSupport.serverError("uploadFile", () -> {
            a.findViewById(R.id.btn_save).performClick();
            // A failed upload only hides the loading dialog; the screen stays open.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        });
        TestSupport.serverError("editDevice", () -> {
            a.findViewById(R.id.btn_save).performClick();
            TestSupport.waitForToast("编辑失败Internal Server Error");
        });
        assertFalse(a.isFinishing());
        // With both endpoints working again, the third save uploads, edits, finishes the screen
        // and shows the success toast.
        a.findViewById(R.id.btn_save).performClick();
        waitFor(a::isFinishing);
        TestSupport.waitForToast("编辑成功");

        // The API now has the new name and the uploaded photo; put the old name and position back.
        ActivityController<EditDeviceActivity> c2 = open("故障闸门T3");
        EditDeviceActivity b = c2.get();
        BGASortableNinePhotoLayout photos2 = b.findViewById(R.id.snpl_photos);
        // After the save the stored photo is a server path containing /upload/, not the local
        // file.
        assertTrue(photos2.getData().get(0).contains("/upload/"));
        b.<TextView>findViewById(R.id.et_name).setText("故障闸门");
        // Restores the original coordinates together with the name.
        b.<TextView>findViewById(R.id.et_lon).setText("117.22225");
        b.<TextView>findViewById(R.id.et_lat).setText("36.670003");
        b.findViewById(R.id.btn_save).performClick();
        waitFor(b::isFinishing);

        // Two local pictures: both are uploaded, the first becomes the avatar, the edit is sent once.
        File second = new File(photo.getParentFile(), "gate2.jpg");
        Files.copy(photo.toPath(), second.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // A plain Activity is passed as the host context for uploadFile.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditDeviceViewModel two = new EditDeviceViewModel(RuntimeEnvironment.getApplication());
        // initData runs before loading the device, as the screen itself would.
        two.initData();
        two.getEditDeviceInfo("GT0003");
        waitFor(() -> two.deviceObj.get() != null);
        int toasts = ShadowToast.shownToastCount();
        two.uploadFile(Arrays.asList(photo.getAbsolutePath(), second.getAbsolutePath()), host);
        TestSupport.waitForToast("编辑成功");
        TestSupport.idleFor(500);
        // Exactly one new toast after the success toast and 500 ms of idling shows the edit was
        // sent once for two uploads.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        // Saved with the channel and irrigation area left as loaded, the device keeps those picked above.
        EditDeviceViewModel stored = new EditDeviceViewModel(RuntimeEnvironment.getApplication());
        stored.initData();
        stored.getEditDeviceInfo("GT0003");
        waitFor(() -> stored.deviceObj.get() != null);
        assertEquals(2, stored.deviceObj.get().getQudao_id());
        // Both ids are 2, the values chosen with item 1 in the pickers earlier.
        assertEquals(2, stored.deviceObj.get().getIrriinfo_id());
        // The avatar ends in .png, so it is the first upload (gate.png), not gate2.jpg.
        assertTrue(stored.deviceObj.get().getAvatar().endsWith(".png"));

        // Details that fail to load show a toast, and a save then sends nothing.
        TestSupport.serverError("getEditDeviceInfo", () -> {
            ActivityController<EditDeviceActivity> failed = Robolectric.buildActivity(EditDeviceActivity.class,
                    new Intent().putExtra("dev_sn", "GT0003")).setup();
            // A failed details load shows a toast that appends the status text.
            TestSupport.waitForToast("详情数据获取失败 Internal Server Error");
            failed.pause().stop().destroy();
        });
        EditDeviceViewModel empty = new EditDeviceViewModel(RuntimeEnvironment.getApplication());
        empty.initData();
        empty.nameValue.set("故障闸门");
        empty.uploadFile(Collections.singletonList(photo.getAbsolutePath()), host);
        // With no device loaded, uploadFile shows the toast immediately, with no wait, and sends
        // nothing.
        assertEquals("详情数据获取失败", ShadowToast.getTextOfLatestToast());
        c.pause().stop().destroy();
        c2.pause().stop().destroy();
        // Reopening waits for the original name, confirming it was restored before the screen is
        // destroyed.
        open("故障闸门").pause().stop().destroy();
    }
}
