package JP.co.obnevio.caddies.golf.util;

/**
 * The same keyed lookup as {@link PropertyResource}, under the name that the configuration
 * readers use.
 */
public interface StringResource extends PropertyResource {
}
