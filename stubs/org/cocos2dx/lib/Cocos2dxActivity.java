// Stand-in for the cocos2d-x engine's activity: it loads the game's native library and hands
// itself to Cocos2dxHelper. The engine's GL view and renderer are not part of it.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.loadLibrary("cocos2dlua");
        Cocos2dxHelper.init(this);
    }
}
