package app.billing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import java.lang.reflect.Field;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import store.ProductStore;

/**
 * Lets the billing work of earlier tests end and delivers a postValue of the process-wide owned
 * products whose main-looper message a test's end dropped (Robolectric clears the looper between
 * tests; LiveData then never posts again).
 */
public final class OwnedProductsSettler {
    private OwnedProductsSettler() {
    }

    public static void settle() throws Exception {
        Job billingWork = JobKt.getJob(BillingManager.scope.getCoroutineContext());
        for (int i = 0; i < 300 && billingWork.getChildren().iterator().hasNext(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Field pending = LiveData.class.getDeclaredField("mPendingData");
        Field notSet = LiveData.class.getDeclaredField("NOT_SET");
        Field post = LiveData.class.getDeclaredField("mPostValueRunnable");
        pending.setAccessible(true);
        notSet.setAccessible(true);
        post.setAccessible(true);
        if (pending.get(ProductStore.state) != notSet.get(null)) {
            ((Runnable) post.get(ProductStore.state)).run();
        }
    }
}
