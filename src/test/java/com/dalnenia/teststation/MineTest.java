/*
 * Robolectric tests for the user's "Mine" area of the app: the tab's entry points, account
 * deletion, the version label, QR code unbinding and binding, feedback and language switching.
 * Each test logs in first, then drives real activities and fragments by clicking their views and
 * follows navigation through the started-activity queues of the Robolectric shadows. `mine()`
 * opens the main screen on its second bottom tab and stores the activity in `main`, which
 * `next(main)` later reads. Server-side outcomes are checked through view-model state and toast
 * texts after waiting for them.
 */
package com.dalnenia.teststation;

import static com.dalnenia.teststation.TestSupport.waitFor;
import static com.dalnenia.teststation.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dalnenia.teststation.ui.MainActivity;
import com.dalnenia.teststation.ui.advise.AdviseActivity;
import com.dalnenia.teststation.ui.language.LanguageActivity;
import com.dalnenia.teststation.ui.language.LanguageViewModel;
import com.dalnenia.teststation.ui.login.LoginActivity;
import com.dalnenia.teststation.ui.login.LoginViewModel;
import com.dalnenia.teststation.ui.qrcodeadd.QrcodeAddActivity;
import com.dalnenia.teststation.ui.qrcodeadd.QrcodeAddViewModel;
import com.dalnenia.teststation.ui.qrcoderecord.QrcodeRecordActivity;
import com.dalnenia.teststation.ui.register.RegisterViewModel;
import com.dalnenia.teststation.ui.scanner.ScannerActivity;
import com.dalnenia.teststation.ui.user.PersonFragment;
import com.dalnenia.teststation.ui.user.UserFragment;
import com.espressif.espblufi.app.BlufiListActivity;
import me.goldze.mvvmhabit.utils.CommSharedUtil;
import me.goldze.mvvmhabit.utils.SPUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Set by `mine()` or directly by a test; `next(main)` reads whichever activity is stored here.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Runs before every test, so each one starts with a logged-in user.
        TestSupport.login();
    }

    /**
     * Opens `MainActivity`, selects the tab at index 1 and returns the first `PersonFragment` in
     * its fragment manager. It throws `AssertionError` if there is none.
     */
    private Fragment mine() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.pager_bottom_tab)).getChildAt(1).performClick();
        // Idling the main looper runs the fragment transaction started by the tab click, so the
        // fragment list below is filled.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonFragment) return f;
        }
        throw new AssertionError("no PersonFragment");
    }

    /**
     * Each call takes the next intent off the shadow's queue of started activities, so calls must
     * follow the same order as the clicks that started them.
     */
    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void minePageEntries() {
        View v = mine().requireView();
        String ver = ((TextView) v.findViewById(R.id.tv_version)).getText().toString();
        // Expects the localized label, a full-width colon, digits, a hyphen and a non-space
        // suffix, e.g. `…：12-release`. The `endsWith("null")` check catches a concatenated null.
        assertTrue(ver, ver.matches(main.getString(R.string.version) + "：\\d+-\\S+") && !ver.endsWith("null"));
        v.findViewById(R.id.ll_binding).performClick();
        assertEquals(QrcodeRecordActivity.class.getName(), next(main));
        v.findViewById(R.id.ll_advise).performClick();
        assertEquals(AdviseActivity.class.getName(), next(main));
        v.findViewById(R.id.ll_language).performClick();
        assertEquals(LanguageActivity.class.getName(), next(main));
        // The config entry must be visible before it is clicked.
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_config).getVisibility());
        v.findViewById(R.id.ll_config).performClick();
        // This start is recorded on the application's shadow, not the activity's, so `next(main)`
        // would not see it.
        assertEquals(BlufiListActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteAccountDeletesItAndLogsOut() {
        // A new account, so the seed's users stay for the other tests.
        String phone = "137" + String.format("%08d", System.nanoTime() % 100000000L);
        // Registers a fresh phone number so deleting it leaves other tests' accounts untouched.
        RegisterViewModel reg = new RegisterViewModel(RuntimeEnvironment.getApplication());
        reg.register(phone, "pw2", "pw2");
        // Waits until registration reports finished before the Mine page is opened.
        waitFor(reg.finishStatus::get);
        Fragment mine = mine();
        mine.requireView().findViewById(R.id.iv_delete).performClick();
        // Idles the looper so the dialog shown by the delete click is attached and can be found by
        // its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) mine.getChildFragmentManager().findFragmentByTag("DialogTest");
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();
        // After confirmation, the main activity finishing marks that the deletion completed.
        waitFor(main::isFinishing);
        // Deletion clears the stored user to an empty string and sends the app to login.
        assertEquals("", SPUtils.getInstance().getString("User"));
        assertEquals(LoginActivity.class.getName(), next(main));

        // Logging in again with the deleted credentials must fail: the error toast appears and
        // `finishStatus` stays false.
        LoginViewModel login = new LoginViewModel(RuntimeEnvironment.getApplication());
        login.login(phone, "pw2");
        waitForToast("账号或密码错误");
        assertFalse(login.finishStatus.get());
    }

    @Test
    public void userFragmentShowsVersionAndRecords() {
        // Tests `UserFragment` on its own, added directly into the main activity's frame.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserFragment f = new UserFragment();
        // `commitNow` makes the fragment's view exist synchronously, so no looper idle is needed.
        main.getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, f).commitNow();
        String ver = ((TextView) f.requireView().findViewById(R.id.tv_version)).getText().toString();
        // Checked against the literal Chinese prefix, so the test expects the default resources to
        // be the Chinese ones.
        assertTrue(ver, ver.matches("当前版本：\\d+-\\S+") && !ver.endsWith("null"));
        f.requireView().findViewById(R.id.ll_binding).performClick();
        assertEquals(QrcodeRecordActivity.class.getName(), next(main));
    }

    /**
     * Counts visible rows whose IMEI text contains `text`. Rows without a `tv_imei` view are
     * skipped.
     */
    private static int rowsWith(RecyclerView rv, String text) {
        // Forcing a 720x1280 measure and layout makes the RecyclerView create and bind its
        // children. Only attached children are counted, not rows scrolled off-screen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        int n = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView imei = rv.getChildAt(i).findViewById(R.id.tv_imei);
            if (imei != null && imei.getText().toString().contains(text)) n++;
        }
        return n;
    }

    /**
     * Clicks a scan button, checks that it launched `ScannerActivity` for a result, types `code`
     * there and confirms. It then delivers that result back to `add` and returns the request code
     * that was used.
     */
    private static int scan(QrcodeAddActivity add, int button, String code) {
        add.findViewById(button).performClick();
        ShadowActivity.IntentForResult req = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(ScannerActivity.class.getName(), req.intent.getComponent().getClassName());
        ScannerActivity s = Robolectric.buildActivity(ScannerActivity.class, req.intent).setup().get();
        ((EditText) s.findViewById(R.id.et_info)).setText(code);
        s.findViewById(R.id.btn_ok).performClick();
        // Passes the scanner's result code and intent into `add` as if the scanner had returned.
        shadowOf(add).receiveResult(req.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        return req.requestCode;
    }

    /** Unbinds the seed's QR0003 from its record list, then binds it back by scanning on QrcodeAddActivity. */
    @Test
    public void qrcodeRecordsUnbindAndScanToBind() {
        QrcodeRecordActivity rec = Robolectric.buildActivity(QrcodeRecordActivity.class).setup().get();
        RecyclerView rv = rec.findViewById(R.id.recycler_view);
        // Waits for the asynchronously loaded list to show exactly one row for the seeded IMEI.
        waitFor(() -> rowsWith(rv, "GT0003") == 1);
        // Assumes that row is the first child.
        View row = rv.getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.tv_name)).getText().toString().endsWith("QR0003"));
        row.findViewById(R.id.btn_unbind).performClick();
        // After unbinding, the row must disappear once the list reloads.
        waitFor(() -> rowsWith(rv, "GT0003") == 0);
        rec.findViewById(R.id.tv_right).performClick();
        assertEquals(QrcodeAddActivity.class.getName(), next(rec));

        // A separate instance, built without the intent recorded at the previous step.
        QrcodeAddActivity add = Robolectric.buildActivity(QrcodeAddActivity.class).setup().get();
        add.findViewById(R.id.btn_binding).performClick();
        // Binding with no IMEI is refused with a toast before any scan.
        assertEquals("imei不能为空", ShadowToast.getTextOfLatestToast());
        // Camera permission is granted before the first scan.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The IMEI scan uses request code 1001 and the QR scan uses 1002.
        assertEquals(1001, scan(add, R.id.iv_imei, "GT0003"));
        add.findViewById(R.id.btn_binding).performClick();
        assertEquals("qrcode不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(1002, scan(add, R.id.iv_code, "QR0003"));
        // The scanned IMEI ends up in the editable IMEI field.
        assertEquals("GT0003", ((EditText) add.findViewById(R.id.et_imei)).getText().toString());
        add.findViewById(R.id.btn_binding).performClick();
        // A successful bind finishes the activity.
        waitFor(add::isFinishing);

        QrcodeAddViewModel again = new QrcodeAddViewModel(RuntimeEnvironment.getApplication());
        again.bindQrcode("GT0003", "QR0003");
        // Binding the same pair again is rejected by the server with its "already bound" message.
        waitForToast("该二维码已绑定");
        TestSupport.serverError("bindQrcode", () -> {
            again.bindQrcode("GT0003", "QR0003");
            waitForToast("Internal Server Error");
        });
        // After the rejected binds, `dataEnable` is false.
        assertFalse(again.dataEnable.get());
    }

    @Test
    public void feedbackIsSent() {
        AdviseActivity a = Robolectric.buildActivity(AdviseActivity.class).setup().get();
        a.findViewById(R.id.btn_save).performClick();
        // Saving empty content only shows the `content_tip` toast.
        assertEquals(a.getString(R.string.content_tip), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.ed_content)).setText("闸门开度显示不准");
        a.findViewById(R.id.btn_save).performClick();
        waitForToast("反馈已提交，谢谢");
        // After a successful submission the save button stays disabled.
        assertFalse(a.findViewById(R.id.btn_save).isEnabled());
    }

    @Test
    public void languageChoiceIsStoredAndSent() {
        mine().requireView().findViewById(R.id.ll_language).performClick();
        // Starts the language screen from the intent recorded when the Mine entry was clicked.
        LanguageActivity a = Robolectric.buildActivity(LanguageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        a.findViewById(R.id.rb_english).performClick();
        // Choosing a language finishes the screen at once, stores the choice code (English = 1,
        // Chinese = 2) and applies the locale to the application.
        assertTrue(a.isFinishing());
        assertEquals(1, CommSharedUtil.getInstance(a).getInt("save_language", 0));
        assertEquals("en", RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The main screen opens anew on a cleared task, its Mine page in English.
        Intent reopened = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), reopened.getComponent().getClassName());
        // The reopen carries `FLAG_ACTIVITY_CLEAR_TASK`, so the old task is replaced.
        assertTrue((reopened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        main = Robolectric.buildActivity(MainActivity.class, reopened).setup().get();
        ((ViewGroup) main.findViewById(R.id.pager_bottom_tab)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The reopened Mine page must show the English version label.
        assertTrue(DetailsTest.texts(main.findViewById(R.id.frameLayout)).contains("Version："));

        a = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // A new language screen shows the stored English choice as checked.
        assertTrue(((android.widget.RadioButton) a.findViewById(R.id.rb_english)).isChecked());
        a.findViewById(R.id.rb_chinese).performClick();
        assertEquals(2, CommSharedUtil.getInstance(a).getInt("save_language", 0));
        assertEquals("zh", RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0).getLanguage());

        // A code the server refuses comes back as its message.
        new LanguageViewModel(RuntimeEnvironment.getApplication()).languageChange("fr");
        // The server's refusal text is shown after a fixed prefix in the toast.
        waitForToast("详情数据获取失败 不支持的语言");
        TestSupport.serverError("languageChange", () -> {
            new LanguageViewModel(RuntimeEnvironment.getApplication()).languageChange("cn");
            waitForToast("详情数据获取失败 Internal Server Error");
        });
    }
}
