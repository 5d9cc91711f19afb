/*
 * Command-line entry point that reads the --help, --key, --path and --ext options, loads
 * configuration through ConfigTools3 and prints either one key's value or every loaded entry.
 * Parsing comes first: --help prints usage and exits, and a parse error prints its message and
 * returns without loading anything. Environment support is switched on before loading, and whether
 * a path and extensions were given picks the load call. The process ends with an explicit exit
 * status of 0.
 */
package common.config.tools.console;

import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import common.config.tools.config.ConfigTools3;

import java.io.IOException;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class ConfigToolsConsole3 {

    public static void main(String[] args) throws IOException {

        Options options = new Options();
        options.addOption(Option.builder()
                .required(false)
                .longOpt("help")
                .desc("Show this help information")
                .build());
        options.addOption(Option.builder()
                .required(false)
                .longOpt("key")
                .desc("Config key")
                .hasArg()
                .build());
        options.addOption(Option.builder()
                .required(false)
                .longOpt("path")
                .desc("config path")
                .hasArg()
                .build());
        options.addOption(Option.builder()
                .required(false)
                .longOpt("ext")
                .desc("config file extension")
                .hasArg()
                .build());

        // getOptionValue returns null for absent options, overwriting these empty defaults, so the
        // later checks use isNullOrEmpty, which covers both cases.
        String key = "", ext = "", path = "";
        List<String> exts;
        CommandLineParser parser = new DefaultParser();
        try {
            CommandLine cmd = parser.parse(options, args);
            if (cmd.hasOption("help")) {
                HelpFormatter formatter = new HelpFormatter();
                formatter.printHelp("java -jar config-tools-console.jar", options);
                // Exits before any loading or output when help is requested.
                System.exit(0);
            }
            path = cmd.getOptionValue("path");
            key = cmd.getOptionValue("key");
            ext = cmd.getOptionValue("ext");
        } catch (ParseException e) {
            System.out.println(e.getMessage());
            return;
        }

        // An empty list means no extension filter; for example "--ext yml, properties" is split
        // and trimmed to [yml, properties].
        exts = Lists.newArrayList();
        if (!Strings.isNullOrEmpty(ext)) {
            exts = Splitter.on(",").trimResults().splitToList(ext);
        }
        System.out.println("*** For help please use : java -jar config-tools-console.jar --help");
        // Set before any load call so that it applies to whichever load runs below.
        ConfigTools3.enableEnv(true);
        if (!Strings.isNullOrEmpty(path)) {
            if (exts.isEmpty()) {
                System.out.println("Load directory:" + path);
                ConfigTools3.load(path);
            } else {
                System.out.println("Load directory:" + path + " ext:" + ext);
                // The set drops duplicate extensions, so "yml,yml" filters on one entry.
                ConfigTools3.load(path, Sets.newHashSet(exts));
            }
        } else {
            System.out.println("Load directory:./config");
            // With no path, the no-argument load runs, which the printed message reports as
            // ./config.
            ConfigTools3.load();
        }

        System.out.println("********************************************");
        if (!Strings.isNullOrEmpty(key)) {
            // The value is printed exactly as returned, including null for a missing key.
            String value = ConfigTools3.getString(key);
            System.out.println(key + "=" + value);
        } else {
            ConfigTools3.getAllConfig().forEach((k, v) -> {
                System.out.println(k + "=" + v);
            });
        }

        System.exit(0);
    }
}
