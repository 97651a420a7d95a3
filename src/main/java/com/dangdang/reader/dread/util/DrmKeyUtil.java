/*
 * Wraps the DrmWarp singleton to get a URL-encoded public key and to encrypt string bytes.
 */
package com.dangdang.reader.dread.util;

import android.text.TextUtils;

import com.dangdang.reader.dread.jni.DrmWarp;

import java.net.URLEncoder;

public class DrmKeyUtil {

    /**
     * 获取经过URL转码之后的公钥
     */
    public static String getPublicKeyEncoded() {

        DrmWarp pDrmWrapper = DrmWarp.getInstance();
        String converKey;
        int n = pDrmWrapper.getPublicKeyN();
        // A key count of -1 gives an empty key, which is then encoded as an empty string.
        if (n == -1) {
            converKey = "";
        } else {
            converKey = pDrmWrapper.getPublicKey();
        }
        // 其转码之后的结果
        try {
            converKey = URLEncoder.encode(converKey, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return converKey;
    }

    /**
     * 将字符串的字节加密，返回加密后的数据
     */
    public static byte[] encryptToBytes(String deCryptData) {
        // Null or empty input becomes a one-byte zero array, so enCrypt always gets at least one
        // byte; getBytes uses the platform default charset.
        byte[] dataByte = TextUtils.isEmpty(deCryptData) ? new byte[1] : deCryptData.getBytes();
        DrmWarp wrapper = DrmWarp.getInstance();

        wrapper.enCrypt(dataByte);
        // The result is read back from the shared wrapper, so it must follow the enCrypt call.
        byte[] enCryptData = wrapper.getEnCryptData();
        return enCryptData;
    }

}
