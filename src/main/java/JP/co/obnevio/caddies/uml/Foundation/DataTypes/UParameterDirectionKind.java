/*
 * Parameter directions; UOperation reads a RETURN parameter as its return type.
 */
package JP.co.obnevio.caddies.uml.Foundation.DataTypes;

public enum UParameterDirectionKind {
    IN, OUT, INOUT, RETURN
}
