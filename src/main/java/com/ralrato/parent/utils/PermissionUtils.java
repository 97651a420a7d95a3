/*
 * Wraps Android's runtime-permission flow for several permission groups, each tied to a request
 * code. A request method returns true when nothing needs asking, either on API levels below 23 or
 * when all are granted. Otherwise it starts a request and returns false, and the answer arrives
 * later in the Activity's result callback with that code. There, a matches method confirms the
 * returned permission names by position, and a granted method checks the grant results at the same
 * positions. Both depend on the order the permissions were requested in. The overlay group opens a
 * system settings screen instead of a permission dialog.
 */
package com.ralrato.parent.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 权限申请封装类
 */

public class PermissionUtils {

    /**
     * The codes run from 2001 to 2009, so a result callback can tell which group it is answering
     * from requestCode alone. The two read-write storage request methods both use 2009, and
     * SMS_REQUEST has no matches or granted helper in this class.
     */
    public static final int LOCATION_REQUEST = 2001;    //定位权限
    public static final int CAMERA_REQUEST = 2002;      //相机权限
    public static final int SMS_REQUEST = 2003;         //SMS权限
    public static final int READ_STORAGE_REQUEST = 2004;//读取手机存储权限
    public static final int CAMERA_READ_STORAGE_REQUEST = 2005;//相机+读取手机存储权限
    public static final int CAMERA_STORAGE_REQUEST = 2006;//相机+读取手机存储+写入手机存储权限
    public static final int CONTACTS_REQUEST = 2007;//联系人权限
    public static final int OVERLAY_REQUEST = 2008;//浮窗权限
    public static final int READ_WRITE_STORAGE_REQUEST = 2009;//读写手机存储权限

    /**
     * 申请定位权限
     */

