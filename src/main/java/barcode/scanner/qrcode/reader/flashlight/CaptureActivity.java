/*
 * Opens a HistoryRepository, inflates the layout and logs the main page view. It then builds five
 * pages whose titles and icons are parallel arrays indexed by tab position. After the tabs are
 * linked to the pager, each tab gets a custom view. Last, a push bundle from the launch intent
 * that names a package is handed to Analytics.
 */
package barcode.scanner.qrcode.reader.flashlight;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.LinkedList;

import app.analytics.Analytics;
import app.dispatch.ContextPagerAdapter;
import app.dispatch.CreateFragment;
import app.dispatch.CreatorHistoryFragment;
import app.dispatch.HistoryFragment;
import app.dispatch.ScanFragment;
import app.dispatch.SettingsTabFragment;
import barcode.scanner.entity.PushData;
import base.BaseActivity;
import history.HistoryRepository;
import textfield.ClickActionListener;

/**
 * Main screen: a ViewPager of the tab pages (scan, create, scan history, created history, settings) under a
 * TabLayout whose custom tab views carry their index as tag (clicks go through
 * ClickActionListener 4). It owns the history store the pages use.
 */
public class CaptureActivity extends BaseActivity {
    public static final int MARKER = 0;

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ContextPagerAdapter pagerAdapter;
    public HistoryRepository historyRepository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened before the layout is set and the pages are created, so the store is ready before
        // any page is attached.
        historyRepository = new HistoryRepository(this);
        historyRepository.open();
        setContentView(R.layout.activity_capture);
        Analytics.logEventWithContext(this, "main_page_show");

        // The order pages are added here fixes the tab order and must match the order of the
        // titles and icons arrays.
        LinkedList pages = new LinkedList();
        pages.add(new ScanFragment());
        pages.add(new CreateFragment());
        pages.add(new HistoryFragment());
        pages.add(new CreatorHistoryFragment());
        pages.add(new SettingsTabFragment());
        String[] titles = {getString(R.string.screens_tab_scan), getString(R.string.screens_tab_create), getString(R.string.screens_tab_history),
                getString(R.string.screens_tab_created), getString(R.string.settings)};
        int[] icons = {R.drawable.screens_ic_tab_scan, R.drawable.screens_ic_tab_create, R.drawable.screens_ic_tab_history,
                R.drawable.screens_ic_tab_created, R.drawable.screens_ic_tab_settings};

        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        pagerAdapter = new ContextPagerAdapter(this, getSupportFragmentManager(), pages, titles, icons);
        // The limit equals the page count, 5, so no page is destroyed when the user swipes away
        // from it.
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so custom views can only be set
        // after it. The loop indexes icons and titles by tab, so the adapter must not report more
        // than five pages.
        tabLayout.setupWithViewPager(viewPager);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View tabView = inflater.inflate(R.layout.item_main_tab, tabLayout, false);
            ((ImageView) tabView.findViewById(R.id.iv_tab_icon)).setImageResource(icons[i]);
            ((TextView) tabView.findViewById(R.id.tv_tab_title)).setText(titles[i]);
            tabView.setTag(i);
            tabView.setOnClickListener(new ClickActionListener(this, 4));
            // The custom view replaces the default tab content, so the icon and title come only
            // from item_main_tab.
            tab.setCustomView(tabView);
        }

        // A push opened from a notification reaches the main screen as its bundle.
        Bundle bundle = getIntent().getBundleExtra("notification_bundle");
        // fromBundle returns null both when the extra is absent and when it names no package, so
        // an ordinary launch skips the push handling.
        PushData pushData = PushData.fromBundle(bundle);
        if (pushData != null) {
            Analytics.handlePushData(this, pushData);
        }
    }
}
