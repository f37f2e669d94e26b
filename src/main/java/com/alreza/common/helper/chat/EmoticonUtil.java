/*
 * Holds the bracketed text emoticon tokens and tests whether a string contains emoji, judged by
 * UTF-16 code unit ranges.
 */
package com.alreza.common.helper.chat;

public class EmoticonUtil {

    /**
     * Each entry is a name inside square brackets, the text form of one emoticon.
     */
    public static String[] emoticonData = new String[]{"[惊讶]", "[撇嘴]", "[色]", "[发呆]",
            "[得意]", "[流泪]", "[害羞]", "[闭嘴]",
            "[睡]", "[大哭]", "[尴尬]", "[发怒]",
            "[调皮]", "[龇牙]", "[微笑]", "[难过]",
            "[酷]", "[冷汗]", "[抓狂]", "[吐]",
            "[偷笑]", "[可爱]", "[白眼]", "[傲慢]",
            "[饿]", "[困]", "[惊恐]", "[流汗]",
            "[憨笑]", "[大兵]", "[奋斗]", "[咒骂]",
            "[疑问]", "[嘘]", "[晕]"};


    /**
     * 检验是否含有emoji表情
     */
    public static boolean containsEmoji(String source) {

        // A null source throws; an empty one skips the loop and returns false.
        int length = source.length();

        for (int i = 0; i < length; i++) {
            char codePoint = source.charAt(i);
            if (codePoint >= 0xD800 && codePoint <= 0xDBFF) {
                if (i < source.length() - 1) {
                    int uc = ((codePoint - 0xD800) * 0x400) + (source.charAt(i + 1) - 0xDC00) + 0x10000;
                    if (uc >= 0x1D000 && uc <= 0x1F77F) {
                        return true;
                    }
                }
            } else if (codePoint >= 0x2100 && codePoint <= 0x27FF && codePoint != 0x263b ||
                    codePoint >= 0x2B05 && codePoint <= 0x2b07 ||
                    codePoint >= 0x2934 && codePoint <= 0x2935 ||
                    codePoint >= 0x3297 && codePoint <= 0x3299 ||
                    codePoint == 0xa9 ||
                    codePoint == 0xae ||
                    codePoint == 0x303d ||
                    codePoint == 0x3030 ||
                    codePoint == 0x2b55 ||
                    codePoint == 0x2b1c ||
                    codePoint == 0x2b1b ||
                    codePoint == 0x2b50 ||
                    codePoint == 0x231a ||
                    (source.length() > 1 && i < source.length() - 1 && source.charAt(i + 1) == 0x20e3)) {
                return true;
            }
        }
        return false;
    }

}
