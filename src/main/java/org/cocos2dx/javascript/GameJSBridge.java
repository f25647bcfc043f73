/*
 * Static helpers that the game's JavaScript calls through the native bridge. They cover screen
 * orientation, vibration, hiding the splash, device id, clipboard copy, storage permission, saving
 * an image to the gallery and the local IPv4 address. Most helpers use the static mMainActivity,
 * while setOrientation gets its activity from SDKWrapper and the id, image and address helpers use
 * the Cocos2dxActivity context. The address lookup picks Wi-Fi or mobile data from the active
 * network and falls back to 127.0.0.1.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameJSBridge {
    /**
     * Read by each helper that needs the game activity. Only mainOnload checks it for null.
     */
    public static AppActivity mMainActivity;
    /**
     * Request code passed to requestPermissions, so the grant result can be matched by it. As an
     * unassigned int field it is 0.
     */
    public static int MY_EXTERNAL_STORAGE;

    //设置屏幕
    public static void setOrientation(int direction){
        // Only 1 selects portrait. Any other value, such as 0 or 2, selects landscape.
        if(direction==1){ //竖屏
            AppActivity activity = (AppActivity)SDKWrapper.getInstance().getContext();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{ //横屏
            AppActivity activity = (AppActivity)SDKWrapper.getInstance().getContext();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * time is in milliseconds. On API 26 and above, addmp is the amplitude, which createOneShot
     * accepts as 1 to 255 or -1 for the default. Below API 26, addmp is not used.
     */
    public static void setShake(int time,int addmp){
        Log.e("baigui",String.valueOf(time));
        Log.e("baigui",String.valueOf(addmp));
        long t = time;//毫秒
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            Vibrator vibrator = (Vibrator) mMainActivity.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(t);
        }else{
            Vibrator mVibrator = (Vibrator) mMainActivity
                    .getSystemService(Context.VIBRATOR_SERVICE);
            VibrationEffect mVibrationEffect = VibrationEffect.createOneShot(t, addmp);
            mVibrator.vibrate(mVibrationEffect);
        }

    }

    public static void mainOnload(){
        if(mMainActivity!=null){
            // hideSplash changes views, so it is posted to the UI thread.
            mMainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mMainActivity.hideSplash();
                }
            });
        }
    }

    //获取设备id
    public static String getDeviceId(){
        Context context = Cocos2dxActivity.getContext().getApplicationContext();
        return  DeviceIdUtil.getDeviceId(context);
    }

    /**
     * 剪切板
     */
    public static void callShearPlate(final String playerCode){
        // The copy is posted to the UI thread. The clip is labelled "PlayerCode".
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cm = (ClipboardManager) mMainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("PlayerCode",playerCode);
                cm.setPrimaryClip(mClipData);

            }
        });
    }




    //检查是否获取读写存储权限
    public static void checkStoragePermissions(){
        String[] PERMISSIONS_STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // Only read access is checked. If it is missing, read and write are requested together,
        // and the answer arrives in the activity's onRequestPermissionsResult.
        int permission = ContextCompat.checkSelfPermission(mMainActivity, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mMainActivity, PERMISSIONS_STORAGE,MY_EXTERNAL_STORAGE);
        }
    }

    //保存到相册
    public static boolean saveImgToAlbum(String filePath,String fileName){
        // Without permission this starts the request and returns false without saving. The caller
        // has to try again after the permission is granted.
        int permission = ContextCompat.checkSelfPermission(mMainActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            checkStoragePermissions();
            return false;
        }
        File file = new File(filePath);
        try {
            // Copies the file into MediaStore with fileName as the title. A missing file is only
            // printed, and the method still goes on to the scan and returns true.
            MediaStore.Images.Media.insertImage(Cocos2dxActivity.getContext().getApplicationContext().getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
           e.printStackTrace();
        }
        // Asks the media scanner to index the source file at its own path.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
        Cocos2dxActivity.getContext().getApplicationContext().sendBroadcast(intent);

        //清理资源
        System.gc();
        return true;
    }


    /**
     * 获取到客户端ip
     */
    public static String getClientIp() {
        Context context = Cocos2dxActivity.getContext().getApplicationContext();
        try {
            // The network type is looked up again for each branch. A "none" result, or an
            // exception, gives 127.0.0.1.
            if ("wifi".equals(isWifiOrGPRS(context))) {
                return getWIFILocalIpAddress(context);
            } else if ("gprs".equals(isWifiOrGPRS(context))) {
                return getGPRSLocalIpAddress();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "127.0.0.1";
    }

    /**
     * 获取移动网络 ip
     */
    public static String getGPRSLocalIpAddress() {
        Log.d("baigui", "getGPRSLocalIpAddress");
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order. This is
            // not limited to the mobile interface. A SocketException gives 127.0.0.1.
            for (Enumeration<NetworkInterface> mEnumeration = NetworkInterface.getNetworkInterfaces(); mEnumeration.hasMoreElements(); ) {
                NetworkInterface intf = mEnumeration.nextElement();
                for (Enumeration<InetAddress> enumIPAddr = intf.getInetAddresses(); enumIPAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIPAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        Log.d("baigui", inetAddress.getHostAddress());

                        return inetAddress.getHostAddress();
                    }

                }
            }

        } catch (SocketException e) {
        }
        return "127.0.0.1";
    }


    // 获取WIFI网络连接的ip
    public static String getWIFILocalIpAddress(Context mContext) {
        Log.d("baigui", "getWIFILocalIpAddress");
        try {
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiinfo = wifiManager.getConnectionInfo();
            // WifiInfo.getIpAddress packs the address into an int with the first octet in the
            // lowest byte, which int2ip unpacks.
            String ip = int2ip(wifiinfo.getIpAddress());
            Log.d("baigui", ip);

            return int2ip(wifiinfo.getIpAddress());
        } catch (Exception e) {
            // On failure this returns an error message instead of an address, so the result is not
            // always in dotted form.
            return " 获取IP出错鸟!!!!请保证是WIFI,或者请重新打开网络!\n" + e.getMessage();
        }
    }


    /**
     * Reads the low byte first. For example, 0x0100A8C0 gives 192.168.0.1. The 0xFF mask keeps
     * each octet within 0 to 255 even when the int is negative.
     */
    public static String int2ip(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }


    public static boolean isMoBile(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which gives false
        // here.
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
            return true;
        return false;
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
            return true;
        return false;
    }

    private static String isWifiOrGPRS(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Returns "none" when there is no active network or it is not connected. Otherwise Wi-Fi
        // is checked before mobile, and any other type, such as ethernet, also gives "none".
        if (connectivityManager.getActiveNetworkInfo() == null ? true : !connectivityManager.getActiveNetworkInfo().isConnected())
            return "none";

        if (isWifi(mContext))
            return "wifi";
        else if (isMoBile(mContext)) {
            return "gprs";
        }
        return "none";
    }

}
