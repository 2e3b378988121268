package JP.co.obnevio.caddies.uml.Foundation.Core;

import JP.co.obnevio.caddies.uml.exception.UMLSemanticsException;

import java.util.ArrayList;
import java.util.List;

/**
 * A class, an interface, or another kind told by its stereotype.
 */
public class UClassifier extends UNamespace {
    private boolean leaf;

    /** The generalizations whose subtype this classifier is. */
    private final List<UGeneralization> generalizations = new ArrayList<UGeneralization>();

    /** The generalizations whose supertype this classifier is. */
    private final List<UGeneralization> specializations = new ArrayList<UGeneralization>();

    public boolean isLeaf() {
        return leaf;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public List<UGeneralization> getGeneralizations() {
        return generalizations;
    }

    public List<UGeneralization> getSpecializations() {
        return specializations;
    }

    public boolean isInterface() {
        return hasStereotype("interface");
    }

    public List<UAttribute> getAttributes() {
        return owned(UAttribute.class);
    }

    public List<UOperation> getOperations() {
        return owned(UOperation.class);
    }

    public List<UPort> getPorts() {
        return owned(UPort.class);
    }

    public List<UClassifierTemplateParameter> getTemplateParameters() {
        return owned(UClassifierTemplateParameter.class);
    }

    public List<UTemplateBinding> getTemplateBindings() {
        List<UTemplateBinding> bindings = new ArrayList<UTemplateBinding>();
        for (UDependency dependency : getClientDependencys()) {
            if (dependency instanceof UTemplateBinding) {
                bindings.add((UTemplateBinding) dependency);
            }
        }
        return bindings;
    }

    /**
     * @return the attributes and parameters of the project whose type this classifier is
     */
    public List<UModelElement> getTypeInv() {
        List<UModelElement> typed = new ArrayList<UModelElement>();
        for (java.util.Iterator entities = getStore().entityIterator(); entities.hasNext();) {
            Object entity = entities.next();
            if (entity instanceof UStructuralFeature && ((UStructuralFeature) entity).getType() == this
                    || entity instanceof UParameter && ((UParameter) entity).getType() == this) {
                typed.add((UModelElement) entity);
            }
        }
        return typed;
    }

    public List<UClassifier> getNestedClasses() {
        return owned(UClassifier.class);
    }

    /**
     * Checks that the classifier has a name that no other classifier of its owner has; an
     * association that is not a class has no name of its own to check.
     */
    public void ensureWellFormed() {
        if (getNameString().equals("")) {
            throw new UMLSemanticsException(UMLSemanticsException.MODEL_ELEMENT_NO_NAME_ERROR_MESSAGE);
        }
        for (UClassifier sibling : getOwner().owned(UClassifier.class)) {
            if (sibling != this && sibling.getNameString().equals(getNameString())
                    && (!(sibling instanceof UAssociation) || sibling instanceof UAssociationClass)) {
                throw new UMLSemanticsException("classifier_unique_name_error.message");
            }
        }
    }

    /**
     * @return whether the classifier is this one or one of its supertypes, at any depth
     */
    public boolean isSubtypeOf(UClassifier classifier) {
        if (classifier == this) {
            return true;
        }
        for (UGeneralization generalization : generalizations) {
            if (generalization.getSupertype() != null && generalization.getSupertype().isSubtypeOf(classifier)) {
                return true;
            }
        }
        return false;
    }
}
