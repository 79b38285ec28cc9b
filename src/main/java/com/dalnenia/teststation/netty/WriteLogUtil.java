/*
 * Appends timestamped lines to log.txt inside a folder named for the current day under the app's
 * logs path. writeLogByThread starts a new thread for every call so the caller does not block on
 * file I/O.
 */
package com.dalnenia.teststation.netty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class WriteLogUtil {

    /**
     * 写日志
     */
    public static void writeLogByThread(final String log) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                writeLog(log);
            }
        }).start();
    }



    public static void writeLog(String log) {
        String date = DateFormatUtil.format(System.currentTimeMillis(), DateFormatUtil.DateFormatEnum.ymd);
        String filePath = AppCacheUtil.getPathByFolderType(AppCacheUtil.FolderType.logs);
        File file = new File(filePath, date);
        // mkdir creates only the day folder itself, so the logs path from AppCacheUtil must
        // already exist.
        if (!file.exists()) {
            file.mkdir();
        }
        File logFile = new File(file, "log.txt");
        // Append mode adds each entry to the day's file as one "timestamp:message" line. An
        // IOException is swallowed, so logging never throws it to the caller.
        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(logFile, true))) {
            writer.write(String.format("%s:%s\n",DateFormatUtil.format(System.currentTimeMillis(), DateFormatUtil.DateFormatEnum.ymdhms), log));
        } catch (IOException ignored) {

        }
    }
}
