// Stand-in for the Cocos2d-x JavaScript bridge: with no script engine, each script is logged under
// the tag Cocos2dxJavascriptJavaBridge instead of being run.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
    }
}
