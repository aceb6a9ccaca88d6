// Stand-in for the TalkingData game analytics SDK: the setting is written to the log.
package com.tendcloud.tenddata;

import android.util.Log;

public class TalkingDataGA {

    public static void setVerboseLogDisabled() {
        Log.i("TalkingDataGA", "setVerboseLogDisabled true");
    }
}
