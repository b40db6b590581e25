/*
 * First-setup list of installed apps, each with a lock switch, shown below a header guide view. A
 * title shadow fades in as the list scrolls. The presenter delivers data through showLockInfos,
 * and the adapter reports switch changes through setAppLocked, which saves the choice through
 * AppLockHelper and redraws only that row. The tv_locked button opens
 * ApplockCreatePasswordActivity. An AppLockChangedEvent closes this screen, and the EventBus
 * registration made in onCreate is matched by the unregister in release.
 */
package barcode.scanner.applock;

import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;
import barcode.scanner.AppLockHelper;
import barcode.scanner.applock.event.AppLockChangedEvent;
import barcode.scanner.applock.presenter.AppLockContract;
import barcode.scanner.applock.presenter.AppLockPresenter;
import barcode.scanner.entity.CommLockInfo;
import barcode.scanner.utils.DisplayUtil;
import barcode.scanner.views.CommonTitleView;
import barcode.scanner.views.SmartRecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import barcode.scanner.qrcode.reader.flashlight.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppLockPreActivity extends BaseActivity implements View.OnClickListener, AppLockContract.AppLockView, AppLockPreAdapter.AppLockPreAdapterListener {

    private ImageView lightView;

    private TextView lockedText;

    private LottieAnimationView loadingView;

    private AppLockPreAdapter adapter;

    private AppLockContract.AppLockPresenterContract presenter;
    private AppLockHelper appLockHelper;

    private List<CommLockInfo> lockInfos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        presenter = new AppLockPresenter(this);
        presenter.attachView(this);

        appLockHelper = new AppLockHelper(this);

    }

    @Override
    public final void initViews() {
        CommonTitleView commonTitleView = (CommonTitleView) findViewById(R.id.common_title);
        commonTitleView.setTitle(getResources().getString(R.string.item_app_lock));

        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) commonTitleView.getLayoutParams();
        // On API 21 and later, the title is pushed down by the status bar height; older versions
        // get no offset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            titleParams.topMargin = DisplayUtil.getStatusBarHeight(this);
        } else {
            titleParams.topMargin = 0;
        }

        lightView = (ImageView) findViewById(R.id.iv_light);

        lockedText = (TextView) findViewById(R.id.tv_locked);
        lockedText.setOnClickListener(this);

        loadingView = (LottieAnimationView) findViewById(R.id.animation_loading);

        final View shadowView = findViewById(R.id.view);
        RelativeLayout.LayoutParams viewParams = (RelativeLayout.LayoutParams) shadowView.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The shadow's height matches the title's total height: status bar plus title bar on
            // API 21 and later, title bar only below that.
            viewParams.height = DisplayUtil.getStatusBarHeight(this) + getResources().getDimensionPixelSize(R.dimen.common_title_height);
        } else {
            viewParams.height = getResources().getDimensionPixelSize(R.dimen.common_title_height);
        }
        // The shadow starts fully transparent; only the scroll listener below changes its alpha.
        shadowView.setAlpha(0);

        SmartRecyclerView recyclerView = (SmartRecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new AppLockPreAdapter(this);
        adapter.lockListener = this;
        recyclerView.setAdapter(adapter);

        View view = LayoutInflater.from(this).inflate(R.layout.applock_guide_top, null);
        // The header is attached before any data arrives, so every data row sits one position
        // below its index in lockInfos.
        adapter.headerView = view;
        adapter.notifyDataSetChanged();
        recyclerView.setOnScrollChangedListener(new SmartRecyclerView.ScrollListener() {
            @Override
            public final void onOffsetChanged(int offset) {
                // Maps the scroll offset to shadow alpha: below 72 gives 0, above 300 gives 1, and
                // values in between rise linearly over the 228-pixel span. For example, offset 186
                // gives (186 - 72) / 228 = 0.5. Because 72 + 228 = 300, the value is continuous at
                // both ends.
                if (offset < 72) {
                    shadowView.setAlpha(0);
                } else if (offset > 300) {
                    shadowView.setAlpha(1);
                } else {
                    shadowView.setAlpha(((float) (offset - 72) * 1.0F) / 228);
                }
            }
        });
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_app_lock_pre;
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
        // A null or empty result keeps the loading animation running and leaves the light and
        // locked views hidden.
        if (destroyed || infos == null || infos.isEmpty()) {
            return;
        }
        lockInfos.clear();
        lockInfos.addAll(infos);
        adapter.setData(lockInfos);

        // The light image and locked button appear only once real data is shown.
        lightView.setVisibility(View.VISIBLE);
        lockedText.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        loadingView.cancelAnimation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_locked:
                launchActivity(ApplockCreatePasswordActivity.class);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppLockChangedEvent event) {
        finish();
    }

    @Override
    public final void setAppLocked(int position, boolean lock) {
        // position is an index into lockInfos, not an adapter row; a position at or past the end
        // is ignored.
        if (lockInfos == null || lockInfos.size() <= position) {
            return;
        }

        CommLockInfo info = lockInfos.get(position);
        String packageName = info.getPackageName();

        // The requested state is saved as given, not toggled, so a repeated call with the same
        // value changes nothing.
        if (lock) {
            AppLockHelper.setLocked(packageName, true);
        } else {
            AppLockHelper.setLocked(packageName, false);
        }
        info.setLocked(lock);

        // the header view shifts list positions by one
        if (adapter.headerView != null) {
            // For example, data index 0 is adapter row 1.
            adapter.notifyItemChanged(position + 1);
        } else {
            adapter.notifyItemChanged(position);
        }
    }
}
