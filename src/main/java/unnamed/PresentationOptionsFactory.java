/*
 * Declares the options of the presentation export: the input file, the -presentation switch itself
 * and an optional output directory.
 */
package unnamed;

import org.apache.commons.cli.Options;

public class PresentationOptionsFactory {

    public static Options create() {
        Options options = new Options();
        options.addOption("f", "file", true, "target file");
        options.addOption("presentation", false, "write the presentations of each diagram as text");
        options.addOption("o", "output", true, "output dir (standard output without it)");
        return options;
    }
}
