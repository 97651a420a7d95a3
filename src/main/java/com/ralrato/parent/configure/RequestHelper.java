/*
 * Builds the shared request parameters and the MD5 hex strings used by network calls.
 * addCommonParams writes the device, client and session entries into a caller's map, while
 * buildCommonParams puts the same entries into a new HashMap, so the two lists must change
 * together. md5Hex and md5HexUtf8 each return 32 uppercase hex characters, and md5HexUtf8 formats
 * its digest through bytesToHex.
 */
package com.ralrato.parent.configure;

import android.os.Build;
import android.text.TextUtils;

import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parentbase.common.ActivityLayoutView;
import com.ralrato.parentbase.utils.SpUtils;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * @des 网络请求参数帮助类
 */
public class RequestHelper implements ActivityLayoutView {

    /**
     * 添加公共参数
     */
    public static void addCommonParams(Map<String, Object> params) {
        // put replaces any value the caller already stored under these keys.
        String token = SpUtils.getToken(ParentApplication.getInstance());
        params.put("sn", "");
        params.put("clientType", 2);
        params.put("model", Build.MODEL);
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("uuid", CommonUtils.getSavedValue(ParentApplication.getInstance()));
        // With no stored token, or an empty one, the token key is left out rather than sent. A
        // token already in the caller's map then stays as it was.
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
    }


    /**
     * 构建公共参数
     */
    public static Map<String, Object> buildCommonParams() {
        Map<String, Object> commonRequestMap = new HashMap<>();
        String token = SpUtils.getToken(ParentApplication.getInstance());
        commonRequestMap.put("sn", "");
        commonRequestMap.put("clientType", 2);
        commonRequestMap.put("model", Build.MODEL);
        commonRequestMap.put("osVersion", Build.VERSION.RELEASE);
        commonRequestMap.put("uuid", CommonUtils.getSavedValue(ParentApplication.getInstance()));
        if (!TextUtils.isEmpty(token)) {
            commonRequestMap.put("token", token);
        }
        return commonRequestMap;
    }

    /**
     * 对字符串进行MD5加密,返回大写十六进制
     *
     * @param md5str 需要转MD5值的字符串
     */
    public static String md5Hex(String md5str) {
        char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            // getBytes() uses the default charset, so for non-ASCII text this matches md5HexUtf8
            // only where that default is UTF-8.
            byte[] btInput = md5str.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            int j = md.length;
            char[] str = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to int, so both nibbles are masked with 0xf. For
                // example, 0xA7 (-89) gives 'A' and then '7'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure here, a null input included, returns an empty string instead of
            // throwing.
            return "";
        }
    }


    /**
     * 对字符串进行MD5加密,包含中文
     */
    public static String md5HexUtf8(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(str.getBytes("UTF-8"));
            byte[] messageDigest = digest.digest();
            String resultString = bytesToHex(messageDigest);
            return resultString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            // Bytes are signed, so adding 256 maps -1 to 255. The zero pad keeps two digits per
            // byte, so 10 becomes "0a" and, after toUpperCase, "0A".
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString().toUpperCase();   //最后返回的就是加密后的字符串
    }
}
