/*
 * Drives JniVoiceChat's static record and playback calls against Robolectric's shadow MediaPlayer.
 * Each test registers how the recording file behaves as a media source. It then checks whether
 * playback runs, how many players were made and whether they were released, and what the
 * "audio-record" log holds.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class JniVoiceChatTest {

    private String path;
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // Every MediaPlayer created after this hands its shadow to the list, so tests can count
        // players and read their states.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        path = activity.getFilesDir() + "/voice.amr";
    }

    private void record() {
        JniVoiceChat.startRecord(path);
        JniVoiceChat.stopRecord();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recordingPlaysBackUntilStopped() {
        // Registers the file as a known source lasting 1000 ms with no preparation delay, so a
        // player built on it can prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        record();

        // The test expects stopRecord on its own to start playing the file that was just recorded.
        assertTrue(JniVoiceChat.isPlaying());

        JniVoiceChat.stopPlay();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(JniVoiceChat.isPlaying());
    }

    @Test
    public void playingAgainReleasesTheEarlierPlayer() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        record();
        // A second play builds a second player. Both ending in State.END, which a shadow player
        // reaches after release, means playRecord released the first player and stopPlay released
        // the second.
        JniVoiceChat.playRecord();
        JniVoiceChat.stopPlay();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, players.size());
        assertEquals(State.END, players.get(0).getState());
        assertEquals(State.END, players.get(1).getState());
    }

    @Test
    public void destroyDuringRecordingReleasesTheRecorder() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        JniVoiceChat.startRecord(path);
        // Because destroy comes between start and stop, stopRecord is expected to start nothing
        // and only one "audio-record" entry appears.
        JniVoiceChat.destroy();
        JniVoiceChat.stopRecord();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ShadowLog.getLogsForTag("audio-record").size());
        assertFalse(JniVoiceChat.isPlaying());
    }

    @Test
    public void sourceThatFailsIsLoggedAndNothingPlays() {
        // setDataSource on this path now throws IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException());
        record();

        assertEquals("播放失败", ShadowLog.getLogsForTag("audio-record").get(2).msg);
        assertFalse(JniVoiceChat.isPlaying());
        assertEquals(State.END, players.get(0).getState());
    }
}
