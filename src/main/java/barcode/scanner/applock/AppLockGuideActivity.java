/*
 * Intro screen that reports how many supported apps are installed, shows up to five icons, and
 * leads on to AppLockPreActivity. onCreate uses descView and iconContainer right after
 * super.onCreate, so initViews must already have bound them by then. The installed set is
 * LoadAppListService.supportedPackages filtered by AppInfoUtil.isAppInstalled.
 */
package barcode.scanner.applock;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;
import barcode.scanner.utils.AppInfoUtil;
import barcode.scanner.utils.DisplayUtil;
import barcode.scanner.views.CommonMaskView;

import barcode.scanner.qrcode.reader.flashlight.R;

import java.util.ArrayList;
import java.util.List;

public class AppLockGuideActivity extends BaseActivity implements View.OnClickListener {

    private TextView descView;
    private LinearLayout iconContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // show install apps desc
        List<String> supportPkgs = new ArrayList<>();
        // The static package list may be null, which leaves supportPkgs empty.
        if (LoadAppListService.supportedPackages != null) {
            for (String pkg : LoadAppListService.supportedPackages) {
                if (AppInfoUtil.isAppInstalled(this, pkg)) {
                    supportPkgs.add(pkg);
                }
            }
        }
        // When no supported app is installed, the text still shows a count of 1, not 0.
        if (supportPkgs.size() <= 0) {
            descView.setText(getResources().getString(R.string.applock_guide_desc, 1));
        } else {
            descView.setText(getResources().getString(R.string.applock_guide_desc, supportPkgs.size()));
        }

        // show install apps icon
        int picSize = Math.min(supportPkgs.size(), 5);
        for (int index = 0; index < picSize; index++) {
            ImageView imageView = new ImageView(this);
            int iconSize = DisplayUtil.dp2px(this, 32.0F);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
            int rightMargin = DisplayUtil.dp2px(this, 20.0F);
            params.setMargins(0, 0, rightMargin, 0);
            imageView.setLayoutParams(params);

            if (index < 4) {
                Drawable drawable = AppInfoUtil.getAppIcon(this, supportPkgs.get(index));
                // Falls back to the generic Android icon when no icon can be loaded for the
                // package.
                if (drawable != null) {
                    imageView.setImageDrawable(drawable);
                } else {
                    imageView.setImageResource(R.mipmap.ic_android);
                }
            } else {
                imageView.setImageResource(R.drawable.ic_applocker_more);
            }

            iconContainer.addView(imageView);
        }
    }

    @Override
    public final void initViews() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        descView = (TextView) findViewById(R.id.tv_desc);
        iconContainer = (LinearLayout) findViewById(R.id.ll_icons);

        // The whole mask frame is the clickable OK button; the inner text view only carries its
        // label.
        View btnMaskLayout = findViewById(R.id.fl_mask);
        btnMaskLayout.setOnClickListener(this);
        ((TextView) btnMaskLayout.findViewById(R.id.tv_btn)).setText(R.string.btn_ok);
        CommonMaskView commonMaskView = (CommonMaskView) btnMaskLayout.findViewById(R.id.mask_view);
        commonMaskView.setBackground(getResources().getDrawable(R.drawable.common_btn_green_2r_selector));
        // Alpha 16 of 255 gives a faint green ripple.
        commonMaskView.setRippleColor(Color.argb(16, 30, 130, 113));
        // Posts the mask view's own delayRunnable to run 500 ms later.
        commonMaskView.postDelayed(commonMaskView.delayRunnable, 500);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_applock_guide;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_mask:
                launchActivity(AppLockPreActivity.class);
                // falls through: the guide closes after opening the next screen
            case R.id.iv_close:
                finish();
                break;
        }
    }
}
