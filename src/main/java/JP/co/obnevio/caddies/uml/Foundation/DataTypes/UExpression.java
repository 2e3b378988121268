/*
 * Wraps an uninterpreted text and hands back its body when asked.
 */
package JP.co.obnevio.caddies.uml.Foundation.DataTypes;

public class UExpression {
    private final UUninterpreted body;

    public UExpression(UUninterpreted body) {
        this.body = body;
    }

    public String getBody() {
        return body.getBody();
    }
}
