/*
 * Inflates the settings tab and wires its rows. The upgrade and subscription rows share one
 * listener that opens SubscriptionActivity. The rate-us row goes to DialogClickListener kind 2
 * together with its dot view, and the language row opens the SplashScreen dialog. The row views
 * are kept in public fields so the HistoryObserver on ProductStore.state can reach them after
 * inflation.
 */
package app.dispatch;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import app.callback.HistoryObserver;
import app.common.ExportUtil;
import app.selector.SplashScreen;
import barcode.scanner.google.util.SubscriptionActivity;
import barcode.scanner.qrcode.reader.flashlight.R;
import store.ProductStore;

/**
 * The main screen's settings tab: upgrade (or, for a subscriber, manage subscription), rate us
 * and the language choice. HistoryObserver swaps the upgrade and subscription rows when the
 * owned subscriptions change.
 */
public class SettingsTabFragment extends Fragment {
    public View upgradeView;
    public View upgradeHintView;
    public View subscriptionView;
    public TextView subscriptionTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_settings_tab, container, false);
        upgradeView = root.findViewById(R.id.settings_upgrade);
        upgradeHintView = root.findViewById(R.id.settings_upgrade_hint);
        subscriptionView = root.findViewById(R.id.settings_subscription);
        subscriptionTitle = root.findViewById(R.id.settings_subscription_title);
        // One listener serves both rows, since either row leads to the same subscription screen.
        View.OnClickListener openSubscription =
                v -> startActivity(new Intent(requireContext(), SubscriptionActivity.class));
        upgradeView.setOnClickListener(openSubscription);
        subscriptionView.setOnClickListener(openSubscription);
        AppCompatImageView rateDot = root.findViewById(R.id.settings_rate_us_dot);
        // The dot stays hidden once the rate-us click has been recorded. The same dot view is
        // handed to the click listener below.
        if (ExportUtil.getPreferences().getBoolean("pref_has_rate_us_clicked", false)) {
            rateDot.setVisibility(View.GONE);
        }
        root.findViewById(R.id.settings_rate_us).setOnClickListener(new DialogClickListener(2, this, rateDot));
        root.findViewById(R.id.settings_language).setOnClickListener(v -> new SplashScreen(requireContext()).show());
        // Observed with the view lifecycle owner, so the observer is removed when the view is
        // destroyed and never touches views from an old inflation.
        ProductStore.state.observe(getViewLifecycleOwner(), new HistoryObserver(this, 9));
        return root;
    }
}
