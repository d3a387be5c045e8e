// Stand-in for the Google Play billing client; no store is reached. Setup answers OK, a SKU query
// answers one SkuDetails per SKU asked, and every purchase is unpaid (USER_CANCELED) unless a test
// has called setPaid(true). A purchase stays owned until it is consumed.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class BillingClient {

    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int DEVELOPER_ERROR = 5;
    public static final int ITEM_ALREADY_OWNED = 7;

    public static final String INAPP = "inapp";
    public static final String SUBS = "subs";

    /** Told of setup, SKU details and updated purchases, each with a response code. */
    public interface Listener {
        void onSetupFinished(int responseCode);

        void onSkuDetailsResponse(int responseCode, String itemType, List<SkuDetails> details);

        void onPurchasesUpdated(int responseCode, String itemType, List<Purchase> purchases);
    }

    private static boolean paid;

    private final Context context;
    private final Listener listener;
    /**
     * Ownership lives in this client only; Play keeps it with the account, so it survives a new
     * client.
     */
    private final Set<String> owned = new HashSet<>();
    private int orders;

    /** For tests only: whether purchases are paid. */
    public static void setPaid(boolean paid) {
        BillingClient.paid = paid;
    }

    public BillingClient(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void startConnection() {
        listener.onSetupFinished(OK);
    }

    public void querySkuDetails(String itemType, List<String> skus) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : skus) {
            details.add(new SkuDetails());
        }
        listener.onSkuDetailsResponse(OK, itemType, details);
    }

    public void launchBillingFlow(Activity activity, String itemType, String sku) {
        if (sku == null) {
            listener.onPurchasesUpdated(DEVELOPER_ERROR, itemType, null);
        } else if (!paid) {
            listener.onPurchasesUpdated(USER_CANCELED, itemType, null);
        } else if (!owned.add(sku)) {
            listener.onPurchasesUpdated(ITEM_ALREADY_OWNED, itemType, null);
        } else {
            Purchase purchase = new Purchase("GPA." + ++orders, context.getPackageName(), sku,
                    UUID.randomUUID().toString(), System.currentTimeMillis(), SUBS.equals(itemType));
            listener.onPurchasesUpdated(OK, itemType, Collections.singletonList(purchase));
        }
    }

    public void consume(Purchase purchase) {
        owned.remove(purchase.getSku());
    }
}
