/*
 * A confirmation screen shown before leaving the app, which also shows usage statistics kept in
 * the default shared preferences. Cancel finishes with RESULT_CANCELED and confirm finishes with
 * RESULT_OK, and each hands back the launching intent unchanged. While building the view it shows
 * a day count measured from the stored install start time, and today's scan and create counters.
 * Those counters are zeroed first when the last recorded statistics time falls before the start of
 * today. Back is ignored, so the two buttons are the only way to close the screen.
 */
package barcode.scanner.qrcode.reader.flashlight;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import helpers.AppHelper;
import ui.ResultFactory;

public class ExitActivity extends AppCompatActivity {

    public TextView statisticsDaysView;
    public TextView statisticsScanView;
    public TextView statisticsCreateView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        ResultFactory.setStatusBarColor(this, getResources().getColor(R.color.color_black));

        findViewById(R.id.exit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED, getIntent());
                finish();
            }
        });

        findViewById(R.id.exit_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_OK, getIntent());
                finish();
            }
        });

        statisticsDaysView = (TextView) findViewById(R.id.tv_statistics_days);
        statisticsScanView = (TextView) findViewById(R.id.tv_statistics_scan);
        statisticsCreateView = (TextView) findViewById(R.id.tv_statistics_create);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing install time defaults to the start of today, so the first launch shows day 1.
        long firstInstallTime = pref.getLong("pref_long_first_install_start_day_time", AppHelper.getTodayStartTime());
        long diffMillisecond = System.currentTimeMillis() - firstInstallTime;

        long dayInMillisecond = 24 * 60 * 60 * 1000;
        // Integer division counts only whole days; for example, 2.5 days since the install start
        // gives 2, which becomes 3 after the +1 below.
        int statisticsDays = (int) (diffMillisecond / dayInMillisecond);

        // A clock set back before the install time gives a negative difference, which is clamped
        // so the screen never shows less than 1.
        if (statisticsDays < 0) {
            statisticsDays = 0;
        }

        statisticsDays = statisticsDays + 1;
        statisticsDaysView.setText(statisticsDays + "");

        long dayInMillionSecond = AppHelper.getTodayStartTime();
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        // With no stored time the default is now, which is not before today's start, so a first
        // open does not reset the counters.
        long staticsLastTime = pref.getLong("pref_statistics_last_time", System.currentTimeMillis());
        // Daily counters are reset when the last update happened before today.
        if (staticsLastTime < dayInMillionSecond) {
            pref.edit().putInt("pref_statistics_scan", 0).apply();
            pref.edit().putInt("pref_statistics_create", 0).apply();
        }
        // Stamping now is what lets the next open find out whether a day boundary has passed; the
        // reads below see the reset because apply() updates the in-memory values at once.
        pref.edit().putLong("pref_statistics_last_time", System.currentTimeMillis()).apply();

        int statisticsScan = pref.getInt("pref_statistics_scan", 0);
        statisticsScanView.setText(statisticsScan + "");

        int statisticsCreateInt = pref.getInt("pref_statistics_create", 0);
        statisticsCreateView.setText(statisticsCreateInt + "");

    }

    /**
     * Left empty on purpose, so the back key cannot dismiss the dialog without a choice.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
