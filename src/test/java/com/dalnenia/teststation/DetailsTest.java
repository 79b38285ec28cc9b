/*
 * Robolectric tests that drive the two device-details screens against the test servers and assert
 * on what the views show and which intents they fire. texts flattens every TextView under a view
 * into one "|"-joined string, depth first. listWith uses that string to find the pager page
 * holding a text and returns that page's list, and row reads a laid-out row from such a list. Each
 * test logs in through TestSupport before building activities, polls with waitFor until
 * asynchronous loads land, and destroys its controllers when done; the first test also logs back
 * in after switching users.
 */
package com.dalnenia.teststation;

import static com.dalnenia.teststation.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.dalnenia.teststation.base.MainApplication;
import com.dalnenia.teststation.netty.NettyClient;
import com.dalnenia.teststation.ui.details.DetailsNewActivity;
import com.dalnenia.teststation.ui.details.DetailsNormalActivity;
import com.dalnenia.teststation.ui.editdevice.EditDeviceActivity;
import com.dalnenia.teststation.ui.login.LoginViewModel;
import com.dalnenia.teststation.ui.paramconfig.ConfigActivity;
import com.dalnenia.teststation.ui.paramconfig.ConfigModel;
import com.dalnenia.teststation.ui.webview.WebviewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/**
 * The h1000dp qualifier gives a tall screen, so several list rows are laid out at once;
 * findViewHolderForAdapterPosition only finds rows that have been laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class DetailsTest {
    /** All texts under a view, joined by "|". */
    static String texts(View v) {
        // Each TextView adds its own text plus "|", then a ViewGroup adds its children in child
        // order. A label "A" beside a value "B" yields "A|B|", so even a lone TextView reads
        // "26℃|" with the separator.
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The list of the pager page showing the text. */
    static RecyclerView listWith(ViewGroup pager, String text) {
        // Only the pages the ViewPager currently holds as children are searched, so text on a page
        // not yet built ends in the AssertionError.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (texts(pager.getChildAt(i)).contains(text)) return pager.getChildAt(i).findViewById(R.id.recycler_view);
        }
        throw new AssertionError("no page shows " + text);
    }

    static View row(RecyclerView list, int position) {
        // Precondition: the row must already be laid out; otherwise the lookup returns null and
        // reading itemView throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** LANRUI details: header fields pulled out of the list, fixed slots, "more" row last. */
    @Test
    public void lanruiDetailsOrderFieldsAndMoreRow() {
        TestSupport.login();
        ActivityController<DetailsNormalActivity> c = Robolectric.buildActivity(DetailsNormalActivity.class,
                new Intent().putExtra("dev_sn", "LR0001")).setup();
        DetailsNormalActivity a = c.get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // The list and the header fill from separate data, so the test waits for six items and the
        // expected station name together.
        waitFor(() -> list.getAdapter().getItemCount() == 6 && texts(a.findViewById(R.id.tv_name)).contains("蓝瑞太阳能站"));
        // Waits for the sixth row (position 5) to be bound, so that row() below can reach every
        // position from 0 to 5.
        waitFor(() -> list.findViewHolderForAdapterPosition(5) != null);
        assertEquals("26℃|", texts(a.findViewById(R.id.tv_temp)));
        assertEquals("1.2A|", texts(a.findViewById(R.id.tv_discharge)));
        assertEquals("2.5A|", texts(a.findViewById(R.id.tv_recharge)));
        // Opening the screen records the device in the shared MainApplication.solarBean, which
        // later screens read.
        assertEquals("LR0001", MainApplication.solarBean.getDev_sn());
        // The expected order is five data keys, then the "more" string resource last; each key is
        // shown with a leading space.
        String[] keys = {"累计充电量", "电池电压", "风机状态", "光伏板状态", "负载状态", a.getString(R.string.more)};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(" " + keys[i], ((TextView) row(list, i).findViewById(R.id.tv_key)).getText().toString());
        }
        assertEquals(" 35.2kWh", ((TextView) row(list, 0).findViewById(R.id.tv_value)).getText().toString());
        // Only the "more" row shows the arrow; plain rows keep it INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, row(list, 5).findViewById(R.id.iv_right).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 4).findViewById(R.id.iv_right).getVisibility());

        row(list, 4).performClick();
        // A plain data row starts no activity.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        row(list, 5).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18089/static/more.html", web.getStringExtra("url"));

        // Edit the name; back here, the header shows the saved name. The second edit puts it back.
        String[] names = {"蓝瑞太阳能站", "蓝瑞太阳能站T", "蓝瑞太阳能站"};
        // The loop starts at 1: pass 1 renames names[0] to the T variant and pass 2 renames it
        // back, so the server ends with the name it started with.
        for (int i = 1; i < names.length; i++) {
            String old = names[i - 1], name = names[i];
            a.findViewById(R.id.tv_edit).performClick();
            // The details screen is paused while the edit screen runs, and c.resume() below is
            // where the header shows the new name.
            c.pause();
            ActivityController<EditDeviceActivity> e = Robolectric.buildActivity(EditDeviceActivity.class,
                    shadowOf(a).getNextStartedActivity()).setup();
            TextView etName = e.get().findViewById(R.id.et_name);
            // The edit form loads asynchronously; the test waits for the old name so the new text
            // is not typed before the load lands.
            waitFor(() -> old.equals(etName.getText().toString()));
            etName.setText(name);
            e.get().findViewById(R.id.btn_save).performClick();
            // Saving finishes the edit screen once the server accepts the change.
            waitFor(e.get()::isFinishing);
            e.pause().stop().destroy();
            c.resume();
            // The header reads the name label, a full-width colon, then the name, plus the "|"
            // that texts appends.
            waitFor(() -> texts(a.findViewById(R.id.tv_name)).equals(a.getString(R.string.name) + "：" + name + "|"));
        }
        // Clears the recorded intents so the later assertions on started activities do not see
        // this part's intents.
        shadowOf(a).clearNextStartedActivities();
        c.pause().stop().destroy();

        // User 3's LANRUI device has no more-URL: the "more" row only shows a toast.
        LoginViewModel vm = new LoginViewModel(RuntimeEnvironment.getApplication());
        // Switches to user 3 through the view model, waiting on finishStatus before any screen is
        // built.
        vm.login("13800000003", "123456");
        waitFor(vm.finishStatus::get);
        ActivityController<DetailsNormalActivity> c2 = Robolectric.buildActivity(DetailsNormalActivity.class,
                new Intent().putExtra("dev_sn", "LR0002")).setup();
        RecyclerView list2 = c2.get().findViewById(R.id.recyclerView);
        // For LR0002 the "more" row is the first row.
        waitFor(() -> list2.findViewHolderForAdapterPosition(0) != null
                && texts(row(list2, 0)).contains(c2.get().getString(R.string.more)));
        row(list2, 0).performClick();
        // With no more-URL the click shows a toast and starts nothing.
        TestSupport.waitForToast("没有更多数据了");
        assertEquals(null, shadowOf(c2.get()).getNextStartedActivity());
        c2.pause().stop().destroy();
        // LR0003's two fields, with no solartype: each keeps its place, and no "more" row is added.
        ActivityController<DetailsNormalActivity> c3 = Robolectric.buildActivity(DetailsNormalActivity.class,
                new Intent().putExtra("dev_sn", "LR0003")).setup();
        RecyclerView list3 = c3.get().findViewById(R.id.recyclerView);
        waitFor(() -> list3.findViewHolderForAdapterPosition(1) != null);
        // LR0003 has two rows and no "more" row.
        assertEquals(2, list3.getAdapter().getItemCount());
        assertEquals(" 光伏板状态", ((TextView) row(list3, 0).findViewById(R.id.tv_key)).getText().toString());
        c3.pause().stop().destroy();
        // Logs back in as the default user after the user 3 steps.
        TestSupport.login();
    }

    /** Other devices get the tabs: node list, parameter list, control points sent over TCP. */
    @Test
    public void newDetailsTabsShowNodesConfigAndSendControl() {
        TestSupport.login();
        ActivityController<DetailsNewActivity> c = Robolectric.buildActivity(DetailsNewActivity.class,
                new Intent().putExtra("dev_sn", "SD0004")).setup();
        DetailsNewActivity a = c.get();
        // The title is waited on because the device loads asynchronously after setup.
        waitFor(() -> texts(a.findViewById(R.id.tv_title)).equals("南干渠节制闸|"));
        assertEquals(a.getString(R.string.online), ((TextView) a.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("SD0004", MainApplication.solarBean.getDev_sn());
        ViewPager pager = a.findViewById(R.id.view_pager);
        // The tab strip holds three labels in this order; child 2, the control tab, is clicked
        // below.
        assertEquals("数据采集|参数配置|远程控制|", texts(a.findViewById(R.id.ll_tabs)));
        // A data-set change rebuilds the pages.
        pager.getAdapter().notifyDataSetChanged();

        // Data rows carry a leading space like the normal details list; parameter rows show key
        // and value without one.
        waitFor(() -> texts(pager).contains(" 闸门开度| 30cm|") && texts(pager).contains("recoveryVolt|12.5|")
                && texts(pager).contains("batteryType|锂电池|"));
        // A parameter row opens the parameter form of this device.
        row(listWith(pager, "batteryType"), 0).performClick();
        // A parameter row opens ConfigActivity for the same dev_sn.
        Intent config = shadowOf(a).getNextStartedActivity();
        assertEquals(ConfigActivity.class.getName(), config.getComponent().getClassName());
        assertEquals("SD0004", config.getStringExtra("dev_sn"));

        ((ViewGroup) a.findViewById(R.id.ll_tabs)).getChildAt(2).performClick();
        // Besides the control page, the test waits until the NettyClient singleton reports a
        // connection, since the control command goes over that TCP client.
        waitFor(() -> texts(pager).contains("负载输出") && NettyClient.getInstance().getConnectStatus());
        RecyclerView controls = listWith(pager, "负载输出");
        View gate = row(controls, 0);
        ((EditText) gate.findViewById(R.id.et_value)).setText("1.5");
        // The value typed into et_value is sent with the open button's command; the toast confirms
        // it.
        gate.findViewById(R.id.btn_open).performClick();
        TestSupport.waitForToast("命令下发成功");
        c.pause().stop().destroy();

        // The parameter tab's model fetches control points, not the parameter list.
        ConfigModel model = new ConfigModel(RuntimeEnvironment.getApplication());
        model.getControlPoint("SD0004");
        // getControlPoint fills pointResultObj asynchronously and leaves deviceNodeListResultObj
        // null.
        waitFor(() -> model.pointResultObj.get() != null);
        assertEquals("gateOpen", model.pointResultObj.get().get(0).getControlValue());
        assertEquals(null, model.deviceNodeListResultObj.get());
    }
}
