/*
 * Joins a language and a key with a dot, so "en" and "hi" give "en.hi".
 */
package common.config.tools.data;

/**
 * 国际化工具
 */
public class I18nTools {

    /**
     * 语言与键组成的配置键
     */
    public static String buildI18nKey(String lang, String key) {
        return lang + "." + key;
    }
}
