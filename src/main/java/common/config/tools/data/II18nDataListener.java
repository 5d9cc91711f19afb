/*
 * Default i18n listener that merges one I18nDataObject into the properties map, keyed by its
 * language and key.
 */
package common.config.tools.data;

import com.google.common.base.Strings;

import common.config.tools.data.model.I18nDataObject;

import java.util.Map;

/**
 * 国际化配置文本
 */
public interface II18nDataListener extends IDataChangeListener<I18nDataObject> {

    /**
     * 配置更新
     */
    default void processData(I18nDataObject data, Map<String, String> properties) {
        String mapKey = I18nTools.buildI18nKey(data.getLang(), data.getKey());
        String value = properties.get(mapKey);
        // Status 0 removes the entry, and logs only when a non-empty value was present; any other
        // status puts the new value and logs the old and new values.
        if (data.getStatus() == 0) {
            if (!Strings.isNullOrEmpty(value)) {
                properties.remove(mapKey);
                logger.info("[DataLoader][Delete][{}.{}]=[{}]", data.getLang(), data.getKey(), data.getValue());
            }
        } else {
            properties.put(mapKey, data.getValue());
            logger.info("[DataLoader][Update][{}]=[{}->{}]", data.getKey(), value, data.getValue());
        }
    }

}
