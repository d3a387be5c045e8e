// Stand-in for one Google Play purchase.
package com.android.billingclient.api;

public class Purchase {

    private final String orderId;
    private final String packageName;
    private final String sku;
    private final String purchaseToken;
    private final long purchaseTime;
    private final boolean autoRenewing;

    /**
     * The real class is built from purchase JSON and a signature, not from these fields.
     */
    Purchase(String orderId, String packageName, String sku, String purchaseToken,
            long purchaseTime, boolean autoRenewing) {
        this.orderId = orderId;
        this.packageName = packageName;
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.autoRenewing = autoRenewing;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }
}
