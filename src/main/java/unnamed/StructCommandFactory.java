/*
 * Parses a command line into the single structure command, handing it an output directory when -o
 * names one.
 */
package unnamed;

import JP.co.obnevio.caddies.jomt.jcontrol.StructCommand;

import com.fenralia.jude.api.inf.exception.InvalidUsingException;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class StructCommandFactory {

    public List createCommands(Options options, String[] args) throws ParseException,
            InvalidUsingException {
        CommandLine line = new DefaultParser().parse(options, args);
        // An absent -o yields a null file, while -o out yields new File("out").
        return Collections.singletonList(new StructCommand(line.hasOption("o") ? new File(line.getOptionValue("o")) : null));
    }
}
