/*
 * Hook that the callback-taking showUploading overloads call when their wait times out.
 */
package cn.meltazo.e5_wifi.util;

/**
 * 超时回调
 *
 */

public interface MeltazoDialogCallback {
	public void timeOut();
}
