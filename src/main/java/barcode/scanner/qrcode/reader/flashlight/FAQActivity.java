/*
 * Shows the FAQ list and a button that leads to the feedback form. onCreate loads the answer and
 * question string arrays from resources before creating the FaqAdapter with this activity. The
 * toolbar shows the return arrow as its logo, with no navigation icon, and its click listener is
 * set on the whole toolbar. Pressing the FAQ button logs an analytics event and opens
 * FeedbackActivity.
 */
package barcode.scanner.qrcode.reader.flashlight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.p3000;

import app.analytics.Analytics;

import dispatch.FaqAdapter;

import base.BaseActivity;

import ui.ResultFactory;

public class FAQActivity extends BaseActivity implements View.OnClickListener {
    public Toolbar toolbar;
    public String[]   answers;
    public String[] questions;

    @Override
    public void onClick(View btn) {
        // This activity is registered only on faq_btn, but the id check keeps other views from
        // triggering the jump.
        if (btn.getId() == R.id.faq_btn) {
            Analytics.logEventWithContext(this, "setting_faqmore");
            this.startActivity(new Intent(this, FeedbackActivity.class));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.faq_layout);
        ResultFactory.setStatusBarColor(this, this.getResources().getColor(R.color.color_black));
        this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.toolbar.setTitleTextAppearance(this, R.style.MainToolbarTitle);
        this.toolbar.setTitleTextColor(this.getResources().getColor(R.color.color_black));
        this.setSupportActionBar(this.toolbar);
        this.toolbar.setTitleMarginStart((int) this.getResources().getDimension(R.dimen.toolbar_title_margin));
        this.toolbar.setLogo(this.getResources().getDrawable(R.drawable.ic_return));
        this.toolbar.setNavigationIcon(null);
        this.toolbar.setBackgroundColor(this.getResources().getColor(R.color.color_white));
        this.toolbar.setOnClickListener(new p3000(this, 4));
        // Both arrays are filled before the adapter is created below.
        this.answers = this.getResources().getStringArray(R.array.faq_answer);
        this.questions = this.getResources().getStringArray(R.array.faq_question);
        ((ListView) this.findViewById(R.id.faq_listview)).setAdapter(new FaqAdapter(this));
        this.findViewById(R.id.faq_btn).setOnClickListener((View.OnClickListener) this);
    }
}