    public static boolean requestLocationPermission(Activity activity) {
        // Below API 23 permissions are granted at install time, so the method returns true without
        // checking anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int FINE_LOCATION = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
            int COARSE_LOCATION = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
            // If either of the two is missing, both are requested again, even if one is already
            // granted.
            if (FINE_LOCATION != PackageManager.PERMISSION_GRANTED || COARSE_LOCATION != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_REQUEST);
                // False means a system dialog is pending, not that the user refused. The answer
                // arrives in the Activity's permission result callback with LOCATION_REQUEST.
                return false;
            }
        }
        return true;
    }

    /**
     * 判断定位权限是否匹配
     */

    public static boolean matchesLocationPermissions(String[] permissions) {
        // Only index 0 is compared, so any array starting with ACCESS_FINE_LOCATION passes.
        // isLocationGranted also reads index 1 of both arrays and expects ACCESS_COARSE_LOCATION
        // there, in the order requestLocationPermission asks.
        if (permissions == null || permissions.length < 1 || !permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION))
            return false;
        return true;
    }


    /**
     * 判断定位权限的获取结果
     */

    public static boolean isLocationGranted(String[] permissions, int[] grantResults) {
        //匹配是否为定位权限
        if (permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)
                && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                permissions[1].equals(Manifest.permission.ACCESS_COARSE_LOCATION)
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            //同意定位权限逻辑
            return true;
        } else {
            //拒绝权限
            return false;
        }
    }

    /**
     * 申请相机权限
     *
     * @param activity
     * @return
     */

    public static boolean requestCameraPermission(Activity activity) {
        // Same pattern as the location request but for a single permission: true below API 23 or
        // when the camera is already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // A refusal only shows up later, when the result callback receives CAMERA_REQUEST
                // with one-entry arrays for isCameraGranted to check.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST);
                return false;
            }
        }
        return true;
    }


    /**
     * 判断相机权限是否匹配
     *
     * @param permissions
     * @return
     */

    public static boolean matchesCameraPermission(String[] permissions) {
        // Null or empty arrays return false before any index is read. This makes it the check to
        // run before isCameraGranted, which reads index 0 of both arrays without guarding.
        if (permissions == null || permissions.length < 1 || !permissions[0].equals(Manifest.permission.CAMERA))
            return false;
        return true;
    }

    /**
     * 判断相机权限的获取结果
     */

    public static boolean isCameraGranted(String[] permissions, int[] grantResults) {
        //匹配是否为相机权限
        if (permissions[0].equals(Manifest.permission.CAMERA)
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //同意相机权限逻辑
            return true;
        } else {
            //拒绝权限
            return false;
        }
    }

    /**
     * 申请短信权限
     *
     * @param activity
     * @return
     */

    public static boolean requestSmsPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int READ = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_SMS);
            int RECEIVE = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECEIVE_SMS);
            // Only READ_SMS and RECEIVE_SMS are checked. When both are granted, the method returns
            // true without looking at RECEIVE_WAP_PUSH.
            if (READ != PackageManager.PERMISSION_GRANTED || RECEIVE != PackageManager.PERMISSION_GRANTED) {
                // Asks for three permissions in the order RECEIVE, READ, WAP push under
                // SMS_REQUEST. The caller must read the three-entry results itself, since no
                // helper here decodes this code.
                ActivityCompat.requestPermissions(activity, new String[]{
                        Manifest.permission.RECEIVE_SMS,
                        Manifest.permission.READ_SMS,
                        Manifest.permission.RECEIVE_WAP_PUSH}, SMS_REQUEST);
                return false;
            }
        }
        return true;
    }

    /**
     * 申请读取手机存储空间权限
     *
     * @param activity
     * @return
     */

    public static boolean requestReadStoragePermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Checks and requests READ_EXTERNAL_STORAGE alone under READ_STORAGE_REQUEST. Returns
            // false while the dialog is pending.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_STORAGE_REQUEST);
                return false;
            }
        }
        return true;
    }

    /**
     * 判断读取手机存储权限是否匹配
     *
     * @param permissions
     * @return
     */

    public static boolean matchesReadStoragePermission(String[] permissions) {
        // Guards against null and empty arrays, then requires READ_EXTERNAL_STORAGE at index 0,
        // the only entry the matching granted check reads.
        if (permissions == null || permissions.length < 1 || !permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE))
            return false;
        return true;
    }

    /**
     * 判断读取手机存储权限的获取结果
     */
    public static boolean isReadStorageGranted(String[] permissions, int[] grantResults) {
        //匹配是否为读取手机存储权限
        if (permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //同意读取手机存储权限逻辑
            return true;
        } else {
            //拒绝权限
            return false;
        }
    }


    /**
     * 申请手机相机/读取手机存储空间权限
     *
     * @param activity
     * @return
     */

    public static boolean requestCameraAndReadStorage(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int CAMERA = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
            int READ_STORAGE = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            // Either missing grant triggers a request for both, so the result arrays always hold
            // two entries in the same order.
            if (CAMERA != PackageManager.PERMISSION_GRANTED || READ_STORAGE != PackageManager.PERMISSION_GRANTED) {
                // Camera comes first and storage second. matchesCameraAndReadStorage and
                // isCameraAndReadStorageGranted compare by index and rely on this order.
                ActivityCompat.requestPermissions(activity, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_READ_STORAGE_REQUEST);
                return false;
            }
        }
        return true;
    }

    /**
     * 判断手机相机/读取手机存储空间权限是否匹配
     *
     * @param permissions
     * @return
     */

    public static boolean matchesCameraAndReadStorage(String[] permissions) {
        // Requires at least two entries, so the index checks below cannot overrun. For example,
        // [CAMERA, READ_EXTERNAL_STORAGE] passes, but [READ_EXTERNAL_STORAGE, CAMERA] fails
        // because names are compared by position.
        if (permissions == null || permissions.length < 2
                || !permissions[0].equals(Manifest.permission.CAMERA)
                || !permissions[1].equals(Manifest.permission.READ_EXTERNAL_STORAGE))
            return false;
        return true;
    }


    /**
     * 判断相机权限/读取手机存储空间权限的获取结果
     */
    public static boolean isCameraAndReadStorageGranted(String[] permissions, int[] grantResults) {
        //匹配是否为相机/读取手机存储权限
        if (permissions[0].equals(Manifest.permission.CAMERA)
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && permissions[1].equals(Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            //同意相机/读取手机存储权限逻辑
            return true;
        } else {
            //拒绝权限
            return false;
        }
    }


    /**
     * 申请手机相机/读取手机存储/写入手机存储空间权限
     *
     * @param activity
     * @return
     */

    public static boolean requestCameraAndStorage(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int CAMERA = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
            int READ_STORAGE = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            int WRITE_STORAGE = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Any one of the three missing re-requests all three, keeping the result arrays at a
            // fixed length of three.
            if (CAMERA != PackageManager.PERMISSION_GRANTED || READ_STORAGE != PackageManager.PERMISSION_GRANTED || WRITE_STORAGE != PackageManager.PERMISSION_GRANTED) {
                // Order is camera, read storage, write storage. matchesCameraAndStorage and
                // isCameraAndStorageGranted read indexes 0 to 2 in exactly this order.
                ActivityCompat.requestPermissions(activity, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_STORAGE_REQUEST);
                return false;
            }
        }
        return true;
    }

    /**
     * 判断手机相机/读取手机存储/写入手机存储空间权限是否匹配
     *
     * @param permissions
     * @return
     */

    public static boolean matchesCameraAndStorage(String[] permissions) {
        // Length at least 3 is checked before reading indexes 0, 1 and 2. A shorter or reordered
        // array returns false.
        if (permissions == null || permissions.length < 3
                || !permissions[0].equals(Manifest.permission.CAMERA)
                || !permissions[1].equals(Manifest.permission.READ_EXTERNAL_STORAGE)
                || !permissions[2].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            return false;
        return true;
    }


    /**
     * 判断相机权限/读取手机存储空间/写入手机存储空间权限的获取结果
     */
    public static boolean isCameraAndStorageGranted(String[] permissions, int[] grantResults) {
        //匹配是否为相机/读写手机存储权限
        if (permissions[0].equals(Manifest.permission.CAMERA)
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && permissions[1].equals(Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults[1] == PackageManager.PERMISSION_GRANTED && permissions[2].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
            //同意相机/读写手机存储权限逻辑
            return true;
        } else {
            //拒绝权限
            return false;
        }
    }

    /**
     * 判断通讯录权限是否匹配
     */

    public static boolean matchesContactsPermissions(String[] permissions) {
        // Expects READ_CONTACTS at index 0 and WRITE_CONTACTS at index 1, the order
        // requestContactsPermission asks in and isContactsGranted reads.
        if (permissions == null || permissions.length < 1 || !permissions[0].equals(Manifest.permission.READ_CONTACTS) || !permissions[1].equals(Manifest.permission.WRITE_CONTACTS))
            return false;
        return true;
    }

    /**
     * 申请通讯录权限
     *
     * @param activity
     * @return
     */
    public static boolean requestContactsPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int READ = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS);
            int WRITE = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CONTACTS);
            // Either missing grant re-requests both contact permissions under CONTACTS_REQUEST.
            if (READ != PackageManager.PERMISSION_GRANTED || WRITE != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{
                        Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, CONTACTS_REQUEST);
                return false;
            }
        }
        return true;
    }

    /**
     * 判断读写 通讯录权限的获取结果
     */
    public static boolean isContactsGranted(String[] permissions, int[] grantResults) {
        //匹配是否为读写 通讯录权限
        if (permissions[0].equals(Manifest.permission.READ_CONTACTS)
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && permissions[1].equals(Manifest.permission.WRITE_CONTACTS) && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            //同意读写 通讯录权限逻辑
            return true;
        } else {
            //拒绝权限
            return false;
        }
    }


    /**
     * 判断浮窗权限是否匹配
     */
    public static boolean matchesOverlayPermission(String[] permissions) {
        // Passes only when SYSTEM_ALERT_WINDOW is the first entry; null or empty arrays return
        // false.
        if (permissions == null || permissions.length < 1
                || !permissions[0].equals(Manifest.permission.SYSTEM_ALERT_WINDOW))
            return false;
        return true;
    }


    /**
     * 申请浮窗权限
     *
     * @param activity
     * @return
     */

    public static boolean requestOverlayPermission(Activity activity) {
        // Settings.canDrawOverlays exists only from API 23, and this version check keeps the call
        // from running on older systems, which return true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Overlay is a special permission: the system settings screen is opened with
            // OVERLAY_REQUEST as the code.
            if (!Settings.canDrawOverlays(activity)) {
                // The package URI opens the overlay settings page for this app rather than a list
                // of all apps.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                // The user's choice comes back through onActivityResult with OVERLAY_REQUEST, not
                // through the permission result callback, so no grant array is delivered. The
                // current state can be read again with Settings.canDrawOverlays.
                activity.startActivityForResult(intent, OVERLAY_REQUEST);
                return false;
            }
        }
        return true;
    }

    /**
     * 判断浮窗权限的获取结果
     */
    public static boolean isOverlayGranted(String[] permissions, int[] grantResults) {
        //匹配是否为浮窗权限
        if (permissions[0].equals(Manifest.permission.SYSTEM_ALERT_WINDOW)
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //同意浮窗权限逻辑
            return true;
        } else {
            //拒绝权限
            return false;
        }
    }


    /**
     * 申请读写手机存储空间权限
     *
     * @param activity
     * @return
     */

    public static boolean requestReadWriteStorage(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int READ = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            int WRITE = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Either missing grant re-requests both storage permissions.
            if (READ != PackageManager.PERMISSION_GRANTED || WRITE != PackageManager.PERMISSION_GRANTED) {
                // Read comes before write. The matches and granted helpers for code 2009 read
                // index 0 as read and index 1 as write.
                ActivityCompat.requestPermissions(activity, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, READ_WRITE_STORAGE_REQUEST);
                return false;
            }
        }
        return true;
    }

    /**
     * 判断读写手机存储权限是否匹配
     *
     * @param permissions
     * @return
     */

    public static boolean matchesReadWriteStorage(String[] permissions) {
        // Length at least 2 is checked before the index comparisons. Null, short or reordered
        // arrays return false.
        if (permissions == null || permissions.length < 2
                || !permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)
                || !permissions[1].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            return false;
        return true;
    }

    /**
     * 判断读写手机存储权限的获取结果
     */

    public static boolean isReadWriteStorageGranted(String[] permissions, int[] grantResults) {
        //匹配是否为读写权限
        if (permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)
                && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                permissions[1].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            //同意写读内存卡权限逻辑
            return true;
        } else {
            //拒绝权限
            return false;
        }
    }
    /**
     * 申请读写手机存储空间权限
     *
     * @param activity
     * @return
     */

    public static boolean requestReadWriteStorageCompat(Activity activity) {
        // Same checks, request and code as requestReadWriteStorage. A result for 2009 can be
        // checked with either pair of read-write helpers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int READ = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            int WRITE = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (READ != PackageManager.PERMISSION_GRANTED || WRITE != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, READ_WRITE_STORAGE_REQUEST);
                return false;
            }
        }
        return true;
    }

    /**
     * 判断读写手机存储权限是否匹配
     *
     * @param permissions
     * @return
     */

    public static boolean matchesReadWriteStorageCompat(String[] permissions) {
        // Same rule as matchesReadWriteStorage: READ_EXTERNAL_STORAGE first,
        // WRITE_EXTERNAL_STORAGE second, at least two entries.
        if (permissions == null || permissions.length < 2
                || !permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)
                || !permissions[1].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            return false;
        return true;
    }

    /**
     * 判断读写手机存储权限的获取结果
     */

    public static boolean isReadWriteStorageCompatGranted(String[] permissions, int[] grantResults) {
        //匹配是否为读写权限
        if (permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)
                && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                permissions[1].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            //同意写读内存卡权限逻辑
            return true;
        } else {
            //拒绝权限
            return false;
        }
    }

}
