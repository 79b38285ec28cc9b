package com.espressif.espblufi.app;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The BluFi device list under its test route.
 */
@Route(path = "/espblufi/BlufiListTest")
public class BlufiListTestActivity extends BlufiListActivity {
}
