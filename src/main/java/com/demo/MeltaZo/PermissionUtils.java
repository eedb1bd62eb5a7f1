/*
 * Asks the user at run time, in a single request, for each permission the app's manifest requests
 * that is not yet granted.
 */
package com.demo.MeltaZo;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

public class PermissionUtils {

	// 运行时申请清单里声明、尚未授予的权限（普通权限安装时已授予，剩下的就是危险权限）
	public static void onRequestPermissions(Activity activity) {
		// Before API 23 permissions are granted at install, and Activity has no
		// checkSelfPermission or requestPermissions.
		if (Build.VERSION.SDK_INT < 23) {
			return;
		}
		String[] permissions;
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
					PackageManager.GET_PERMISSIONS);
			permissions = info.requestedPermissions;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return;
		}
		// requestedPermissions is null when the manifest requests none.
		if (permissions == null) {
			return;
		}
		ArrayList<String> list = new ArrayList<String>();
		for (String permission : permissions) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				list.add(permission);
			}
		}
		if (list.size() > 0) {
			// Request code 0; the answer arrives in the activity's onRequestPermissionsResult.
			activity.requestPermissions(list.toArray(new String[list.size()]), 0);
		}
	}
}
