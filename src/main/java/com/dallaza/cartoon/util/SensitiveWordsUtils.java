package com.dallaza.cartoon.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Masks sensitive words in comments with a DFA (a trie of the word list below). Matching ignores
 * the case of Latin letters. Each character of a matched word is replaced by the replacement
 * string.
 */
public class SensitiveWordsUtils {

    /** Shortest match: stop at the first word that ends. */
    private static final int MIN_MATCH_TYPE = 1;
    /** Longest match: keep going to the longest word that ends. */
    private static final int MAX_MATCH_TYPE = 2;

    /** The word list, lower case. */
    private static final String[] WORDS = {
            "傻逼", "傻b", "傻比", "煞笔", "沙比", "二逼",
            "操你", "操你妈", "草你妈", "草泥马", "艹你", "日你妈", "干你娘",
            "你妈的", "他妈的", "妈的", "尼玛", "狗日的", "去死", "脑残", "智障",
            "贱人", "婊子", "王八蛋", "混蛋", "滚蛋", "杂种", "畜生",
            "fuck", "shit", "bitch",
            "法轮功", "代开发票", "约炮",
    };

    private static final String END = "isEnd";

    private static Map<Object, Object> wordMap;

    private static synchronized Map<Object, Object> getWordMap() {
        if (wordMap == null) {
            Map<Object, Object> root = new HashMap<>();
            for (String word : WORDS) {
                Map<Object, Object> node = root;
                for (int i = 0; i < word.length(); i++) {
                    Character c = word.charAt(i);
                    @SuppressWarnings("unchecked")
                    Map<Object, Object> next = (Map<Object, Object>) node.get(c);
                    if (next == null) {
                        next = new HashMap<>();
                        node.put(c, next);
                    }
                    node = next;
                }
                node.put(END, Boolean.TRUE);
            }
            wordMap = root;
        }
        return wordMap;
    }

    /**
     * The text with every sensitive word masked by "*" (longest match).
     */
    public static String replaceEditTextSensitive(String text) {
        return replaceSensitiveWord(text, "*", MAX_MATCH_TYPE);
    }

    /**
     * The text with every sensitive word replaced, character by character, by replaceChar.
     * matchType is MIN_MATCH_TYPE (1) or MAX_MATCH_TYPE (2).
     */
    public static String replaceSensitiveWord(String text, String replaceChar, int matchType) {
        if (text == null || text.length() == 0) {
            return text;
        }
        StringBuilder result = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            int length = checkSensitiveWord(text, i, matchType);
            if (length > 0) {
                for (int j = 0; j < length; j++) {
                    result.append(replaceChar);
                }
                i += length;
            } else {
                result.append(text.charAt(i));
                i++;
            }
        }
        return result.toString();
    }

    /**
     * Length of the sensitive word that starts at beginIndex, or 0 when none does.
     */
    @SuppressWarnings("unchecked")
    private static int checkSensitiveWord(String text, int beginIndex, int matchType) {
        Map<Object, Object> node = getWordMap();
        int matched = 0;
        for (int i = beginIndex; i < text.length(); i++) {
            Character c = Character.toLowerCase(text.charAt(i));
            node = (Map<Object, Object>) node.get(c);
            if (node == null) {
                break;
            }
            if (node.containsKey(END)) {
                matched = i - beginIndex + 1;
                if (matchType == MIN_MATCH_TYPE) {
                    break;
                }
            }
        }
        return matched;
    }
}
