/*
 * Pairs an entity with the kind of edit a transaction made to it, as EntityStore.endTransaction
 * builds them for the event that it sends to listeners.
 */
package JP.co.obnevio.caddies.golf.model;

import javax.swing.undo.StateEditable;

/**
 * One entity that a transaction added, changed or removed.
 */
public class EntityEditUnit {
    /**
     * Operation codes that getOperation returns; endTransaction uses all three.
     */
    public static final int ADD = 0;

    public static final int MODIFY = 1;

    public static final int REMOVE = 2;

    private final StateEditable entity;

    private final int operation;

    public EntityEditUnit(StateEditable entity, int operation) {
        this.entity = entity;
        this.operation = operation;
    }

    public StateEditable getEditedEntity() {
        return entity;
    }

    public int getOperation() {
        return operation;
    }
}
