/*
 * Checks that each static JniSdkTalkingData call becomes one analytics log entry that carries its
 * argument, in call order.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JniSdkTalkingDataTest {

    @Test
    public void eachCallReachesTheSdkWithItsValue() {
        // Setting up the activity runs onCreate, which builds the JniSdkTalkingData instance
        // before any static call is made.
        Robolectric.buildActivity(AppActivity.class).setup();

        JniSdkTalkingData.onRegiseter("account1");
        JniSdkTalkingData.onLogin("account2");
        JniSdkTalkingData.onCreateRole("hero");
        JniSdkTalkingData.onDisableVerboseLog();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The prefix matches both the TalkingDataAppCpa and TalkingDataGA tags, so the three
            // account events and the verbose-log setting land in one list, in log order.
            if (item.tag.startsWith("TalkingData")) {
                events.add(item.msg);
            }
        }
        assertEquals("[onRegister account1, onLogin account2, onCreateRole hero, setVerboseLogDisabled true]",
                events.toString());
    }
}
