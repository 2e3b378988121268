package JP.co.obnevio.caddies.golf.model;

import java.util.EventObject;

/**
 * What a transaction changed, or (when doubtful) that the whole document changed, as on open and
 * close.
 */
public class EntityStoreEvent extends EventObject {
    private final EntityEditUnit[] units;

    private final boolean doubtful;

    public EntityStoreEvent(EntityStore source, EntityEditUnit[] units, boolean doubtful) {
        super(source);
        this.units = units;
        this.doubtful = doubtful;
    }

    public EntityEditUnit[] getEntityEditUnit() {
        return units;
    }

    /**
     * @return true when the edit units do not tell the edits of single entities
     */
    public boolean isEntityEditDoubtful() {
        return doubtful;
    }

    /**
     * @return true when the set of entities changed in a way the units do not tell
     */
    public boolean isEntityChangeDoubtful() {
        return doubtful;
    }
}
