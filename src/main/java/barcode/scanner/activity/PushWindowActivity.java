/*
 * Displays a pushed message as a popup: it reads PushData from the launching intent, loads the
 * message image or a bundled one, and shows the title, a "V"-prefixed version and the
 * semicolon-separated contents as separate lines. The button is labelled as an upgrade when the
 * pushed package name matches this app's own, otherwise as a recommendation. The button and the
 * close icon both use PushWindowClickListener, told apart by the codes 0 and 1.
 */
package barcode.scanner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import barcode.scanner.entity.PushData;
import barcode.scanner.qrcode.reader.flashlight.R;

import imageloader.ImageLoader;

import base.BaseActivity;

import push.PushWindowClickListener;

import image.ImageRequest;

public class PushWindowActivity extends BaseActivity {

    public PushData pushData;

    public ImageView pushImage;
    public TextView titleView;
    public TextView contentView;
    public TextView versionView;
    public Button downloadButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firebase_push_layout);
        Intent intent = getIntent();
        if (intent != null) {
            pushData = intent.getParcelableExtra(PushData.PUSH_DATA);
        }

        // Falls back to an empty PushData when the intent is missing or lacks the extra, so the
        // field reads below always have an object.
        if (pushData == null) {
            pushData = new PushData();
        }
        pushImage = (ImageView) findViewById(R.id.push_image);
        titleView = (TextView) findViewById(R.id.push_title);
        contentView = (TextView) findViewById(R.id.push_content);
        versionView = (TextView) findViewById(R.id.push_version);
        downloadButton = (Button) findViewById(R.id.push_down_bg);

        // Any exception while loading the image is only logged, so the rest of the popup is still
        // filled in; the bundled image serves as both the placeholder and the error image.
        try{
            if (TextUtils.isEmpty(pushData.mImageLink)||pushData.mImageLink == ""){
                pushImage.setImageResource(R.drawable.img_update_popup);
            }else{
                ImageRequest request = ImageLoader.instance.with(this).load(pushData.mImageLink);
                request.placeholderId = R.drawable.img_update_popup;
                request.errorId = R.drawable.img_update_popup;
                request.into(pushImage);
            }
        } catch (Exception e){
            Log.w("PushWindowActivity", " exception happens " + e.getMessage());
        }
        titleView.setText(pushData.mTitle);
        versionView.setText("V" + pushData.mVersionName);
        versionView.setVisibility(View.VISIBLE);
        // Semicolons become line breaks, with none after the last part; e.g. "Fix bugs;Faster
        // scan" shows as two lines, and String.split drops trailing empty parts, so "a;b;" also
        // gives just two lines.
        String contentString = "";
        if (!TextUtils.isEmpty(pushData.mContents)) {
            String[] splits = pushData.mContents.split(";");
            if (splits != null) {
                for (int i = 0; i < splits.length; i++) {
                    contentString = new StringBuilder(contentString).append(splits[i]).toString();
                    if (i != splits.length - 1) {
                        contentString = contentString + "\n";
                    }
                }
            }
        }
        contentView.setText(contentString);
        // TextUtils.equals treats two nulls as equal and one null as unequal.
        if (TextUtils.equals(pushData.mPackageName, this.getPackageName())) {
            downloadButton.setText(getString(R.string.text_upgrade));
        } else {
            downloadButton.setText(getString(R.string.text_recommend_tip));
        }
        downloadButton.setOnClickListener(new PushWindowClickListener(this, 0));
        findViewById(R.id.iv_close_pushpage).setOnClickListener(new PushWindowClickListener(this, 1));
    }
}
