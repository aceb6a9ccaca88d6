/*
 * Checks that the static calls on JniQuickSdk reach the overrides of the most recently built
 * JniQuickSdk, with every argument intact and in call order. An anonymous subclass writes each
 * override's arguments as a string into one shared list. The main looper is drained once, after
 * all four calls, and then the list is compared as a whole.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JniQuickSdkTest {

    @Test
    public void accountAndPayCallsArriveWithEveryValue() {
        // setup() runs onCreate, which builds the app's own bridges, so the subclass below is
        // created after them.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        // The newest instance becomes the handler's target.
        new JniQuickSdk(activity) {
            @Override
            public void doLogin() {
                calls.add("login");
            }

            @Override
            public void doLogout() {
                calls.add("logout");
            }

            @Override
            public void doUpdateRoleInfo(int nUpdateType, int nServerId, String strServerName,
                    String strRoleID, String strRoleName, int nRoleLevel, int nRoleVipLevel,
                    int nPower, int nEnterTime) {
                // Arrays.asList boxes the ints, and toString joins every value with ", " inside
                // brackets, so the role-info call below yields "[2, 7, server7, r42, hero, 30, 5,
                // 9000, 1700000000]".
                calls.add(Arrays.asList(nUpdateType, nServerId, strServerName, strRoleID,
                        strRoleName, nRoleLevel, nRoleVipLevel, nPower, nEnterTime).toString());
            }

            @Override
            public void doPayProduct(String strRoleID, String strRoleName, String strProductDesc,
                    int cpFee, int nServerId, String strServerName, String strProductName) {
                calls.add(Arrays.asList(strRoleID, strRoleName, strProductDesc, cpFee, nServerId,
                        strServerName, strProductName).toString());
            }
        };

        JniQuickSdk.onLogin();
        JniQuickSdk.onUpdateRoleInfo(2, 7, "server7", "r42", "hero", 30, 5, 9000, 1700000000);
        JniQuickSdk.onPayProduct("r42", "hero", "60 gems", 600, 7, "server7", "gems");
        JniQuickSdk.onLogout();
        // Runs whatever the four calls queued on the main looper before the list is read. The
        // expected list keeps call order, so the queued work must run first-in, first-out.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("login",
                "[2, 7, server7, r42, hero, 30, 5, 9000, 1700000000]",
                "[r42, hero, 60 gems, 600, 7, server7, gems]",
                "logout"), calls);
    }
}
