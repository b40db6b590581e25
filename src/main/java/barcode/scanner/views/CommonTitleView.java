package barcode.scanner.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import barcode.scanner.qrcode.reader.flashlight.R;

/**
 * A title bar whose back area finishes the host activity.
 */
public class CommonTitleView extends LinearLayout implements View.OnClickListener {


    private TextView titleView;

    public CommonTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children can be looked up only once inflation is done, so the handlers are wired here.
        findViewById(R.id.ll_back).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            // Only finishes when the context is an Activity; in any other context the tap does
            // nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        }
    }

    public void setTitle(String title) {
        // Before inflation finishes this does nothing, and the title is not kept for later.
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
