package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.golf.model.Entity;
import JP.co.obnevio.caddies.uml.util.IExObservable;

/**
 * A hyperlink of an element or a presentation (its owner): of type "file" (a file's name in a
 * directory, its path), "url" (its name is the address) or "model" (to another element or
 * presentation of the project).
 */
public class Hyperlink extends Entity {
    private Entity owner;

    private String type = "url";

    private String name = "";

    private String path = "";

    private Entity target;

    public Hyperlink() {
    }

    public Hyperlink(IExObservable owner, String type, String name, String path, IExObservable target) {
        this.owner = (Entity) owner;
        this.type = type;
        this.name = name;
        this.path = path;
        this.target = (Entity) target;
    }

    public IExObservable getOwner() {
        return (IExObservable) owner;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    /** @return the element or presentation that a "model" hyperlink links to */
    public IExObservable getExObservable() {
        return (IExObservable) target;
    }
}
