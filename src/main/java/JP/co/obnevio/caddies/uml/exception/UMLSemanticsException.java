package JP.co.obnevio.caddies.uml.exception;

/**
 * An edit that would break a rule of UML; the message is a message key.
 */
public class UMLSemanticsException extends RuntimeException {
    public static final String MODEL_ELEMENT_NO_NAME_ERROR_MESSAGE = "model_element_no_name_error.message";

    public UMLSemanticsException(String message) {
        super(message);
    }
}
