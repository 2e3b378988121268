/*
 * A named class or interface giving arrays of its members, the generalizations it takes part in on
 * either side, its nested classes and its template details.
 */
package com.fenralia.jude.api.inf.model;

public interface IClass extends INamedElement {

    IAttribute[] getAttributes();

    IOperation[] getOperations();

    IGeneralization[] getGeneralizations();

    IGeneralization[] getSpecializations();

    IClass[] getNestedClasses();

    IPort[] getPorts();

    IClassifierTemplateParameter[] getTemplateParameters();

    ITemplateBinding[] getTemplateBindings();
}
