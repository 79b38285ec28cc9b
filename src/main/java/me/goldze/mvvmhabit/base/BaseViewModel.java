package me.goldze.mvvmhabit.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import java.lang.reflect.ParameterizedType;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * View model of a base screen. startActivity and finish act on the activity of the screen that
 * owns it; they do nothing while no screen is attached.
 */
public class BaseViewModel extends AndroidViewModel {
    /** Set by BaseActivity / BaseFragment while their view exists, cleared when it goes. */
    Activity screen;

    /**
     * Closes the owning screen.
     */
    public BindingCommand backOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public void startActivity(Class<?> clz) {
        if (screen != null) {
            screen.startActivity(new Intent(screen, clz));
        }
    }

    public void finish() {
        if (screen != null) {
            screen.finish();
        }
    }

    /**
     * Gets the view model named by the second type argument that the owner's class (or one of its
     * superclasses) gives to base.
     */
    @SuppressWarnings("unchecked")
    static <VM extends BaseViewModel> VM of(ViewModelStoreOwner owner, Class<?> base, Application app) {
        Class<?> c = owner.getClass();
        while (c.getSuperclass() != base) {
            c = c.getSuperclass();
        }
        Class<? extends BaseViewModel> vmClass =
                (Class<? extends BaseViewModel>) ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[1];
        return (VM) new ViewModelProvider(owner, ViewModelProvider.AndroidViewModelFactory.getInstance(app)).get(vmClass);
    }
}
