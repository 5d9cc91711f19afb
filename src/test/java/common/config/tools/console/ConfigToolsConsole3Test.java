/*
 * Runs ConfigToolsConsole3 in a separate JVM whose working directory is a temporary folder and
 * captures its combined output for each option. The expected outputs show that the default run
 * reads only .properties from ./config. They also show that --ext adds YAML files, --key selects
 * one entry, and an APP_NAME variable overrides app.name. Help text, a missing directory and a
 * missing option argument are covered too.
 */
package common.config.tools.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.Lists;
import com.google.common.io.ByteStreams;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigToolsConsole3Test {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The child JVM uses the test's own java binary and classpath so that the console class
     * resolves, and it gets APP_NAME only when envValue is non-null.
     */
    private String run(String envValue, String... args) throws Exception {
        List<String> command = Lists.newArrayList(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), ConfigToolsConsole3.class.getName());
        command.addAll(Lists.newArrayList(args));
        ProcessBuilder builder = new ProcessBuilder(command).directory(tmp.getRoot()).redirectErrorStream(true);
        if (envValue != null) {
            builder.environment().put("APP_NAME", envValue);
        }
        Process process = builder.start();
        // All output is read before waitFor, so the child cannot stall on a full pipe buffer.
        String out = new String(ByteStreams.toByteArray(process.getInputStream()), StandardCharsets.UTF_8);
        process.waitFor();
        return out;
    }

    @Test
    public void printsLoadedConfig() throws Exception {
        File config = tmp.newFolder("config");
        Files.write(new File(config, "a.properties").toPath(), "app.name=demo\napp.port=80\n".getBytes());
        Files.write(new File(config, "b.yml").toPath(), "app:\n  port: 90\ndb:\n  url: x\n".getBytes());

        String all = run(null);
        assertTrue(all, all.contains("app.name=demo\napp.port=80\n"));
        assertFalse(all, all.contains("db.url"));
        // With both extensions included, b.yml loads after a.properties, so app.port ends as 90
        // and db.url appears.
        assertTrue(run(null, "--path", "config", "--ext", "yml,properties").endsWith("app.name=demo\napp.port=90\ndb.url=x\n"));
        // The --key output ends with a line holding "*" and then only the selected entry.
        assertTrue(run(null, "--key", "app.port").endsWith("*\napp.port=80\n"));
        assertTrue(run("env", "--path", "config").endsWith("app.name=env\napp.port=80\n"));
        assertTrue(run(null, "--help").startsWith("usage: java -jar config-tools-console.jar"));
        assertTrue(run(null, "--path", "nope").contains("NoSuchFileException: nope"));
        // A bare --key yields exactly this one-line message and nothing else.
        assertEquals("Missing argument for option: key\n", run(null, "--key"));
    }
}
