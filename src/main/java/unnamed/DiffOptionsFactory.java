/*
 * Defines one option, -diff, which takes exactly two values: the base and the reference project
 * files.
 */
package unnamed;

import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class DiffOptionsFactory {

    public static Options create() {
        Options options = new Options();
        options.addOption(Option.builder("diff").numberOfArgs(2).argName("base> <reference")
                .desc("compare two project files").build());
        return options;
    }
}
