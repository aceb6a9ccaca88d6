package org.cocos2dx.lua;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's starting activity. It creates the Java bridges that the game's Lua calls, so their
 * handlers run on this activity's main thread.
 */
public class AppActivity extends Cocos2dxActivity {

    private QuickSdkManager quickSdkManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        quickSdkManager = new QuickSdkManager(this);
        quickSdkManager.QuickSdkInit();
        new JniQuickSdk(this);
        new JniSdkTalkingData(this);
        new JniVoiceChat(this);
    }

    @Override
    public void onBackPressed() {
        quickSdkManager.QuickSdkBackPress();
    }

    @Override
    protected void onDestroy() {
        quickSdkManager.QuickSdkUninit();
        super.onDestroy();
    }
}
