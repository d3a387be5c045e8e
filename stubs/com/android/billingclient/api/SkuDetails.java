// Stand-in for the details of one SKU; nothing reads them.
package com.android.billingclient.api;

public class SkuDetails {
}
