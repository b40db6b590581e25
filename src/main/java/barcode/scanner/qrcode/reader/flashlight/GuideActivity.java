package barcode.scanner.qrcode.reader.flashlight;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ui.ResultFactory;

public class GuideActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);

        ResultFactory.setStatusBarColor(this, getResources().getColor(R.color.color_black));

        findViewById(R.id.i_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView privacyPolicy = (TextView) findViewById(R.id.tv_privacy_policy);
        privacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        TextView userAgreement = (TextView) findViewById(R.id.tv_user_agreement);
        userAgreement.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Back is ignored, so the button is the only way to leave the guide.
     */
    @Override
    public void onBackPressed() {

    }
}
