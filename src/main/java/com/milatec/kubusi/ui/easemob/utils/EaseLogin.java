/*
 * Wraps the chat SDK's account calls. Registration runs on a background thread. Login and logout
 * forward each SDK callback to every callback the caller passed. On a successful login it first
 * records the app's current user in UserManager under its member id, avatar and nickname, then
 * reloads groups and conversations, and only then notifies the caller.
 */
package com.milatec.kubusi.ui.easemob.utils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.milatec.kubusi.config.User;
import com.milatec.kubusi.ui.easemob.user.UserManager;
import com.milatec.kubusi.utils.UserUtils;
import com.milatec.tab.toolkit.AppManager;

/**
 * EaseUI登录类
 */
public class EaseLogin {

	/**
	 * 注册
	 *
	 * @param userName 用户名
	 * @param password 密码
	 */
	public static void register(String userName, String password) {
		// createAccount runs off the calling thread; a HyphenateException is only printed, and
		// nothing reports success or failure back to the caller.
		new Thread(new Runnable() {
			public void run() {
				try {
					//调用sdk注册方法
					EMClient.getInstance().createAccount(userName, password);
				} catch (final HyphenateException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 登录
	 *
	 * @param userName 用户名
	 * @param password 密码
	 */
	public static void login(String userName, String password, EMCallBack... callBacks) {
		//调用sdk登陆方法
		EMClient.getInstance().login(userName, password, new EMCallBack() {

			@Override
			public void onSuccess() {
				// Copies the app's own profile into the chat user store. UserManager.getInstance
				// uses the top activity only if the manager hasn't been created yet.
				User user = UserUtils.getUser();
				com.milatec.kubusi.ui.easemob.user.User user1 = new com.milatec.kubusi.ui.easemob.user.User();
				user1.setUserId(user.getM_id());
				user1.setHeadUrl(user.getAvatar_path());
				user1.setNickname(user.getNickname());
				UserManager.getInstance(AppManager.getInstance().getTopActivity()).addUser(user1);
				EaseMessageUtils.refreshAll();

				// The caller's callbacks fire after the store update and refresh, in the order
				// they were passed; with none passed, the result is dropped.
				for (EMCallBack c : callBacks) {
					c.onSuccess();
				}
			}

			@Override
			public void onProgress(int progress, String status) {
				for (EMCallBack c : callBacks) {
					c.onProgress(progress, status);
				}
			}

			@Override
			public void onError(int code, String message) {
				for (EMCallBack c : callBacks) {
					c.onError(code, message);
				}
			}
		});
	}

	/**
	 * 登出
	 */
	public static void logout(EMCallBack... callBacks) {
		EMClient.getInstance().logout(true, new EMCallBack() {
			@Override
			public void onSuccess() {
				for (EMCallBack c : callBacks) {
					c.onSuccess();
				}
			}

			@Override
			public void onProgress(int progress, String status) {
				for (EMCallBack c : callBacks) {
					c.onProgress(progress, status);
				}
			}

			@Override
			public void onError(int code, String message) {
				for (EMCallBack c : callBacks) {
					c.onError(code, message);
				}
			}
		});
	}
}
