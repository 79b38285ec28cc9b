/*
 * Adapts the photo picker's image-loading interface to Glide. display loads a path into an
 * ImageView with a placeholder, an error image, a fixed size and no animation, and tells the
 * delegate once the drawable is ready. download fetches a bitmap through the application context
 * and reports success or failure. pause and resume stop and restart the Glide requests tied to one
 * activity. Each path first goes through getPath, and the delegates receive that same string, not
 * the caller's raw path.
 */
package com.dalnenia.teststation.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.bingoogolapple.baseadapter.BGABaseAdapterUtil;
import cn.bingoogolapple.photopicker.imageloader.BGAImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public class BGAGlideImageLoader490 extends BGAImageLoader {
    @SuppressLint("CheckResult")
    @Override
    public void display(ImageView imageView, String path, int loadingResId, int failResId, int width, int height, final DisplayDelegate delegate) {
        String finalPath = getPath(path);
        // Binding the request to the view's activity lets Glide pause and clear it along with that
        // activity's lifecycle.
        Glide.with(getActivity(imageView))
                .load(finalPath)
                .placeholder(loadingResId)
                .error(failResId)
                .override(width, height)
                .dontAnimate()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide, so the failResId
                        // drawable is still shown; the delegate hears nothing on failure here.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (delegate != null) {
                            delegate.onSuccess(imageView, finalPath);
                        }
                        // False lets Glide set the drawable on the ImageView itself; returning
                        // true would mean this listener had handled it.
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void download(String path, final DownloadDelegate delegate) {
        String finalPath = getPath(path);
        // The application-level request manager is separate from any activity's, so
        // pause(activity) does not stop downloads.
        Glide.with(BGABaseAdapterUtil.getApp())
                .asBitmap()
                .load(finalPath)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (delegate != null) {
                            delegate.onSuccess(finalPath, resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable e) {
                        if (delegate != null) {
                            delegate.onFailed(finalPath);
                        }
                    }
                });
    }

    @Override
    public void pause(Activity activity) {
        Glide.with(activity).pauseRequests();
    }

    @Override
    public void resume(Activity activity) {
        // The recursive resume also restarts requests of the activity's child fragments, which is
        // wider than what pauseRequests stopped.
        Glide.with(activity).resumeRequestsRecursive();
    }
}
