/*
 * View model with no state beyond BaseViewModel; it also declares a binding adapter for image URIs
 * on image views.
 */
package com.dalnenia.teststation.ui.webview;

import android.app.Application;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.BindingAdapter;

import com.dalnenia.teststation.ui.details.DetailsViewModel;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class WebviewViewModel extends BaseViewModel {

    public WebviewViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Same adapter as DetailsViewModel.setImageUri, which does the loading.
     */
    @BindingAdapter(value = {"app:imageUri", "app:imageUriDefault"}, requireAll = false)
    public static void setImageUri(ImageView v, String imageUri, int defaultResId) {
        // With requireAll false, either attribute may be set alone. An unset default arrives as 0
        // and an unset URI as null.
        DetailsViewModel.setImageUri(v, imageUri, defaultResId);
    }
}
