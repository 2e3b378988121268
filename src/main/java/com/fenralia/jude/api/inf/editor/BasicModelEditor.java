/*
 * Declares operations that create model elements from an owner and a name, delete or move them,
 * and switch language flags on models; each create returns what it made. XmiFile.read calls the
 * package, class, member and relation methods to rebuild a model from XMI.
 */
package com.fenralia.jude.api.inf.editor;

import com.fenralia.jude.api.inf.model.IArtifact;
import com.fenralia.jude.api.inf.model.IAssociation;
import com.fenralia.jude.api.inf.model.IAssociationClass;
import com.fenralia.jude.api.inf.model.IAttribute;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.IClassifierTemplateParameter;
import com.fenralia.jude.api.inf.model.IComponent;
import com.fenralia.jude.api.inf.model.IConstraint;
import com.fenralia.jude.api.inf.model.IDependency;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.IGeneralization;
import com.fenralia.jude.api.inf.model.IModel;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.model.INode;
import com.fenralia.jude.api.inf.model.IOperation;
import com.fenralia.jude.api.inf.model.IPackage;
import com.fenralia.jude.api.inf.model.IParameter;
import com.fenralia.jude.api.inf.model.IPort;
import com.fenralia.jude.api.inf.model.IRealization;
import com.fenralia.jude.api.inf.model.IRequirement;
import com.fenralia.jude.api.inf.model.ITaggedValue;
import com.fenralia.jude.api.inf.model.ITemplateBinding;
import com.fenralia.jude.api.inf.model.ITestCase;
import com.fenralia.jude.api.inf.model.IUsage;
import com.fenralia.jude.api.inf.exception.InvalidEditingException;

/**
 * Edits the model of the current project. Each edit is made inside a transaction that the caller
 * has begun; a refused edit throws InvalidEditingException with the key that tells why.
 */
public interface BasicModelEditor {

    /**
     * XmiFile passes the package made for the enclosing element as owner.
     */
    IPackage createPackage(IPackage owner, String name) throws InvalidEditingException;

    /**
     * Used for uml:Model elements below the root; the result is also an IPackage, so it can own
     * further elements.
     */
    IModel createModel(IPackage owner, String name) throws InvalidEditingException;

    IPackage createSubsystem(IPackage owner, String name) throws InvalidEditingException;

    /**
     * XmiFile picks this overload when the owner it made is an IPackage.
     */
    IClass createClass(IPackage owner, String name) throws InvalidEditingException;

    /**
     * XmiFile uses this class-owner overload for nested classifiers.
     */
    IClass createClass(IClass owner, String name) throws InvalidEditingException;

    IRequirement createRequirement(IPackage owner, String name) throws InvalidEditingException;

    IRequirement createRequirement(IRequirement owner, String name) throws InvalidEditingException;

    ITestCase createTestCase(IPackage owner, String name) throws InvalidEditingException;

    ITestCase createTestCase(ITestCase owner, String name) throws InvalidEditingException;

    /**
     * Interfaces come back as IClass, so they can own attributes, operations and nested
     * classifiers like classes.
     */
    IClass createInterface(IPackage owner, String name) throws InvalidEditingException;

    IClass createInterface(IClass owner, String name) throws InvalidEditingException;

    /**
     * XmiFile uses this form when the attribute's type is a class made from the same file.
     */
    IAttribute createAttribute(IClass owner, String name, IClass type) throws InvalidEditingException;

    /**
     * XmiFile passes the name of a type from outside the model here, or null when the type cannot
     * be resolved.
     */
    IAttribute createAttribute(IClass owner, String name, String s) throws InvalidEditingException;

    IOperation createOperation(IClass owner, String name, IClass type) throws InvalidEditingException;

    /**
     * XmiFile uses this form with an outside type's name, or with null when the operation has no
     * return parameter.
     */
    IOperation createOperation(IClass owner, String name, String s) throws InvalidEditingException;

    /**
     * XmiFile calls the parameter methods only after createOperation has returned the owner.
     */
    IParameter createParameter(IOperation owner, String name, IClass type) throws InvalidEditingException;

    IParameter createParameter(IOperation owner, String name, String s) throws InvalidEditingException;

    /**
     * XmiFile passes the classes typing the first and last member ends as owner and target, then
     * the association's name and the two end names.
     */
    IAssociation createAssociation(IClass owner, IClass target, String name, String source, String tar) throws InvalidEditingException;

    IAssociationClass createAssociationClass(IClass owner, IClass target, String name, String source, String tar) throws InvalidEditingException;

    /**
     * XmiFile passes the specific class as owner and the general class as target.
     */
    IGeneralization createGeneralization(IClass owner, IClass target, String name) throws InvalidEditingException;

    /**
     * XmiFile passes the client as owner and the supplier as target; createUsage is called the
     * same way.
     */
    IRealization createRealization(IClass owner, IClass target, String name) throws InvalidEditingException;

    IUsage createUsage(IClass owner, IClass target, String name) throws InvalidEditingException;

    /**
     * Unlike the realization and usage forms, this takes any named elements as client and
     * supplier.
     */
    IDependency createDependency(INamedElement owner, INamedElement target, String name) throws InvalidEditingException;

    IDependency createDeriveReqtDependency(IRequirement owner, IRequirement target, String name) throws InvalidEditingException;

    IDependency createCopyDependency(IRequirement owner, IRequirement target, String name) throws InvalidEditingException;

    IDependency createSatisfyDependency(INamedElement owner, IRequirement target, String name) throws InvalidEditingException;

    IDependency createVerifyDependency(ITestCase owner, IRequirement target, String name) throws InvalidEditingException;

    IDependency createRefineDependency(INamedElement owner, IRequirement target, String name) throws InvalidEditingException;

    IDependency createTraceDependency(IRequirement owner, IRequirement target, String name) throws InvalidEditingException;

    ITaggedValue createTaggedValue(IElement owner, String key, String value) throws InvalidEditingException;

    IConstraint createConstraint(INamedElement owner, String name) throws InvalidEditingException;

    IAttribute createQualifier(IAttribute owner, String name, IClass type) throws InvalidEditingException;

    ITemplateBinding createTemplateBinding(IClass owner, IClass target) throws InvalidEditingException;

    IClassifierTemplateParameter createTemplateParameter(IClass owner, String name, String s, Object object) throws InvalidEditingException;

    IClassifierTemplateParameter createTemplateParameter(IClass owner, String name, IClass type, Object object) throws InvalidEditingException;

    void delete(IElement element) throws InvalidEditingException;

    void changeParent(INamedElement child, INamedElement parent) throws InvalidEditingException;

    void setLanguageCSharp(IModel model, boolean setTo) throws InvalidEditingException;

    void setLanguageCPlus(IModel model, boolean setTo) throws InvalidEditingException;

    void setLanguageJava(IModel model, boolean setTo) throws InvalidEditingException;

    IPort createPort(IClass owner, String name) throws InvalidEditingException;

    INode createNode(IPackage owner, String name) throws InvalidEditingException;

    IComponent createComponent(IPackage owner, String name) throws InvalidEditingException;

    IArtifact createArtifact(IPackage owner, String name) throws InvalidEditingException;
}
