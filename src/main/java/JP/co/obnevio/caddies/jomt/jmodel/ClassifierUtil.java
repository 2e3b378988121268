/*
 * Tells requirement classifiers apart by checking for a stereotype named "requirement".
 */
package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;

/**
 * Tells the kinds of classifiers.
 */
public class ClassifierUtil {

    public static boolean isRequirement(UClassifier classifier) {
        return classifier.hasStereotype("requirement");
    }
}
