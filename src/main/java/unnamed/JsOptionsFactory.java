/*
 * Builds the command-line options of a script run: the project file and the script given with js.
 */
package unnamed;

import org.apache.commons.cli.Options;

public class JsOptionsFactory {

    public static Options create() {
        Options options = new Options();
        options.addOption("f", "file", true, "target file");
        options.addOption("js", true, "run the JavaScript file against the project");
        return options;
    }
}
