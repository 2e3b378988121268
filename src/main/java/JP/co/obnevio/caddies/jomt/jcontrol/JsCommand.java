/*
 * Evaluates a script file with the Nashorn engine. The project accessor is bound as a global
 * before evaluation, and any failure is wrapped.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

import com.fenralia.jude.api.inf.project.ProjectAccessorFactory;

import java.io.FileReader;
import java.io.Reader;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

import unnamed.ViewCommand;

/**
 * Runs a JavaScript file against the open project; the script has the project accessor as
 * "projectAccessor".
 */
public class JsCommand extends ViewCommand {
    private final String script;

    public JsCommand(String script) {
        this.script = script;
    }

    public void execute() {
        ScriptEngine engine = new ScriptEngineManager().getEngineByName("nashorn");
        engine.put("projectAccessor", ProjectAccessorFactory.getProjectAccessor());
        // try-with-resources closes the reader whether eval succeeds or fails.
        try (Reader reader = new FileReader(script)) {
            engine.eval(reader);
        } catch (Exception e) {
            // Both a missing file and a script error become an IllegalStateException that carries
            // the script path and the cause.
            throw new IllegalStateException("The script " + script + " failed: " + e.getMessage(), e);
        }
    }
}
