/*
 * Forwards account and role events to the TalkingData SDKs via a message handler. Each static
 * sender puts its one string argument into a Bundle and posts a Message with a MSG_ON_* code to
 * the shared static handler. SdkTalkingdataHandler unpacks it and calls the matching instance
 * method, which makes the SDK call on the handler's thread. The constructor must run first to
 * create the handler.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TalkingDataGA;

public class JniSdkTalkingData {

    /**
     * Codes are separate from JniQuickSdk's even where the numbers match, since each class posts
     * only to its own handler.
     */
    public static final int MSG_ON_REGISTER = 1000;
    public static final int MSG_ON_LOGIN = 1001;
    public static final int MSG_ON_CREATE_ROLE = 1002;
    public static final int MSG_ON_SET_VERBOSELOG_DISTABLE = 1003;

    /**
     * Replaced on every construction and null before the first, so senders need an instance
     * created beforehand.
     */
    static SdkTalkingdataHandler talkingDataHandler = null;

    private Activity context = null;

    public JniSdkTalkingData(Activity con){
        context = con;
        // Binds to the Looper of the constructing thread, which is where the SDK calls will run.
        talkingDataHandler = new SdkTalkingdataHandler();
    }

    public static void onRegiseter(String accountId){
        Message msg = new Message();
        msg.what = MSG_ON_REGISTER;
        Bundle b = new Bundle();
        // Register and login share the "account" key; create-role uses "name" instead, and the
        // handler reads each back under the same key.
        b.putString("account", accountId);
        msg.setData(b);
        talkingDataHandler.sendMessage(msg);
    }

    public void doRegister(String accountId){
        // Reports the account registration to TalkingData's AppCpa tracker.
        TalkingDataAppCpa.onRegister(accountId);
    }

    public static void onLogin(String accountId){
        Message msg = new Message();
        msg.what = MSG_ON_LOGIN;
        Bundle b = new Bundle();
        b.putString("account", accountId);
        msg.setData(b);
        talkingDataHandler.sendMessage(msg);
    }

    public void doLogin(String accountId){
        TalkingDataAppCpa.onLogin(accountId);
    }

    public static void onCreateRole(String name){
        Message msg = new Message();
        msg.what = MSG_ON_CREATE_ROLE;
        Bundle b = new Bundle();
        b.putString("name", name);
        msg.setData(b);
        talkingDataHandler.sendMessage(msg);
    }

    public void doCreateRole(String roleName){
        TalkingDataAppCpa.onCreateRole(roleName);
    }

    public static void onDisableVerboseLog(){
        Message msg = new Message();
        // Carries no payload; the what code alone selects the action.
        msg.what = MSG_ON_SET_VERBOSELOG_DISTABLE;
        Bundle b = new Bundle();
        msg.setData(b);
        talkingDataHandler.sendMessage(msg);
    }

    public void DisableVerboseLog(){
        // Switches off TalkingData GA's verbose logging.
        TalkingDataGA.setVerboseLogDisabled();
    }


    public class SdkTalkingdataHandler extends Handler {
        public SdkTalkingdataHandler(){}
        SdkTalkingdataHandler(Looper L){
            super(L);
        }
        public void handleMessage(Message message){
            // Unknown codes match no case and fall through to the base class, which ignores them.
            switch(message.what){
                case MSG_ON_REGISTER:{
                    Bundle b = message.getData();
                    String accountId = b.getString("account");
                    doRegister(accountId);
                }
                    break;
                case MSG_ON_LOGIN:{
                    Bundle b = message.getData();
                    String accountId = b.getString("account");
                    doLogin(accountId);
                }
                    break;
                case MSG_ON_CREATE_ROLE:{
                    Bundle b = message.getData();
                    String roleName = b.getString("name");
                    doCreateRole(roleName);
                }
                    break;
                case MSG_ON_SET_VERBOSELOG_DISTABLE:{
                    DisableVerboseLog();
                }
                    break;
            }
            super.handleMessage(message);
        }

    };
}
