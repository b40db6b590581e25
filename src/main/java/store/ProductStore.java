package store;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import app.billing.BillingFlow;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import common.SharedState;

import holders.ProductHolder;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Product store of the billing core: the configured products (subscriptions first, one-time
 * products second), the loaded product details, the owned purchases and the LiveData of the owned
 * product ids, which is kept in preferences between runs.
 */
public final class ProductStore {
    private static final String PREFS = "billing_products";
    private static final String KEY_OWNED = "owned_product_ids";

    public static final ProductStore INSTANCE = new ProductStore();
    public static SharedState config;
    public static final OwnedProducts state = new OwnedProducts();
    public static final Map<String, ProductDetails> productDetails = new ConcurrentHashMap<>();
    public static final CopyOnWriteArrayList<Purchase> purchases = new CopyOnWriteArrayList<>();

    public static ProductStore config() {
        return INSTANCE;
    }

    public List<String> getSubsIds() {
        // Unchecked cast: config.first must hold the subscription id list. Without config, a new
        // empty list is returned.
        return config == null ? new ArrayList<>() : (List<String>) config.first;
    }

    public List<String> getOneTimeIds() {
        // Likewise, config.second must hold the one-time product id list.
        return config == null ? new ArrayList<>() : (List<String>) config.second;
    }

    /** The configured subscription ids, in value. */
    public static ProductHolder getProducts() {
        return new ProductHolder(INSTANCE.getSubsIds());
    }

    /** The owned product ids saved by the last update, empty before the first one. */
    public static List<String> snapshot() {
        Context context = BillingFlow.appContext;
        // Before BillingFlow.appContext is set, nothing can be read, so the result is empty.
        if (context == null) {
            return new ArrayList<>();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Copied into a new list because the set returned by getStringSet must not be modified.
        return new ArrayList<>(prefs.getStringSet(KEY_OWNED, new LinkedHashSet<>()));
    }

    /** Replaces the owned purchases, saves their product ids and publishes them. */
    public static void updatePurchases(List<Purchase> owned) {
        purchases.clear();
        purchases.addAll(owned);
        // The LinkedHashSet keeps an id owned by several purchases only once, in first-seen order.
        Set<String> ids = new LinkedHashSet<>();
        for (Purchase purchase : owned) {
            ids.addAll(purchase.getProducts());
        }
        Context context = BillingFlow.appContext;
        if (context != null) {
            // The whole set is replaced each time, so ids that are no longer owned disappear from
            // preferences.
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putStringSet(KEY_OWNED, ids).apply();
        }
        // postValue may be called from any thread. Observers get the value later on the main
        // thread, and of several quick posts only the last one.
        state.postValue(new ArrayList<>(ids));
    }

    /** Owned product ids; j publishes a value on the main thread. */
    public static final class OwnedProducts extends MutableLiveData<List<String>> {
        public void j(List<String> ids) {
            // setValue must be called on the main thread.
            setValue(ids);
        }
    }
}
