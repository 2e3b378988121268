package JP.co.obnevio.caddies.golf.model;

import JP.co.obnevio.caddies.golf.util.IdGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.undo.StateEditable;

/**
 * Holds the entities of one document by id. Changes are made inside a transaction: ending it
 * tells the listeners which entities were added, changed and removed; aborting it puts every
 * entity back as it was when the transaction began.
 */
public class EntityStore {
    private final Map<String, Entity> entities = new LinkedHashMap<String, Entity>();

    /** Further keys under which an entity can be found, such as "ProjectModel". */
    private final Map<String, Entity> keys = new HashMap<String, Entity>();

    private final List<EntityStoreListener> listeners = new ArrayList<EntityStoreListener>();

    private boolean modified = false;

    private boolean eventsEnabled = true;

    /** The entities and their states when the transaction began; null outside a transaction. */
    private Map<Entity, Hashtable<Object, Object>> begun;

    /**
     * Checks that the element may be changed now: only inside a transaction of its store.
     *
     * @throws BadTransactionException when no transaction is open
     */
    public static void prepareModification(Object element) {
        EntityStore store = element instanceof Entity ? ((Entity) element).store : null;
        if (store == null || !store.isInTransaction()) {
            throw new BadTransactionException("No transaction has begun.");
        }
    }

    /**
     * Adds the entity, giving it a new id when it has none.
     */
    public void addEntity(StateEditable editable) {
        Entity entity = (Entity) editable;
        if (entity.getId() == null) {
            entity.setId(IdGenerator.generate());
        }
        entities.put(entity.getId(), entity);
        entity.store = this;
    }

    public void removeEntity(StateEditable editable) {
        Entity entity = (Entity) editable;
        entities.remove(entity.getId());
        keys.values().remove(entity);
    }

    /**
     * Removes the entities, and every reference to them that the other entities hold: a field
     * that refers to one becomes null, and it leaves the collections and maps it is in.
     */
    public void removeEntities(java.util.Collection<? extends Entity> removed) {
        for (Entity entity : removed) {
            removeEntity(entity);
        }
        try {
            for (Entity entity : entities.values()) {
                for (java.lang.reflect.Field field : Entity.getStateFields(entity.getClass())) {
                    Object value = field.get(entity);
                    if (value instanceof java.util.Collection) {
                        ((java.util.Collection) value).removeAll(removed);
                    } else if (value instanceof Map) {
                        ((Map) value).keySet().removeAll(removed);
                        ((Map) value).values().removeAll(removed);
                    } else if (value instanceof Entity && removed.contains(value)) {
                        field.set(entity, null);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Makes the entity found under the key as well; the entity is added when it is not yet.
     */
    public void putEntity(String key, Object entity) {
        if (!entities.containsValue(entity)) {
            addEntity((Entity) entity);
        }
        keys.put(key, (Entity) entity);
    }

    /**
     * @throws BadEntityException when no entity has the id or key
     */
    public Object getEntity(String key) {
        Entity entity = keys.containsKey(key) ? keys.get(key) : entities.get(key);
        if (entity == null) {
            throw new BadEntityException("No entity: " + key);
        }
        return entity;
    }

    public boolean contains(Object entity) {
        return entity instanceof Entity && entities.get(((Entity) entity).getId()) == entity;
    }

    /**
     * @return the key other than an id that the entity is found under, or null
     */
    public String getKey(Entity entity) {
        for (Map.Entry<String, Entity> entry : keys.entrySet()) {
            if (entry.getValue() == entity) {
                return entry.getKey();
            }
        }
        return null;
    }

    public Iterator entityIterator() {
        return new ArrayList<Entity>(entities.values()).iterator();
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void setEventsEnabled(boolean enabled) {
        this.eventsEnabled = enabled;
    }

    public void addEntityStoreListener(EntityStoreListener listener) {
        listeners.add(listener);
    }

    public void removeEntityStoreListener(EntityStoreListener listener) {
        listeners.remove(listener);
    }

    public boolean isInTransaction() {
        return begun != null;
    }

    /**
     * @throws BadTransactionException when a transaction is already open
     */
    public void beginTransaction() {
        if (begun != null) {
            throw new BadTransactionException("A transaction has already begun.");
        }
        begun = new LinkedHashMap<Entity, Hashtable<Object, Object>>();
        for (Entity entity : entities.values()) {
            begun.put(entity, stateOf(entity));
        }
    }

    /**
     * Ends the transaction; the store counts as modified when anything changed.
     *
     * @throws BadTransactionException when no transaction is open
     */
    public void endTransaction() {
        if (begun == null) {
            throw new BadTransactionException("No transaction has begun.");
        }
        List<EntityEditUnit> units = new ArrayList<EntityEditUnit>();
        for (Entity entity : entities.values()) {
            Hashtable<Object, Object> before = begun.remove(entity);
            if (before == null) {
                units.add(new EntityEditUnit(entity, EntityEditUnit.ADD));
            } else if (!before.equals(stateOf(entity))) {
                units.add(new EntityEditUnit(entity, EntityEditUnit.MODIFY));
            }
        }
        for (Entity entity : begun.keySet()) {
            units.add(new EntityEditUnit(entity, EntityEditUnit.REMOVE));
        }
        begun = null;
        if (!units.isEmpty()) {
            modified = true;
            fireEvent(new EntityStoreEvent(this, units.toArray(new EntityEditUnit[units.size()]), false));
        }
    }

    /**
     * Puts back every entity as it was when the transaction began; nothing is done outside a
     * transaction.
     */
    public void abortTransaction() {
        if (begun == null) {
            return;
        }
        entities.clear();
        for (Map.Entry<Entity, Hashtable<Object, Object>> entry : begun.entrySet()) {
            entry.getKey().restoreState(entry.getValue());
            entities.put(entry.getKey().getId(), entry.getKey());
        }
        keys.values().retainAll(entities.values());
        begun = null;
    }

    public void fireEvent(EntityStoreEvent event) {
        if (eventsEnabled) {
            for (EntityStoreListener listener : new ArrayList<EntityStoreListener>(listeners)) {
                listener.entityStoreChanged(event);
            }
        }
    }

    private static Hashtable<Object, Object> stateOf(Entity entity) {
        Hashtable<Object, Object> state = new Hashtable<Object, Object>();
        entity.storeState(state);
        return state;
    }
}
