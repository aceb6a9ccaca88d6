/*
 * Records microphone audio to a file and plays it back, with every action funnelled through
 * VoiceChatHandler. The static methods post a Message carrying a MSG_VOICE_CHAT_* code, and the
 * handler calls the matching do* method on the thread that created it. A recording session runs
 * start, then stop, and stopping plays the new file back at once. FileName links recording to
 * playback: doStartRecord sets it and doPlayRecord reads it. One MediaRecorder per instance and
 * one static MediaPlayer hold the live media state, and doDestroy releases both.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class JniVoiceChat {

    public static final int MAX_LENGTH = 60 * 10 * 1000;

    /**
     * Path of the current recording; doStopRecord deletes this file when stopping fails.
     */
    private String filePath;

    public static final int MSG_VOICE_CHAT_START_RECORD = 1000;
    public static final int MSG_VOICE_CHAT_STOP_RECORD = 1001;
    public static final int MSG_VOICE_CHAT_PLAY_RECORD = 1002;
    public static final int MSG_VOICE_CHAT_STOP_PLAY = 1003;
    public static final int MSG_VOICE_CHAT_DESTROY = 1004;

    private final String TAG = "fan";

    private Activity context = null;

    /**
     * Set by each construction, so the static senders reach the most recent instance; they need a
     * constructor call first.
     */
    public static VoiceChatHandler voiceChatHandler = null;
    private String FolderPath ;
    private String FileName = null;


    public JniVoiceChat(Activity con){
        context = con;
        voiceChatHandler = new VoiceChatHandler();
        // Default playback target until a recording supplies its own path.
        FileName =Environment.getExternalStorageDirectory().getAbsolutePath();
        FileName += "/audiorecordtest.amr";
    }

    /**
     * Static, so isPlaying reports the most recently started player whichever instance started it.
     */
    private static MediaPlayer mPlayer = null;

    public static boolean isPlaying(){
        return mPlayer != null && mPlayer.isPlaying();
    }

    private MediaRecorder mRecorder = null;

    // 开始录音
    public static void startRecord(String savePath)
    {
        Message msg = new Message();
        msg.what = MSG_VOICE_CHAT_START_RECORD;
        Bundle b = new Bundle();
        b.putString("savePath",savePath);
        msg.setData(b);
        voiceChatHandler.sendMessage(msg);
    }

    public void doStartRecord(String savePath)
    {
        // An existing recorder is reused rather than replaced.
        if(mRecorder == null)
            mRecorder = new MediaRecorder();
        try
        {
            // MediaRecorder requires this order: source, then output format, then file and
            // encoder, then prepare before start; reordering throws IllegalStateException.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC); //设置音频的来源为麦克风
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);// 将输出格式设置成为THREE_GPP格式
            // Set before prepare, so a later play targets this path even if preparing fails.
            FileName = savePath;
            mRecorder.setOutputFile(FileName);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB); //设置音频的编码格式为AMR_NB

            filePath = savePath;
            Log.d("audio save path = ", savePath);

            mRecorder.prepare();
            mRecorder.start();
        }
        catch (IllegalStateException e)
        {
            // After a failure the recorder stays non-null and unprepared; a later stop throws and
            // takes the reset-and-delete branch.
            Log.i(TAG, "call startAmr(File mRecAudioFile) failed!" + e.getMessage());
        }
        catch (IOException e)
        {
            Log.i(TAG, "call startAmr(File mRecAudioFile) failed!" + e.getMessage());
        }

        Log.d("audio-record", "doStartRecord");
    }

    // 停止录音
    public static void stopRecord()
    {
        Message msg = new Message();
        msg.what = MSG_VOICE_CHAT_STOP_RECORD;
        voiceChatHandler.sendMessage(msg);
    }

    public void doStopRecord()
    {
        if (mRecorder != null)
        {
            try {
                // stop throws a RuntimeException when no valid audio was captured, for example
                // when it is called just after start.
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
            } catch (RuntimeException e) {
                // The partial output file is deleted and filePath cleared, so a failed take leaves
                // no file behind.
                mRecorder.reset();
                mRecorder.release();
                mRecorder = null;

                File file = new File(filePath);
                if (file.exists())
                    file.delete();
                filePath = "";
            }

            Log.d("audio-record", "doStopRecord");

            // Playback starts immediately from FileName; when no recorder exists, neither stopping
            // nor playback happens.
            doPlayRecord();
        }
    }

    public static void playRecord()
    {
        Message msg = new Message();
        msg.what = MSG_VOICE_CHAT_PLAY_RECORD;
        voiceChatHandler.sendMessage(msg);
    }

    /**
     * Plays FileName, which is the last savePath, or the constructor default if nothing was
     * recorded. An earlier player is stopped and released first. Only IOException is caught.
     */
    public void doPlayRecord(){
        // Stopping first keeps a single static player alive.
        doStopPlay();
        MediaPlayer player = new MediaPlayer();
        try{
            player.setDataSource(FileName );
            player.prepare();
            player.start();
            mPlayer = player;
        }catch(IOException e){
            player.release();
            Log.d("audio-record", "播放失败");
        }
    }


    // 停止播放
    public static void stopPlay()
    {
        Message msg = new Message();
        msg.what = MSG_VOICE_CHAT_STOP_PLAY;
        voiceChatHandler.sendMessage(msg);
    }

    public void doStopPlay()
    {
        if (mPlayer != null)
        {
            // stop, release and then clearing the field means the next play or isPlaying sees no
            // player.
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    public static void destroy()
    {
        Message msg = new Message();
        msg.what = MSG_VOICE_CHAT_DESTROY;
        voiceChatHandler.sendMessage(msg);
    }

    public void doDestroy()
    {
        // Ends playback, then releases the recorder without calling stop.
        doStopPlay();
        if (mRecorder != null)
        {
            mRecorder.release();
            mRecorder = null;
        }
    }

    public class VoiceChatHandler extends Handler {
        public VoiceChatHandler() {

        }

        VoiceChatHandler(Looper L) {
            super(L);
        }

        public void handleMessage(Message message) {

            // Each code maps to one do* method; unmatched codes go straight to the base class,
            // which does nothing.
            switch (message.what) {
                case MSG_VOICE_CHAT_START_RECORD:
                {
                    Bundle b = message.getData();
                    String savePath = b.getString("savePath");
                    doStartRecord(savePath);
                }
                break;
                case MSG_VOICE_CHAT_STOP_RECORD:
                {
                    doStopRecord();
                }
                break;
                case MSG_VOICE_CHAT_PLAY_RECORD:
                {
                    doPlayRecord();
                }
                break;
                case MSG_VOICE_CHAT_STOP_PLAY:
                {
                    doStopPlay();
                }
                break;
                case MSG_VOICE_CHAT_DESTROY:
                {
                    doDestroy();
                }
                break;
            }
            super.handleMessage(message);
        }
    };
}
