/*
 * Tests NativeMgr end to end under Robolectric by reading the scripts it sends to JavaScript,
 * which the bridge writes to the log. The tests cover start-up, the alert dialog, the key-value
 * store, Google sign-in and billing. Billing outcomes depend on the billing client's static paid
 * switch, which is reset after each test. The scripts are compared as exact text, so any change to
 * the OnLoginResult or OnPayResult format in NativeMgr must be matched here.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.eodgames.sbca.R;

import java.util.List;

import org.cocos2dx.javascript.SharePreferencesMgr.ContentValue;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Each test starts from AppActivity, as Android launches the game. */
@RunWith(RobolectricTestRunner.class)
public class NativeMgrTest {

    private AppActivity app;

    @Before
    public void launch() {
        // setup() runs create, start and resume, so the store, NativeMgr and billing are ready
        // before each test body.
        app = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void unpaid() {
        // paid is static, so leaving it on would let later tests' purchases succeed.
        BillingClient.setPaid(false);
    }

    /** The last script that NativeMgr handed to the JavaScript bridge. */
    private static String lastScript() {
        // Runs pending main-looper tasks first, so that any script posted to the UI thread has
        // been logged.
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge");
        // Null when no script was sent at all.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    // Start and key-value store

    @Test
    public void startSetsUpBillingPushTokenAndStore() {
        // The billing client answers setup during launch, so this log line already exists once the
        // activity is set up.
        assertTrue(ShadowLog.getLogsForTag("NativeMgr").stream()
                .anyMatch(log -> log.msg.equals("googlepay onSetupSuccess")));
        // The token is logged once, at start-up, and any non-empty token passes.
        assertTrue(ShadowLog.getLogsForTag("MyFirebaseMsgService").get(0).msg
                .matches("push token: .+"));
        SharePreferencesMgr.getInstance().putValues(new ContentValue("k", "v"));
        assertEquals("v", SharePreferencesMgr.getInstance().getString("k"));
    }

    @Test
    public void alertDialogShowsAndOkReachesScripts() {
        NativeMgr.showAlertDialog("Title", "Message");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog shown = shadowOf(dialog);
        assertEquals("Title", shown.getTitle().toString());
        assertEquals("Message", shown.getMessage().toString());
        assertEquals(R.mipmap.ic_launcher, shown.getIconId());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Pressing OK sends a fixed log call to the scripts, not the dialog's text.
        assertEquals("cc.log(\"Javascript Java bridge!\")", lastScript());
    }

    @Test
    public void storeKeepsFourTypesAndClears() {
        SharePreferencesMgr store = SharePreferencesMgr.getInstance();
        store.putValues(new ContentValue("s", "text"), new ContentValue("i", 7),
                new ContentValue("l", 8L), new ContentValue("b", true), new ContentValue("f", 1.5f));
        assertEquals("text", store.getString("s"));
        assertEquals(7, store.getInt("i"));
        assertEquals(8L, store.getLong("l"));
        assertTrue(store.getBoolean("b"));
        // The float entry never reaches the backing preferences, which is checked on that file
        // directly rather than through the store.
        assertFalse(app.getSharedPreferences("MeowMeow", 0).contains("f"));
        store.clear();
        // After clear, missing keys read as null, -1, -1L and false.
        assertNull(store.getString("s"));
        assertEquals(-1, store.getInt("i"));
        assertEquals(-1L, store.getLong("l"));
        assertFalse(store.getBoolean("b"));
    }

    // Google sign-in

    /** Opens the sign-in screen and answers it with the given data. */
    private void signIn(Intent answer) {
        NativeMgr.GoolePlaySignIn();
        IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
        // receiveResult sends the answer through AppActivity.onActivityResult with the request
        // code NativeMgr used, as a real sign-in screen would.
        shadowOf(app).receiveResult(started.intent, Activity.RESULT_OK, answer);
    }

    @Test
    public void signInSendsEscapedIdTokenAndChecksIn() {
        signIn(new Intent().putExtra("id", "p1").putExtra("idToken", "t'1"));
        // The token t'1 tests escaping: the quote arrives as \' so it cannot end the JavaScript
        // string. The 0 is LoginResultCode.Success.
        assertEquals("window.SDKMgr.OnLoginResult('google|0|t\\'1')", lastScript());
        // CheckIn returns the signed-in account's id.
        assertEquals("p1", NativeMgr.GoolePlayCheckIn());
    }

    @Test
    public void cancelledSignInSendsError() {
        signIn(null);
        // A null answer counts as a cancelled sign-in, but the script reports code 1 (Error), not
        // 2 (Cancel).
        assertEquals("window.SDKMgr.OnLoginResult('google|1|')", lastScript());
    }

    @Test
    public void signOutSendsCancelAndForgetsAccount() {
        signIn(new Intent().putExtra("id", "p1").putExtra("idToken", "t1"));
        NativeMgr.GoolePlaySignOut();
        // Only signing out produces code 2 (Cancel).
        assertEquals("window.SDKMgr.OnLoginResult('google|2|')", lastScript());
        // With no account, CheckIn gives an empty string, not null.
        assertEquals("", NativeMgr.GoolePlayCheckIn());
    }

    // Google Play billing

    @Test
    public void queryInAppSendsProductList() {
        NativeMgr.GooglePayQueryInApp("coins|gems|no_ads");
        // Code 2 is PayResultCode.ProductList, and no product details are put in the script.
        assertEquals("window.SDKMgr.OnPayResult('googlepay|2|')", lastScript());
    }

    @Test
    public void unpaidPurchaseFailsWithUserCanceled() {
        NativeMgr.GooglePayQueryInApp("coins|gems|no_ads");
        NativeMgr.GooglePayBuyInApp(1);
        // The 1 after googlepay is Error, and the final 1 is USER_CANCELED, because paid is off.
        assertEquals("window.SDKMgr.OnPayResult('googlepay|1|1')", lastScript());
    }

    @Test
    public void paidInAppPurchaseIsConsumedAndCanBeBoughtAgain() {
        BillingClient.setPaid(true);
        NativeMgr.GooglePayQueryInApp("coins|gems|no_ads");
        // After the codes 0 and 1 come the package, the SKU at index 1 ("gems"), a 36-character
        // token, false for in-app, the purchase time and the order id.
        String paid = ".*'googlepay\\|0\\|1\\|com\\.eodgames\\.sbca\\|gems"
                + "\\|[-0-9a-f]{36}\\|false\\|\\d+\\|GPA\\.\\d+'\\)";
        NativeMgr.GooglePayBuyInApp(1);
        assertTrue(lastScript(), lastScript().matches(paid));
        // The second buy succeeds only because the first purchase was consumed. Otherwise the
        // client would answer ITEM_ALREADY_OWNED.
        NativeMgr.GooglePayBuyInApp(1);
        assertTrue(lastScript(), lastScript().matches(paid));
    }

    @Test
    public void indexOutsideListFailsWithDeveloperError() {
        NativeMgr.GooglePayQueryInApp("coins|gems|no_ads");
        // Index 3 is past the three SKUs, so a null SKU reaches the client, which answers
        // DEVELOPER_ERROR (5).
        NativeMgr.GooglePayBuyInApp(3);
        assertEquals("window.SDKMgr.OnPayResult('googlepay|1|5')", lastScript());
    }

    @Test
    public void subscriptionIsKeptAndOwned() {
        NativeMgr.GooglePayQuerySubs();
        // With no subscription SKUs, the query still reports ProductList.
        assertEquals("window.SDKMgr.OnPayResult('googlepay|2|')", lastScript());
        BillingClient.setPaid(true);
        NativeMgr.GooglePayBuySubs("vip");
        // true is autoRenewing, which is set for subscription purchases.
        assertTrue(lastScript(), lastScript().matches(".*'googlepay\\|0\\|1\\|.+\\|vip\\|.+\\|true\\|.+"));
        NativeMgr.GooglePayBuySubs("vip");
        // The subscription was not consumed, so buying it again fails with ITEM_ALREADY_OWNED (7).
        assertEquals("window.SDKMgr.OnPayResult('googlepay|1|7')", lastScript());
    }
}
