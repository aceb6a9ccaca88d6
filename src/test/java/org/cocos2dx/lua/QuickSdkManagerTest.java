/*
 * Checks the app-side behaviour behind the JniQuickSdk calls and the back key. This covers the
 * update dialog and the view intent its button starts, opening the group by key or falling back to
 * a toast, and the native logout log on back press. Each test gets a fresh activity from setUp.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuickSdkManagerTest {

    private AppActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void updateDialogOpensTheStore() {
        JniQuickSdk.onUpdateAppDialog("https://example.org/game.apk");
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("更新", shadowOf(dialog).getTitle().toString());
        assertEquals("请到商店下载最新版本的游戏", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The started intent is read only after this drain, so any work the click posted has run
        // by then.
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/game.apk", intent.getDataString());
    }

    @Test
    public void qqGroupOpensTheGroupByKey() {
        // Activity checking is off by default, so Robolectric records the intent without resolving
        // it.
        JniQuickSdk.showQQGrop("123456", "groupKey");
        shadowOf(Looper.getMainLooper()).idle();

        // "%3D" is the percent-encoded "=", so the link must end with an encoded k=groupKey
        // parameter.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("k%3DgroupKey"));
    }

    @Test
    public void qqGroupWithoutQqShowsTheNumber() {
        // Turns on activity checking so an unresolved intent throws. This is the case in which the
        // toast naming group number 123456 is expected.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        JniQuickSdk.showQQGrop("123456", "groupKey");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("未能打开qq软件，请直接再qq中加群123456", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backPressLogsOutInTheNativeGame() {
        activity.onBackPressed();

        // The log is read without draining the looper, so the back press must write it
        // synchronously, through QuickSdkBackPress rather than by finishing the activity.
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("cocos2dlua").get(0);
        assertEquals(Log.INFO, item.type);
        assertEquals("nativeTTLoginOut", item.msg);
    }
}
