/*
 * An immutable row of translated text holding a language, a key, its value and an integer status,
 * all set once in the constructor.
 */
package common.config.tools.data.model;

/**
 * 国际化配置文本数据
 */
public class I18nDataObject {
    private final String lang;
    private final String key;
    private final String value;
    /**
     * In the listener test, status 1 rows add their text and status 0 rows remove their key.
     */
    private final int status;

    public I18nDataObject(String lang, String key, String value, int status) {
        this.lang = lang;
        this.key = key;
        this.value = value;
        this.status = status;
    }

    public String getLang() {
        return lang;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public int getStatus() {
        return status;
    }
}
