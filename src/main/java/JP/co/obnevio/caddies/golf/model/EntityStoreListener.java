/*
 * Receives each EntityStoreEvent that an EntityStore fires while its events are enabled.
 */
package JP.co.obnevio.caddies.golf.model;

public interface EntityStoreListener {

    void entityStoreChanged(EntityStoreEvent event);
}
