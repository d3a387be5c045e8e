/*
 * Fetches this device's Firebase push token when init is called and logs it under the tag
 * MyFirebaseMsgService. The service class adds nothing to the Firebase service it extends.
 */
package org.cocos2dx.javascript;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Asks for this device's push token and logs it.
     */
    public static void init(AppActivity app) {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(app, new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // If the fetch fails, getResult throws here and no token is logged.
                        Logger.i(TAG, "push token: " + task.getResult(RuntimeException.class));
                    }
                });
    }
}
