/*
 * Robolectric tests of several app calls outside the UI screens: station grouping, device details
 * and image loading, a day-based log file, MAC formatting, and the SHA-1 of the signing
 * certificate. The grouping and details tests log in first and drive view models against the
 * server. They wait for observable fields or toasts to change, then check state and messages. The
 * log and signature test uses only local files and the package manager.
 */
package com.dalnenia.teststation;

import static com.dalnenia.teststation.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.dalnenia.teststation.base.MainApplication;
import com.dalnenia.teststation.netty.AppCacheUtil;
import com.dalnenia.teststation.netty.WriteLogUtil;
import com.dalnenia.teststation.ui.details.DetailsViewModel;
import com.dalnenia.teststation.ui.group.GroupViewModel;
import com.dalnenia.teststation.ui.grouping.GroupingViewModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import me.goldze.mvvmhabit.entity.StationBean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reduces stations to their ids so membership checks work on plain integers.
     */
    private static List<Integer> ids(List<StationBean> list) {
        return list.stream().map(StationBean::getId).collect(Collectors.toList());
    }

    /** GroupViewModel loads groups and unclassified stations; GroupingViewModel checks, then groups one. */
    @Test
    public void groupsAndGrouping() {
        TestSupport.login();
        GroupViewModel groups = new GroupViewModel(app);
        groups.getGroupList();
        // Loading is complete once both lists are set and the progress dialog is hidden.
        waitFor(() -> groups.groupList.get() != null && groups.stationList.get() != null && !groups.dialogShow.get());
        assertEquals(2, groups.groupList.get().size());
        assertTrue(groups.unfiled.get());
        List<Integer> before = ids(groups.stationList.get());
        // The last unclassified station is the one that gets moved into a group.
        int moved = before.get(before.size() - 1);

        GroupingViewModel grouping = new GroupingViewModel(app);
        // Builds two stations from JSON: the first unchecked, the moved one checked.
        List<StationBean> picked = new Gson().fromJson("[{\"id\":" + before.get(0) + "},{\"id\":" + moved + ",\"checked\":true}]",
                new TypeToken<List<StationBean>>() { }.getType());
        grouping.submit(picked);
        // Submitting before the station and type lists are loaded shows no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
        grouping.getUnclassifiedStations();
        grouping.getGroupType(true);
        waitFor(() -> grouping.stationList.get() != null && grouping.typeList.get() != null);
        grouping.submit(picked);
        TestSupport.waitForToast("请先选择分组");
        // Only after a group type is chosen does the check for a selected station apply: the
        // sublist holds just the unchecked station.
        grouping.typeId.set(2);
        grouping.submit(picked.subList(0, 1));
        TestSupport.waitForToast("请先选择测站");
        TestSupport.serverError("grouping", () -> {
            grouping.submit(picked);
            TestSupport.waitForToast("提交失败 Internal Server Error");
        });
        grouping.submit(picked);
        TestSupport.waitForToast("提交成功");

        groups.getUnclassifiedStations();
        // Reloading unclassified stations must drop the moved station's id.
        waitFor(() -> !ids(groups.stationList.get()).contains(moved));
    }

    /** DetailsViewModel: device info of an own device, the failure toast for another's; setImageUri loads baseUrl + uri[1:]. */
    @Test
    public void deviceInfoAndImage() {
        TestSupport.login();
        DetailsViewModel vm = new DetailsViewModel(app);
        vm.getDeviceInfo("LR0001");
        waitFor(() -> vm.deviceObj.get() != null);
        assertEquals("LR0001", vm.deviceObj.get().getDev_sn());
        vm.getDeviceInfo("SD0006");
        // A device not belonging to the user yields the failure prefix plus the server's message.
        TestSupport.waitForToast("详情数据获取失败 设备不存在");

        ImageView none = new ImageView(app);
        DetailsViewModel.setImageUri(none, null, R.drawable.ic_station);
        // A null URI leaves the view without any drawable, not even the placeholder.
        assertNull(none.getDrawable());
        ImageView image = new ImageView(app);
        image.setLayoutParams(new ViewGroup.LayoutParams(16, 16)); // a known size, else Glide waits for layout
        DetailsViewModel.setImageUri(image, "/static/device.png", R.drawable.ic_station);
        // Loading is done when a bitmap of the layout-param size, 16 px, is shown.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable && image.getDrawable().getIntrinsicWidth() == 16);
    }

    /** WriteLogUtil appends timestamped lines to logs/<day>/log.txt; getMac both ways; sHA1 of the signing certificate. */
    @Test
    public void logMacAndSha1() throws Exception {
        WriteLogUtil.writeLog("first");
        WriteLogUtil.writeLog("second");
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        File log = new File(AppCacheUtil.getPathByFolderType(AppCacheUtil.FolderType.logs), day + "/log.txt");
        List<String> lines = Files.readAllLines(log.toPath());
        // The two writes land as two lines in today's file.
        assertEquals(2, lines.size());
        // Each line is `yyyy-MM-dd HH:mm:ss:` followed by the message.
        assertTrue(lines.get(0), lines.get(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d:first"));
        assertTrue(lines.get(1).endsWith(":second"));

        // `getMac` removes colons from a colon form, inserts them into a bare 12-character form,
        // and returns null for empty input.
        assertEquals("AABBCCDDEEFF", MainApplication.getMac("AA:BB:CC:DD:EE:FF"));
        assertEquals("AA:BB:CC:DD:EE:FF", MainApplication.getMac("AABBCCDDEEFF"));
        assertNull(MainApplication.getMac(""));

        MainApplication main = MainApplication.getInstance();
        byte[] cert = main.getPackageManager().getPackageInfo(main.getPackageName(),
                PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
        // Expected value: the SHA-1 of the first signature as uppercase hex byte pairs joined by
        // colons, e.g. `0A:1B:…`.
        StringBuilder expected = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA1").digest(cert)) {
            expected.append(expected.length() == 0 ? "" : ":").append(String.format("%02X", b));
        }
        assertEquals(expected.toString(), main.sHA1(main));
    }
}
