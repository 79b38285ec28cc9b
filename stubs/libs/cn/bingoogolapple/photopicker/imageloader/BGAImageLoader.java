// Stand-in for cn.bingoogolapple:bga-photopicker BGAImageLoader: the loader contract the app's own Glide loader fills in.
package cn.bingoogolapple.photopicker.imageloader;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

public abstract class BGAImageLoader {

    /** Local file paths get the "file://" scheme; URLs and other schemes pass unchanged. */
    protected String getPath(String path) {
        if (path == null) {
            path = "";
        }
        return path.startsWith("/") ? "file://" + path : path;
    }

    /** The activity the view lives in, unwrapping context wrappers; null when there is none. */
    protected Activity getActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public abstract void display(ImageView imageView, String path, int loadingResId, int failResId, int width, int height, DisplayDelegate delegate);

    public abstract void download(String path, DownloadDelegate delegate);

    public abstract void pause(Activity activity);

    public abstract void resume(Activity activity);

    public interface DisplayDelegate {
        void onSuccess(View view, String path);
    }

    public interface DownloadDelegate {
        void onSuccess(String path, Bitmap bitmap);

        void onFailed(String path);
    }
}
