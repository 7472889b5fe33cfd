/*
 * Sets the enabled flag on the injected session holder and updates its registration; when this
 * call enables it while no receiver was registered yet, it also queues a scan and sync of
 * installed asset packs (a kind-0 TaskRunnable) on the injected executor.
 */
package app.runtime;

import android.os.Handler;
import android.os.Looper;

import applog.Logger2;
import inject.SingleProvider;

import java.util.concurrent.Executor;

public final class AssetPackManager {
    public static final Logger2 logger = new Logger2("AssetPackManager", 1);
    public final PackStorage packStorage;
    public final SessionHolder state;
    public final SingleProvider executorProvider;
    public final SingleProvider storageProvider;

    public AssetPackManager(PackStorage packStorage, SingleProvider storageProvider, SessionHolder sessionHolder, SingleProvider executorProvider) {
        new Handler(Looper.getMainLooper());
        this.packStorage = packStorage;
        this.storageProvider = storageProvider;
        this.state = sessionHolder;
        this.executorProvider = executorProvider;
    }

    public final void setState(boolean enabled) {
        SessionHolder sessionHolder = this.state;
        // Whether a receiver existed is sampled before enabled changes, so the pack scan is queued
        // only when this call finds no receiver, not on every enable.
        boolean wasRegistered = false;
        synchronized (sessionHolder) {
            if (sessionHolder.receiver != null) {
                wasRegistered = true;
            }
        }
        synchronized (sessionHolder) {
            sessionHolder.enabled = enabled;
            sessionHolder.updateRegistration();
        }
        if (enabled && !wasRegistered) {
            ((Executor) this.executorProvider.get()).execute(new TaskRunnable(this, 0));
        }
    }
}
