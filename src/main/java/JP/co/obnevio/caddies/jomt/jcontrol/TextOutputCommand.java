/*
 * Lets a subclass fill a buffer through write, then prints the buffer to standard output or saves
 * it as UTF-8 in the given directory. The file's name is the project file's name with its last
 * extension dropped, plus the subclass's suffix; an existing file of that name is overwritten.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.ViewCommand;

/**
 * Writes a text about the current project to a file named after the project, or to standard
 * output.
 */
public abstract class TextOutputCommand extends ViewCommand {
    private final File directory;

    private final String suffix;

    protected TextOutputCommand(File directory, String suffix) {
        this.directory = directory;
        this.suffix = suffix;
    }

    public void execute() {
        StringBuilder out = new StringBuilder();
        write(out);
        if (directory == null) {
            System.out.print(out);
            return;
        }
        String name = new File(SystemConfig.instance.getProject().doc.getFilePath()).getName();
        try {
            // The regex removes only the last dot and what follows, so "a.b.xml" becomes "a.b"; a
            // name with no dot stays whole.
            Files.write(new File(directory, name.replaceFirst("\\.[^.]*$", "") + suffix).toPath(),
                    out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    protected abstract void write(StringBuilder out);
}
