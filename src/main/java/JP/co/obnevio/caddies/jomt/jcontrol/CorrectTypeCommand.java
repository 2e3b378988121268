/*
 * Walks every entity of the store and, by reflection on its state fields, sets to null any field
 * named "type" whose value the store does not hold.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.golf.model.Entity;
import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;

import java.lang.reflect.Field;

/**
 * Clears the types that name an element that is not in the project.
 */
public class CorrectTypeCommand extends CorrectModelCommand {

    protected void correct(JomtEntityStore store) {
        try {
            for (Entity entity : getEntities(store, Entity.class)) {
                for (Field field : Entity.getStateFields(entity.getClass())) {
                    Object type = field.get(entity);
                    // Fields with other names are left untouched, and so are null types.
                    if (field.getName().equals("type") && type != null && !store.contains(type)) {
                        field.set(entity, null);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // An access failure stops the whole correction at that field.
            throw new IllegalStateException(e);
        }
    }
}
