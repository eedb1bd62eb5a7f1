/*
 * Static helpers for building and checking command strings, and for display formatting. getHe
 * computes an XOR checksum as uppercase hex, and isHe recomputes it over a received frame. The
 * length helpers turn a string's length into fixed-width hex. Other helpers resolve a host name,
 * build a time-based ID, read Wi-Fi state and map day codes to string resources through
 * CG.context.
 */
package cn.meltazo.e5_wifi.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.meltazo.e5_wifi.R;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class CGF {

    /**
     * 命令和的计算
     *
     * @param string 返回+和,A+B,大写
     */
    public static String getHe(String string) {
        String str = "";
        char[] ch = string.toCharArray();
        char he = 0;
        for (int i = 0; i < ch.length; i++) {
            // XORs every character code into he; "AB" gives 0x41 ^ 0x42 = 0x03, which the padding
            // below turns into "03".
            he = (char) ((int) ch[i] ^ (int) he);
        }
        // Only one leading zero is ever added, so a result of three or more hex digits, possible
        // when characters above 0xFF occur, keeps its full width.
        str = Integer.toHexString(0xffff & (int) he);
        if (str.length() < 2) {
            str = "0" + str;
        }
        return str.toUpperCase();
    }

    /**
     * 和校验
     */
    public static boolean isHe(String str) {
        // Expects the frame to end with two checksum hex digits followed by one trailing
        // character. For "AB03#", s1 is "AB" and s2 is "03", which matches. A string shorter than
        // three characters makes substring throw.
        String s1 = str.substring(0, str.length() - 3);
        String s2 = str.substring(str.length() - 3, str.length() - 1);

        String sHe = "";
        char[] ch = s1.toCharArray();
        char he = 0;
        for (int i = 0; i < ch.length; i++) {
            he = (char) ((int) ch[i] ^ (int) he);
        }
        // Upper-cased before padding, unlike getHe, with the same result; the comparison with s2
        // is case-sensitive, so lowercase checksum digits do not match.
        sHe = Integer.toHexString(0xffff & (int) he).toUpperCase();
        if (sHe.length() < 2) {
            sHe = "0" + sHe;
        }
        if (sHe.equals(s2)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 命令长度转换(十进制转十六进制),转后保证两位
     *
     * @param str 返回字符串，大写
     */
    public static String getShiToShiliu(String str) {
        String string = "";
        // Converts the length of str, not its content, to hex; a 26-character string gives "1A".
        string = Integer.toHexString(str.length()).toUpperCase();
        if (string.length() < 2) {
            string = "0" + string;
        }
        return string;
    }

    /**
     * 数据长度大于0,保证两位 返回TEXT
     */
    public static String getErLength(String str) {
        String string = "";
        // Pads only text of length zero or one, so "" becomes "0" and "5" becomes "05"; longer
        // text is returned unchanged.
        if (str.length() <= 1) {
            string = "0" + str;
        } else {
            string = str;
        }
        return string;
    }

    /**
     * 命令长度转换(十进制转十六进制),转后保证四位 返回TEXT
     */
    public static String getDoubleShiToShiliu(String str) {
        String string = "";
        // Gives the length in lowercase hex, left-padded to four digits: 300 characters gives
        // "12c" and then "012c". Lengths above 0xFFFF keep all their digits.
        string = Integer.toHexString(str.length());
        if (string.length() == 1) {
            string = "000" + string;
        }
        if (string.length() == 2) {
            string = "00" + string;
        }
        if (string.length() == 3) {
            string = "0" + string;
        }
        return string;
    }

    /**
     * 通过网址获得IP地址
     */
    public static String getAddressIp(String str) {
        String ip = null;
        InetAddress addr = null;
        try {
            // Performs a blocking name lookup; returns null, after printing the stack trace, when
            // the host cannot be resolved.
            addr = InetAddress.getByName(str);
            ip = addr.getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return ip;
    }

    /**
     * 生成ID
     */
    public static String getRandomID() {
        String string = "";
        Random rd = new Random();
        int num = rd.nextInt(10);
        SimpleDateFormat sdfDateFormat = new SimpleDateFormat("MMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        // Yields "P", then ten date-time digits in the default time zone, then one random digit
        // from 0 to 9, twelve characters in all.
        string = "P" + sdfDateFormat.format(date) + num;
        return string;
    }

    /**
     * 获取星期
     */
    public static String getNextWeek(String str) {
        String string = "";
        // Maps "1" through "7" onto zhouyi through zhouri, each with a trailing space; null or any
        // other value gives an empty string.
        if (str == null) {
            return "";
        }
        if (str.equals("1")) {
            string = CG.context.getString(R.string.zhouyi) + " ";
        } else if (str.equals("2")) {
            string = CG.context.getString(R.string.zhouer) + " ";
        } else if (str.equals("3")) {
            string = CG.context.getString(R.string.zhousan) + " ";
        } else if (str.equals("4")) {
            string = CG.context.getString(R.string.zhousi) + " ";
        } else if (str.equals("5")) {
            string = CG.context.getString(R.string.zhouwu) + " ";
        } else if (str.equals("6")) {
            string = CG.context.getString(R.string.zhouliu) + " ";
        } else if (str.equals("7")) {
            string = CG.context.getString(R.string.zhouri) + " ";
        }
        return string;
    }

    /**
     * 判断Wifi是否连接
     */
    public static boolean getWifiConnect(Context context) {
        // Looks only at the TYPE_WIFI entry, so another connected network type does not count.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (wifiInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param str
     * @return 获取星期 "每天"、"工作日"、"周末"、"从不"
     */
    public static String getWeekXingqi(String str) {
        String string = "";
        if (str == null) {
            return string;
        } else if (str.equals("1111111")) {
            return CG.context.getString(R.string.meitian);
        } else if (str.equals("1111100")) {
            return CG.context.getString(R.string.gongzuori);
        } else if (str.equals("0000011")) {
            return CG.context.getString(R.string.zhoumo);
        } else if (str.equals("0000000")) {
            return CG.context.getString(R.string.congbu);
        } else {
            String strSub = str;
            // Position i selects a day, from 0 for zhouyi through 6 for zhouri, and each '1'
            // appends that label plus a space, except after zhouri. "1010000" yields zhouyi, a
            // space, zhousan and a space. Positions past 6 match no case and are ignored.
            for (int i = 0; i < str.length(); i++) {
                String str_i = strSub.substring(0, 1);
                strSub = strSub.substring(1);
                switch (i) {
                    case 0:
                        if (str_i.equals("1"))
                            string += CG.context.getString(R.string.zhouyi)
                                    + " ";
                        break;
                    case 1:
                        if (str_i.equals("1"))
                            string += CG.context.getString(R.string.zhouer)
                                    + " ";
                        break;
                    case 2:
                        if (str_i.equals("1"))
                            string += CG.context.getString(R.string.zhousan)
                                    + " ";
                        break;
                    case 3:
                        if (str_i.equals("1"))
                            string += CG.context.getString(R.string.zhousi)
                                    + " ";
                        break;
                    case 4:
                        if (str_i.equals("1"))
                            string += CG.context.getString(R.string.zhouwu)
                                    + " ";
                        break;
                    case 5:
                        if (str_i.equals("1"))
                            string += CG.context.getString(R.string.zhouliu)
                                    + " ";
                        break;
                    case 6:
                        if (str_i.equals("1"))
                            string += CG.context.getString(R.string.zhouri);
                        break;
                }
            }
        }
        return string;
    }

    /**
     * 返回当前系统的日期时间和星期序号(周一为1,周日为7)
     */
    public static String getCurrDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd-HH:mm:ss");
        String strDate = formatter.format(new Date());
        Calendar cal = Calendar.getInstance();
        int week = 0;
        // Converts Calendar's numbering, where Sunday is 1 and Saturday is 7, to one where Monday
        // is 1 and Sunday is 7; a Wednesday (4) becomes 3.
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                week = 7;
                break;
            case 2:
                week = 1;
                break;
            case 3:
                week = 2;
                break;
            case 4:
                week = 3;
                break;
            case 5:
                week = 4;
                break;
            case 6:
                week = 5;
                break;
            case 7:
                week = 6;
                break;
        }
        // Prints the date and week number with no separator; the returned value puts a "-" between
        // them, as in yyyy.MM.dd-HH:mm:ss-3.
        System.out.println(strDate + week);
        strDate = strDate + "-" + week;
        return strDate;
    }
}
