package com.dalnenia.teststation;

import static com.dalnenia.teststation.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import com.dalnenia.teststation.ui.MainActivity;
import com.dalnenia.teststation.ui.login.LoginActivity;
import me.goldze.mvvmhabit.utils.SPUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Before
    public void setUp() {
        TestSupport.servers();
    }

    @Test
    public void loginScreenStoresUserAndOpensMain() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_phone)).setText(TestSupport.PHONE);
        ((EditText) a.findViewById(R.id.et_password)).setText(TestSupport.PASSWORD);
        a.findViewById(R.id.btn_login).performClick();
        waitFor(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SPUtils.getInstance().getString("User").contains(TestSupport.PHONE));
        assertEquals(TestSupport.PHONE, SPUtils.getInstance().getString("phones"));
    }
}
