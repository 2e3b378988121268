/*
 * Collects every entity that cannot stand without a deleted one, starting from the targets, and
 * removes them all from the project store in a single edit. execute asks for confirmation when
 * that is enabled, runs the removal inside edit, and records a transaction failure or any other
 * exception in flags. The caller reads those flags afterwards through hasTransactionError and
 * hasException. getDeleted builds the closure with a work list, so setTargets must come before
 * execute.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.golf.model.BadTransactionException;
import JP.co.obnevio.caddies.golf.model.Entity;
import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.jomt.jview.UiMessages;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAssociationEnd;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;

import unnamed.ViewCommand;

/**
 * Deletes elements from the model, with what cannot stand without them: the elements they own,
 * their relationships, the associations whose ends they type, and their presentations.
 */
public class DeleteFromModelCommand extends ViewCommand {
    /**
     * Insertion-ordered. getDeleted copies it into its own set, so the walk does not add to this
     * set.
     */
    private Set targets = new LinkedHashSet();

    private boolean confirmation = true;

    private boolean transactionError;

    private boolean exception;

    public void setTargets(Set targets) {
        this.targets = targets;
    }

    /**
     * @param confirmation true to ask the user first
     */
    public void setConfirmation(boolean confirmation) {
        this.confirmation = confirmation;
    }

    public void execute() {
        transactionError = false;
        exception = false;
        // Any answer other than OK_OPTION cancels without touching the model, and both flags stay
        // false.
        if (confirmation && UiMessages.showConfirm("app", "delete_confirm.message") != JOptionPane.OK_OPTION) {
            return;
        }
        try {
            edit(() -> {
                JomtEntityStore store = SystemConfig.instance.getProject().doc;
                store.removeEntities(getDeleted(store));
            });
        } catch (BadTransactionException e) {
            // A rejected transaction is only recorded, so callers must check hasTransactionError.
            transactionError = true;
        } catch (Exception e) {
            // Other failures are printed and recorded instead of being thrown out of execute.
            e.printStackTrace();
            exception = true;
        }
    }

    private Set<Entity> getDeleted(JomtEntityStore store) {
        // deleted holds everything found so far, and pending holds the entities whose dependents
        // are not yet collected. Entities are taken from the end of pending, so the walk goes
        // depth-first.
        Set<Entity> deleted = new LinkedHashSet<Entity>(targets);
        List<Entity> pending = new ArrayList<Entity>(deleted);
        while (!pending.isEmpty()) {
            Entity entity = pending.remove(pending.size() - 1);
            List<Entity> dependent = new ArrayList<Entity>();
            if (entity instanceof UModelElement) {
                UModelElement element = (UModelElement) entity;
                dependent.addAll(element.getOwnedElements());
                dependent.addAll(element.getClientDependencys());
                dependent.addAll(element.getSupplierDependencys());
            }
            if (entity instanceof UClassifier) {
                dependent.addAll(((UClassifier) entity).getGeneralizations());
                dependent.addAll(((UClassifier) entity).getSpecializations());
            }
            // One full pass over the store for each deleted entity finds the association ends
            // typed by it, whose whole association goes with it, and the presentations of it.
            for (Iterator it = store.entityIterator(); it.hasNext();) {
                Object other = it.next();
                if (other instanceof UAssociationEnd && ((UAssociationEnd) other).getType() == entity) {
                    dependent.add(((UAssociationEnd) other).getAssociation());
                } else if (other instanceof UPresentation && ((UPresentation) other).getModel() == entity) {
                    dependent.add((Entity) other);
                }
            }
            for (Entity each : dependent) {
                // Null is skipped, for example an end that has no association. Because add returns
                // false for an entity already found, each entity is expanded once and cycles end.
                // Example: deleting class C that owns attribute a and is shown by presentation P
                // adds a and P, and then their dependents in turn.
                if (each != null && deleted.add(each)) {
                    pending.add(each);
                }
            }
        }
        return deleted;
    }

    public boolean hasTransactionError() {
        return transactionError;
    }

    public boolean hasException() {
        return exception;
    }
}
