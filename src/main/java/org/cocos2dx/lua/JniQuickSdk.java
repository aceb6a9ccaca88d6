/*
 * Bridges static calls into a handler that runs SDK work on the thread whose Looper it was created
 * on. Each static on* method (plus showQQGrop) packs its arguments into a Bundle under fixed
 * string keys and posts a Message tagged with one of the MSG_ON_* codes to the shared static
 * handler. SdkTTHandler reads the same keys back and calls the matching instance method on the
 * JniQuickSdk that created it. The update-dialog and QQ-group paths go on to QuickSdkManager. The
 * constructor must run before any static sender, because it is what creates the handler.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class JniQuickSdk {
	/**
	 * Message.what codes that select a branch in SdkTTHandler; they only need to be distinct from
	 * one another within this class.
	 */
	public static final int MSG_ON_LOGIN = 1001;
	public static final int MSG_ON_LOGOUT = 1002;
	public static final int MSG_ON_UPDATEROLEINFO = 1003;
	public static final int MSG_ON_PAYPRODUCT = 1004;
	public static final int MSG_ON_UPDATEDIALOG = 1005;
	public static final int MSG_ON_SHOWQQGROP = 1006;

	/**
	 * Null until the first constructor call, so a static sender called earlier throws
	 * NullPointerException; each later construction replaces it, and messages then reach the
	 * newest instance.
	 */
	static SdkTTHandler ttSdkHandler = null;

	private Activity context = null;

	public JniQuickSdk(Activity con) {
		context = con;
		// The no-argument Handler binds to the calling thread's Looper, so construct this on the
		// thread that should run the do* and dialog work.
		ttSdkHandler = new SdkTTHandler();
	}

	// 登陆
	public static void onLogin() {
		Message msg = new Message();
		msg.what = MSG_ON_LOGIN;
		Bundle b = new Bundle();
		msg.setData(b);
		// sendMessage only queues the message, so the caller returns at once and the work happens
		// later on the handler's thread.
		ttSdkHandler.sendMessage(msg);
	}

	public void doLogin() {
	}

	// 登出
	public static void onLogout() {
		Message msg = new Message();
		msg.what = MSG_ON_LOGOUT;
		Bundle b = new Bundle();
		msg.setData(b);
		ttSdkHandler.sendMessage(msg);
	}

	public void doLogout() {
	}

	// 打开更新界面
	public static void onUpdateAppDialog(String url) {
		Message msg = new Message();
		msg.what = MSG_ON_UPDATEDIALOG;
		Bundle b = new Bundle();
		// The "url" key must match the one read in the MSG_ON_UPDATEDIALOG branch; a mismatch
		// would make getString return null.
		b.putString("url", url);
		msg.setData(b);
		ttSdkHandler.sendMessage(msg);
	}

	public static void showQQGrop(String QQNo, String QQKey){
		Message msg = new Message();
		msg.what = MSG_ON_SHOWQQGROP;
		Bundle b = new Bundle();
		// Both keys are read back under the same spelling in the MSG_ON_SHOWQQGROP branch.
		b.putString("QQNo", QQNo);
		b.putString("QQKey", QQKey);
		msg.setData(b);
		ttSdkHandler.sendMessage(msg);
	}

	// 更新角色信息
	public static void onUpdateRoleInfo(int nUpdateType, int nServerId,
                                        String strServerName, String strRoleID, String strRoleName,
                                        int nRoleLevel, int nRoleVipLevel, int nPower, int nEnterTime) {
		Message msg = new Message();
		msg.what = MSG_ON_UPDATEROLEINFO;
		Bundle b = new Bundle();
		// Every key here is read back in the MSG_ON_UPDATEROLEINFO branch; a key misspelt on
		// either side reads as 0 for ints or null for strings rather than failing.
		b.putInt("nUpdateType", nUpdateType);
		b.putInt("nServerId", nServerId);
		b.putString("strServerName", strServerName);
		b.putString("strRoleID", strRoleID);
		b.putString("strRoleName", strRoleName);
		b.putInt("nRoleLevel", nRoleLevel);
		b.putInt("nRoleVipLevel", nRoleVipLevel);
		b.putInt("nPower", nPower);
		b.putInt("nEnterTime", nEnterTime);
		msg.setData(b);
		ttSdkHandler.sendMessage(msg);
	}

	public void doUpdateRoleInfo(int nUpdateType, int nServerId,
                                 String strServerName, String strRoleID, String strRoleName,
                                 int nRoleLevel, int nRoleVipLevel, int nPower, int nEnterTime) {
	}

	// 支付
	public static void onPayProduct(String strRoleID, String strRoleName,
			String strProductDesc, int cpFee, int nServerId,
			String strServerName, String strProductName) {
		Message msg = new Message();
		msg.what = MSG_ON_PAYPRODUCT;
		Bundle b = new Bundle();
		b.putString("strRoleID", strRoleID);
		b.putString("strRoleName", strRoleName);
		b.putString("strProductDesc", strProductDesc);
		// The fee travels as an int, so it must fit in 32 bits on the way through the Bundle.
		b.putInt("cpFee", cpFee);
		b.putInt("nServerId", nServerId);
		b.putString("strServerName", strServerName);
		b.putString("strProductName", strProductName);

		msg.setData(b);
		ttSdkHandler.sendMessage(msg);
	}

	public void doPayProduct(String strRoleID, String strRoleName,
			String strProductDesc, int cpFee, int nServerId,
			String strServerName, String strProductName) {
	}

	public void openUpdateDialog(String url){
		// Runs on the handler's thread, because only the MSG_ON_UPDATEDIALOG branch calls it.
		QuickSdkManager.getInstance().openUpdateDialog(url);
	}

	public void showQQGropDialog(String qqNo, String qqKey){
		QuickSdkManager.getInstance().joinQQGroup(qqKey, qqNo);
	}

	/**
	 * Non-static inner class, so each handler holds the JniQuickSdk that created it and calls that
	 * instance's methods.
	 */
	public class SdkTTHandler extends Handler {
		public SdkTTHandler() {

		}

		SdkTTHandler(Looper L) {
			super(L);
		}

		public void handleMessage(Message message) {

			// A what value outside the six codes matches no case and is simply passed on to the
			// base class.
			switch (message.what) {
			case MSG_ON_LOGIN:
				doLogin();
				break;
			case MSG_ON_LOGOUT:
				doLogout();
				break;
			// The braces give each case its own local b and field variables, so the names can
			// repeat across cases.
			case MSG_ON_UPDATEROLEINFO: {
				Bundle b = message.getData();
				int nUpdateType = b.getInt("nUpdateType");
				int nServerId = b.getInt("nServerId");
				String strServerName = b.getString("strServerName");
				String strRoleID = b.getString("strRoleID");
				String strRoleName = b.getString("strRoleName");
				int nRoleLevel = b.getInt("nRoleLevel");
				int nRoleVipLevel = b.getInt("nRoleVipLevel");
				int nPower = b.getInt("nPower");
				int nEnterTime = b.getInt("nEnterTime");
				doUpdateRoleInfo(nUpdateType, nServerId, strServerName,
						strRoleID, strRoleName, nRoleLevel, nRoleVipLevel,
						nPower, nEnterTime);
			}
				break;
			case MSG_ON_PAYPRODUCT: {
				Bundle b = message.getData();
				String strRoleID = b.getString("strRoleID");
				String strRoleName = b.getString("strRoleName");
				String strProductDesc = b.getString("strProductDesc");
				int cpFee = b.getInt("cpFee");
				int nServerId = b.getInt("nServerId");
				String strServerName = b.getString("strServerName");
				String strProductName = b.getString("strProductName");
				doPayProduct(strRoleID, strRoleName, strProductDesc, cpFee,
						nServerId, strServerName, strProductName);
			}
				break;
			case MSG_ON_UPDATEDIALOG:{
				Bundle b = message.getData();
				String url = b.getString("url");
				openUpdateDialog(url);
			}
				break;
			case MSG_ON_SHOWQQGROP:{
				Bundle b = message.getData();
				String QQNo = b.getString("QQNo");
				String QQKey = b.getString("QQKey");
				showQQGropDialog(QQNo, QQKey);
			}
				break;
			}
			// The base Handler implementation does nothing, so this call adds no second handling.
			super.handleMessage(message);
		}
	};
}
