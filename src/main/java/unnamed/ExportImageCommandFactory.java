package unnamed;

import JP.co.obnevio.caddies.jomt.jcontrol.ExportImageCommand;
import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;

import com.fenralia.jude.api.inf.exception.InvalidUsingException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * Makes a command for each diagram of the open project, writing the file named after the
 * diagram's full name in the output directory; a second diagram of one name gets a number.
 */
public class ExportImageCommandFactory {

    /**
     * @throws ParseException for an unknown option or image type
     * @throws InvalidUsingException for emf in an edition other than UML (U) or professional (P)
     */
    public List createCommands(Options options, String[] args) throws ParseException,
            InvalidUsingException {
        CommandLine line = new DefaultParser().parse(options, args);
        String type = line.getOptionValue("t", "png").toLowerCase();
        if (!type.equals("png") && !type.equals("jpg") && !type.equals("emf")) {
            throw new ParseException("Unknown image type: " + type);
        }
        String edition = AppEnvironment.getEditionCode();
        if (type.equals("emf") && !edition.equals("U") && !edition.equals("P")) {
            throw new InvalidUsingException("emf is supported by uml or professional only.");
        }
        File directory = new File(line.getOptionValue("o", "."));
        List commands = new ArrayList();
        Set<String> names = new HashSet<String>();
        for (Iterator it = SystemConfig.instance.getProject().doc.entityIterator(); it.hasNext();) {
            Object entity = it.next();
            if (entity instanceof UDiagram) {
                String base = ((UDiagram) entity).getFullName("_").replaceAll("[\\\\/:*?\"<>|]", "_");
                String name = base;
                for (int i = 2; !names.add(name.toLowerCase()); i++) {
                    name = base + "_" + i;
                }
                commands.add(new ExportImageCommand((UDiagram) entity, new File(directory, name + "." + type),
                        type, line.hasOption("resized")));
            }
        }
        return commands;
    }
}
