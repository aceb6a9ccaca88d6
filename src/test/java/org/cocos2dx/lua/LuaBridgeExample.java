/*
 * Makes one pass through the Lua-facing calls on a fully set-up activity and prints each visible
 * effect instead of asserting it. The effects are the update dialog and the intent its button
 * starts, the toast shown when the group link cannot open, whether the recording plays, and every
 * log line. Calls whose effects appear on the main thread are followed by idle() before printing.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the game as its host would, makes the calls that the game's Lua makes and prints what
 * each brought about. Run it with: mvn -B test -Dtest=LuaBridgeExample
 */
@RunWith(RobolectricTestRunner.class)
public class LuaBridgeExample {

    @Test
    public void run() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Drops the entries written during startup, so the final dump shows only what the calls
        // below and the back press logged.
        ShadowLog.clear();

        JniQuickSdk.onUpdateAppDialog("https://example.org/game.apk");
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        // The click is expected to start an ACTION_VIEW activity carrying the update URL, which is
        // read back just below.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        System.out.println("started: " + intent.getAction() + " " + intent.getDataString());

        // No app on this host takes the QQ group's link.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, and the toast printed next depends on that.
        JniQuickSdk.showQQGrop("123456", "groupKey");
        idle();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

        JniSdkTalkingData.onRegiseter("account1");
        JniSdkTalkingData.onLogin("account1");
        JniSdkTalkingData.onCreateRole("hero");
        // No idle() follows these calls. Any work they queue runs in the idle() after the
        // recording, before the logs are printed.
        JniSdkTalkingData.onDisableVerboseLog();

        String path = activity.getFilesDir() + "/voice.amr";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        JniVoiceChat.startRecord(path);
        JniVoiceChat.stopRecord();
        idle();
        System.out.println("voice playing: " + JniVoiceChat.isPlaying());

        activity.onBackPressed();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("log " + item.tag + ": " + item.msg);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
