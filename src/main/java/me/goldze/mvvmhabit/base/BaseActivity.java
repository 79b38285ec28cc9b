package me.goldze.mvvmhabit.base;

import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Screen bound through data binding to the view model named by its VM type argument. onCreate
 * runs initParam, sets the content, creates the view model, binds it as initVariableId, then runs
 * initData and initViewObservable.
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    protected V binding;
    protected VM viewModel;
    /** Uptime of the back press that showed the exit tip; 0 when none is pending. */
    private long exitTipAt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModel = BaseViewModel.of(this, BaseActivity.class, getApplication());
        viewModel.screen = this;
        binding.setVariable(initVariableId(), viewModel);
        initData();
        initViewObservable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModel != null && viewModel.screen == this) {
            viewModel.screen = null;
        }
    }

    /**
     * Returns the layout id to inflate through data binding.
     */
    public abstract int initContentView(Bundle savedInstanceState);

    /**
     * Returns the binding variable id the view model is set as.
     */
    public abstract int initVariableId();

    public void initParam() {
    }

    public void initData() {
    }

    public void initViewObservable() {
    }

    /**
     * Back handling that asks before leaving: the first press shows tip, a second press within
     * times seconds finishes the screen; a later press shows the tip again.
     */
    public void setAppExit(int times, String tip) {
        long now = SystemClock.uptimeMillis();
        if (exitTipAt != 0 && now - exitTipAt < times * 1000L) {
            exitTipAt = 0;
            finish();
        } else {
            exitTipAt = now;
            Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
        }
    }
}
