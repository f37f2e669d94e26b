/*
 * Holds the bracketed names of the built-in faces, plus a check that scans a string char by char
 * for characters in fixed emoji ranges and returns at the first hit.
 */
package com.alreza.common.chat;

public class EmojiUtil {
    /**
     * emoji 文本对应的表情名
     */
    public static String[] emojiNames = {
            "[惊讶]", "[撇嘴]", "[色]", "[发呆]",
            "[得意]", "[流泪]", "[害羞]", "[闭嘴]",
            "[睡]", "[大哭]", "[尴尬]", "[发怒]",
            "[调皮]", "[龇牙]", "[微笑]", "[难过]",
            "[酷]", "[冷汗]", "[抓狂]", "[吐]",
            "[偷笑]", "[可爱]", "[白眼]", "[傲慢]",
            "[饿]", "[困]", "[惊恐]", "[流汗]",
            "[憨笑]", "[大兵]", "[奋斗]", "[咒骂]",
            "[疑问]", "[嘘]", "[晕]"};


    /**
     * 判断字符串中是否含有emoji
     */
    public static boolean isEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (Character.isHighSurrogate(codePoint)) {
                if (i + 1 < source.length()) {
                    // 由代理对算出码点
                    int uc = ((codePoint - 0xd800) * 0x400) + (source.charAt(i + 1) - 0xdc00) + 0x10000;
                    // uc is rebuilt with the UTF-16 surrogate formula. For example, 0xD83D
                    // followed by 0xDE00 gives 0x3D*0x400 + 0x200 + 0x10000 = 0x1F600, which lies
                    // in this range and returns true. A high surrogate that is the last char is
                    // skipped.
                    if (uc >= 0x1d000 && uc <= 0x1f77f) {
                        return true;
                    }
                }
            } else {
                // Chars that are not high surrogates are matched against fixed ranges and single
                // values, with 0x263b carved out of the first range.
                if (codePoint >= 0x2100 && codePoint <= 0x27ff && codePoint != 0x263b ||
                        codePoint >= 0x2B05 && codePoint <= 0x2b07 ||
                        codePoint >= 0x2934 && codePoint <= 0x2935 ||
                        codePoint >= 0x3297 && codePoint <= 0x3299 ||
                        codePoint == 0xa9 || codePoint == 0xae || codePoint == 0x303d || codePoint == 0x3030 ||
                        codePoint == 0x2b55 || codePoint == 0x2b1c || codePoint == 0x2b1b ||
                        codePoint == 0x2b50 || codePoint == 0x231a) {
                    return true;
                }

                // Any char followed by 0x20e3 also counts. The bound check keeps charAt(i + 1)
                // inside the string.
                if (source.length() > 1) {
                    if (i < source.length() - 1) {
                        char nextCodePoint = source.charAt(i + 1);
                        if (nextCodePoint == 0x20e3) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
