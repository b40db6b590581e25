/*
 * Lists installed apps with their lock state and lets the user lock or unlock each one. Unless it
 * was started with extra_from set to "from_create_pwd", it first opens the number unlock screen
 * and then goes on with its own setup. The presenter reaches this screen through showLockInfos,
 * which fills lockInfos, the list the adapter also reads. Row taps come back through toggleLock,
 * which flips the flag and saves it through AppLockHelper. An AppLockChangedEvent closes the
 * screen, and release detaches the presenter and unregisters from EventBus.
 */
package barcode.scanner.applock;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import base.BaseActivity;
import barcode.scanner.AppLockHelper;
import barcode.scanner.applock.event.AppLockChangedEvent;
import barcode.scanner.applock.presenter.AppLockContract;
import barcode.scanner.applock.presenter.AppLockPresenter;
import barcode.scanner.entity.CommLockInfo;
import barcode.scanner.views.CommonAdapter;
import barcode.scanner.views.CommonTitleView;

import com.airbnb.lottie.LottieAnimationView;
import barcode.scanner.qrcode.reader.flashlight.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppLockActivity extends BaseActivity implements AppLockContract.AppLockView, CommonAdapter.CommonListView<CommLockInfo> {

    private LottieAnimationView loadingView;

    private AppLockAdapter adapter;
    private AppLockContract.AppLockPresenterContract presenter;
    private AppLockHelper appLockHelper;

    private List<CommLockInfo> lockInfos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A launch with no extra, or with any other value, counts as not coming from password
        // creation, so it opens the unlock screen first.
        String extraFrom = getIntent().getStringExtra("extra_from");
        if (!"from_create_pwd".equals(extraFrom)) {
            // go to gesture unlock
            enterUnlockActicity();
        }
        super.onCreate(savedInstanceState);
        presenter = new AppLockPresenter(this);
        presenter.attachView(this);

        appLockHelper = new AppLockHelper(this);

        // This registration is what lets onEvent receive AppLockChangedEvent; release pairs it
        // with unregister.
        EventBus.getDefault().register(this);
    }

    /**
     * Opens the number unlock screen with the go-main lock action and a fixed package name as
     * extras.
     */
    private void enterUnlockActicity() {
        Intent intent = new Intent(this, AppNumberUnlockActivity.class);
        intent.putExtra("lock_action", "lock_action_go_main");
        intent.putExtra("lock_package_name", "barcode.scanner.qrcode.reader.flashlight");
        startActivity(intent);
    }

    @Override
    public final void initViews() {
        CommonTitleView commonTitleView = (CommonTitleView) findViewById(R.id.common_title);
        commonTitleView.setTitle(getResources().getString(R.string.item_app_lock));

        loadingView = (LottieAnimationView) findViewById(R.id.animation_loading);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new AppLockAdapter(this);
        // Sets this activity as the row listener, which is how toggleLock is reached from the
        // list.
        adapter.itemListener = this;
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_app_lock;
    }

    @Override
    public final void release() {
        super.release();
        presenter.detachView();
        if (lockInfos != null) {
            lockInfos.clear();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void showLockInfos(List<CommLockInfo> infos) {
        // A null or empty result returns early, so the loading animation keeps running. The
        // destroyed check keeps a late result from touching views after teardown.
        if (destroyed || infos == null || infos.isEmpty()) {
            return;
        }

        loadingView.setVisibility(View.GONE);
        loadingView.cancelAnimation();

        // The adapter is given this same list object, so the changes toggleLock makes are what it
        // redraws.
        lockInfos.clear();
        lockInfos.addAll(infos);
        adapter.setData(lockInfos);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppLockChangedEvent event) {
        finish();
    }

    @Override
    public final void toggleLock(int position) {
        // A position at or past the end of the list is ignored rather than throwing.
        if (lockInfos == null || lockInfos.size() <= position) {
            return;
        }

        CommLockInfo info = lockInfos.get(position);
        String packageName = info.getPackageName();

        // The in-memory flag is flipped first and its new value is then saved. For example, a
        // locked entry becomes unlocked and leads to setLocked(packageName, false).
        info.setLocked(!info.isLocked());
        if (info.isLocked()) {
            AppLockHelper.setLocked(packageName, true);
        } else {
            AppLockHelper.setLocked(packageName, false);
        }
        adapter.notifyDataSetChanged();
    }
}
