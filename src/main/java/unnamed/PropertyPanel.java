package unnamed;

import JP.co.obnevio.caddies.jomt.jcontrol.ModifyModelParametersCommand;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

import java.awt.BorderLayout;
import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;

/**
 * A tab of an element's properties: it shows the element, and writes what its user changes as
 * the element's model parameters.
 */
public abstract class PropertyPanel extends JPanel {
    protected UModelElement targetModel;

    protected PropertyPanel() {
        super(new BorderLayout());
    }

    public abstract String getTabName();

    /** @return the ModelParameters to write to the model */
    public List getModelParameters() {
        return Collections.EMPTY_LIST;
    }

    /** Builds the tab's components, once. */
    protected void initPanel() {
    }

    /** Shows the element as it is. */
    protected void refreshPanel() {
    }

    public void setModel(UModelElement model) {
        targetModel = model;
        refreshPanel();
    }

    /**
     * Writes the tab's parameters to the model, by a command.
     */
    protected void applyChanges() {
        ModifyModelParametersCommand command = new ModifyModelParametersCommand();
        command.setParameters(getModelParameters());
        CommandExecutor.getInstance().execute(command);
    }
}
