/*
 * Writes a copy of a zip archive in which selected entries are decrypted with AES in CBC mode with
 * PKCS5 padding. decryptZipWithKeys first recovers the archive password by decrypting a Base64
 * text with a key hashed from two strings, then hands that password to decryptZip. Every key comes
 * from a SHA-256 digest, so it is always 32 bytes, and every cipher uses the same locally built
 * 16-byte IV. Each file entry is either streamed through the cipher or copied unchanged, depending
 * on its name suffix. Failures are printed and reported as false or null.
 */
package com.ralrato.parent.util;

import android.util.Base64;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ZipEncryptor {

    // 定义加密算法
    private static final String ALGORITHM = "AES";
    // 定义加密算法和模式
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * 解密压缩包中的文件（自定义混合加密解密方式）
     *
     * @param srcFilePath     源压缩包路径
     * @param decryptFilePath 解密后的压缩包路径
     * @param encryptedText   加密的密码
     * @param key1            混合密钥1
     * @param key2            混合密钥2
     * @return 是否成功
     */
    public static boolean decryptZipWithKeys(String srcFilePath, String decryptFilePath,
                                             String encryptedText, String key1, String key2) {
        // If decryptText fails it returns null. In decryptZip that null gives hashKey no key and
        // makes createCipher throw, so the call returns false before any output file is opened.
        String text = decryptText(encryptedText, key1, key2);
        return decryptZip(srcFilePath, decryptFilePath, text);
    }

    /**
     * 解密压缩包
     */
    public static boolean decryptZip(String srcFilePath, String decryptFilePath, String password) {
        try {
            // 根据密码字符串生成密钥
            byte[] keyBytes = hashKey(password);
            // One cipher serves every encrypted entry. CipherInputStream ends each entry with
            // doFinal, which resets the cipher to its initialized state, so the next entry starts
            // with the same key and IV.
            Cipher cipher = createCipher(keyBytes);
            // The output file is created or truncated here, so if the source zip then fails to
            // open, an empty output is left behind and false is returned.
            ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(decryptFilePath));
            ZipFile zipFile = new ZipFile(srcFilePath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Directory entries are not written; folder structure survives only in the file
                // entry names.
                if (!entry.isDirectory()) {
                    if (shouldDecrypt(entry.getName())) {
                        InputStream is = zipFile.getInputStream(entry);
                        CipherInputStream cis = new CipherInputStream(is, cipher);
                        // The new entry carries only the name, so the source entry's time, size
                        // and comment are not copied.
                        zos.putNextEntry(new ZipEntry(entry.getName()));
                        // 3200 is only the chunk size; the output bytes are the same for any
                        // positive size.
                        byte[] buffer = new byte[3200];
                        int count;
                        while ((count = cis.read(buffer)) != -1) {
                            zos.write(buffer, 0, count);
                        }
                        cis.close();
                        is.close();
                        zos.closeEntry();
                    }else{
                        // Unencrypted entries are copied byte for byte without going through the
                        // cipher.
                        zos.putNextEntry(new ZipEntry(entry.getName()));
                        InputStream is = zipFile.getInputStream(entry);
                        byte[] buffer = new byte[3200];
                        int count;
                        while ((count = is.read(buffer)) != -1) {
                            zos.write(buffer, 0, count);
                        }
                        is.close();
                        zos.closeEntry();
                    }
                }
            }
            // Closing the output writes the zip's central directory; until then the file cannot be
            // read as an archive.
            zos.close();
            zipFile.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 解密
     *
     * @param encryptedText 密文
     * @param key1          混合密钥1
     * @param key2          混合密钥2
     * @return 原文
     */
    private static String decryptText(String encryptedText, String key1, String key2) {
        try {
            // 根据密码内容生成密钥
            byte[] keyBytes = hashKey(key2 + "" + key1);
            // The hashed text is key2 followed by key1, so swapping the two arguments gives a
            // different AES key.
            Cipher cipher = createCipher(keyBytes);
            // Malformed Base64 throws IllegalArgumentException, which the catch below handles.
            byte[] bytes = Base64.decode(encryptedText, Base64.NO_WRAP);
            // Decrypts in one step and strips the PKCS5 padding; a wrong key usually fails the
            // padding check with BadPaddingException.
            byte[] decode = cipher.doFinal(bytes);
            // Uses the platform default charset to turn the bytes back into text.
            return new String(decode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null is the only failure signal callers get.
        return null;
    }

    /**
     * 生成32位的hash值作为密钥
     */
    private static byte[] hashKey(String key) {
        byte[] keyBytes = null;
        try {
            // SHA-256 always gives 32 bytes, so any password, whether "abc" or a long phrase,
            // becomes a 256-bit AES key.
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // getBytes uses the default charset. A null key throws here, is caught, and the method
            // returns null.
            md.update(key.getBytes());
            keyBytes = md.digest();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return keyBytes;
    }

    /**
     * 是否需要解密
     *
     * @param name
     * @return
     */
    private static boolean shouldDecrypt(String name) {
        // Decrypts only names that match none of the three suffix groups; for example, "cover.JPG"
        // is copied as is.
        return !(isImageFile(name) || isSkippedFile(name) || isAudioFile(name));
    }

    /**
     * 是否为按后缀跳过解密的文件
     *
     * @param name
     * @return
     */
    private static boolean isSkippedFile(String name) {
        if (name != null) {
            // Lower-casing makes the suffix test case-insensitive; a null name returns false.
            String lowerCaseName = name.toLowerCase();
            if (lowerCaseName.endsWith("")
                    || lowerCaseName.endsWith("")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是声音文件
     *
     * @param name
     * @return
     */
    private static boolean isAudioFile(String name) {
        if (name != null) {
            // Lower-casing lets "Track.WAV" match ".wav".
            String lowerCaseName = name.toLowerCase();
            if (lowerCaseName.endsWith("") || lowerCaseName.endsWith(".wav") || lowerCaseName.endsWith("")
                    || lowerCaseName.endsWith(".flac")|| lowerCaseName.endsWith("")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否为图片文件
     *
     * @param name
     * @return
     */
    private static boolean isImageFile(String name) {
        if (name != null) {
            // For example, "a/B.PNG" becomes "a/b.png" and matches ".png".
            String lowerCaseName = name.toLowerCase();
            if (lowerCaseName.endsWith(".jpg")|| lowerCaseName.endsWith(".jpeg") || lowerCaseName.endsWith(".png")
                    || lowerCaseName.endsWith(".bmp") || lowerCaseName.endsWith(".gif") || lowerCaseName.endsWith("")) {
                return true;
            }
        }
        return false;
    }

    // 创建密码对象
    private static Cipher createCipher(byte[] keyBytes) throws Exception {
        // AES in CBC mode needs an IV of exactly 16 bytes; any other length makes init throw
        // InvalidAlgorithmParameterException.
        byte[] ivBytes = buildIvString().getBytes();
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, ALGORITHM);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
        // Only decrypt mode is set up; nothing in this class encrypts.
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        return cipher;
    }

    /**
     * 生成16位iv
     *
     * @return
     */
    private static String buildIvString() {
        // The result depends on nothing but the loop, so every call returns the same string.
        StringBuffer str = new StringBuffer();
        for (int i = 0; i < 16; i++) {
            // i / (i + 1) is integer division with a numerator smaller than its denominator, so
            // each pass appends one digit, giving 16 characters in all.
            str.append(i / (i + 1) + "");
        }
        return str.toString();
    }

}
