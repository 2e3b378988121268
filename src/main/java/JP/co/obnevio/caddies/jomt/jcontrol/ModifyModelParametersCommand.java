/*
 * Applies each parameter in the list that was set beforehand, all within one edit.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jmodel.ModelParameters;

import java.util.List;

import unnamed.ViewCommand;

/**
 * Writes model parameters to their elements.
 */
public class ModifyModelParametersCommand extends ViewCommand {
    private List parameters;

    public void setParameters(List parameters) {
        this.parameters = parameters;
    }

    public void execute() {
        edit(() -> {
            // Each item must be a ModelParameters, and setParameters must have been called before
            // execute.
            for (Object each : parameters) {
                ((ModelParameters) each).apply();
            }
        });
    }
}
