/*
 * Loads configuration files from one directory into a single static, key-sorted map that every
 * caller shares. Matching files are read in file-name order, so a key in a later file overwrites
 * the same key from an earlier one. YAML files are flattened into dotted keys, and every other
 * matching file is parsed as Java properties. If enableEnv(true) was called before load, an
 * environment variable derived from each key replaces the file value. Repeated load calls add to
 * the same map, and nothing here clears it.
 */
package common.config.tools.config;

import com.google.common.base.MoreObjects;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.common.io.MoreFiles;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.yaml.snakeyaml.Yaml;

/**
 * 配置读取工具：加载目录下的配置文件
 */
public class ConfigTools3 {
    /**
     * A TreeMap keeps keys sorted, so getAllConfig iterates alphabetically no matter which file
     * supplied each key.
     */
    private static final Map<String, String> CONFIG = Maps.newTreeMap();
    /**
     * This flag is read only inside load, so enableEnv must be called before load to affect
     * values.
     */
    private static boolean env;

    /**
     * 开启后，环境变量（如 APP_PORT）覆盖文件中的同名键（如 app.port）
     */
    public static void enableEnv(boolean enable) {
        env = enable;
    }

    public static void load() throws IOException {
        load("./config");
    }

    public static void load(String path) throws IOException {
        // By default only the "properties" extension is accepted, so .yml files in the directory
        // are ignored unless the caller passes them in exts.
        load(path, Sets.newHashSet("properties"));
    }

    public static void load(String path, Set<String> exts) throws IOException {
        List<Path> files;
        try (Stream<Path> list = Files.list(Paths.get(path))) {
            // Sorting by path puts a.properties before b.yml, so with both loaded, b.yml's
            // app.port=90 overwrites 80.
            files = list.filter(Files::isRegularFile)
                    .filter(f -> exts.contains(MoreFiles.getFileExtension(f)))
                    .sorted().collect(Collectors.toList());
        }
        for (Path file : files) {
            String ext = MoreFiles.getFileExtension(file);
            Map<String, String> entries = Maps.newLinkedHashMap();
            try (InputStream in = Files.newInputStream(file)) {
                if (ext.equals("yml") || ext.equals("yaml")) {
                    // Starting with an empty prefix means a YAML document whose top level is not a
                    // map contributes no entries.
                    flatten("", new Yaml().load(in), entries);
                } else {
                    Properties properties = new Properties();
                    properties.load(in);
                    properties.stringPropertyNames().forEach(k -> entries.put(k, properties.getProperty(k)));
                }
            }
            // For example, key app.port looks up APP_PORT and db-url looks up DB_URL; if the
            // variable is unset or env is off, firstNonNull falls back to the file value.
            entries.forEach((k, v) -> CONFIG.put(k, MoreObjects.firstNonNull(
                    env ? System.getenv(k.toUpperCase().replace('.', '_').replace('-', '_')) : null, v)));
        }
    }

    /**
     * Walks nested maps, so {app: {port: 90}} becomes app.port=90, and a non-map leaf such as a
     * list is stored as its String.valueOf text.
     */
    private static void flatten(String prefix, Object value, Map<String, String> entries) {
        if (value instanceof Map) {
            ((Map<?, ?>) value).forEach((k, v) -> flatten(prefix.isEmpty() ? "" + k : prefix + "." + k, v, entries));
        } else if (!prefix.isEmpty()) {
            entries.put(prefix, String.valueOf(value));
        }
    }

    public static String getString(String key) {
        return CONFIG.get(key);
    }

    public static Map<String, String> getAllConfig() {
        // The shared map itself is returned, so callers see later loads.
        return CONFIG;
    }
}
