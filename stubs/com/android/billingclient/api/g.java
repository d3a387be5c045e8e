// Stand-in for one Google Play purchase.
package com.android.billingclient.api;

public class g {

    private final String orderId;
    private final String packageName;
    private final String sku;
    private final String purchaseToken;
    private final long purchaseTime;
    private final boolean autoRenewing;

    g(String orderId, String packageName, String sku, String purchaseToken, long purchaseTime,
            boolean autoRenewing) {
        this.orderId = orderId;
        this.packageName = packageName;
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.autoRenewing = autoRenewing;
    }

    public String a() {
        return orderId;
    }

    public String b() {
        return packageName;
    }

    public String c() {
        return sku;
    }

    public String d() {
        return purchaseToken;
    }

    public long e() {
        return purchaseTime;
    }

    public boolean f() {
        return autoRenewing;
    }
}
