/*
 * Builds an indented text outline of the project's model and hands it to TextOutputCommand, which
 * sends it to a file or to standard output. The walk starts at the element getEntity returns for
 * "ProjectModel". It recurses into owned packages, classifiers, attributes and operations, two
 * spaces deeper per level, and skips associations.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAssociation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAttribute;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UOperation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UParameter;
import JP.co.obnevio.caddies.uml.ModelManagement.UModel;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;

import java.io.File;

/**
 * Writes the structure of the project's model: its packages and classifiers, with their
 * attributes and operations, each under its owner.
 */
public class StructCommand extends TextOutputCommand {

    /**
     * @param directory the directory of the file "PROJECT-struct.txt", or null for standard
     *        output
     */
    public StructCommand(File directory) {
        // The suffix follows the project file's name without its extension, so "Shop.xml" gives
        // "Shop-struct.txt".
        super(directory, "-struct.txt");
    }

    protected void write(StringBuilder out) {
        // The cast requires that entity to be a model element; the walk starts there with no
        // indent.
        write(out, (UModelElement) SystemConfig.instance.getProject().doc.getEntity("ProjectModel"), "");
    }

    private void write(StringBuilder out, UModelElement element, String indent) {
        out.append(indent).append(getKind(element)).append(' ').append(element.getNameString());
        if (element instanceof UAttribute) {
            out.append(" : ").append(((UAttribute) element).getTypeExpression());
        } else if (element instanceof UOperation) {
            UOperation operation = (UOperation) element;
            StringBuilder parameters = new StringBuilder();
            for (UParameter parameter : operation.getParameters()) {
                // The separator goes before every parameter but the first, because the builder is
                // still empty then.
                parameters.append(parameters.length() == 0 ? "" : ", ").append(parameter.getNameString())
                        .append(" : ").append(parameter.getTypeExpression());
            }
            // An operation add with parameters a and b of type int and no return type is written
            // "operation add(a : int, b : int) : void".
            out.append('(').append(parameters).append(") : ")
                    .append(operation.getReturnType() == null ? "void" : operation.getReturnType().getNameString());
        }
        out.append('\n');
        for (UModelElement owned : element.getOwnedElements()) {
            // Only packages, classifiers, attributes and operations are listed, and never an
            // association, even when it is one of those kinds.
            if ((owned instanceof UPackage || owned instanceof UClassifier || owned instanceof UAttribute
                    || owned instanceof UOperation) && !(owned instanceof UAssociation)) {
                write(out, owned, indent + "  ");
            }
        }
    }

    private static String getKind(UModelElement element) {
        // A first stereotype, when there is one, names the kind instead of the type, so a class
        // stereotyped "interface" prints as "interface".
        if (!element.getStereotypes().isEmpty()) {
            return element.getStereotypes().get(0).getNameString();
        }
        // The tests run in this order and the first match wins; anything that is none of the first
        // four reads "operation".
        return element instanceof UModel ? "model" : element instanceof UPackage ? "package"
                : element instanceof UClassifier ? "class" : element instanceof UAttribute ? "attribute" : "operation";
    }
}
