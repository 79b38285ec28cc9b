package me.goldze.mvvmhabit.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the language saved under "save_language" (0 follow the system, 1 English, 2 Chinese) to
 * the application's resources.
 */
public class MultiLanguageUtil {
    public static final String SAVE_LANGUAGE = "save_language";
    private static MultiLanguageUtil instance;
    private final Context context;

    private MultiLanguageUtil(Context context) {
        this.context = context;
    }

    /**
     * Keeps the application context and applies the saved language to it.
     */
    public static void init(Context context) {
        instance = new MultiLanguageUtil(context.getApplicationContext());
        instance.setConfiguration();
    }

    public static MultiLanguageUtil getInstance() {
        return instance;
    }

    @SuppressWarnings("deprecation")
    public void setConfiguration() {
        Locale locale;
        switch (CommSharedUtil.getInstance(context).getInt(SAVE_LANGUAGE, 0)) {
            case 1:
                locale = Locale.ENGLISH;
                break;
            case 2:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            default:
                locale = getSysLocale();
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * The device's language, whatever the app has applied.
     */
    public Locale getSysLocale() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }
}
