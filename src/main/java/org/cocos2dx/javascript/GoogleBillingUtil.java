/*
 * Wraps one BillingClient in a single shared object that is the client's only listener, and turns
 * each client callback into a call on one of three listeners set by the caller. Set the listeners
 * before build, because build connects at once, setup can be reported before build returns, and
 * the callbacks use the listeners without a null check. Queries and purchases need a client, so
 * build must come first. In-app SKUs are kept in order so that callers can buy by index.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.Arrays;
import java.util.List;

/**
 * Drives the billing client for NativeMgr: one connection, SKU queries and purchases, each answered
 * through the listeners set here.
 */
public class GoogleBillingUtil implements BillingClient.Listener {

    /**
     * Created when the class loads, so every caller shares one client, one set of listeners and
     * one SKU list.
     */
    private static final GoogleBillingUtil mInstance = new GoogleBillingUtil();

    /**
     * Null until build, and each call to build replaces it with a new connected client.
     */
    private BillingClient mBillingClient;
    private OnPurchaseFinishedListener mOnPurchaseFinishedListener;
    private OnQueryFinishedListener mOnQueryFinishedListener;
    private OnStartSetupFinishedListener mOnStartSetupFinishedListener;
    /**
     * False by default. It is read only in onPurchasesUpdated, and only for in-app purchases.
     */
    private boolean isAutoConsumeAsync;
    /**
     * The order matters, because getInAppSkuByPosition turns a buy index into an entry of this
     * array.
     */
    private String[] inAppSkus = new String[0];
    // Nothing sets a subscription SKU list, so subscription queries ask for none.
    private final String[] subsSkus = new String[0];

    public static GoogleBillingUtil getInstance() {
        return mInstance;
    }

    public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener listener) {
        mOnPurchaseFinishedListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryFinishedListener(OnQueryFinishedListener listener) {
        mOnQueryFinishedListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnStartSetupFinishedListener(OnStartSetupFinishedListener listener) {
        mOnStartSetupFinishedListener = listener;
        return this;
    }

    /**
     * Makes a new billing client and connects it; the outcome goes to the setup listener.
     */
    public GoogleBillingUtil build(Context context) {
        mBillingClient = new BillingClient(context, this);
        mBillingClient.startConnection();
        return this;
    }

    public void setIsAutoConsumeAsync(boolean isAutoConsumeAsync) {
        this.isAutoConsumeAsync = isAutoConsumeAsync;
    }

    public void setInAppSkuList(String[] skus) {
        // Keeps the caller's array itself rather than a copy, so later changes to it show through.
        inAppSkus = skus;
    }

    /**
     * Null outside the in-app SKU list.
     */
    public String getInAppSkuByPosition(int position) {
        // With skus {"coins", "gems", "no_ads"}, position 1 gives "gems", while 3 or -1 gives
        // null.
        return position >= 0 && position < inAppSkus.length ? inAppSkus[position] : null;
    }

    public void queryInventoryInApp() {
        // Arrays.asList wraps the array without copying it. The details come back through
        // onSkuDetailsResponse, not as a return value.
        mBillingClient.querySkuDetails(BillingClient.INAPP, Arrays.asList(inAppSkus));
    }

    public void queryInventorySubs() {
        mBillingClient.querySkuDetails(BillingClient.SUBS, Arrays.asList(subsSkus));
    }

    public void purchaseInApp(Activity activity, String sku) {
        // The outcome, paid or failed, comes back later through onPurchasesUpdated.
        mBillingClient.launchBillingFlow(activity, BillingClient.INAPP, sku);
    }

    public void purchaseSubs(Activity activity, String sku) {
        mBillingClient.launchBillingFlow(activity, BillingClient.SUBS, sku);
    }

    @Override
    public void onSetupFinished(int responseCode) {
        // Only OK counts as success, and any other code goes to the listener unchanged.
        if (responseCode == BillingClient.OK) {
            mOnStartSetupFinishedListener.onSetupSuccess();
        } else {
            mOnStartSetupFinishedListener.onSetupFail(responseCode);
        }
    }

    @Override
    public void onSkuDetailsResponse(int responseCode, String itemType, List<SkuDetails> details) {
        if (responseCode == BillingClient.OK) {
            // itemType is passed on so that one listener can tell in-app results from subscription
            // results.
            mOnQueryFinishedListener.onQuerySuccess(itemType, details);
        } else {
            mOnQueryFinishedListener.onQueryFail(responseCode);
        }
    }

    /**
     * With auto-consume on, each in-app purchase is consumed after success so that it can be bought
     * again; subscriptions are kept.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, String itemType, List<Purchase> purchases) {
        // The purchase list is not read on failure, so a null list is fine here.
        if (responseCode != BillingClient.OK) {
            mOnPurchaseFinishedListener.onPurchaseFail(responseCode);
            return;
        }
        // The listener hears of the success before any consume call runs.
        mOnPurchaseFinishedListener.onPurchaseSuccess(purchases);
        // Only the in-app type is consumed. For example, buying "gems" twice succeeds both times,
        // but buying the subscription "vip" twice gives ITEM_ALREADY_OWNED (7) the second time,
        // because a subscription stays owned.
        if (isAutoConsumeAsync && BillingClient.INAPP.equals(itemType)) {
            for (Purchase purchase : purchases) {
                mBillingClient.consume(purchase);
            }
        }
    }

    public interface OnStartSetupFinishedListener {
        void onSetupSuccess();

        void onSetupFail(int responseCode);

        void onSetupError();
    }

    public interface OnQueryFinishedListener {
        void onQuerySuccess(String skuType, List<SkuDetails> list);

        void onQueryFail(int responseCode);

        void onQueryError();
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseSuccess(List<Purchase> list);

        void onPurchaseFail(int responseCode);

        void onPurchaseError();
    }
}
