/*
 * Each attachView starts a new background thread that builds the lock list and posts the result to
 * the main looper. The result reaches the view only if one is still attached when it is delivered.
 * Each entry pairs a supported, installed package's label with its current lock state from
 * AppLockHelper.
 */
package barcode.scanner.applock.presenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import barcode.scanner.AppLockHelper;
import barcode.scanner.applock.LoadAppListService;
import barcode.scanner.entity.CommLockInfo;

/**
 * Loads, off the main thread, the installed apps that can be locked, with their lock state, and
 * hands them to the attached view.
 */
public class AppLockPresenter implements AppLockContract.AppLockPresenterContract {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AppLockContract.AppLockView view;

    public AppLockPresenter(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void attachView(AppLockContract.AppLockView view) {
        this.view = view;
        // Every attach starts another load, and each result goes to whichever view is attached
        // when it lands.
        new Thread(() -> {
            final List<CommLockInfo> infos = loadLockInfos();
            mainHandler.post(() -> {
                // Reads the field, not the argument captured at attach time, so a detachView
                // before delivery drops the result.
                if (AppLockPresenter.this.view != null) {
                    AppLockPresenter.this.view.showLockInfos(infos);
                }
            });
        }).start();
    }

    /**
     * Runs on the calling thread and does one package manager lookup per supported package.
     */
    public List<CommLockInfo> loadLockInfos() {
        List<CommLockInfo> infos = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        // Uninstalled packages throw NameNotFoundException and are left out. Example: if 4 of the
        // 15 listed apps are installed, 4 entries come back, in array order.
        for (String pkg : LoadAppListService.supportedPackages) {
            try {
                ApplicationInfo appInfo = pm.getApplicationInfo(pkg, 0);
                CommLockInfo info = new CommLockInfo(pkg, String.valueOf(pm.getApplicationLabel(appInfo)));
                info.setLocked(AppLockHelper.isLocked(pkg));
                infos.add(info);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return infos;
    }

    @Override
    public void detachView() {
        view = null;
    }
}
