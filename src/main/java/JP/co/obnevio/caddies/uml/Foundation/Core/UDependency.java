package JP.co.obnevio.caddies.uml.Foundation.Core;

/**
 * A dependency of its client on its supplier, owned by the client's owner.
 */
public class UDependency extends UModelElement {
    private UModelElement client;

    private UModelElement supplier;

    public UModelElement getClient() {
        return client;
    }

    public UModelElement getSupplier() {
        return supplier;
    }

    /**
     * Links the dependency both ways: it is among the client's client dependencies and the
     * supplier's supplier dependencies.
     */
    public void connect(UModelElement client, UModelElement supplier) {
        this.client = client;
        this.supplier = supplier;
        client.getClientDependencys().add(this);
        supplier.getSupplierDependencys().add(this);
        setOwner(client.getOwner());
    }
}
