/*
 * Bridges the game's Android activity to a native logout call, a store-update dialog and a
 * group-join deep link, all reached through a static instance that the constructor sets.
 */
package org.cocos2dx.lua;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import org.cocos2dx.lib.Cocos2dxHelper;

public class QuickSdkManager {

    public  AppActivity    instance;

    /**
     * Holds the most recently constructed manager and stays null until the constructor runs, so
     * getInstance returns null before then.
     */
    private static QuickSdkManager s_singletonInstance = null;
    public static QuickSdkManager getInstance(){
        return s_singletonInstance;
    }

    public QuickSdkManager(AppActivity act) {
        instance = act;
        s_singletonInstance = this;
    }

    public void QuickSdkInit(){

    }

    public void QuickSdkUninit(){
    }

    public void QuickSdkBackPress(){
        // A back press goes straight to the native side through nativeTTLoginOut, with no
        // Java-side handling.
        nativeTTLoginOut();
    }


    //  更新弹框调商店
    public void openUpdateDialog(final String url) {
        new AlertDialog.Builder(instance).setTitle("更新").setMessage("请到商店下载最新版本的游戏")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Runs only when the button is tapped, opening the url passed to
                        // openUpdateDialog.
                        Cocos2dxHelper.openURL(url);
                    }
                }).show();
    }

    //加群相关
    public boolean joinQQGroup(String commonString,String qqNum){
        Intent intent = new Intent();
        // commonString is appended unencoded as the group key at the end of the deep link.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + commonString));
        try {
            // Throws if no installed app handles the link; the catch then shows a toast with
            // qqNum, and false is returned.
            instance.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Toast.makeText(instance.getApplicationContext(), "未能打开qq软件，请直接再qq中加群"+qqNum,Toast.LENGTH_SHORT).show();
        }
        return false;
    }






    /**
     * Declared native, so its body lives in a loaded native library; calling it before that
     * library loads throws UnsatisfiedLinkError.
     */
    private static native void nativeTTLoginOut();

}
