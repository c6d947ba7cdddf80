/*
 * Static helpers that each build one Intent and start it from the given context: opening an
 * activity by class, calling or dialing a number, installing a package file and uninstalling a
 * package. The class holds no state and cannot be instantiated.
 */
package com.example.testbrainage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * IntentUtil intent跳转
 * 
 */
public class IntentUtil {

	/**
	 * Throwing here also stops creation through reflection.
	 */
	private IntentUtil() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	/**
	 * 启动act
	 * 
	 * @param act
	 * @param context
	 */
	public static void intentACt(Class<?> act, Context context) {
		Intent intent = new Intent(context, act);
		context.startActivity(intent);
	}

	/**
	 * 打电话
	 * 
	 * @param context
	 * @param phone
	 */
	public static void callPhone(Context context, String phone) {
		// ACTION_CALL places the call directly, which Android permits only with the CALL_PHONE
		// permission.
		Uri uri = Uri.parse("tel://" + phone);
		Intent it = new Intent(Intent.ACTION_CALL, uri);
		context.startActivity(it);
	}

	/**
	 * 拨打电话界面,不自动拨打
	 * 
	 * @param context
	 * @param phone
	 */
	public static void callPhoneNo(Context context, String phone) {
		// ACTION_DIAL only opens the dialer with the number filled in.
		Uri uri = Uri.parse("tel:" + phone);
		Intent it = new Intent(Intent.ACTION_DIAL, uri);
		context.startActivity(it);
	}

	/**
	 * 安装apk
	 * 
	 * @param context
	 * @param filepath
	 */
	public static void installApk(Context context, String filepath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The path becomes a file URI typed as an Android package, so the system installer handles
		// it.
		intent.setDataAndType(Uri.parse("file://" + filepath),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * 卸载apk
	 * 
	 * @param context
	 * @param packageName
	 */
	public static void uninstallApk(Context context, String packageName) {
		Intent intent = new Intent(Intent.ACTION_DELETE);
		// The package: scheme names the app the system uninstall screen offers to remove.
		Uri packageURI = Uri.parse("package:" + packageName);
		intent.setData(packageURI);
		context.startActivity(intent);
	}

	/**
	 * 发送短信
	 * 
	 * @param context
	 * @param webUrl
	 */
	private void sendSMS(Context context, String webUrl) {
		String smsBody = "\u93b4\u621e\ue11c\u9366\u3126\u797b\u7459\u5823\u7e56\u6d93?,\u7459\u590a\u7df1\u942a\u71b6\u7b09\u95bf?,\u93ba\u3128\u5d18\u7f01\u6b0e\u7d98\u935d\ue6e4 \u9366\u677f\u6f43:" + webUrl;
		Uri smsToUri = Uri.parse("smsto:");
		Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
		sendIntent.putExtra("sms_body", smsBody);
		sendIntent.setType("vnd.android-dir/mms-sms");
		context.startActivity(sendIntent);
	}

	/**
	 * 跳到下一个act
	 * 
	 * @param act
	 * @param cls
	 */
	public static void nextActivity(Activity act, Class<?> cls) {
		Intent intent = new Intent();
		// The class is resolved against the application context, but the activity starts the
		// intent, so it opens in the caller's task.
		intent.setClass(act.getApplicationContext(), cls);
		act.startActivity(intent);
	}
}
