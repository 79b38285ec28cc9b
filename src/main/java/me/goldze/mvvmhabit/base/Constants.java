package me.goldze.mvvmhabit.base;

import android.content.Context;

import com.dalnenia.teststation.R;

public class Constants {
    /** Logs TCP packets when true. */
    public static boolean TCP_LOG = false;
    /** Set once the TCP server has accepted the login, cleared when the link drops. */
    public static boolean TcpLoginSuccess = false;
    /** API base URL, ending in "/"; read from the base_url setting by init. */
    public static String baseUrl;
    /** SharedPreferences key of the Gson-serialised UserBean. */
    public static final String userKey = "User";

    public static void init(Context context) {
        baseUrl = context.getString(R.string.base_url);
    }
}
