/*
 * Mutable process-wide static settings: IDs, host names, ports, a timeout and the application
 * Context. PhotoTools, CGF and MeltazoDialog read context directly, so it must be assigned before
 * any of them run.
 */
package cn.meltazo.e5_wifi.util;

import android.content.Context;

public class CG {

    public static String ID;// 用户ID
    // 域名
    public static String Yuming = "main.example";
    // 生产域名
    public static String YumingShengchan = "production.example";
    public static String Yuming1 = "legacy.example";
    public static String Yuming2 = "production.example";
    public static String deviceID;// 主机ID
    // Application的Context
    public static Context context;
    // App广播端口
    public static int portApp = 40000;
    // 硬件广播端口
    public static int portDevice = 40001;
    // 通信过程的TimeOut(ms)
    public static int outTime = 10000;
    // 设备热点的地址和端口, 为空(0)时用调用者给的 192.168.1.1:60006
    public static String ipAp;
    public static int portAp;
}
