package JP.co.obnevio.caddies.uml.Foundation.DataTypes;

/**
 * A text that the model keeps as it is.
 */
public class UUninterpreted {
    private final String body;

    public UUninterpreted(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
