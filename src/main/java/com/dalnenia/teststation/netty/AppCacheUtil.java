package com.dalnenia.teststation.netty;

import java.io.File;

import me.goldze.mvvmhabit.base.BaseApplication;

public class AppCacheUtil {
    public enum FolderType {
        logs
    }

    /**
     * The folder of that type under the app's cache directory, created if missing.
     */
    public static String getPathByFolderType(FolderType type) {
        File folder = new File(BaseApplication.getApp().getCacheDir(), type.name());
        folder.mkdirs();
        return folder.getAbsolutePath();
    }
}
