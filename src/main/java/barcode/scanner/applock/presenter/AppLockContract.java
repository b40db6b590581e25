package barcode.scanner.applock.presenter;

import java.util.List;

import barcode.scanner.entity.CommLockInfo;

/**
 * The app-lock list screens and the presenter that loads the lockable apps for them.
 */
public interface AppLockContract {

    interface AppLockView {
        void showLockInfos(List<CommLockInfo> infos);
    }

    interface AppLockPresenterContract {
        /**
         * In the presenter, attaching also starts the load. After detachView, no results reach the
         * view.
         */
        void attachView(AppLockView view);

        void detachView();
    }
}
