package JP.co.obnevio.caddies.uml.ModelManagement;

/**
 * A model: the root of a project, or a model inside it.
 */
public class UModel extends UPackage {
}
