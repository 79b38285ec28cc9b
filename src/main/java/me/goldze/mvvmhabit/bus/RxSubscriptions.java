package me.goldze.mvvmhabit.bus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds RxBus subscriptions until their owner removes (and so disposes) them.
 */
public class RxSubscriptions {
    private static final CompositeDisposable subscriptions = new CompositeDisposable();

    public static void add(Disposable s) {
        if (s != null) {
            subscriptions.add(s);
        }
    }

    public static void remove(Disposable s) {
        if (s != null) {
            subscriptions.remove(s);
        }
    }
}
