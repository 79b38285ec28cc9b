// Stand-in for WVector/AppUpdate (com.vector.update_app) HttpManager: the network contract the update dialog downloads through.
package com.vector.update_app;

import java.io.File;
import java.io.Serializable;

public interface HttpManager extends Serializable {

    /** Downloads url into the file fileName of the folder path. */
    void download(String url, String path, String fileName, FileCallback callback);

    interface FileCallback {
        /** progress runs from 0 to 1; total is the size in bytes, -1 when unknown. */
        void onProgress(float progress, long total);

        void onBefore();

        void onResponse(File file);

        void onError(String error);
    }
}
