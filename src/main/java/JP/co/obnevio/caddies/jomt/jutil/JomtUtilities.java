package JP.co.obnevio.caddies.jomt.jutil;

import JP.co.obnevio.caddies.golf.model.BadEntityException;
import JP.co.obnevio.caddies.golf.model.EntityStore;
import JP.co.obnevio.caddies.golf.util.StringUtil;
import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.jomt.jview.IconResources;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifierTemplateParameter;
import JP.co.obnevio.caddies.uml.Foundation.Core.UGeneralization;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.java.JUPrimitive;
import JP.co.obnevio.caddies.uml.profile.UMLProfileManager;
import JP.co.obnevio.caddies.uml.util.TypeExpression;
import JP.co.obnevio.caddies.uml.ModelManagement.UModelImp;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;

public class JomtUtilities {

    /**
     * Gives the project the package of the standard profile, found under the key
     * "DefaultUMLProfile", when it has none.
     */
    public static void ensureDefaultUMLProfile(JomtEntityStore store) {
        try {
            store.getEntity("DefaultUMLProfile");
        } catch (BadEntityException e) {
            UPackage profile = new UPackage();
            profile.setNameString("UML Standard Profile");
            store.putEntity("DefaultUMLProfile", profile);
        }
    }

    /**
     * Gives the project the default user icons of mind-map topics (the resource
     * "mm.user_icon.names") when it has none.
     */
    public static void ensureDefaultMMUserIcon(JomtEntityStore store) {
        List<String> icons = ((UModelImp) store.getEntity("ProjectModel")).getUserIcons();
        if (icons.isEmpty()) {
            icons.addAll(Arrays.asList(StringUtil.split(
                    AppEnvironment.getResources().getString("mm.user_icon.names"))));
        }
    }

    /**
     * @return the font of the presentation's label, bold when asked
     */
    public static java.awt.Font getFontForLabel(JP.co.obnevio.caddies.jomt.jmodel.IPackagePresentation presentation,
            boolean bold) {
        return bold ? presentation.getFont().deriveFont(java.awt.Font.BOLD) : presentation.getFont();
    }

    /**
     * Adds a new element to the store, named and owned.
     *
     * @throws JP.co.obnevio.caddies.golf.model.BadTransactionException when the owner's store
     *         has no transaction open
     */
    public static void addElement(JomtEntityStore store, UModelElement element, UModelElement owner,
            String name) {
        EntityStore.prepareModification(owner);
        element.setNameString(name == null ? "" : name);
        store.addEntity(element);
        element.setOwner(owner);
    }

    /**
     * Checks the new element; an element that breaks a rule is taken out again.
     *
     * @throws JP.co.obnevio.caddies.uml.exception.UMLSemanticsException with the rule's message
     */
    public static void ensureWellFormed(JomtEntityStore store, UModelElement element) {
        try {
            element.ensureWellFormed();
        } catch (RuntimeException e) {
            List<UModelElement> removed = new java.util.ArrayList<UModelElement>();
            removed.add(element);
            for (int i = 0; i < removed.size(); i++) {
                removed.addAll(removed.get(i).getOwnedElements());
            }
            store.removeEntities(removed);
            throw e;
        }
    }

    /**
     * @return the generalization between the two classifiers, whichever is the subtype, or null
     */
    public static UGeneralization getGeneralizableRelation(UClassifier one, UClassifier other) {
        for (UGeneralization generalization : one.getGeneralizations()) {
            if (generalization.getSupertype() == other) {
                return generalization;
            }
        }
        for (UGeneralization generalization : other.getGeneralizations()) {
            if (generalization.getSupertype() == one) {
                return generalization;
            }
        }
        return null;
    }

    /**
     * Finds the type that a name means in the current project: a primitive type (made in the
     * standard profile when first named), else the classifier of that full name ("a::B"), else
     * the first of that simple name.
     *
     * @param context the classifier the name is written in, or null
     * @return the type, or null when there is none of that name
     */
    public static UClassifier getExistedType(String typeName, UClassifier context) {
        JomtEntityStore store = SystemConfig.instance.getProject().doc;
        if (JUPrimitive.NAMES.contains(typeName)) {
            return UMLProfileManager.instance().getPrimitive(store, typeName);
        }
        UClassifier bySimpleName = null;
        for (Iterator it = store.entityIterator(); it.hasNext();) {
            Object entity = it.next();
            if (entity instanceof UClassifier && !(entity instanceof JUPrimitive)) {
                UClassifier classifier = (UClassifier) entity;
                if (classifier.getFullName("::").equals(typeName)) {
                    return classifier;
                }
                if (bySimpleName == null && classifier.getNameString().equals(typeName)) {
                    bySimpleName = classifier;
                }
            }
        }
        return bySimpleName;
    }

    /**
     * @return the type that a default value's type name means, or null
     */
    public static UClassifier getAttrDefType(String typeName) {
        return getExistedType(typeName, null);
    }

    /**
     * @return whether the type can be the parameter's default: the parameter has no type, or
     *         the type is of the parameter's type with as many array dimensions
     */
    public static boolean validateTemplateParamType(TypeExpression type,
            UClassifierTemplateParameter parameter) {
        if (parameter.getType() == null) {
            return true;
        }
        return type.getClassifier() != null && type.getClassifier().isSubtypeOf(parameter.getType())
                && type.getArrayDimension() == parameter.getArrayDimension();
    }

    /**
     * @return the icon of the file among the views' icons
     */
    public static ImageIcon getIcon(String name) {
        return IconResources.getIcon(name);
    }

    /**
     * @return the program's installed path, ending in a separator
     * @throws java.util.MissingResourceException when the program's location can't be told
     */
    public static String getInstalledPath() {
        return AppEnvironment.getInstalledPath() + File.separator;
    }
}
