package cn.lanvovia.appservice.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.lanvovia.appservice.MyApplication;

/**
 * Chinese text to pinyin (pinyin4j), each syllable with an upper-case initial ("重庆" gives
 * "ChongQing"). A character with several readings is read by the polyphone dictionary: the asset
 * loaded by initPinyin, one reading a line, "reading#word word ..." (e.g. "chong#重庆 重阳"); the
 * word around the character that the dictionary lists picks its reading.
 */
public class ChineseToHanYuPYTest {
    private static final Map<String, List<String>> pinyinMap = new HashMap<>();
    /** Lower case, no tone marks, ü as v; set up once, only read after that. */
    private static final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    static {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /** Loads the polyphone dictionary from the app's assets (once is enough). */
    public static void initPinyin(String fileName) {
        try {
            InputStream in = FileUtils.readAssetFile(MyApplication.getContext(), fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] parts = line.trim().split("#");
                    if (parts.length == 2) {
                        pinyinMap.put(parts[0].trim(), Arrays.asList(parts[1].trim().split("\\s+")));
                    }
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            LogUtil.print("ChineseToHanYuPYTest", "initPinyin " + fileName + ": " + e.getMessage());
        }
    }

    public static String convertChineseToPinyin(String chinese) {
        StringBuilder pinyin = new StringBuilder();
        for (int i = 0; i < chinese.length(); i++) {
            char ch = chinese.charAt(i);
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(ch, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                LogUtil.print("ChineseToHanYuPYTest", e.getMessage());
            }
            if (readings == null || readings.length == 0) {
                pinyin.append(ch);
            } else {
                pinyin.append(convertInitialToUpperCase(reading(chinese, i, readings)));
            }
        }
        return pinyin.toString();
    }

    /** The text with its first letter in upper case. */
    public static String convertInitialToUpperCase(String str) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    /** The reading of the character at i: the one whose dictionary words hold a word around it, else its own entry, else the first. */
    private static String reading(String chinese, int i, String[] readings) {
        if (readings.length == 1) {
            return readings[0];
        }
        int length = chinese.length();
        // words of 3 and 2 characters that hold the character at i
        int[][] spans = {{i, i + 3}, {i, i + 2}, {i - 2, i + 1}, {i - 1, i + 1}, {i - 1, i + 2}};
        for (String reading : readings) {
            List<String> words = pinyinMap.get(reading);
            if (words == null) {
                continue;
            }
            for (int[] span : spans) {
                if (span[0] >= 0 && span[1] <= length && words.contains(chinese.substring(span[0], span[1]))) {
                    return reading;
                }
            }
        }
        for (String reading : readings) {
            List<String> words = pinyinMap.get(reading);
            if (words != null && words.contains(String.valueOf(chinese.charAt(i)))) {
                return reading;
            }
        }
        return readings[0];
    }
}
