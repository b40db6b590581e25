/*
 * Inflates a row of five star images, each with a shadow image under it, and gives all five stars
 * the same click listener; the shadows get none. The click handling itself is in
 * ClickActionListener, which receives this view. The views and the callback are public fields that
 * code outside this class can reach.
 */
package barcode.scanner.qrcode.reader.flashlight.rate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.feedback.DialogCallback;
import barcode.scanner.qrcode.reader.flashlight.R;
import textfield.ClickActionListener;

/**
 * Five rating stars, each over a shadow; a click (ClickActionListener kind 12) colours the stars
 * up to the one clicked and reports the rating to starClickListener.
 */
public class RateUsStarsView extends LinearLayout {
    /**
     * Public starting rating, the full count of five stars.
     */
    public static final int INITIAL_RATING = 5;

    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;
    public ImageView shadow1;
    public ImageView shadow2;
    public ImageView shadow3;
    public ImageView shadow4;
    public ImageView shadow5;
    /**
     * Stays null until setOnStarClickListener assigns it.
     */
    public DialogCallback starClickListener;

    public RateUsStarsView(Context context) {
        this(context, null);
    }

    public RateUsStarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true for attachToRoot adds the inflated children directly to this LinearLayout,
        // which is why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_rate_us_stars, this, true);
        star1 = findViewById(R.id.iv_star_1);
        star2 = findViewById(R.id.iv_star_2);
        star3 = findViewById(R.id.iv_star_3);
        star4 = findViewById(R.id.iv_star_4);
        star5 = findViewById(R.id.iv_star_5);
        shadow1 = findViewById(R.id.iv_shadow_1);
        shadow2 = findViewById(R.id.iv_shadow_2);
        shadow3 = findViewById(R.id.iv_shadow_3);
        shadow4 = findViewById(R.id.iv_shadow_4);
        shadow5 = findViewById(R.id.iv_shadow_5);
        // A single listener instance, built with this view and kind 12, is shared by all five
        // stars, so every star click goes through the same handler.
        ClickActionListener listener = new ClickActionListener(this, 12);
        star1.setOnClickListener(listener);
        star2.setOnClickListener(listener);
        star3.setOnClickListener(listener);
        star4.setOnClickListener(listener);
        star5.setOnClickListener(listener);
    }

    public void setOnStarClickListener(DialogCallback listener) {
        this.starClickListener = listener;
    }
}
