/*
 * Collects app-wide static helpers: logging switched by one flag, a single reused Toast, a static
 * list of activities that can be finished together, and text checks for phone numbers, plates,
 * VINs, emails and passwords. It also converts coordinates through the AMap SDK, queries the
 * package manager and system, and maps vehicle status codes to display codes. The only shared
 * state is the three static fields, and addActivity must be called for an activity before
 * clearActivity can finish it.
 */
package com.obmetia.iov.driver.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyUtils {
    /**
     * Created on the first showToast call with that call's Context and reused afterwards, so each
     * call changes the text of one Toast instead of stacking new ones.
     */
    private static Toast toast;
    /**
     * Filled only by addActivity and emptied only by clearActivity; nothing removes a single
     * activity, so finished activities stay listed until then.
     */
    private static List<Activity> activityList = new ArrayList<>();//存放Activity
    /**
     * Both log methods check this flag; when it is false, nothing is written.
     */
    private static boolean isLog = true;//是否打印日志

    /**
     * isLog 为 true 时打印 输出信息
     */
    public static void logInformation(String logInformation) {
        if (isLog) {
            // A null message is logged as a fixed placeholder text under the tag "Rich" instead of
            // being passed to Log as null.
            if (logInformation == null) {
                logInformation = "空";
            }
            Log.d("Rich", logInformation);
        }
    }

    public static void logErroInformation(String logInformation) {
        if (isLog) {
            if (logInformation == null) {
                logInformation = "空";
            }
            Log.e("Rich", logInformation);
        }
    }


    /**
     * 把高德的坐标 点转化为LatLng
     */
    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * 判断当前语言环境是不是以英文结尾
     */
    public static boolean isEnglish(Context context) {
        boolean isEn = false;
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // The language code is matched by suffix, so "en" gives true whatever the region, such as
        // en-US or en-GB.
        if (language.endsWith("en"))
            isEn = true;
        return isEn;
    }

    /**
     * 利用吐司显示，内容
     */
    public static void showToast(Context context, String contentStr) {
        if (toast == null) {
            // The Toast starts with empty text and a long duration; later calls only replace the
            // text.
            toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
        }
        toast.setText(contentStr);
        toast.show();
    }

    /**
     * 判断真实值, 是否为null
     */
    public static String getRealValue(String value) {
        // The literal text "null" counts as missing, the same as null and "".
        if (value == null || value.equals("") || value.equals("null"))
            return "- -";
        else
            return value;
    }

    /**
     * 判断真实值, 是否为null
     */
    public static String getRealNum(String value) {
        // Missing values become "0.00"; any other text, numeric or not, is returned unchanged.
        if (value == null || value.equals("") || value.equals("null"))
            return "0.00";
        else
            return value;
    }

    /**
     * 地理坐标的转换
     */
    public static LatLng fromGpsToAmap(double latitude, double longitutde, Context mCtx) {
        LatLng sourceLatLng = new LatLng(latitude, longitutde);
        CoordinateConverter converter = new CoordinateConverter(mCtx);
        // Marks the input as raw GPS coordinates before converting it to the AMap coordinate
        // system; if convert throws, the method returns null.
        converter.from(CoordinateConverter.CoordType.GPS);
        LatLng desLatLng = null;
        try {
            // sourceLatLng待转换坐标
            converter.coord(sourceLatLng);
            desLatLng = converter.convert();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return desLatLng;
    }


    /**
     * 添加到activity activity集合
     */
    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 销毁集合的activity
     */
    public static void clearActivity() {
        for (Activity activity : activityList) {
            // Null entries are skipped, and the list is cleared afterwards so it no longer holds
            // the finished activities.
            if (activity != null) {
                activity.finish();
            }
        }
        activityList.clear();
    }

    /**
     * 隐藏软键盘
     */
    public static void hideInput(Activity activity) {
        // Does nothing when no view in the activity has focus, because the window token is taken
        // from the focused view.
        if (activity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            IBinder iBinder = activity.getCurrentFocus().getWindowToken();
            inputMethodManager.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
            inputMethodManager.hideSoftInputFromWindow(iBinder, 0);
        }
    }


    /**
     * 显示 软键盘
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // The EditText is made focusable and given focus first, because showSoftInput acts on the
        // view that currently has focus.
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, 0);
    }

    /**
     * 判断网络 是否链接
     *
     * @return 网络可用 返回true,否则返回false;
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        // 获取网络状态信息
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // Only checks that an active network exists and reports itself available, not that it is
        // connected or reaches the internet.
        if (info != null && info.isAvailable()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 判断 是不是超时 错误
     */
    public static boolean isTimeOut(String value) {
        // Matches an exception class name anywhere in the text, such as a Throwable's toString
        // output; a null value throws NullPointerException. The two methods below work the same
        // way.
        return value.contains("SocketTimeoutException");
    }

    /**
     * 判断 是不是非法状态 错误
     */
    public static boolean isIllegalState(String value) {
        return value.contains("IllegalStateException");
    }


    /**
     * 判断 是否 数字转化异常
     */
    public static boolean isNumberFormatException(String value) {
        return value.contains("NumberFormatException");
    }


    /**
     * 加载本地图片
     */
    public static Bitmap getLocalBitmap(String url) {
        // A missing file returns null; data that cannot be decoded also yields null from
        // decodeStream. The stream is closed either way.
        try (FileInputStream fis = new FileInputStream(url)) {
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 判断手机的输入是否有效和存在
     */
    public static boolean isMobile(String value) {
        try {
            // Logs on every call, even for null input.
            logInformation("验证手机号");
            // Exactly 11 characters: a leading 1, a digit from 3 to 9, then nine digits.
            if (value == null || value.length() != 11)
                return false;
            Pattern pattern_mobile = Pattern.compile("^[1][3-9][0-9]{9}$");
            Matcher matcher = pattern_mobile.matcher(value);
            return matcher.matches();
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * 判断固定电话/手机号码是否有效
     */
    public static boolean isPhone(String value) {
        // Six characters or fewer are rejected. Over 9 must be 0, a digit from 1–9, 1–2 more
        // digits (010, 0755), '-', then 5–10 digits. 7–9 characters must be 6–9 digits with no
        // leading 0.
        if (value == null || value.length() <= 6)
            return false;
        Pattern pattern_phoneNumber = Pattern.compile("^[0][1-9][0-9]{1,2}-[0-9]{5,10}$");
        Pattern pattern_localNumber = Pattern.compile("^[1-9]{1}[0-9]{5,8}$");
        // Example: "0755-1234567" has 12 characters and goes to the area-code pattern; "12345678"
        // has 8 and goes to the local pattern.
        if (value.length() > 9)
            return pattern_phoneNumber.matcher(value).matches();
        else
            return pattern_localNumber.matcher(value).matches();
    }

    /**
     * 判断车牌是否有效和存在
     */
    public static boolean isPlate(String value) {
        // Matches 7 or 8 characters: a province character or letter, then a letter, then four
        // letters or digits, then one or two letters, digits or listed suffix characters, as in
        // "京A12345". Lowercase letters fail, and null throws.
        Pattern pattern_plate = Pattern.compile("^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}[A-Z0-9]{4}[A-Z0-9挂学警港澳]{1,2}$");
        return pattern_plate.matcher(value).matches();
    }

    /**
     * 正则校验VIN
     */
    public boolean isValid(String value) {
        // An instance method, unlike the static checks here. It checks only for 17 uppercase
        // letters or digits, not the check digit that isVin verifies.
        Pattern pattern_vin = Pattern.compile("^[A-Z0-9]{17}$");
        return pattern_vin.matcher(value).matches();
    }

    public static boolean isVin(String vin) {
        boolean blnVin = false;   // 检查VIN
        // mpVin maps positions 1 to 17 to their weights, and mpData maps each allowed character to
        // its value; the letters I, O and Q have no entry.
        Map<Integer, Integer> mpVin = new HashMap<Integer, Integer>();
        Map<Character, Integer> mpData = new HashMap<Character, Integer>();
        try {
            if (vin == null) {
                return false;
            } else {
                mpVin.put(1, 8);
                mpVin.put(2, 7);
                mpVin.put(3, 6);
                mpVin.put(4, 5);
                mpVin.put(5, 4);
                mpVin.put(6, 3);
                mpVin.put(7, 2);
                mpVin.put(8, 10);
                mpVin.put(9, 0);
                mpVin.put(10, 9);
                mpVin.put(11, 8);
                mpVin.put(12, 7);
                mpVin.put(13, 6);
                mpVin.put(14, 5);
                mpVin.put(15, 4);
                mpVin.put(16, 3);
                mpVin.put(17, 2);
                mpData.put('0', 0);
                mpData.put('1', 1);
                mpData.put('2', 2);
                mpData.put('3', 3);
                mpData.put('4', 4);
                mpData.put('5', 5);
                mpData.put('6', 6);
                mpData.put('7', 7);
                mpData.put('8', 8);
                mpData.put('9', 9);
                mpData.put('A', 1);
                mpData.put('B', 2);
                mpData.put('C', 3);
                mpData.put('D', 4);
                mpData.put('E', 5);
                mpData.put('F', 6);
                mpData.put('G', 7);
                mpData.put('H', 8);
                mpData.put('J', 1);
                mpData.put('K', 2);
                mpData.put('M', 4);
                mpData.put('L', 3);
                mpData.put('N', 5);
                mpData.put('P', 7);
                mpData.put('R', 9);
                mpData.put('S', 2);
                mpData.put('T', 3);
                mpData.put('U', 4);
                mpData.put('V', 5);
                mpData.put('W', 6);
                mpData.put('X', 7);
                mpData.put('Y', 8);
                mpData.put('Z', 9);
                vin = vin.toUpperCase();
                if (vin != null && vin.indexOf("O") < 0 && vin.indexOf("I") < 0) {
                    // check.length
                    blnVin = vin.length() == 17;
                    if (blnVin) {
                        // init
                        blnVin = true;
                        char[] arrVin = vin.toCharArray();
                        char chkValue = 'X';
                        int weightedSum = 0;
                        for (int i = 0; i < arrVin.length; i++) {
                            // Position 9 has weight 0, so the check digit never affects its own
                            // sum. Example: 1M8GDM9AXKP042788 sums to 351, and 351 % 11 is 10.
                            weightedSum += mpData.get(arrVin[i]) * mpVin.get(i + 1);
                        }
                        // A remainder of 10 needs 'X' as the ninth character, as in the example;
                        // otherwise the ninth character's value must equal the remainder.
                        if (weightedSum % 11 == 10) {
                            blnVin = (arrVin[8] == chkValue);
                        } else {
                            blnVin = (weightedSum % 11 == mpData.get(arrVin[8]));
                        }
                    }
                }
                // The input was upper-cased first, so lowercase VINs pass. A non-empty string that
                // isn't 17 characters long gives false, and the empty string gets blnVin, which is
                // false.
                return (!vin.equals("") && vin.length() != 17) ? false : blnVin;
            }
        } catch (Exception err) {
            return false;
        }
    }

    /**
     * 判断邮箱是否有效和存在
     */
    public static boolean isEmail(String value) {
        if (value.contains("@")) {
            try {
                logInformation("验证邮箱");
                Pattern pattern_email = Pattern.compile("^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$");
                return pattern_email.matcher(value).matches();
            } catch (Exception e) {
                return false;
            }

        }
        return false;
    }

    /**
     * 密码，数字，字母，下划线的正则
     */
    public static boolean isPassword(String password) {
        // \w covers letters, digits and '_', so this needs 6 to 32 of those and nothing else; null
        // throws.
        Pattern pattern = Pattern.compile("^\\w{6,32}$");
        return pattern.matcher(password).matches();
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        try {
            // Reads the internal resource id by reflection, then its pixel size, and any failure
            // along the way returns 0. MyViewUtils has a method that does the same through
            // getIdentifier.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return context.getResources().getDimensionPixelSize(x);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int getVersionCode(Context context) {
        // Stays 1 if the package cannot be found.
        int versionCode = 1;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getPlateString(String plate) {
        if (plate == null || plate.length() <= 5) {
            return "-- --";
        }
        StringBuilder stringBuilder = new StringBuilder(plate);
        // Inserts a space after the second character, so "京A12345" becomes "京A 12345"; null, or 5
        // characters or fewer, gives "-- --".
        stringBuilder.insert(2, " ");
        return stringBuilder.toString();
    }


    public static String getRealNumberValue(String value) {
        // Null, "null", "" and "-- --" become "0.00"; any other non-numeric text throws
        // NumberFormatException from BigDecimal.
        if (value == null || value.equals("null") || value.equals("") || value.equals("-- --"))
            value = "0.00";
        else {
            BigDecimal amount = new BigDecimal(value);
            BigDecimal hundred = new BigDecimal(100);
            // The value goes through a double before rounding. Example: "12.345" becomes 1234.5
            // and is divided back to 12.345; HALF_DOWN rounding to two places gives 12.34,
            // formatted as "12.34". DecimalFormat uses the default locale's decimal separator.
            double cents = amount.multiply(hundred).doubleValue();
            BigDecimal unrounded = new BigDecimal(cents).divide(hundred);
            BigDecimal rounded = unrounded.setScale(2, BigDecimal.ROUND_HALF_DOWN);  // 保留两位小数
            value = new DecimalFormat("0.00").format(rounded);
        }


        return value;
    }

    public static boolean isWxInstall(Context context){
        boolean hasInstalled = false;
        PackageManager packageManager = context.getPackageManager();
        //获取已安装应用程序的信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // Scans every installed package for one exact package name; the list holds only the
        // packages the system lets this app see.
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equals("com.tencent.mm")) {
                    hasInstalled = true;
                    break;
                }
            }
        }
        return hasInstalled;
    }

    /**
     * 判断当前的应用是否是debug状态
     */
    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // True when the app's manifest marks it debuggable.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 车辆告警状态 背景图标
     */
    public static int carAlarmStatueBackground(int status,int alarm){
        // Returns 0, 1 or 2. Status 1 gives 1 when alarm is 0 or 3, and 2 for any other alarm;
        // status 2, status 3 and any unknown status give 0.
        int color = 0 ;
        switch (status){
            case 1:   //车辆正常
                if(alarm == 3 || alarm == 0) color = 1;   // 没有告警
                else color = 2;  // 有告警
                break;
            case 2:   //车辆失联
            case 3:   // 车辆未登录
                color = 0;
                break;
        }
        return color;
    }

    /**
     * 车辆详细显示的状态
     */
    public static int carDetailType(int status,int alarm,int info){
        // Unlike carAlarmStatueBackground, status 2 is treated like status 1. The second switch
        // then overrides the result by info: 1 gives 3, 2 gives 4 and 3 gives 5. Example: status
        // 3, alarm 5, info 2 returns 4.
        int color = 0 ;
        switch (status){
            case 1:   //车辆正常
            case 2:   //车辆失联
                if(alarm == 3 || alarm == 0) color = 1;   // 没有告警
                else color = 2;  // 有告警
                break;
            case 3:   // 车辆未登录
                color = 0;
                break;
        }

        switch (info) {
            case 1: // 已标记, 不管有无报警都显示已标记
                color = 3;
                break;
            case 2:  // 跟随, 不管有无报警都显示跟随
                color = 4;
                break;
            case 3: // 围栏警告,  不管有无报警都显示围栏车辆
                color = 5;
                break;
        }
        return color;
    }


    /**
     * 车辆状态
     */
    public static int carType(int status,int alarm,int info){
        // Gives the same result as carAlarmStatueBackground; info is never read.
        int color = 0 ;
        switch (status){
            case 1:   //车辆正常
                if(alarm == 3 || alarm == 0) color = 1;   // 没有告警
                else color = 2;  // 有告警
                break;
            case 2:   //车辆失联
            case 3:   // 车辆未登录
                color = 0;
                break;
        }
        return color;
    }
}
