/*
 * Drives the login, register, password reset and privacy-screen login flows, through their
 * activities or view models, against the servers that TestSupport.servers() prepares. It checks
 * toasts, finish flags and the "User" and "phones" strings in SPUtils. Server replies arrive
 * later, so results are awaited with waitFor and waitForToast, while input checks are asserted at
 * once. Each TestSupport.serverError block is expected to end in an "Internal Server Error" toast,
 * and the test then checks that the screen or model did not finish.
 */
package com.dalnenia.teststation;

import static com.dalnenia.teststation.TestSupport.waitFor;
import static com.dalnenia.teststation.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import com.dalnenia.teststation.ui.MainActivity;
import com.dalnenia.teststation.ui.forgetpwd.ForgetPwdViewModel;
import com.dalnenia.teststation.ui.login.LoginActivity;
import com.dalnenia.teststation.ui.login.LoginViewModel;
import com.dalnenia.teststation.ui.privacy.PrivacyViewModel;
import com.dalnenia.teststation.ui.register.RegisterActivity;
import com.dalnenia.teststation.ui.register.RegisterViewModel;
import me.goldze.mvvmhabit.utils.SPUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Before
    public void setUp() {
        TestSupport.servers();
    }

    @Test
    public void loginScreenStoresUserAndOpensMain() {
        // setup() takes the activity through create, start and resume, so its views can be filled
        // and clicked.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_phone)).setText(TestSupport.PHONE);
        ((EditText) a.findViewById(R.id.et_password)).setText(TestSupport.PASSWORD);
        // A server error status has no body: its status text shows and the screen stays.
        TestSupport.serverError("login", () -> {
            a.findViewById(R.id.btn_login).performClick();
            waitForToast("Internal Server Error");
        });
        assertFalse(a.isFinishing());
        a.findViewById(R.id.btn_login).performClick();
        // Success finishes the login screen and starts MainActivity.
        waitFor(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SPUtils.getInstance().getString("User").contains(TestSupport.PHONE));
        // With nothing stored before, the phone list holds just this number;
        // privacyScreenLoginStoresUser shows how the list grows.
        assertEquals(TestSupport.PHONE, SPUtils.getInstance().getString("phones"));
    }

    @Test
    public void registerScreenStoresUserAndOpensMain() {
        // A number no other test uses, new on every run of the one server.
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        // The number is "139" plus nanoTime modulo 10^8, zero-padded to 8 digits: a remainder of
        // 12345 gives 13900012345.
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.et_password)).setText("pw1");
        ((EditText) a.findViewById(R.id.et_password_cfm)).setText("pw1");
        a.findViewById(R.id.btn_login).performClick();
        // Without the privacy box ticked, registering only shows the
        // agree-to-the-privacy-agreement-first toast.
        assertEquals("请先同意用户隐私协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) a.findViewById(R.id.cb)).setChecked(true);
        TestSupport.serverError("register", () -> {
            a.findViewById(R.id.btn_login).performClick();
            waitForToast("Internal Server Error");
        });
        assertFalse(a.isFinishing());
        a.findViewById(R.id.btn_login).performClick();
        waitFor(a::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SPUtils.getInstance().getString("User").contains(phone));

        // Registering the same number again through a bare view model must fail as already
        // registered and must not finish.
        RegisterViewModel vm = new RegisterViewModel(RuntimeEnvironment.getApplication());
        vm.register(phone, "pw1", "pw1");
        waitForToast("该手机号已注册");
        assertFalse(vm.finishStatus.get());
    }

    @Test
    public void resetPasswordSendsNewPassword() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        ForgetPwdViewModel failed = new ForgetPwdViewModel(app);
        TestSupport.serverError("forgetPwd", () -> {
            failed.forgetpwd(TestSupport.PHONE, "new789", "new789");
            waitForToast("Internal Server Error");
        });
        // A failed reset neither finishes nor leaves dialogShow set.
        assertFalse(failed.finishStatus.get() || failed.dialogShow.get());
        ForgetPwdViewModel vm = new ForgetPwdViewModel(app);
        vm.forgetpwd(TestSupport.PHONE, "new789", "new789");
        waitFor(vm.finishStatus::get);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        try {
            LoginViewModel old = new LoginViewModel(app);
            old.login(TestSupport.PHONE, TestSupport.PASSWORD);
            // After the reset, the old password is refused and the new one works.
            waitForToast("账号或密码错误");
            assertFalse(old.finishStatus.get());
            LoginViewModel login = new LoginViewModel(app);
            login.login(TestSupport.PHONE, "new789");
            waitFor(login.finishStatus::get);
        } finally {
            // Back to the seed password, through the app: other tests log in with it.
            vm = new ForgetPwdViewModel(app);
            // The finally block runs even if an assertion in the try block fails.
            vm.forgetpwd(TestSupport.PHONE, TestSupport.PASSWORD, TestSupport.PASSWORD);
            waitFor(vm.finishStatus::get);
        }
        vm = new ForgetPwdViewModel(app);
        // A number the server does not know is refused as not registered.
        vm.forgetpwd("13899999999", "a", "a");
        waitForToast("该手机号未注册");
        assertFalse(vm.finishStatus.get());
    }

    @Test
    public void privacyScreenLoginStoresUser() {
        // Seeds the list, so the login must append rather than replace: the result is the old
        // number, a comma, then the new one.
        SPUtils.getInstance().put("phones", "13800000002");
        PrivacyViewModel vm = new PrivacyViewModel(RuntimeEnvironment.getApplication());
        vm.login(TestSupport.PHONE, TestSupport.PASSWORD);
        waitFor(vm.finishStatus::get);
        assertEquals("13800000002," + TestSupport.PHONE, SPUtils.getInstance().getString("phones"));
        assertTrue(SPUtils.getInstance().getString("User").contains(TestSupport.PHONE));
        // A fresh view model is used for each attempt, so finishStatus from the earlier success
        // cannot make the next check pass.
        vm = new PrivacyViewModel(RuntimeEnvironment.getApplication());
        vm.login(TestSupport.PHONE, "wrong");
        waitForToast("账号或密码错误");
        assertFalse(vm.finishStatus.get());
        PrivacyViewModel failed = new PrivacyViewModel(RuntimeEnvironment.getApplication());
        TestSupport.serverError("login", () -> {
            failed.login(TestSupport.PHONE, TestSupport.PASSWORD);
            waitForToast("Internal Server Error");
        });
        assertFalse(failed.finishStatus.get());
    }

    @Test
    public void phoneAndPasswordChecks() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        LoginViewModel login = new LoginViewModel(app);
        // Input checks run before any request: their toasts are asserted at once, with no waiting.
        login.login("", "x");
        assertEquals("请输入报告人电话号码！", ShadowToast.getTextOfLatestToast());
        // Eleven digits but starting with 2, so the format check rejects it; the privacy screen
        // rejects the ten-digit number below in the same way.
        login.login("23800000001", "x");
        assertEquals("请输入正确电话号码！", ShadowToast.getTextOfLatestToast());
        login.login(TestSupport.PHONE, "wrong");
        waitForToast("账号或密码错误");
        assertFalse(login.finishStatus.get());
        PrivacyViewModel privacy = new PrivacyViewModel(app);
        privacy.login("1380000000", "x");
        assertEquals("请输入正确电话号码！", ShadowToast.getTextOfLatestToast());

        RegisterViewModel reg = new RegisterViewModel(app);
        ForgetPwdViewModel reset = new ForgetPwdViewModel(app);
        // Each row holds phone, password, confirmation and the expected toast; each row passes the
        // earlier checks and fails exactly one more.
        String[][] cases = {{"", "a", "a", "请输入电话号码！"}, {"1380000000a", "a", "a", "请输入正确电话号码！"},
                {"13800000009", "", "a", "请输入密码！"}, {"13800000009", "a", "", "请再次输入密码！"},
                {"13800000009", "a", "b", "两次输入密码不一致，请重新输入！"}};
        for (String[] c : cases) {
            // Cleared first, so a toast from the previous call cannot satisfy the assertion.
            ShadowToast.reset();
            reg.register(c[0], c[1], c[2]);
            assertEquals("register " + c[3], c[3], ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            reset.forgetpwd(c[0], c[1], c[2]);
            assertEquals("reset " + c[3], c[3], ShadowToast.getTextOfLatestToast());
        }
        // None of these rejected inputs set dialogShow.
        assertFalse(reg.dialogShow.get() || reset.dialogShow.get() || login.dialogShow.get());
    }
}
