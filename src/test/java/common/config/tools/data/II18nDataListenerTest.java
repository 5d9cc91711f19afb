/*
 * Feeds two query batches from a lambda-implemented listener into one shared map, checking that
 * status 1 rows add lang.key entries and status 0 rows remove them.
 */
package common.config.tools.data;

import static org.junit.Assert.assertEquals;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import common.config.tools.data.model.I18nDataObject;

import java.util.Map;

import org.junit.Test;

public class II18nDataListenerTest {

    @Test
    public void processDataSetsAndRemovesPerLanguage() {
        // startId 0 returns two additions in different languages, and any other startId returns
        // two removals.
        II18nDataListener listener = startId -> startId == 0 ? Lists.newArrayList(
                new I18nDataObject("en", "hi", "Hello", 1),
                new I18nDataObject("fr", "hi", "Salut", 1)) : Lists.newArrayList(
                new I18nDataObject("en", "hi", null, 0),
                new I18nDataObject("en", "bye", null, 0));
        Map<String, String> map = Maps.newHashMap();
        listener.queryData(0).forEach(row -> listener.processData(row, map));
        assertEquals(ImmutableMap.of("en.hi", "Hello", "fr.hi", "Salut"), map);
        // Removing the absent en.bye changes nothing, and fr.hi survives because only en rows are
        // removed.
        listener.queryData(2).forEach(row -> listener.processData(row, map));
        assertEquals(ImmutableMap.of("fr.hi", "Salut"), map);
    }
}
