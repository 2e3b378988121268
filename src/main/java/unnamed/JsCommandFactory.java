/*
 * Parses the command line and makes a single command that runs the script named by the js option;
 * when that option is absent, the value passed on is null.
 */
package unnamed;

import JP.co.obnevio.caddies.jomt.jcontrol.JsCommand;

import com.fenralia.jude.api.inf.exception.InvalidUsingException;

import java.util.Collections;
import java.util.List;

import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class JsCommandFactory {

    public List createCommands(Options options, String[] args) throws ParseException,
            InvalidUsingException {
        return Collections.singletonList(new JsCommand(new DefaultParser().parse(options, args).getOptionValue("js")));
    }
}
