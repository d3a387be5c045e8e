/*
 * Connects the Cocos JavaScript layer to Google sign-in and Google Play billing through static
 * methods that share one activity reference. init must run first: it stores the activity, builds
 * the sign-in client, builds the billing helper with three listener objects, and then passes the
 * activity to the messaging service. Calls from script hop onto the UI thread to start a sign-in
 * or billing flow. Results come back through onActivityResult or the billing listeners, and
 * LoginResult or PayResult send them to script on the GL thread as one pipe-separated string of
 * platform, code and payload.
 */
package org.cocos2dx.javascript;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.eodgames.sbca.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class NativeMgr {

    private static final String TAG = "NativeMgr";
    /**
     * Set only by init, yet read by nearly every other method, so calling those before init throws
     * a NullPointerException.
     */
    private static AppActivity app;

    private static GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code given to startActivityForResult; onActivityResult handles only results that
     * carry this same value.
     */
    private static final int RC_SIGN_IN = 1000;

    private static GoogleBillingUtil googleBillingUtil;
    /**
     * The three listeners are created when the class loads and are handed to the billing helper in
     * GooglePayInit, so their callbacks can only fire after init.
     */
    private static StartSetupFinishedListener mOnStartSetupFinishedListener = new StartSetupFinishedListener();
    private static QueryFinishedListener mOnQueryFinishedListener = new QueryFinishedListener();
    private static PurchaseFinishedListener mOnPurchaseFinishedListener = new PurchaseFinishedListener();

    //region  登录

    private static void GoolePlayInit() {
        Logger.i(TAG, "开始初始化谷歌服务。");

        // Asks for an ID token for the server client ID resource plus the email; that token is
        // what handleSignInResult later passes to script.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(app.getString(R.string.server_client_id))
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(app, gso);

        Logger.i(TAG, "谷歌服务初始化完成。");
    }

    /**
     * 谷歌登录
     */
    public static void GoolePlaySignIn() {
        // Only launches the sign-in screen; the outcome arrives later in onActivityResult, which
        // the activity has to forward to this class.
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                app.startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        });
    }

    /**
     * 谷歌注销
     */
    public static void GoolePlaySignOut() {
        // When the sign-out task completes, script gets the Cancel code with an empty result; the
        // listener does not look at whether the task succeeded.
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(app, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        LoginResult("google", LoginResultCode.Cancel, "");
                    }
                });
    }

    /**
     * 谷歌登录 判断是否当前已经登录
     */
    public static String GoolePlayCheckIn() {
        Logger.i(TAG, "GoolePlay 检查是否已经登录谷歌。");

        // Returns the cached account's ID, or an empty string when no one is signed in, so script
        // can test for an empty value.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(app);
        if (account == null) {
            Logger.i(TAG, "GoolePlay account is null.");
            return "";
        }
        Logger.i(TAG, "GoolePlay account is true.");
        return account.getId();
    }

    //endregion Google登录注销

    //region Google支付

    private static void GooglePayInit() {
        Logger.i(TAG, "开始初始化谷歌支付。");
        googleBillingUtil = GoogleBillingUtil.getInstance()
                .setOnPurchaseFinishedListener( mOnPurchaseFinishedListener)
                .setOnQueryFinishedListener(mOnQueryFinishedListener)
                .setOnStartSetupFinishedListener(mOnStartSetupFinishedListener)
                .build(app.getApplicationContext());

        googleBillingUtil.setIsAutoConsumeAsync(true);
        Logger.i(TAG, "初始化谷歌支付完成。");
    }

    public static void GooglePayQuerySubs() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                googleBillingUtil.queryInventorySubs();
            }
        });
    }

    public static void GooglePayBuySubs(final String sku) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                googleBillingUtil.purchaseSubs(app, sku);
            }
        });
    }

    public static void GooglePayQueryInApp(final String skus) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // split takes a regex, so the pipe is escaped; "a|b" gives ["a", "b"], and
                // GooglePayBuyInApp later picks from this stored list by position.
                String[] list = skus.split("\\|");
                Logger.i(TAG, "googlepay list:"+list);
                googleBillingUtil.setInAppSkuList(list);
                googleBillingUtil.queryInventoryInApp();
            }
        });
    }

    public static void GooglePayBuyInApp(final int index) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.i(TAG, "googlepay index:"+index);
                // The index refers to the list stored by the last GooglePayQueryInApp call, so
                // that query has to run before any in-app purchase.
                String sku = googleBillingUtil.getInAppSkuByPosition(index);
                googleBillingUtil.purchaseInApp(app, sku);
            }
        });
    }

    //endregion Google支付

    public static void onResume() {

    }

    public static void onStart() {
    }

    public static void onPause() {

    }

    public static void onDestroy() {

    }

    // Escapes text placed inside a single-quoted JavaScript string literal.
    private static String escapeJs(String s) {
        // Backslashes are doubled first, so the ones added later for quotes and line breaks are
        // not doubled again; a'b becomes a\'b, and String.valueOf turns null into the text "null".
        return String.valueOf(s).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    public static void LoginResult(String platform, LoginResultCode r, String result) {
        // Script evaluation is queued on the GL thread rather than run on the caller's thread.
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Only platform and result are escaped; r.getCode() is inserted as is.
                Cocos2dxJavascriptJavaBridge.evalString(
                        "window.SDKMgr.OnLoginResult('" + escapeJs(platform) + "|" + r.getCode() + "|" + escapeJs(result) + "')");
            }
        });
    }

    public static void PayResult(String platform, PayResultCode r, String result) {
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(
                        "window.SDKMgr.OnPayResult('" + escapeJs(platform) + "|" + r.getCode() + "|" + escapeJs(result) + "')");
            }
        });
    }

    private static void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed; on success the ID token is sent,
            // and on failure the Error code is sent with an empty result.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // Signed in successfully.
            LoginResult("google", LoginResultCode.Success, account.getIdToken());
        } catch (ApiException e) {
            e.printStackTrace();
            LoginResult("google", LoginResultCode.Error, "");
        }
    }

    public static void init(AppActivity app) {
        // The activity is stored before the two init calls because both read it.
        NativeMgr.app = app;
        GoolePlayInit();
        GooglePayInit();
        MyFirebaseMessagingService.init(app);
    }

    /**
     * Other request codes are ignored, and an exception while reading the intent is only printed,
     * so script receives no login callback in that case.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result returned from launching the sign-in Intent.
        if (requestCode == RC_SIGN_IN) {
            try {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleSignInResult(task);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static void showAlertDialog(final String title, final String message) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Built and shown on the UI thread; pressing OK only logs a fixed line through the
                // bridge on the GL thread.
                AlertDialog alertDialog = new AlertDialog.Builder(app).create();
                alertDialog.setTitle(title);
                alertDialog.setMessage(message);
                alertDialog.setIcon(R.mipmap.ic_launcher);
                alertDialog.setButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    final DialogInterface dialog,
                                    final int which) {

                                app.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Cocos2dxJavascriptJavaBridge.evalString("cc.log(\"Javascript Java bridge!\")");
                                    }
                                });
                            }
                        });
                alertDialog.show();
            }
        });
    }


    private static void showMessage(final String message) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Toasts are created on the UI thread, so callers can use this method from any
                // thread.
                Toast toast = Toast.makeText(app, message, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    //region 回调
    private static class StartSetupFinishedListener implements GoogleBillingUtil.OnStartSetupFinishedListener {
        @Override
        public void onSetupFail(int errorId) {
            Logger.i(TAG, "googlepay onSetupFail" + errorId);
        }
        @Override
        public void onSetupError() {
            Logger.i(TAG, "googlepay onSetupError");
        }
        @Override
        public void onSetupSuccess() {
            Logger.i(TAG, "googlepay onSetupSuccess");
        }
    }
    private static class QueryFinishedListener implements GoogleBillingUtil.OnQueryFinishedListener {
        @Override
        public void onQuerySuccess(String itemType, List<SkuDetails> inventoryList) {
            // Reports the ProductList code with an empty payload; the received SKU details are not
            // sent to script.
            PayResult("googlepay",PayResultCode.ProductList,"");
            Logger.i(TAG, "google onQuerySuccess");
        }

        @Override
        public void onQueryFail(int errorId) {
            PayResult("googlepay",PayResultCode.ProductError,"");
            Logger.i(TAG, "google onQueryFail errorid:"+errorId);
        }

        @Override
        public void onQueryError() {
            PayResult("googlepay",PayResultCode.ProductError,"");
            Logger.i(TAG, "google onQueryError");
        }
    }
    private static class PurchaseFinishedListener implements GoogleBillingUtil.OnPurchaseFinishedListener {
        @Override
        public void onPurchaseFail(int errorId) {
            // The billing error id becomes the result text, so script receives it as the third
            // pipe field.
            PayResult("googlepay",PayResultCode.Error,"" + errorId);
            Logger.i(TAG, "google onPurchaseFail errorid:"+errorId);
        }

        @Override
        public void onPurchaseSuccess(List<Purchase> purchaseList) {
            // With an empty list the string stays empty, and Success is still reported with an
            // empty payload.
            String purchase = "";
            for (int i = 0; i < purchaseList.size(); i++) {
                Purchase data = purchaseList.get(i);

                if(purchase == "")
                {
                    // Header is the item count and the first purchase's package name, e.g. two
                    // purchases give "2|x" before their per-item fields are appended.
                    purchase = purchaseList.size() + "|" + data.getPackageName();
                }

                // Appends six fields for each purchase after the header; one purchase gives
                // 1|package|sku|token|true|time|orderId.
                purchase +=  "|" + data.getSku() + "|" + data.getPurchaseToken() + "|"+ data.isAutoRenewing() + "|" + data.getPurchaseTime() + "|"+ data.getOrderId()  ;
            }
            PayResult("googlepay",PayResultCode.Success,purchase);

            Logger.i(TAG, "google onPurchaseSuccess: " + purchaseList.size() + purchase);
        }

        @Override
        public void onPurchaseError() {
            PayResult("googlepay",PayResultCode.Error,"" );
            Logger.i(TAG, "google onPurchaseError");
        }
    }
    //endregion 回调
}
