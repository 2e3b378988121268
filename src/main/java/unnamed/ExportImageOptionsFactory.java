/*
 * Builds the command-line options of the image export: the project file, the -image switch, the
 * output directory, the image type and the font-resize flag that ExportImageCommandFactory reads.
 */
package unnamed;

import org.apache.commons.cli.Options;

/**
 * The options of "-image": the options of the usage text.
 */
public class ExportImageOptionsFactory {

    public static Options create() {
        Options options = new Options();
        options.addOption("f", "file", true, "target file");
        options.addOption("image", false, "export documents to image");
        options.addOption("o", "output", true, "output dir");
        options.addOption("t", "type", true, "png/jpg/emf (emf is supported by uml or professional only.)");
        options.addOption("resized", false, "resized export image's font(Main purpose:Exporting at other OS)");
        return options;
    }
}
