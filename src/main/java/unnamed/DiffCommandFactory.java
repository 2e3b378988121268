/*
 * Reads the command-line arguments with the given options and returns a single
 * CompareProjectCommand, whose argument is the second value of the -diff option: the reference
 * file.
 */
package unnamed;

import JP.co.obnevio.caddies.jomt.jcontrol.CompareProjectCommand;

import com.fenralia.jude.api.inf.exception.InvalidUsingException;

import java.util.Collections;
import java.util.List;

import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * Makes the command that compares the open project, the base, with the reference file.
 */
public class DiffCommandFactory {

    public List createCommands(Options options, String[] args) throws ParseException,
            InvalidUsingException {
        CompareProjectCommand command = new CompareProjectCommand();
        // Index 1 is the second value: "-diff base.x ref.x" gives "ref.x". Without -diff,
        // getOptionValues returns null and the indexing throws a NullPointerException.
        command.setArgumentString(new DefaultParser().parse(options, args).getOptionValues("diff")[1]);
        return Collections.singletonList(command);
    }
}
