package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.golf.model.Entity;
import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

import unnamed.ViewCommand;

/**
 * Compares the current project with the project file that the argument string names, entity by
 * entity: the entities that file adds, those it lacks, and those it holds otherwise. With the
 * program's windows, or where the JVM has a display, the differences are shown in a window; for
 * the command line the command returns once that window is closed. A file that can't be read
 * fails the command.
 */
public class CompareProjectCommand extends ViewCommand {
    /** Set when the command ran and found no difference. */
    public boolean noDifference;

    /** Set when the command runs for the command line. */
    public boolean commandLineMode;

    private final List<Entity> added = new ArrayList<Entity>();

    private final List<Entity> removed = new ArrayList<Entity>();

    private final List<Entity> changed = new ArrayList<Entity>();

    public void execute() {
        added.clear();
        removed.clear();
        changed.clear();
        try {
            JomtEntityStore base = SystemConfig.instance.getProject().doc;
            JomtEntityStore other = new JomtEntityStore();
            other.loadFile(getArgumentString());
            compare(base, other);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        noDifference = added.isEmpty() && removed.isEmpty() && changed.isEmpty();
        if (!noDifference && (!SystemConfig.isHeadless() || !GraphicsEnvironment.isHeadless())) {
            show();
        }
    }

    private void show() {
        StringBuilder text = new StringBuilder();
        for (Object[] group : new Object[][] { { "Added", added }, { "Removed", removed }, { "Changed", changed } }) {
            for (Entity entity : (List<Entity>) group[1]) {
                text.append(group[0]).append(": ").append(entity.getClass().getSimpleName().replaceFirst("^J?U", ""))
                        .append(' ').append(entity instanceof UModelElement ? ((UModelElement) entity).getFullName("::")
                                : entity instanceof UPresentation ? ((UPresentation) entity).getLabel() : entity.getId())
                        .append('\n');
            }
        }
        JDialog dialog = new JDialog((Frame) null, "The differences among two projects.", commandLineMode);
        dialog.add(new JScrollPane(new JTextArea(text.toString(), 20, 60)));
        dialog.pack();
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        dialog.setVisible(true);
    }

    private void compare(JomtEntityStore base, JomtEntityStore other) {
        Map<Entity, Entity> toBase = new LinkedHashMap<Entity, Entity>();
        for (Iterator it = other.entityIterator(); it.hasNext();) {
            Entity entity = (Entity) it.next();
            Entity counterpart = base.findCounterpart(entity, other);
            if (counterpart == null) {
                added.add(entity);
            } else {
                toBase.put(entity, counterpart);
            }
        }
        for (Iterator it = base.entityIterator(); it.hasNext();) {
            Entity entity = (Entity) it.next();
            if (!toBase.containsValue(entity)) {
                removed.add(entity);
            }
        }
        for (Map.Entry<Entity, Entity> pair : toBase.entrySet()) {
            if (!JomtEntityStore.getState(pair.getKey(), toBase).equals(
                    JomtEntityStore.getState(pair.getValue(), Collections.emptyMap()))) {
                changed.add(pair.getValue());
            }
        }
    }

    /** @return the entities of the other file that the project lacks */
    public List<Entity> getAdded() {
        return added;
    }

    /** @return the entities of the project that the other file lacks */
    public List<Entity> getRemoved() {
        return removed;
    }

    /** @return the entities of the project that the other file holds otherwise */
    public List<Entity> getChanged() {
        return changed;
    }
}
