/*
 * Gives the Android activity lifecycle to NativeMgr once the Cocos2d-x base activity has handled
 * it. onCreate sets up the key-value store before NativeMgr, and each later callback calls the
 * base class before forwarding, so NativeMgr acts after the engine.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The activity that Android launches; it sets up the key-value store and NativeMgr, and hands its
 * lifecycle on to NativeMgr.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharePreferencesMgr.getInstance().init(this);
        NativeMgr.init(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sign-in screen's answer arrives here and reaches NativeMgr with the request code and
        // data unchanged.
        NativeMgr.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        NativeMgr.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NativeMgr.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NativeMgr.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NativeMgr.onDestroy();
    }
}
