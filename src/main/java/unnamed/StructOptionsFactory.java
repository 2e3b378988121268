/*
 * Declares the options of the structure export: the input file, the -struct switch and an optional
 * output directory.
 */
package unnamed;

import org.apache.commons.cli.Options;

public class StructOptionsFactory {

    public static Options create() {
        Options options = new Options();
        options.addOption("f", "file", true, "target file");
        options.addOption("struct", false, "write the model's structure as text");
        options.addOption("o", "output", true, "output dir (standard output without it)");
        return options;
    }
}
