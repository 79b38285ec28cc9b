package com.dalnenia.teststation;

import static com.dalnenia.teststation.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import androidx.fragment.app.Fragment;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnenia.teststation.netty.CommandResult;
import com.dalnenia.teststation.netty.NettyClient;
import com.dalnenia.teststation.netty.NettySendCommandBean;
import com.dalnenia.teststation.ui.MainActivity;
import com.dalnenia.teststation.ui.device.DevFragment;
import com.dalnenia.teststation.ui.login.LoginActivity;
import com.dalnenia.teststation.ui.privacy.PrivacyActivity;
import com.dalnenia.teststation.ui.splash.SplashActivity;
import com.dalnenia.teststation.ui.user.PersonFragment;
import com.dalnenia.teststation.ui.webview.WebviewActivity;
import com.espressif.espblufi.app.BlufiListActivity;
import com.tencent.mmkv.MMKV;
import com.vector.update_app.UpdateDialogFragment;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;
import me.goldze.mvvmhabit.base.Constants;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.utils.CommSharedUtil;
import com.alibaba.fastjson.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        TestSupport.servers();
    }

    /**
     * Each call removes one intent from the queue, so a second call sees the following start; it
     * returns null when nothing more was started.
     */
    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void privacyThenSplashThenMainThenLogin() {
        PrivacyActivity p = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // btn_xieyi opens the agreement page in WebviewActivity and passes it a url extra.
        p.findViewById(R.id.btn_xieyi).performClick();
        Intent link = shadowOf(p).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), link.getComponent().getClassName());
        assertNotNull(link.getStringExtra("url"));
        // tv_left declines: the screen finishes and "first" is left unchanged, so decodeBool
        // returns true, either the stored value or its default.
        p.findViewById(R.id.tv_left).performClick();
        assertTrue(p.isFinishing());
        assertTrue(MMKV.defaultMMKV().decodeBool("first", true));

        // Nothing was accepted, so a new privacy screen still stays open; tv_right accepts, stores
        // first=false and moves on to the splash screen.
        p = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertFalse(p.isFinishing());
        p.findViewById(R.id.tv_right).performClick();
        assertFalse(MMKV.defaultMMKV().decodeBool("first", true));
        assertEquals(SplashActivity.class.getName(), next(p));

        // With first now false, the privacy screen finishes during setup and forwards straight to
        // the splash screen.
        p = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertTrue(p.isFinishing());
        assertEquals(SplashActivity.class.getName(), next(p));

        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(s));
        // It finishes in onCreate, so (as on a device) no later lifecycle step runs.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
        assertTrue(c.get().isFinishing());
        // No login has happened in this test, so MainActivity sends the user on to LoginActivity.
        assertEquals(LoginActivity.class.getName(), next(c.get()));
        // The finished screen goes; a version answer arriving later must not touch it.
        c.destroy();
        // Idling for 2 s lets any late reply be delivered; an exception thrown while handling it
        // on the destroyed activity would fail the test here.
        TestSupport.idleFor(2000);
    }

    @Test
    public void startUpSetsRouterAndTcpLink() {
        // Navigating by path works only if start-up initialised ARouter; with no activity given,
        // the start is recorded on the application's shadow.
        ARouter.getInstance().build("/espblufi/BlufiList").navigation();
        assertEquals(BlufiListActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The listener set at start-up logs in when the server greets a new link.
        TestSupport.login();
        // Dropping the link clears TcpLoginSuccess. The reconnect must set it again with no login
        // step from the test, which shows that the start-up listener did it.
        NettyClient.getInstance().disconnect();
        waitFor(() -> !Constants.TcpLoginSuccess);
        NettyClient.getInstance().connectAsyn();
        waitFor(() -> Constants.TcpLoginSuccess);

        // The send loop started at start-up sends what is queued.
        List<CommandResult> results = new ArrayList<>();
        // The subscription comes before the send, so a fast reply is not missed.
        Disposable d = RxBus.getDefault().toObservable(CommandResult.class).subscribe(results::add);
        JSONObject data = new JSONObject().fluentPut("toDev", "SD0004").fluentPut("code", 4000)
                .fluentPut("msg", new JSONObject());
        // pakSn is incremented before use, so this packet carries a serial that has not been sent
        // before.
        NettySendCommandBean.commandDataSendStart(new JSONObject().fluentPut("pakSn", ++NettySendCommandBean.pakSn)
                .fluentPut("action", "sendToDev").fluentPut("data", data));
        // Passes once a CommandResult for SD0004 with ackCode 4310 arrives; otherwise waitFor
        // fails after 15 s.
        waitFor(() -> results.stream().anyMatch(r -> r.ackCode == 4310 && "SD0004".equals(r.devSn)));
        // Unsubscribes, so results from later sends are not added to this list.
        d.dispose();
    }

    @Test
    public void startUpLanguageCode() {
        // Each case is {saved language, locale qualifier, expected code}. With 0 the locale
        // decides (zh gives cn, en gives UK); a saved 1 gives UK and a saved 2 gives cn, whatever
        // the locale.
        String[][] cases = {{"0", "zh", "cn"}, {"0", "en", "UK"}, {"1", "zh", "UK"}, {"2", "en", "cn"}};
        for (String[] c : cases) {
            RuntimeEnvironment.setQualifiers(c[1]);
            CommSharedUtil.getInstance(RuntimeEnvironment.getApplication()).putInt("save_language", Integer.parseInt(c[0]));
            ShadowLog.clear();
            // onCreate is run again by hand on the same application, so start-up reads the new
            // qualifier and setting; the log was cleared just before, so only this run's lines are
            // searched.
            RuntimeEnvironment.getApplication().onCreate();
            assertTrue(c[0] + "/" + c[1], ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("预言" + c[2])));
        }
    }

    /**
     * Logging in first keeps MainActivity open instead of forwarding to LoginActivity.
     */
    private MainActivity loggedInMain() {
        TestSupport.login();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void newerServerVersionShowsUpdateDialog() {
        MainActivity m = loggedInMain();
        // The dialog appears under tag "dialog" only after the version reply arrives, hence a wait
        // rather than an immediate check.
        waitFor(() -> m.getSupportFragmentManager().findFragmentByTag("dialog") instanceof UpdateDialogFragment);
    }

    @Test
    public void tabsSwitchAndBackAsksBeforeExit() {
        MainActivity m = loggedInMain();
        // Tab fragments are tagged by their index; index 0 holds the device list.
        Fragment home = m.getSupportFragmentManager().findFragmentByTag("0");
        assertTrue(home instanceof DevFragment);
        ((ViewGroup) m.findViewById(R.id.pager_bottom_tab)).getChildAt(1).performClick();
        // Fragment transactions run from the main looper, so the test idles it before checking
        // visibility.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.isHidden());
        Fragment mine = null;
        // The person fragment is looked up by type among all attached fragments.
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonFragment) mine = f;
        }
        assertTrue(mine != null && mine.isVisible());
        ((ViewGroup) m.findViewById(R.id.pager_bottom_tab)).getChildAt(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.isVisible() && mine.isHidden());

        // The first back press only shows the sign-out toast; a second press right after it
        // finishes the screen.
        m.onBackPressed();
        assertEquals(m.getString(R.string.signout_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());
        m.onBackPressed();
        assertTrue(m.isFinishing());
    }

    @Test
    public void webviewShowsUrl() {
        String url = "http://127.0.0.1:18089/static/more.html";
        WebviewActivity w = Robolectric.buildActivity(WebviewActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        // The shadow records the URL last passed to loadUrl, so this checks that the extra reached
        // the WebView unchanged.
        assertEquals(url, shadowOf((WebView) w.findViewById(R.id.webview)).getLastLoadedUrl());
        // An https page loads no plain-http content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW,
                ((WebView) w.findViewById(R.id.webview)).getSettings().getMixedContentMode());
    }
}
