package base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Common base of the app's screens; callers use only AppCompatActivity members. */
public class BaseActivity extends AppCompatActivity {
    /** True once the screen is being destroyed (older screens check it before late callbacks). */
    public boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Older screens name their layout in getLayoutId() and find their views in initViews().
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            initViews();
        }
    }

    @Override
    protected void onDestroy() {
        // This is set before release so that anything release triggers already sees the screen as
        // destroyed.
        destroyed = true;
        release();
        super.onDestroy();
    }

    public int getLayoutId() {
        return 0;
    }

    public void initViews() {
    }

    public void release() {
    }

    public void launchActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }
}
