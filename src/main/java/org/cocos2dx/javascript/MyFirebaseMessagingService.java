package org.cocos2dx.javascript;

import com.google.android.gms.g.c;
import com.google.android.gms.g.h;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Asks for this device's push token and logs it.
     */
    public static void init(AppActivity app) {
        FirebaseMessaging.getInstance().getToken()
                .a(app, new c<String>() {
                    @Override
                    public void a(h<String> task) {
                        Logger.i(TAG, "push token: " + task.a(RuntimeException.class));
                    }
                });
    }
}
