package com.dalnenia.teststation.ui.user;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * 我的页面
 */
public class UserModel extends BaseViewModel {
    //是否显示dialog；由 true 变为 false 表示已退出登录
    public ObservableBoolean dialogShow = new ObservableBoolean(false);

    public UserModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The API offers no account or logout call, so the account is signed out on this device only:
     * PersonFragment has already removed the stored user; dialogShow goes true then false, which
     * sends the screen to login.
     */
    public void logout() {
        dialogShow.set(true);
        dialogShow.set(false);
    }
}
