/*
 * Builds a lowercase, toneless pinyin sort key, passing each char through pinyin4j with one shared
 * output format. Chinese characters contribute their first listed reading, with ü written as v. A
 * char pinyin4j gives no reading for is appended lowercased.
 */
package com.dangdang.reader.buybook;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * 书名转拼音, 作排序键: 汉字取第一个读音(小写无声调), 其他字符转小写原样保留
 */
public class PinyinConverter {
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public PinyinConverter() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * Null gives ""; non-Chinese text passes through lowercased, so "Ab-1" becomes "ab-1".
     */
    public String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (readings != null && readings.length > 0) {
                result.append(readings[0]);
            } else {
                result.append(Character.toLowerCase(c));
            }
        }
        return result.toString();
    }
}
