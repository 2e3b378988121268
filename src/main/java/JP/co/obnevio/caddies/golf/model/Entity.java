package JP.co.obnevio.caddies.golf.model;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.undo.StateEditable;

/**
 * An entity of a store: an id, and a state made of its fields. Every field that is neither static
 * nor transient is part of the state, so a subclass only declares its fields.
 */
public abstract class Entity implements StateEditable {
    private static final Map<Class, List<Field>> fieldCache = new HashMap<Class, List<Field>>();

    private String id;

    /** The store that holds the entity. */
    transient EntityStore store;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the store that holds the entity, or null
     */
    public EntityStore getStore() {
        return store;
    }

    /**
     * Puts each field's value under its name; a collection goes in as a copy, null not at all.
     */
    public void storeState(Hashtable<Object, Object> state) {
        try {
            for (Field field : getStateFields(getClass())) {
                Object value = field.get(this);
                if (value instanceof Collection) {
                    value = new ArrayList((Collection) value);
                } else if (value instanceof Map) {
                    value = new HashMap((Map) value);
                }
                if (value != null) {
                    state.put(field.getName(), value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sets each field to the value under its name; a field with no value becomes null, an empty
     * collection or an empty map.
     */
    public void restoreState(Hashtable<?, ?> state) {
        try {
            for (Field field : getStateFields(getClass())) {
                Object value = state.get(field.getName());
                Object current = field.get(this);
                if (current instanceof Collection) {
                    ((Collection) current).clear();
                    if (value != null) {
                        ((Collection) current).addAll((Collection) value);
                    }
                } else if (current instanceof Map) {
                    ((Map) current).clear();
                    if (value != null) {
                        ((Map) current).putAll((Map) value);
                    }
                } else if (value != null || !field.getType().isPrimitive()) {
                    field.set(this, value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return the fields that make the state of entities of the class, the class's own last; the
     *         id is not one of them
     */
    public static synchronized List<Field> getStateFields(Class type) {
        if (type == Entity.class) {
            return new ArrayList<Field>();
        }
        List<Field> fields = fieldCache.get(type);
        if (fields == null) {
            fields = new ArrayList<Field>(getStateFields(type.getSuperclass()));
            for (Field field : type.getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            fieldCache.put(type, fields);
        }
        return fields;
    }
}
