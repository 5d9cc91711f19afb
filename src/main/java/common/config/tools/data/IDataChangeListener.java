/*
 * Contract for polling records from a start id and applying each one to a shared properties map.
 */
package common.config.tools.data;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface IDataChangeListener<T> {
    Logger logger = LoggerFactory.getLogger(IDataChangeListener.class);

    List<T> queryData(long startId);

    void processData(T data, Map<String, String> properties);
}
