/*
 * Implements the BasicModelEditor interface on top of the internal UML model commands. Each public
 * method first rejects bad API arguments, then unwraps them to internal elements through the
 * IElementHolder, IUElement, IUClassifier, IUOperation and IUAttribute views. It then runs a
 * creation or edit command against the store of the project currently held by
 * SystemConfig.instance, and wraps the internal result back into an API object through
 * ElementFactory. Failures become InvalidEditingException with a key such as parameterError,
 * readOnly, noNameError, nameDoubleError, badTransaction or hasException, chosen from the
 * exception type and, for UMLSemanticsException, from its message text. The class has no fields,
 * so every call reads the project store afresh, and the private check helpers hold the shared
 * rules on null, model type, element kind and read-only state.
 */
package unnamed;

import JP.co.obnevio.caddies.golf.model.BadTransactionException;
import JP.co.obnevio.caddies.golf.model.EntityStore;
import JP.co.obnevio.caddies.jomt.jcontrol.AddLanguageProfileCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.AddQualifierCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.ChangeParentCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CreateArtifactFromPrjCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CreateAssociationClassCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CreateAssociationCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CreateAttributeFromPrjCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CreateClassFromPrjCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CreateClassifierFromPrjCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CreateComponentFromPrjCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CreateConstraintFromPropViewCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CreateCopyDependencyCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CreateDependencyCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CreateDeriveDependencyCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CreateGeneralizationCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CreateInterfaceFromPrjCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CreateMethodFromPrjCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CreateModelFromPrjCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CreateNodeFromPrjCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CreatePackageFromPrjCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CreateParameterFromPropViewCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CreateRealizationCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CreateRefineDependencyCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CreateRequirementFromPrjCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CreateSatisfyDependencyCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CreateSubsystemFromPrjCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CreateTaggedValueFromPropertyViewCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CreateTemplateBindingCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CreateTemplateParameterCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CreateTestCaseFromPrjCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CreateTraceDependencyCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CreateUsageCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CreateVerifyDependencyCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.DeleteFromModelCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.ModifyNameCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.RemoveLanguageProfileCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.mode.CreateTemplateBindingMode;
import JP.co.obnevio.caddies.jomt.jcontrol.mode.ProjectDnDMode;
import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.jomt.jmodel.Project;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.jomt.jutil.JomtUtilities;
import JP.co.obnevio.caddies.jomt.jutil.LanguageProfileUtil;
import JP.co.obnevio.caddies.jomt.jview.UiMessages;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAssociation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAssociationEnd;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAttribute;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifierTemplateParameter;
import JP.co.obnevio.caddies.uml.Foundation.Core.UConstraint;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDependency;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UFeature;
import JP.co.obnevio.caddies.uml.Foundation.Core.UGeneralization;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UNamespace;
import JP.co.obnevio.caddies.uml.Foundation.Core.UOperation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UParameter;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPort;
import JP.co.obnevio.caddies.uml.Foundation.Core.UTemplateBinding;
import JP.co.obnevio.caddies.uml.Foundation.Core.UUsage;
import JP.co.obnevio.caddies.uml.Foundation.DataTypes.UExpression;
import JP.co.obnevio.caddies.uml.Foundation.DataTypes.UParameterDirectionKind;
import JP.co.obnevio.caddies.uml.Foundation.DataTypes.UUninterpreted;
import JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms.UTaggedValue;
import JP.co.obnevio.caddies.uml.ModelManagement.UModel;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;
import JP.co.obnevio.caddies.uml.SimpleUML.JSimpleParameter;
import JP.co.obnevio.caddies.uml.SimpleUML.SimpleAttribute;
import JP.co.obnevio.caddies.uml.SimpleUML.SimpleClassifier;
import JP.co.obnevio.caddies.uml.SimpleUML.SimpleOperation;
import JP.co.obnevio.caddies.uml.SimpleUML.SimpleParameter;
import JP.co.obnevio.caddies.uml.SimpleUML.SimplePort;
import JP.co.obnevio.caddies.uml.SimpleUML.SimpleTemplateParameter;
import JP.co.obnevio.caddies.uml.SimpleUML.SimpleUmlUtil;
import JP.co.obnevio.caddies.uml.exception.UMLSemanticsException;
import JP.co.obnevio.caddies.uml.java.JUParameter;
import JP.co.obnevio.caddies.uml.java.JUPrimitive;
import JP.co.obnevio.caddies.uml.util.TypeExpression;

import com.fenralia.jude.api.imp.project.ProjectAccessorImp;
import com.fenralia.jude.api.inf.editor.BasicModelEditor;
import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IArtifact;
import com.fenralia.jude.api.inf.model.IAssociation;
import com.fenralia.jude.api.inf.model.IAssociationClass;
import com.fenralia.jude.api.inf.model.IAttribute;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.IClassifierTemplateParameter;
import com.fenralia.jude.api.inf.model.IComponent;
import com.fenralia.jude.api.inf.model.IConstraint;
import com.fenralia.jude.api.inf.model.IDependency;
import com.fenralia.jude.api.inf.model.IERAttribute;
import com.fenralia.jude.api.inf.model.IERDatatype;
import com.fenralia.jude.api.inf.model.IERDiagram;
import com.fenralia.jude.api.inf.model.IERDomain;
import com.fenralia.jude.api.inf.model.IEREntity;
import com.fenralia.jude.api.inf.model.IERModel;
import com.fenralia.jude.api.inf.model.IERRelationship;
import com.fenralia.jude.api.inf.model.IERSubtypeRelationship;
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
import com.fenralia.jude.api.inf.model.ISubsystem;
import com.fenralia.jude.api.inf.model.ITaggedValue;
import com.fenralia.jude.api.inf.model.ITemplateBinding;
import com.fenralia.jude.api.inf.model.ITestCase;
import com.fenralia.jude.api.inf.model.IUsage;
import com.fenralia.jude.api.inf.project.ProjectAccessorFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * ModelEditor のクラス
 * 
 */
public class ModelEditorImpl implements BasicModelEditor {
	
	/**
	 * パッケージの作成
	 * 
	 * @param owner　作成するパッケージをオーナとする親パッケージ
	 * @param name  作成するパッケージの名前
	 * @return　作成されたパッケージ
	 * @throws InvalidEditingException 不正な編集
	 */
	public IPackage createPackage(IPackage owner, String name) throws InvalidEditingException {
		// A null owner or null name is refused before the store is touched. An empty name is not
		// refused here; whatever the command raises for it is sorted by the catch clauses below.
		if(owner == null || name == null) {
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		
		//引数の事前チェック
		checkModelType(owner);
		
		// A fresh command is made for each call because it keeps the package it created, which is
		// read back after create succeeds.
		CreatePackageFromPrjCommand command = new CreatePackageFromPrjCommand();
		// The store is looked up on every call, so the edit goes to whichever project is open at
		// the time of the call.
		JomtEntityStore store = SystemConfig.instance.getProject().doc;
		// The cast assumes the API package wraps an internal UPackage. The cast sits outside the
		// try, so a ClassCastException here reaches the caller unchanged rather than as
		// hasException.
		UPackage pkg = (UPackage) ((IElementHolder)owner).getUModelElement(); 
		try {
			// Only this call sits in the try, so only failures raised while the command creates
			// the package are translated into editing errors.
			command.create(store, pkg, name);
		} catch (UMLSemanticsException ex) {
			// The no-name message becomes noNameError. Every other semantic message is reported as
			// nameDoubleError, so a new kind of semantic failure from the command would also show
			// up as a duplicate name.
			if(UMLSemanticsException.MODEL_ELEMENT_NO_NAME_ERROR_MESSAGE.equals(ex.getMessage())) {
				throw new InvalidEditingException("noNameError", "Name of the element should be input.");
			} else {
				throw new InvalidEditingException("nameDoubleError", "An element with the same name already exists.");
			}
		} catch (BadTransactionException e) {
			// This clause must stay ahead of the general Exception clause so that a missing
			// transaction keeps its own badTransaction key.
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			// Any other failure becomes hasException and carries the original message, which may
			// be null.
			throw new InvalidEditingException("hasException", e.getMessage());
		}
		
		// The created package is read from the command only after create returned normally; on any
		// failure the method has already thrown.
		UPackage cpkg = command.getCreatedPackage();
		// ElementFactory turns the internal package into its API wrapper, and the result is cast
		// to IPackage for the caller.
		IPackage model = (IPackage)ElementFactory.getInstance().getElement(cpkg);
		
		return model;
	}
	
	/**
	 * モデルの作成
	 * 
	 * @param owner　作成するモデルをオーナとする親パッケージ
	 * @param name  作成するモデルの名前
	 * @return　作成されたモデル
	 * @throws InvalidEditingException 不正な編集
	 */
	public IModel createModel(IPackage owner, String name) throws InvalidEditingException {
		// The same null rule as createPackage; the rest of the method follows the same pattern
		// with the model command.
		if(owner == null || name == null) {
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		
		//引数の事前チェック
		checkModelType(owner);

		CreateModelFromPrjCommand command = new CreateModelFromPrjCommand();
		JomtEntityStore store = SystemConfig.instance.getProject().doc;
		// This method unwraps through IUElement, the view that checkModelType has just confirmed
		// the owner implements.
		UPackage pkg = (UPackage)((IUElement)owner).getUElement();
		try {
			command.create(store, pkg, name);
		} catch (UMLSemanticsException ex) {
			if(UMLSemanticsException.MODEL_ELEMENT_NO_NAME_ERROR_MESSAGE.equals(ex.getMessage())) {
				throw new InvalidEditingException("noNameError", "Name of the element should be input.");
			} else {
				// As in createPackage, any semantic failure other than the no-name message is
				// reported as a duplicate name.
				throw new InvalidEditingException("nameDoubleError", "An element with the same name already exists.");
			}
		} catch (BadTransactionException e) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		}
		
		// The command hands back a UModel, which is wrapped and cast to IModel.
		UModel cmodel = command.getCreatedModel();
		IModel model = (IModel)ElementFactory.getInstance().getElement(cmodel);
		
		return model;
	}
	
	/**
	 * サブシステムの作成
	 * 
	 * @param owner　作成するサブシステムをオーナとする親パッケージ
	 * @param name  作成するサブシステムの名前
	 * @return　作成されたサブシステム
	 * @throws InvalidEditingException 不正な編集
	 */
	public IPackage createSubsystem(IPackage owner, String name) throws InvalidEditingException {
		// The same null rule and checks as createPackage, here with the subsystem command.
		if(owner == null || name == null) {
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		
		//引数の事前チェック
		checkModelType(owner);
		
		// The subsystem is created in the owner package like any other package child.
		CreateSubsystemFromPrjCommand command = new CreateSubsystemFromPrjCommand();
		JomtEntityStore store = SystemConfig.instance.getProject().doc;
		UPackage pkg = (UPackage)((IUElement)owner).getUElement();
		try {
			command.create(store, pkg, name);
		} catch (UMLSemanticsException ex) {
			if(UMLSemanticsException.MODEL_ELEMENT_NO_NAME_ERROR_MESSAGE.equals(ex.getMessage())) {
				throw new InvalidEditingException("noNameError", "Name of the element should be input.");
			} else {
				throw new InvalidEditingException("nameDoubleError", "An element with the same name already exists.");
			}
		} catch (BadTransactionException e) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		}
		
		// The subsystem comes back as a UPackage and is returned through the plain IPackage type,
		// not a subsystem-specific interface.
		UPackage cpkg = command.getCreatedSubsystem();
		IPackage model = (IPackage)ElementFactory.getInstance().getElement(cpkg);
		
		return model;
	}
	
	/**
	 * クラスの作成
	 * 
	 * @param owner クラスをオーナーとするパッケージ
	 * @param name 作成するクラスの名前
	 * @return　作成されたクラス
	 * @throws InvalidEditingException　不正な編集 
	 */
	public IClass createClass(IPackage owner, String name) throws InvalidEditingException {
		// Delegates to createClassifier with a new class command; the command decides the element
		// kind, createClassifier does all the checking and wrapping.
		return createClassifier(owner, name, new CreateClassFromPrjCommand());
	}
	
	/**
	 * 内部クラスの作成
	 * 
	 * @param owner　内部クラスをオーナとする親のクラス
	 * @param name　作成する内部クラスの名前
	 * @return　作成された内部クラス
	 * @throws InvalidEditingException 不正な編集
	 */
	public IClass createClass(IClass owner, String name) throws InvalidEditingException {
		// With a class owner the new class is nested inside that class; createClassifier also
		// applies its read-only check in this case because the owner is an IClass.
		return createClassifier(owner, name, new CreateClassFromPrjCommand());
	}
	
	/**
	 * パッケージに要求の作成
	 * 
	 * @param owner　要求をオーナとするパッケージ
	 * @param name 作成する要求の名前
	 * @return　作成された要求
	 * @throws InvalidEditingException 不正な編集
	 */
	public IRequirement createRequirement(IPackage owner, String name) throws InvalidEditingException {
		// createClassifier returns IClass, so the result is cast to IRequirement, relying on
		// ElementFactory producing a requirement wrapper for what the requirement command made.
		return (IRequirement)createClassifier(owner, name, new CreateRequirementFromPrjCommand());
	}
	
	/**
	 * 要求に要求の作成
	 * 
	 * @param owner　要求をオーナとする親の要求
	 * @param name 作成する要求の名前
	 * @return 作成された要求
	 * @throws InvalidEditingException 不正な編集
	 */
	public IRequirement createRequirement(IRequirement owner, String name) throws InvalidEditingException {
		// The owner is a requirement; createClassifier runs its read-only check only if that owner
		// is also an IClass.
		return (IRequirement)createClassifier(owner, name, new CreateRequirementFromPrjCommand());
	}
	
	/**
	 * パッケージにテストケースの作成
	 * 
	 * @param owner　テストケースをオーナとするパッケージ
	 * @param name 作成するテストケースの名前
	 * @return　作成されたテストケース
	 * @throws InvalidEditingException 不正な編集
	 */
	public ITestCase createTestCase(IPackage owner, String name) throws InvalidEditingException {
		// Same delegation with the test-case command; the returned IClass is cast to ITestCase.
		return (ITestCase)createClassifier(owner, name, new CreateTestCaseFromPrjCommand());
	}
	
	/**
	 * テストケースにテストケースの作成
	 * 
	 * @param owner　テストケースをオーナとする親テストケース
	 * @param name 作成するテストケースの名前
	 * @return　作成されたテストケース
	 * @throws InvalidEditingException 不正な編集
	 */
	public ITestCase createTestCase(ITestCase owner, String name) throws InvalidEditingException {
		// A test case nested in another test case; the owner goes through createClassifier's
		// checks like any other owner.
		return (ITestCase)createClassifier(owner, name, new CreateTestCaseFromPrjCommand());
	}
	
	/**
	 * パッケージにインタフェースの作成
	 * 
	 * @param owner　インタフェースをオーナとするパッケージ
	 * @param name 作成するインタフェースの名前
	 * @return　作成されたインタフェース
	 * @throws InvalidEditingException　不正な編集
	 */
	public IClass createInterface(IPackage owner, String name) throws InvalidEditingException {
		// Interfaces are returned through IClass; only the command differs from createClass.
		return createClassifier(owner, name, new CreateInterfaceFromPrjCommand());
	}
	
	/**
	 * クラスにインタフェースの作成
	 * 
	 * @param owner　インタフェースをオーナとする親のクラス
	 * @param name　作成するインタフェースの名前
	 * @return　作成されたインタフェース
	 * @throws InvalidEditingException 不正な編集
	 */
	public IClass createInterface(IClass owner, String name) throws InvalidEditingException {
		// An interface nested in a class; the owner is an IClass, so the read-only check in
		// createClassifier applies.
		return createClassifier(owner, name, new CreateInterfaceFromPrjCommand());
	}
	
	/**
	 * 要素の作成
	 * 
	 * @param owner　要素をオーナとするパッケージや親のクラス
	 * @param name 要素の名前
	 * @param command　要素を作成するコマンド
	 * @return　作成された要素
	 * @throws InvalidEditingException　不正な編集
	 */
	private IClass createClassifier(INamedElement owner, String name, CreateClassifierFromPrjCommand command)throws InvalidEditingException {
		// Shared body for every classifier kind: the caller picks the kind by passing the matching
		// command, and this method validates, runs it and wraps the result.
		if(owner == null || name == null) {
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		
		//引数の事前チェック
		checkModelType(owner);
		// The read-only test is limited to class owners; a package owner is not checked for
		// read-only here.
		if(owner instanceof IClass && isTargetReadOnly(owner)) {
			throw new InvalidEditingException("readOnly", "Target is read-only.");
		}
		
		// The store is looked up only after the checks, so a refused call never touches the
		// project.
		JomtEntityStore store = SystemConfig.instance.getProject().doc;
		// UNamespace covers both owner kinds this method accepts, packages and classes.
		UNamespace pkg = (UNamespace) ((IElementHolder)owner).getUElement(); 
		try {
			// The name is set on the command before create because create takes only the store and
			// the namespace.
			command.setName(name);
			command.create(store, pkg);
		} catch (UMLSemanticsException ex) {
			if(UMLSemanticsException.MODEL_ELEMENT_NO_NAME_ERROR_MESSAGE.equals(ex.getMessage())) {
				throw new InvalidEditingException("noNameError", "Name of the element should be input.");
			} else {
				// Any semantic failure other than the no-name message is mapped to
				// nameDoubleError, matching createPackage.
				throw new InvalidEditingException("nameDoubleError", "An element with the same name already exists.");
			}
		} catch (BadTransactionException e) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		}
		
		// The command keeps the classifier it created; it is read back only after create succeeded
		// and then wrapped for the caller.
		UClassifier cps = command.getCreatedClassifier();
		IClass model = (IClass)ElementFactory.getInstance().getElement(cps);
		
		return model;
	}

	/**
	 * 属性の作成
	 * 
	 * @param owner　属性をオーナとするクラス
	 * @param name 作成する属性の名前
	 * @param type　属性の型
	 * @return　作成された属性
	 * @throws InvalidEditingException　不正な編集
	 */
	public IAttribute createAttribute(IClass owner, String name, IClass type) throws InvalidEditingException {
		//引数の事前チェック
		if(owner == null 
				|| owner instanceof ProtectedClass
				|| owner instanceof ReadOnlyClass
				|| name == null 
				|| type == null){
			// ProtectedClass and ReadOnlyClass owners are refused here as parameterError, before
			// the general read-only test further down that would report readOnly.
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		// Both the owner and the type must be backed by internal elements, since both are
		// unwrapped through IUClassifier later.
		checkModelType(owner);
		checkModelType(type);
		// The owner's own read-only flag is tested after the wrapper kinds and model types have
		// passed.
		if(isTargetReadOnly(owner)) {
			throw new InvalidEditingException("readOnly", "Target is read-only.");
		}
		// The type goes in as Object; createAttributeInternal picks the classifier or type-name
		// path by its runtime class.
		return createAttributeInternal(owner, name, type);
	}

	/**
	 * 属性の作成
	 * 
	 * @param owner　属性をオーナとするクラス
	 * @param name 作成する属性の名前
	 * @param s　属性の型名
	 * @return 作成された属性
	 * @throws InvalidEditingException　不正な編集
	 */
	public IAttribute createAttribute(IClass owner, String name, String s) throws InvalidEditingException {
		//引数の事前チェック
		if(owner == null 
				|| owner instanceof ProtectedClass
				|| owner instanceof ReadOnlyClass
				|| name == null 
				|| s == null) {
			// Same wrapper and null rules as the IClass overload; here the type is a name string
			// that is parsed later.
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		// Only the owner is type-checked, since the type is a string with no model element behind
		// it yet.
		checkModelType(owner);
		if(isTargetReadOnly(owner)) {
			throw new InvalidEditingException("readOnly", "Target is read-only.");
		}
		// The type name is handed over unparsed; setAttributeType parses it once the attribute
		// exists.
		return createAttributeInternal(owner, name, s);
	}

	/**
	 * 属性の作成
	 * 
	 * @param owner　属性をオーナとするクラス
	 * @param name 作成する属性の名前
	 * @param obj　属性の型
	 * @return　作成された属性
	 * @throws InvalidEditingException　不正な編集
	 */
	private IAttribute createAttributeInternal(IClass owner, String name, Object obj) throws InvalidEditingException {
		// Both public createAttribute overloads end here after their checks; this method creates
		// the attribute and then applies its type.
		JomtEntityStore store = SystemConfig.instance.getProject().doc;
		
		try {
			// Name and owner are set on the command before create(store), which takes only the
			// store.
			CreateAttributeFromPrjCommand command = new CreateAttributeFromPrjCommand();
			UClassifier cpsowner = ((IUClassifier)owner).getUClassifier();
			command.setName(name);
			command.setOwner(cpsowner);
			command.create(store);
			// The attribute is created without its type; the type is applied afterwards, so a
			// failure while applying it comes after the attribute was added by the command.
			UFeature attr = command.getCreatedFeature();
			
			if(obj instanceof IClass) {
				// An IClass type is unwrapped to its UClassifier so setAttributeType takes its
				// direct classifier branch.
				UClassifier cps = ((IUClassifier)obj).getUClassifier();
				setAttributeType((UAttribute)attr, cps);
			} else if (obj instanceof String) {
				// A string type is passed through unchanged and parsed inside setAttributeType.
				setAttributeType((UAttribute)attr, obj);
			}
			// The attribute is wrapped only after its type was applied, so the returned IAttribute
			// already carries that type.
			IAttribute model = (IAttribute)ElementFactory.getInstance().getElement(attr);
			
			return model;
		} catch (UMLSemanticsException e) {
			// This literal matches the message setAttributeType throws when a type name cannot be
			// parsed, which turns it into noTargetClassifier.
			if( "Target classifier doesn't exist.".equals(e.getMessage())) {
				throw new InvalidEditingException("noTargetClassifier", "Target classifier doesn't exist.");
			} else if(UMLSemanticsException.MODEL_ELEMENT_NO_NAME_ERROR_MESSAGE.equals(e.getMessage())) {
				throw new InvalidEditingException("noNameError", "Name of the element should be input.");
			} else {
				// Remaining semantic failures are reported as nameDoubleError, as in the other
				// creators.
				throw new InvalidEditingException("nameDoubleError", "An element with the same name already exists.");
			}
		} catch (BadTransactionException e1) {
			// Transaction errors from creating the attribute or setting its type both end in
			// badTransaction.
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			// Any other failure becomes hasException with its original message.
			throw new InvalidEditingException("hasException", e.getMessage());
		}
	}
	
	/**
	 * 属性の型の設定
	 * 
	 * @param attribute 型を設定する属性
	 * @param obj　属性の型
	 */
	private void setAttributeType(UAttribute attribute, Object obj) {
		// The store is fetched again here so the SimpleAttribute helper edits the attribute in the
		// current project.
		JomtEntityStore store = SystemConfig.instance.getProject().doc;
		// The SimpleAttribute wraps the attribute just created; both branches below change the
		// type through it.
		SimpleAttribute sattr = new SimpleAttribute(store, attribute);
		// The map collects property changes that are applied together by setParameters at the end
		// of this method.
		Map props = new HashMap();
		
		// When the type is a classifier, it is set directly and the map stays empty. setParameters
		// below is then called with no entries.
		if(obj instanceof UClassifier) {
			// A classifier type is assigned directly, with no parsing.
			sattr.setType((UClassifier)obj);
		} else if (obj instanceof String){
			// A ModifyNameCommand aimed at the attribute is used only as a type-name parser here;
			// it is not executed.
			ModifyNameCommand cmd = new ModifyNameCommand();
			cmd.setTarget(attribute);
			
			//メッセージを表示しない
			boolean b = UiMessages.isMessageSuppressed();
			// Messages are turned off during parsing and the previous flag is put back afterwards,
			// so a caller that had already suppressed messages keeps that setting.
			UiMessages.setMessageSuppressed(true);
			
			//型名の解析
			TypeExpression typeEx = (TypeExpression)cmd.parseType((String)obj);
			
			//元の状態に戻す
			UiMessages.setMessageSuppressed(b);
			
			// A type name that could not be parsed is reported with this exact message.
			// createAttributeInternal compares against the same literal to produce
			// noTargetClassifier, so the two strings must match.
			if(typeEx == null) {
			   //プロパティ型の指定がなく、無視された場合の処理
			   throw new UMLSemanticsException("Target classifier doesn't exist.");
			} else{	
			   // The key "t2" carries the parsed type expression into setParameters; the operation
			   // and parameter paths use the same key for the same purpose.
			   props.put("t2", typeEx);
			}
		}
		// The collected properties are applied in one call; for the classifier branch the map is
		// empty.
		sattr.setParameters(props);
	}

	/**
	 * オペレーションの作成
	 * 
	 * @param owner　オペレーションをオーナとするクラス
	 * @param name　作成するオペレーションの名前
	 * @param type　オペレーションの返値の型
	 * @return　作成されたオペレーション
	 * @throws InvalidEditingException　不正な編集
	 */
	public IOperation createOperation(IClass owner, String name, IClass type) throws InvalidEditingException {
		//引数の事前チェック
		if(owner == null 
				|| owner instanceof ProtectedClass
				|| owner instanceof ReadOnlyClass
				|| name == null) {

			// Unlike createAttribute, a null type is accepted here; it is how a caller asks for an
			// operation with no return value.
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		checkModelType(owner);
		// The type check is done even when the type is null, which checkModelType lets through.
		checkModelType(type);
		// Read-only is tested on the owner after its wrapper kind and model type have passed.
		if(isTargetReadOnly(owner)) {
			throw new InvalidEditingException("readOnly", "Target is read-only.");
		}
		// The return type goes in as Object, so null, an IClass or a name string all reach the
		// same internal method.
		return createOperationInternal(owner, name, type);
	}

	/**
	 * オペレーションの作成
	 * 
	 * @param owner オペレーションをオーナとするクラス
	 * @param name 作成するオペレーションの名前
	 * @param s　オペレーションの返値の型名
	 * @return　作成されたオペレーション
	 * @throws InvalidEditingException　不正な編集
	 */
	public IOperation createOperation(IClass owner, String name, String s) throws InvalidEditingException {
		//引数の事前チェック
		if(owner == null 
				|| owner instanceof ProtectedClass
				|| owner instanceof ReadOnlyClass
				|| name == null){
			// A null type name is accepted as well; createOperationInternal treats null and the
			// empty string alike.
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		// Only the owner is type-checked, because the return type here is a name string.
		checkModelType(owner);
		if(isTargetReadOnly(owner)) {
			throw new InvalidEditingException("readOnly", "Target is read-only.");
		}
		// An empty string reaches createOperationInternal and is read there as void.
		return createOperationInternal(owner, name, s);
	}

	/**
	 * オペレーションの作成
	 * 
	 * @param owner　オペレーションをオーナとするクラス
	 * @param name 作成するオペレーションの名前
	 * @param obj　オペレーションの返値の型
	 * @return　作成されたオペレーション
	 * @throws InvalidEditingException　不正な編集
	 */
	private IOperation createOperationInternal(IClass owner, String name, Object obj) throws InvalidEditingException {
		// Both createOperation overloads end here: the operation is created first, then its return
		// type is set or removed.
		JomtEntityStore store = SystemConfig.instance.getProject().doc;
		
		try {
			// Name and owner are set on the command before create(store), as with attributes.
			CreateMethodFromPrjCommand command = new CreateMethodFromPrjCommand();
			UClassifier cpsowner = ((IUClassifier)owner).getUClassifier();
			command.setName(name);
			command.setOwner(cpsowner);
			command.create(store);
			UFeature operation = command.getCreatedFeature();
			
			// Null or "" stands for void. For example createOperation(c, "run", "") creates "run"
			// and then removes its first return parameter if one is present, leaving it without a
			// return type.
			if(obj == null || "".equals(obj)) {
				//空文字の場合void型が指定されたとみなす 
				SimpleOperation soperation = new SimpleOperation(null, (UOperation)operation);
				// The return parameter list is read twice; only when it holds at least one entry
				// is the first one removed.
				if( soperation.getReturnParameters().size() > 0) {
					SimpleUmlUtil.getSimpleUml(soperation.getReturnParameters().get(0)).remove();
				}
			} else if(obj instanceof IClass) {
				// An IClass return type is unwrapped so setOperationType takes its classifier
				// branch.
				UClassifier cps = ((IUClassifier)obj).getUClassifier();
				setOperationType((UOperation)operation, cps);
			} else if(obj instanceof String) {
				// A name string is parsed inside setOperationType.
				setOperationType((UOperation)operation, obj);
			}
			
			// The operation is wrapped only after its return type was handled, so the returned
			// IOperation reflects it.
			IOperation model = (IOperation)ElementFactory.getInstance().getElement(operation);
			
			return model;
		} catch (UMLSemanticsException e) {
			// The literal matches the message setOperationType throws for a type name that cannot
			// be parsed, which becomes noTargetClassifier.
			if( "Target classifier doesn't exist.".equals(e.getMessage())) {
				throw new InvalidEditingException("noTargetClassifier", "Target classifier doesn't exist.");
			} else if(UMLSemanticsException.MODEL_ELEMENT_NO_NAME_ERROR_MESSAGE.equals(e.getMessage())) {
				throw new InvalidEditingException("noNameError", "Name of the element should be input.");
			} else {
				// Unlike the attribute path, other semantic failures here become hasException with
				// the original message, not nameDoubleError.
				throw new InvalidEditingException("hasException", e.getMessage());
			}
		} catch (BadTransactionException e2) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			// The stack trace is printed before the failure is wrapped; the wrapped exception
			// keeps only the message.
			e.printStackTrace();
			throw new InvalidEditingException("hasException", e.getMessage());
		}
	}
	
	/**
	 * オペレーションの返値の型の指定
	 * 
	 * @param operation 型を設定するオペレーション
	 * @param obj　オペレーションの返値の型
	 */
	private void setOperationType(UOperation operation, Object obj) throws InvalidEditingException{
		//既存の返り値をすべて削除する
		JomtEntityStore store = SystemConfig.instance.getProject().doc;
		// Every existing return parameter is removed first, so the parameter created below is left
		// as the operation's return.
		SimpleOperation sop = new SimpleOperation(store, operation);
		sop.removeReturnParameters();
		
		// One JSimpleParameter helper both creates the return parameter and later applies the
		// property map to it.
		JSimpleParameter sparameter = new JSimpleParameter(store);
		Map props = new HashMap();

		if(obj instanceof UClassifier) {
			// For a classifier type the parameter is created with it directly and only the
			// direction goes into the map.
			sparameter.createParameter(operation, (UClassifier) obj);
		} else if(obj instanceof String) {
			ModifyNameCommand cmd = new ModifyNameCommand();
			// As with attributes, the ModifyNameCommand is used only to parse the type name in the
			// context of the operation.
			cmd.setTarget(operation);
			
			//メッセージを表示しない
			boolean b = UiMessages.isMessageSuppressed();
			// Messages are suppressed during parsing and the saved flag is put back right after.
			UiMessages.setMessageSuppressed(true);
			
			//返り値の型名の解析
			TypeExpression typeEx = (TypeExpression)cmd.parseType((String)obj);
			
			//元の状態に戻す
			UiMessages.setMessageSuppressed(b);
			if(typeEx == null) {
			   // Thrown before any parameter is created, so the operation is left with no return
			   // parameter when the name cannot be parsed.
			   throw new UMLSemanticsException("Target classifier doesn't exist.");
			}
			
			// The parameter is created with the parsed classifier, and the full expression is then
			// stored under "t2" so that parts beyond the bare classifier are kept.
			sparameter.createParameter(operation, typeEx.getClassifier());
			props.put("t2", typeEx);
		}
		// The RETURN direction under "d4" is added in both branches, which makes the new parameter
		// the return value rather than an ordinary argument.
		props.put("d4", UParameterDirectionKind.RETURN);
		// The direction and, for a name string, the type expression are applied in a single call.
		sparameter.setParameters(props);
	}

	/**
	 * パラメータの作成
	 * 
	 * @param owner　パラメータをオーナとするオペレーション
	 * @param name 作成するパラメータの名前
	 * @param type　パラメータの型
	 * @return　作成されたパラメータ
	 * @throws InvalidEditingException 不正な編集
	 */
	public IParameter createParameter(IOperation owner, String name, IClass type) throws InvalidEditingException {
		//引数の事前チェック
		if(owner == null || name == null || type == null){
			// All three arguments are required here; a parameter always gets a type.
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		checkModelType(owner);
		// The type must be an internal-backed element because it is unwrapped through IUClassifier
		// below.
		checkModelType(type);
		// Only the owning operation is tested for read-only, not the type.
		if(isTargetReadOnly(owner)) {
			throw new InvalidEditingException("readOnly", "Target is read-only.");
		}
		// The project is kept as well as its store, because this command's create takes both.
		Project project = SystemConfig.instance.getProject();
		JomtEntityStore store = project.doc;
		UOperation operation = ((IUOperation)owner).getUOperation(); 

		try {
			CreateParameterFromPropViewCommand command = new CreateParameterFromPropViewCommand();
			// The operation, the name and the unwrapped classifier go into one create call; no
			// separate type step is needed for a classifier type.
			command.create(project, store, operation, name, ((IUClassifier)type).getUClassifier());
			UParameter param = command.getCreatedParameter();
			
			IParameter model = (IParameter)ElementFactory.getInstance().getElement(param);
			return model;
		} catch (UMLSemanticsException e) {
			if(UMLSemanticsException.MODEL_ELEMENT_NO_NAME_ERROR_MESSAGE.equals(e.getMessage())) {
				throw new InvalidEditingException("noNameError", "Name of the element should be input.");
			} else {
				// Semantic failures other than the no-name message are reported as duplicate
				// names.
				throw new InvalidEditingException("nameDoubleError", "An element with the same name already exists.");
			}
		} catch (BadTransactionException e1) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		}
	}

	/**
	 * パラメータの作成
	 * 
	 * @param owner パラメータをオーナとするオペレーション
	 * @param name 作成するパラメータの名前
	 * @param s　パラメータの型名
	 * @return　作成されたパラメータ
	 * @throws InvalidEditingException 不正な編集
	 */
	public IParameter createParameter(IOperation owner, String name, String s) throws InvalidEditingException {
		//引数の事前チェック
		if(owner == null || name == null || s == null){
			// The type name must not be null; unlike createOperation there is no void reading of a
			// missing type.
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		checkModelType(owner);
		if(isTargetReadOnly(owner)) {
			throw new InvalidEditingException("readOnly", "Target is read-only.");
		}
		Project project = SystemConfig.instance.getProject();
		JomtEntityStore store = project.doc;
		UOperation operation = ((IUOperation)owner).getUOperation();

		try {
			ModifyNameCommand cmd = new ModifyNameCommand();
			// The command is aimed at the owning operation and used only to parse the parameter's
			// type name.
			cmd.setTarget(operation);
			
			//メッセージを表示しない
			boolean b = UiMessages.isMessageSuppressed();
			// Messages are suppressed while parsing and the previous flag is restored right after.
			UiMessages.setMessageSuppressed(true);
			
			//パラメータの型名の解析
			TypeExpression typeEx = (TypeExpression)cmd.parseType(s);

			//元の状態に戻す
			UiMessages.setMessageSuppressed(b);
			if(typeEx == null) {
			   // An unparsable type name is thrown with the literal checked in the catch below, so
			   // it becomes noTargetClassifier before any parameter exists.
			   throw new UMLSemanticsException("Target classifier doesn't exist.");
			}
			
			CreateParameterFromPropViewCommand command = new CreateParameterFromPropViewCommand();
			// The parameter is created with the parsed classifier only; the full expression is
			// applied afterwards.
			command.create(project, store, operation, name, typeEx.getClassifier());
			UParameter param = command.getCreatedParameter();
			
			// The created parameter is viewed as a JUParameter so the JSimpleParameter helper can
			// edit it.
			JSimpleParameter sparam = new JSimpleParameter(store, (JUParameter)param);
			Map props = new HashMap();
			// The parsed expression goes under "t2", the same key used for attributes and return
			// types.
			props.put("t2", typeEx);
			sparam.setParameters(props);
			
			// Wrapping happens after the type expression is applied, so the returned IParameter
			// reflects it.
			IParameter model = (IParameter)ElementFactory.getInstance().getElement(param);
			
			return model;
		} catch (UMLSemanticsException e) {
			if( "Target classifier doesn't exist.".equals(e.getMessage())) {
				throw new InvalidEditingException("noTargetClassifier", "Target classifier doesn't exist.");
			} else if(UMLSemanticsException.MODEL_ELEMENT_NO_NAME_ERROR_MESSAGE.equals(e.getMessage())) {
				throw new InvalidEditingException("noNameError", "Name of the element should be input.");
			} else {
				// Other semantic messages are mapped to nameDoubleError, as in the IClass
				// overload.
				throw new InvalidEditingException("nameDoubleError", "An element with the same name already exists.");
			}
		} catch (BadTransactionException e1) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		}
	}

	/**
	 * アソシエーションの作成
	 * 
	 * @param owner　アソシエーションをオーナとするクラス
	 * @param target　アソシエーションの対象となるクラス
	 * @param name　作成するアソシエーションの名前
	 * @param source　owner側のアソシエーションロール名
	 * @param tar　target側のアソシエーションロール名
	 * @return　作成されたアソシエーション
	 * @throws InvalidEditingException 不正な編集
	 */
	public IAssociation createAssociation(IClass owner, IClass target, String name, String source, String tar) throws InvalidEditingException {
		//引数の事前チェック
		if(owner == null || target == null){
			// Only the two ends are required; the association name and both role names may be
			// null.
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		checkModelType(owner);
		// Both classes must be internal-backed because both are unwrapped through IUClassifier.
		checkModelType(target);
		
		JomtEntityStore store = SystemConfig.instance.getProject().doc;
		
		try {
			CreateAssociationCommand command = new CreateAssociationCommand();
			// 両端の誘導可能性は未指定とする
			command.setSourceNavigability("unspecified navigable");
			command.setTargetNavigability("unspecified navigable");
			// A null name or role name is simply not set, leaving whatever the command uses by
			// default.
			if (name != null) {
				command.setName(name);
			}
			if (source != null) {
				command.setSourceRoleName(source);
			}
			if(tar != null) {
				command.setTargetRoleName(tar);
			}
			// The owner is the source end and the target the target end, so the source role name
			// belongs to the owner.
			command.setSource(((IUClassifier)owner).getUClassifier());
			command.setTarget(((IUClassifier)target).getUClassifier());
			
			command.create(store);
			// The created association is read from the command and wrapped as IAssociation.
			UAssociation uassociation = command.getCreatedRelation();
			IAssociation model = (IAssociation)ElementFactory.getInstance().getElement(uassociation);
			
			return model;
		} catch (BadTransactionException e1) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			// There is no separate semantic-exception clause, so any UMLSemanticsException lands
			// here as hasException with its message.
			throw new InvalidEditingException("hasException", e.getMessage());
		} 
	}
	
	/**
	 * アソシエーションクラスの作成
	 * 
	 * @param owner　アソシエーションクラスをオーナとするクラス
	 * @param target　アソシエーションの対象となるクラス
	 * @param name　作成するアソシエーションクラスの名前
	 * @param source　owner側のアソシエーションロール名
	 * @param tar　target側のアソシエーションロール名
	 * @return　作成されたアソシエーションクラス
	 * @throws InvalidEditingException 不正な編集
	 */
	public IAssociationClass createAssociationClass(IClass owner,
			IClass target, String name, String source, String tar) throws InvalidEditingException {
		//引数の事前チェック
		if(owner == null || target == null){
			// As with createAssociation, only the two classes are required.
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		checkModelType(owner);
		checkModelType(target);
		
		JomtEntityStore store = SystemConfig.instance.getProject().doc;
		
		try {
			// No navigability is set on this command, unlike createAssociation.
			CreateAssociationClassCommand command = new CreateAssociationClassCommand();
			if (name != null) {
				command.setName(name);
			}
			if (source != null) {
				command.setSourceRoleName(source);
			}
			if(tar != null) {
				command.setTargetRoleName(tar);
			}
			
			// The owner is the source end and the target the target end, matching
			// createAssociation.
			command.setSource(((IUClassifier)owner).getUClassifier());
			command.setTarget(((IUClassifier)target).getUClassifier());
			command.create(store);
			// The result is read as a UAssociation and wrapped; the cast to IAssociationClass
			// relies on the factory producing that wrapper.
			UAssociation assclass = command.getCreatedRelation();
			IAssociationClass model = (IAssociationClass)ElementFactory.getInstance().getElement(assclass);
			
			return model;
		} catch (UMLSemanticsException e) {
			// Only the unique-name message is reported as nameDoubleError; every other semantic
			// message becomes noNameError.
			if (e.getMessage().equals("classifier_unique_name_error.message")) {
				throw new InvalidEditingException("nameDoubleError", "An element with the same name already exists.");
			} else {
				throw new InvalidEditingException("noNameError", "Name of the element should be input.");
			}
		} catch (BadTransactionException e1) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		} 
	}

	/**
	 * 汎化の作成
	 * 
	 * @param owner　汎化をオーナとするクラス
	 * @param target　作成される汎化の親のクラス
	 * @param name　作成する汎化の名前
	 * @return　作成された汎化
	 * @throws InvalidEditingException 不正な編集
	 */
	public IGeneralization createGeneralization(IClass owner,
			IClass target, String name) throws InvalidEditingException {
		//引数の事前チェック
		if(owner == null || target == null){
			// The optional name aside, both classes are required.
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		checkModelType(owner);
		checkModelType(target);
		// Both ends are tested for read-only, because the relation touches both classifiers.
		if(isTargetReadOnly(owner) || isTargetReadOnly(target)) {
			throw new InvalidEditingException("readOnly", "Target is read-only.");
		}
		JomtEntityStore store = SystemConfig.instance.getProject().doc;
		
		// The command is prepared before the duplicate and loop checks; those checks run outside
		// the try, so their errors reach the caller directly.
		CreateGeneralizationCommand command = new CreateGeneralizationCommand();
		if (name != null) {
			command.setName(name);
		}
		
		// The target is the parent and the owner the child: createGeneralization(A, B, n) makes A
		// a subclass of B.
		UClassifier parent = ((IUClassifier)target).getUClassifier();
		UClassifier child = ((IUClassifier)owner).getUClassifier();
		
		// An existing generalization between the two classifiers is looked up first so loops and
		// duplicates can be refused with precise keys.
		UGeneralization uret = JomtUtilities.getGeneralizableRelation(parent, child);
		if(uret != null) {
			// If the existing relation runs the other way it would close a loop. Example: A
			// already extends B; createGeneralization(B, A) gives child B and parent A, the
			// existing relation has supertype B and subtype A, and the call is refused with
			// classfierLoopError.
			if(uret.getSupertype() == child 
				&& uret.getSubtype() == parent) {
				throw new InvalidEditingException("classfierLoopError", "Generalization relationship loops are not permitted.");
			} else if(child.getGeneralizations().contains(uret)) {
				throw new InvalidEditingException("generalizationExists", "The generalization relationship already exists.");
			}
		}
		
		try {
			// create takes both ends directly instead of through setters, unlike the association
			// commands.
			command.create(store, parent, child);
			UGeneralization generalization = command.getCreatedRelation();
			IGeneralization model = (IGeneralization)ElementFactory.getInstance().getElement(generalization);
			
			return model;
		} catch (UMLSemanticsException e) {
			// Both the classifier and realization loop messages map to the same loop key; a leaf
			// parent gives leafError.
			if (e.getMessage().equals("classifier_loop_error.message")) {
				throw new InvalidEditingException("classfierLoopError", "Generalization relationship loops are not permitted.");
			} else if (e.getMessage().equals("realization_loop_error.message")) {
				throw new InvalidEditingException("classfierLoopError", "Generalization relationship loops are not permitted.");
			} else if (e.getMessage().equals("classifier_leaf_error.message")) {
				throw new InvalidEditingException("leafError", "Leaf elements cannot have child elements.");
			} else {
				throw new InvalidEditingException("hasException", e.getMessage());
			}
		} catch (BadTransactionException e1) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		} 
	}
	
	/**
	 * 実現の作成
	 * 
	 * @param owner　実現をオーナとするクラス
	 * @param target　実現で実現化される方のクラス
	 * @param name　作成する実現の名前
	 * @return　作成された実現
	 * @throws InvalidEditingException 不正な編集
	 */
	public IRealization createRealization(IClass owner, IClass target, String name) throws InvalidEditingException {

		// Only the two classes are required; the name is optional.
		if (owner == null || target == null) {
			//引数の事前チェック
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}

		checkModelType(owner);
		checkModelType(target);
		
		// The store is fetched before the special read-only handling, which needs no store but
		// precedes the try.
		JomtEntityStore store = SystemConfig.instance.getProject().doc;
		
		// RTC::LightweightRTObject は一時的に書き込み可能にする
		if (target.getFullName("::").equals("RTC::LightweightRTObject")) {
			UModelElement umeNew = ((IUClassifier) target).getUModelElement();
			// prepareModification is called before the flag change so the change goes through the
			// entity store's modification handling.
			EntityStore.prepareModification(umeNew);
			umeNew.setReadOnly(false);
		}
		
		try {
		// The read-only check sits inside the try so that the finally block resets the special
		// target's flag on this exit too.
		if (isTargetReadOnly(owner) || isTargetReadOnly(target)) {
			throw new InvalidEditingException("readOnly", "Target is read-only.");
		}

		CreateRealizationCommand command = new CreateRealizationCommand();
		if (name != null) {
			command.setName(name);
		}

		// The owner is the realizing class; the target is the one being realized.
		UClassifier cownerdes = ((IUClassifier) owner).getUClassifier();
		UClassifier cparent = ((IUClassifier) target).getUClassifier();

		// The arguments are reversed: the realized class (target) goes in as source and the owner
		// as target. The duplicate lookup and the command's source and target below use the same
		// order, so they describe the same relation.
		UUsage usage = command.findRealization(cparent, cownerdes);
		if(usage != null) {
			// An existing realization counts as a duplicate only when it is among the owner's
			// client dependencies.
			if(cownerdes.getClientDependencys().contains(usage)) {
				throw new InvalidEditingException("realizationExists", "The realization relationship already exists.");
			}
		}
		
			// The command gets the same reversed order as the lookup, the realized class as source
			// and the owner as target.
			command.setSource(cparent);
			command.setTarget(cownerdes);
			command.create(store);
			// The created relation is read as a UUsage and wrapped as IRealization.
			usage = (UUsage) command.getCreatedRelation();
			IRealization model = (IRealization) ElementFactory.getInstance().getElement(usage);

			return model;
		} catch (InvalidEditingException e) {
			throw e;
		} catch (UMLSemanticsException e) {
			// invalid_realization becomes invalidRalization; both loop messages become
			// realizationLoopError.
			if (e.getMessage().equals("invalid_realization.message")) {
				throw new InvalidEditingException("invalidRalization", "Invalid realization. Please add a realization to an interface.");
			} else if (e.getMessage().equals("classifier_loop_error.message")) {
				throw new InvalidEditingException("realizationLoopError", "Realization relationship loops are not permitted.");
			} else if (e.getMessage().equals("realization_loop_error.message")) {
				throw new InvalidEditingException("realizationLoopError", "Realization relationship loops are not permitted.");
			} else {
				throw new InvalidEditingException("hasException", e.getMessage());
			}
		} catch (BadTransactionException e1) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		} finally{
			// RTC::LightweightRTObject を読み取り専用に戻す
			if (target.getFullName("::").equals("RTC::LightweightRTObject")) {
				UModelElement umeNew = ((IUClassifier) target).getUModelElement();
				EntityStore.prepareModification(umeNew);
				umeNew.setReadOnly(true);
			}
		}
	}
	
	/**
	 * 利用関係の作成
	 * 
	 * @param owner　利用関係をオーナとするクラス
	 * @param target　利用関係で利用される方のクラス
	 * @param name　作成する利用関係の名前
	 *  @return　作成された利用
	 * @throws InvalidEditingException 不正な編集
	 */
	public IUsage createUsage(IClass owner, IClass target, String name) throws InvalidEditingException {
		//引数の事前チェック
		if(owner == null || target == null){
			// As for realizations, both classes are required and the name is optional.
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		checkModelType(owner);
		checkModelType(target);
		// Both ends must be writable, since the usage is attached between them.
		if(isTargetReadOnly(owner) || isTargetReadOnly(target)) {
			throw new InvalidEditingException("readOnly", "Target is read-only.");
		}
		JomtEntityStore store = SystemConfig.instance.getProject().doc;
		
		CreateUsageCommand command = new CreateUsageCommand();
		if (name != null) {
			command.setName(name);
		}
		
		// The owner is the using class and the target the used one.
		UClassifier cownerdes = ((IUClassifier)owner).getUClassifier();
		UClassifier cparent = ((IUClassifier)target).getUClassifier();
		
		// As in createRealization, the used class (target) is the command's source and the owner
		// its target. The duplicate check and the command below must keep this same order.
		UUsage usage = command.findUsage(cparent, cownerdes);
		if(usage != null) {
			// An existing usage is a duplicate only if it is among the owner's client
			// dependencies.
			if(cownerdes.getClientDependencys().contains(usage)) {
				throw new InvalidEditingException("usageExists", "The usage relationship already exists.");
			}
		}
		// The duplicate check above is outside the try, so usageExists reaches the caller without
		// being rewrapped.
		try {
			command.setSource(cparent);
			command.setTarget(cownerdes);
			// The command sees source and target in the same order as findUsage above.
			command.create(store);
			usage = (UUsage)command.getCreatedRelation();	
			IUsage model = (IUsage)ElementFactory.getInstance().getElement(usage);
			
			return model;
		} catch (UMLSemanticsException e) {
			// The realization message is reported here as invalidUsage; both loop messages become
			// usageLoopError.
			if (e.getMessage().equals("invalid_realization.message")) {
				throw new InvalidEditingException("invalidUsage", "Invalid usage. Please add a usage to an interface.");
			} else if (e.getMessage().equals("classifier_loop_error.message")) {
				throw new InvalidEditingException("usageLoopError", "Usage relationsip loops are not permitted.");
			} else if (e.getMessage().equals("realization_loop_error.message")) {
				throw new InvalidEditingException("usageLoopError", "Usage relationsip loops are not permitted.");
			} else {
				throw new InvalidEditingException("hasException", e.getMessage());
			}
		} catch (BadTransactionException e1) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		} 
	}

	/**
	 * Dependency関係の作成
	 * 
	 * @param owner　dependency関係をオーナとするもの（クラス、パッケージのみ）
	 * @param target　dependency関係で依存される方
	 * @param name　作成する関係ネーム
	 * @return　作成されたDependency関係
	 * @throws InvalidEditingException　不正な編集
	 */
	public IDependency createDependency(INamedElement owner,
			INamedElement target, String name) throws InvalidEditingException {
		// Both ends are required, and the checks below decide which element kinds may take part.
		if (owner == null || target == null){
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		// The kind check comes first, so a wrong kind is reported as illegalModelType even before
		// the model-type check.
		checkClassOrPackage(owner);
		checkClassOrPackage(target);
		checkModelType(owner);
		checkModelType(target);
		// Both ends must be writable.
		if(isTargetReadOnly(owner) || isTargetReadOnly(target)) {
			throw new InvalidEditingException("readOnly", "Target is read-only.");
		}

		JomtEntityStore store = SystemConfig.instance.getProject().doc;
		
		try {
			CreateDependencyCommand command = new CreateDependencyCommand();
			if (name != null) {
				command.setName(name);
			}
			// Ends are unwrapped through IElementHolder, which allows both packages and classes.
			UModelElement downer = ((IElementHolder)owner).getUModelElement();
			UModelElement dparent = ((IElementHolder)target).getUModelElement();
			// Unlike realizations and usages, the owner is the source and the target the target,
			// so the owner is the dependent side.
			command.setSource(downer);
			command.setTarget(dparent);
			command.create(store);
			UDependency dependency = command.getCreatedRelation();	
			IDependency model = (IDependency) ElementFactory.getInstance().getElement(dependency);
			
			return model;
		} catch (UMLSemanticsException e) {
			// Every semantic failure is reported as hasException with its message; there is no
			// name or loop mapping for dependencies.
			throw new InvalidEditingException("hasException", e.getMessage());
		} catch (BadTransactionException e1) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		} 
	}
	
	/**
	 *  Dependency関係の作成
	 * 
	 * @param owner　dependency関係をオーナとする要求
	 * @param target　dependency関係で依存される方
	 * @param name　作成する関係ネーム
	 * @return　作成されたDependency関係
	 * @throws InvalidEditingException　不正な編集
	 */
	public IDependency createDeriveReqtDependency(IRequirement owner,
			IRequirement target, String name) throws InvalidEditingException {
		//引数の事前チェック
		if(owner == null || target == null){
			// The derive relation is limited to requirements on both ends by the checks that
			// follow.
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		// checkRequirement refuses any end that is not an IRequirement with illegalModelType.
		checkRequirement(owner);
		checkRequirement(target);
		checkModelType(owner);
		checkModelType(target);
		if(isTargetReadOnly(owner) || isTargetReadOnly(target)) {
			throw new InvalidEditingException("readOnly", "Target is read-only.");
		}
		JomtEntityStore store = SystemConfig.instance.getProject().doc;
		
		try {
			CreateDeriveDependencyCommand command = new CreateDeriveDependencyCommand();
			if (name != null) {
				command.setName(name);
			}
			UModelElement downer = ((IElementHolder)owner).getUModelElement();
			UModelElement dparent = ((IElementHolder)target).getUModelElement();
			// The owner requirement is the source and the target requirement the target.
			command.setSource(downer);
			command.setTarget(dparent);
			command.create(store);
			UDependency dependency = command.getCreatedRelation();	
			IDependency model = (IDependency) ElementFactory.getInstance().getElement(dependency);
			
			return model;
		} catch (UMLSemanticsException e) {
			// Semantic failures keep their message under hasException.
			throw new InvalidEditingException("hasException", e.getMessage());
		} catch (BadTransactionException e1) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		} 
	}
	
	/**
	 *  Dependency関係の作成
	 * 
	 * @param owner　dependency関係をオーナとする要求
	 * @param target　dependency関係で依存される方
	 * @param name　作成する関係ネーム
	 * @return　作成されたDependency関係
	 * @throws InvalidEditingException　不正な編集
	 */
	public IDependency createCopyDependency(IRequirement owner,
			IRequirement target, String name) throws InvalidEditingException {
		//引数の事前チェック
		if(owner == null || target == null){
			// The copy relation is also limited to two requirements.
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		checkRequirement(owner);
		checkRequirement(target);
		checkModelType(owner);
		checkModelType(target);
		// Both requirements must be writable.
		if(isTargetReadOnly(owner) || isTargetReadOnly(target)) {
			throw new InvalidEditingException("readOnly", "Target is read-only.");
		}
		JomtEntityStore store = SystemConfig.instance.getProject().doc;
		
		try {
			CreateCopyDependencyCommand command = new CreateCopyDependencyCommand();
			if (name != null) {
				command.setName(name);
			}
			UModelElement downer = ((IElementHolder)owner).getUModelElement();
			UModelElement dparent = ((IElementHolder)target).getUModelElement();
			// The owner is the source and the target the target, in the same order as the other
			// dependency creators.
			command.setSource(downer);
			command.setTarget(dparent);
			command.create(store);
			UDependency dependency = command.getCreatedRelation();	
			IDependency model = (IDependency) ElementFactory.getInstance().getElement(dependency);
			
			return model;
		} catch (UMLSemanticsException e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		} catch (BadTransactionException e1) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		} 
	}
	
	/**
	 *  Dependency関係の作成
	 * 
	 * @param owner　dependency関係をオーナとするクラス
	 * @param target　dependency関係で依存される方(要求)
	 * @param name　作成する関係ネーム
	 * @return　作成されたDependency関係
	 * @throws InvalidEditingException　不正な編集
	 */
	public IDependency createSatisfyDependency(INamedElement owner,
			IRequirement target, String name) throws InvalidEditingException {
		//引数の事前チェック
		if(owner == null || target == null){
			// A satisfy relation runs from a class or package to a requirement.
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		// checkPackageOrClass is used here rather than checkClassOrPackage, so ER models are
		// refused as owners.
		checkPackageOrClass(owner);
		checkRequirement(target);
		checkModelType(owner);
		checkModelType(target);
		// Both ends are tested for read-only.
		if(isTargetReadOnly(owner) || isTargetReadOnly(target)) {
			throw new InvalidEditingException("readOnly", "Target is read-only.");
		}
		JomtEntityStore store = SystemConfig.instance.getProject().doc;
		
		try {
			CreateSatisfyDependencyCommand command = new CreateSatisfyDependencyCommand();
			if (name != null) {
				command.setName(name);
			}
			UModelElement downer = ((IElementHolder)owner).getUModelElement();
			UModelElement dparent = ((IElementHolder)target).getUModelElement();
			// The satisfying element is the source and the requirement the target.
			command.setSource(downer);
			command.setTarget(dparent);
			command.create(store);
			UDependency dependency = command.getCreatedRelation();	
			IDependency model = (IDependency) ElementFactory.getInstance().getElement(dependency);
			
			return model;
		} catch (UMLSemanticsException e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		} catch (BadTransactionException e1) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		} 
	}

	/**
	 *  Dependency関係の作成
	 * 
	 * @param owner　dependency関係をオーナとするテストケース
	 * @param target　dependency関係で依存される方
	 * @param name　作成する関係ネーム
	 * @return　作成されたDependency関係
	 * @throws InvalidEditingException　不正な編集
	 */
	public IDependency createVerifyDependency(ITestCase owner,
			IRequirement target, String name) throws InvalidEditingException {
		// A verify relation runs from a test case to a requirement.
		if(owner == null || target == null){
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		// The owner must be an ITestCase and the target an IRequirement; either mismatch gives
		// illegalModelType.
		checkTestCase(owner);
		checkRequirement(target);
		checkModelType(owner);
		checkModelType(target);
		if(isTargetReadOnly(owner) || isTargetReadOnly(target)) {
			throw new InvalidEditingException("readOnly", "Target is read-only.");
		}
		JomtEntityStore store = SystemConfig.instance.getProject().doc;
		
		try {
			CreateVerifyDependencyCommand command = new CreateVerifyDependencyCommand();
			if (name != null) {
				command.setName(name);
			}
			UModelElement downer = ((IElementHolder)owner).getUModelElement();
			UModelElement dparent = ((IElementHolder)target).getUModelElement();
			// The test case is the source and the requirement the target.
			command.setSource(downer);
			command.setTarget(dparent);
			command.create(store);
			UDependency dependency = command.getCreatedRelation();	
			IDependency model = (IDependency) ElementFactory.getInstance().getElement(dependency);
			
			return model;
		} catch (UMLSemanticsException e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		} catch (BadTransactionException e1) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		} 
	}
	
	/**
	 *  Dependency関係の作成
	 * 
	 * @param owner　dependency関係をオーナとするもの（クラス、パッケージのみ）
	 * @param target　dependency関係で依存される方
	 * @param name　作成する関係ネーム
	 * @return　作成されたDependency関係
	 * @throws InvalidEditingException　不正な編集
	 */
	public IDependency createRefineDependency(INamedElement owner,
			IRequirement target, String name) throws InvalidEditingException {
		// A refine relation runs from a class or non-ER package to a requirement.
		if(owner == null || target == null){
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		// As with satisfy, ER models are refused as owners by checkPackageOrClass.
		checkPackageOrClass(owner);
		checkRequirement(target);
		checkModelType(owner);
		checkModelType(target);
		if(isTargetReadOnly(owner) || isTargetReadOnly(target)) {
			throw new InvalidEditingException("readOnly", "Target is read-only.");
		}

		JomtEntityStore store = SystemConfig.instance.getProject().doc;
		
		try {
			CreateRefineDependencyCommand command = new CreateRefineDependencyCommand();
			if (name != null) {
				command.setName(name);
			}
			UModelElement downer = ((IElementHolder)owner).getUModelElement();
			UModelElement dparent = ((IElementHolder)target).getUModelElement();
			// The refining element is the source and the requirement the target.
			command.setSource(downer);
			command.setTarget(dparent);
			command.create(store);
			UDependency dependency = command.getCreatedRelation();	
			IDependency model = (IDependency) ElementFactory.getInstance().getElement(dependency);

			return model;
		} catch (UMLSemanticsException e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		} catch (BadTransactionException e1) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		} 
	}

	/**
	 * Dependency関係の作成
	 * 
	 * @param owner　dependency関係をオーナとする要求
	 * @param target　dependency関係で依存される方
	 * @param name　作成する関係ネーム
	 * @return　作成されたDependency関係
	 * @throws InvalidEditingException 不正な編集
	 */
	public IDependency createTraceDependency(IRequirement owner,
			IRequirement target, String name) throws InvalidEditingException {
		// A trace relation is limited to two requirements.
		if(owner == null || target == null){
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		checkRequirement(owner);
		checkRequirement(target);
		checkModelType(owner);
		checkModelType(target);
		// Both requirements must be writable.
		if(isTargetReadOnly(owner) || isTargetReadOnly(target)) {
			throw new InvalidEditingException("readOnly", "Target is read-only.");
		}
		JomtEntityStore store = SystemConfig.instance.getProject().doc;
		
		try {
			CreateTraceDependencyCommand command = new CreateTraceDependencyCommand();
			if (name != null) {
				command.setName(name);
			}
			UModelElement downer = ((IElementHolder)owner).getUModelElement();
			UModelElement dparent = ((IElementHolder)target).getUModelElement();
			// The owner is the source and the target the target.
			command.setSource(downer);
			command.setTarget(dparent);
			command.create(store);
			UDependency dependency = command.getCreatedRelation();	
			IDependency model = (IDependency) ElementFactory.getInstance().getElement(dependency);

			return model;
		} catch (UMLSemanticsException e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		} catch (BadTransactionException e1) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		} 
	}
	

	/**
	 * 指定されたプロパティ名のタグ付き値を指定された要素に追加する。
	 * プロパティ名は、言語プロファイルに定義されたものでなければ
	 * ならない。
	 * 
	 * @param owner プロパティの値を追加する要素
	 * @param key プロパティの名前
	 * @param value プロパティの値
	 * @return 追加されたタグ付き値
	 * @throws InvalidEditingException 正しい属性が指定されていない場合が返る
	 */
	public  ITaggedValue createTaggedValue(IElement owner, String key, String value) throws InvalidEditingException {
		//引数の事前チェック
		if(owner == null || key == null || value == null) {
			// A null owner, key or value is refused; an empty value is allowed, only an empty key
			// is refused.
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		//タグ名の改行処理　タグ名に改行が存在する場合はタグを作成しない
		if(hasLineBreak(key)) {
			// A key containing CR or LF anywhere, such as "a\nb", is refused before any other key
			// rule.
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		//タグ名の空文字処理
		if("".equals(key)) {
			// An empty key is reported as noNameError rather than parameterError.
			throw new InvalidEditingException("noNameError", "Name of the element should be input.");
		}
		
		//不許可の文字列のタグ付き値を作成しようとした場合の処理
		if(isRootModelElement(owner) && !isAstahRtcName(key)) {
			// On the root model (an IModel without owner) only keys starting with "astah.rtc" are
			// allowed; "astah.rtc.x" passes, "myTag" is refused.
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		
		//言語プロファイルのタグ名のチェック
		UElement umlelement = ((IUElement)owner).getUElement();
		// The profile check runs before checkModelType, so it relies on the cast to IUElement above
		// having succeeded.
		checkProfileName(key,umlelement);
		
	
		// The model-type check comes after the profile check, which has already used the IUElement
		// view.
		checkModelType(owner);
		
		// The store is fetched only after every key check has passed.
		JomtEntityStore store = SystemConfig.instance.getProject().doc;
		
		try {
			// Only model elements can take tagged values; any other UElement is refused with
			// taggedValueTargetError.
			if( umlelement instanceof UModelElement) {
				UModelElement umle = (UModelElement)umlelement;
				CreateTaggedValueFromPropertyViewCommand command = new CreateTaggedValueFromPropertyViewCommand();
			
				// The command creates the tagged value and returns it directly, without a separate
				// getter.
				UTaggedValue taggedValue = command.create(store, umle, key, value) ;
				ITaggedValue model = (ITaggedValue)ElementFactory.getInstance().getElement(taggedValue);
				
				return model;
		    } else {
				throw new InvalidEditingException("taggedValueTargetError", "TaggedValue cannot be set to this element.");
		    }		
		} catch (InvalidEditingException e) {
			// The taggedValueTargetError thrown above is passed on unchanged instead of being
			// rewrapped by the general Exception clause.
			throw e;
		} catch (UMLSemanticsException ex) {
			if(UMLSemanticsException.MODEL_ELEMENT_NO_NAME_ERROR_MESSAGE.equals(ex.getMessage())) {
				throw new InvalidEditingException("noNameError", "Name of the element should be input.");
			} else {
				// Other semantic failures are reported as duplicate names.
				throw new InvalidEditingException("nameDoubleError", "An element with the same name already exists.");
			}
		} catch (BadTransactionException e) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		}
	}
	
	/**@return whether the name starts with "astah.rtc"*/
	private boolean isAstahRtcName(String key){
		// A plain case-sensitive prefix test, so "Astah.rtc.x" does not match.
		if(key.startsWith("astah.rtc")) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * @param key　プロファイル
	 * @return 改行が含まれるか否か
	 */
	private boolean hasLineBreak(String key) {
		// True when the key holds a carriage return or a line feed anywhere.
		if(key.indexOf("\r") == -1 && key.indexOf("\n") == -1) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * タグ付き値プロファイル名のチェック
	 * 
	 * @param key　タグ付き値プロファイル名
	 * @param element タグ付きの値の追加先
	 * @throws InvalidEditingException　タグ付き値プロファイル名が
	 * 言語プロファイルに存在しない場合
	 */
	private void checkProfileName(String key, UElement element) throws InvalidEditingException {
		// The profile helper is a shared instance, asked for the known keys of each language for
		// this element.
		LanguageProfileUtil util = LanguageProfileUtil.getInstance();
		
		// Each language prefix is accepted only if the key is listed in that language's profile
		// for this element and the element takes that language. These specific checks must stay
		// before the general "jude." rule below.
		if(key.startsWith("jude.java")) {
			// A "jude.java" key passes only if the Java profile lists it for this element and the
			// element is a Java class, attribute or operation; otherwise it is refused.
			if(util.getTaggedValueKeys(element, "java", false).contains(key) && isJavaElement(element)) {
				return;
			} else {
				throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
			}
		}
		
		// C# keys follow the same rule with the c_sharp profile and isCSharpElement.
		if(key.startsWith("jude.c_sharp")) {
			if(util.getTaggedValueKeys(element, "c_sharp", false).contains(key) && isCSharpElement(element)) {
				return;
			} else {
				throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
			}
		}
		
		// C++ keys follow the same rule with the c_plus profile and isCPlusElement, which also
		// accepts parameters.
		if(key.startsWith("jude.c_plus")) {
			if(util.getTaggedValueKeys(element, "c_plus", false).contains(key) && isCPlusElement(element)) {
				return;
			} else {
				throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
			}
		}
		
		// Any other key starting with "jude." is refused, while keys without that prefix, such as
		// "myTag", pass with no profile lookup.
		if(key.startsWith("jude.")) {
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
	}
	
	/**
	 * Java プロファイルを受理するUElementか否かの判定
	 * 
	 * @param element
	 * @return　UElementがJava プロファイルを受理するか否か
	 */
	private boolean isJavaElement(UElement element) {
		// Any element that is not a classifier, attribute or operation yields false, so Java keys
		// are refused on it.
		boolean ret = false;
		if(element instanceof UClassifier) {
			// The simple wrapper for the element is looked up and cast to the kind matching the
			// instanceof test, then asked whether it is Java.
			SimpleClassifier sc = ((SimpleClassifier)SimpleUmlUtil.getSimpleUml(element));
			ret = sc.isJavaClass();
		} else if (element instanceof UAttribute) {
			SimpleAttribute sc = ((SimpleAttribute)SimpleUmlUtil.getSimpleUml(element));
			ret = sc.isJavaAttribute();
		} else if (element instanceof UOperation) {
			SimpleOperation sc = ((SimpleOperation)SimpleUmlUtil.getSimpleUml(element));
			ret = sc.isJavaOperation();
		}
		return ret;
	}
	
	/**
	 * C# プロファイルを受理するUElementか否かの判定
	 * 
	 * @param element
	 * @return　UElementがC# プロファイルを受理するか否か
	 */
	private boolean isCSharpElement(UElement element) {
		// Same rule as isJavaElement, asking each wrapper whether it is C#; parameters are not
		// covered.
		boolean ret = false;
		if(element instanceof UClassifier) {
			SimpleClassifier sc = ((SimpleClassifier)SimpleUmlUtil.getSimpleUml(element));
			ret = sc.isCSharpClass();
		} else if (element instanceof UAttribute) {
			SimpleAttribute sc = ((SimpleAttribute)SimpleUmlUtil.getSimpleUml(element));
			ret = sc.isCSharpAttribute();
		} else if (element instanceof UOperation) {
			SimpleOperation sc = ((SimpleOperation)SimpleUmlUtil.getSimpleUml(element));
			ret = sc.isCSharpOperation();
		}
		return ret;
	}
	
	/**
	 * C++ プロファイルを受理するUElementか否かの判定
	 * 
	 * @param element UElement
	 * @return　引数のUElementがC++ プロファイルを受理するか否か
	 */
	private boolean isCPlusElement(UElement element) {
		// Same pattern as the other language tests, with one extra branch for parameters.
		boolean ret = false;
		if(element instanceof UClassifier) {
			SimpleClassifier sc = ((SimpleClassifier)SimpleUmlUtil.getSimpleUml(element));
			ret = sc.isCPlusClass();
		} else if (element instanceof UAttribute) {
			SimpleAttribute sc = ((SimpleAttribute)SimpleUmlUtil.getSimpleUml(element));
			ret = sc.isCPlusAttribute();
		} else if (element instanceof UOperation) {
			SimpleOperation sc = ((SimpleOperation)SimpleUmlUtil.getSimpleUml(element));
			ret = sc.isCPlusOperation();
		} else if (element instanceof UParameter) {
			// Parameters are tested only for C++, so C++ tagged values are the only
			// language-profile keys a parameter can pass.
			SimpleParameter sp = ((SimpleParameter)SimpleUmlUtil.getSimpleUml(element));
			ret = sp.isCPlusParameter();
		}
		return ret;
	}

	/**
	 * 制約の作成
	 * 
	 * @param owner　制約をオーナとする属性、オペレーション、関係、クラス
	 * @param name　作成する制約の名前
	 * @return　作成された制約
	 * @throws InvalidEditingException 不正な編集
	 */
	public IConstraint createConstraint(INamedElement owner, String name) throws InvalidEditingException {
		//引数の事前チェック
		if(owner == null || name == null) {
			// Both the owner and the name are required.
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		 }
		// This kind check takes the place of checkModelType; it also refuses a null owner, though
		// the null test above has already done so.
		checkConstraintTarget(owner);
		// The owner must be writable for a constraint to be attached.
		if(isTargetReadOnly(owner)) {
			throw new InvalidEditingException("readOnly", "Target is read-only.");
		}
		
		JomtEntityStore store = SystemConfig.instance.getProject().doc;
		
		try {
			CreateConstraintFromPropViewCommand command = new CreateConstraintFromPropViewCommand();
			// The name is set on the command, and create receives the owner's model element and
			// returns the constraint directly.
			command.setName(name);
            UConstraint constraint = command.create(store, ((IElementHolder)owner).getUModelElement());
            // ensureWellFormed runs on the new constraint before it is wrapped, so a semantic
            // failure from it is mapped by the catch clauses below.
            constraint.ensureWellFormed();
			IConstraint model = (IConstraint)ElementFactory.getInstance().getElement(constraint);
			
			return model;
		} catch (UMLSemanticsException ex) {
			if(UMLSemanticsException.MODEL_ELEMENT_NO_NAME_ERROR_MESSAGE.equals(ex.getMessage())) {
				throw new InvalidEditingException("noNameError", "Name of the element should be input.");
			} else {
				// Semantic failures other than the no-name message keep their original message
				// under hasException.
				throw new InvalidEditingException("hasException", ex.getMessage());
			}
		} catch (BadTransactionException e1) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		}
	}

	/**
	 * 修飾の作成
	 * 
	 * @param owner　修飾をオーナとする属性
	 * @param name　作成する修飾の名前
	 * @param type　修飾の型
	 * @return　作成された修飾
	 * @throws InvalidEditingException 不正な編集
	 */
	public IAttribute createQualifier(IAttribute owner, String name, IClass type) throws InvalidEditingException {
		//引数の事前チェック
		if(owner == null || name == null || type == null){
			// All three arguments are required; the type names the qualifier's classifier.
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		// Both the owning attribute and the type must be internal-backed elements.
		checkModelType(owner);
		checkModelType(type);
		if(isTargetReadOnly(owner)) {
			throw new InvalidEditingException("readOnly", "Target is read-only.");
		}
		
		// The attribute must be an association end; an ordinary attribute has none and is refused
		// as noAssociationEnd.
		UAssociationEnd associationend = ((IUAttribute)owner).getUAssociationEnd();
		if(associationend == null) {
			throw new InvalidEditingException("noAssociationEnd", "AssociationEnd does not exist.");
		}
		// The qualifier is placed on the opposite end of the association, not on the end the
		// caller passed.
		UAssociationEnd oppositeEnd = this.getOppositeAssociationEnd(associationend);
		if(oppositeEnd == null) {
			throw new InvalidEditingException("noAssociationEnd", "AssociationEnd does not exist.");
		}
		
		JomtEntityStore store = SystemConfig.instance.getProject().doc;
		try {
			// Name, type and association end are all set on the command before create.
			AddQualifierCommand command = new AddQualifierCommand();
			
			command.setName(name);
			command.setType(((IUClassifier)type).getUClassifier());
			command.setAssociationEnd(oppositeEnd);
			
			UAttribute uattr =	command.create(store);
			// ensureWellFormed runs on the new qualifier before wrapping, so its failures go
			// through the catch clauses.
			uattr.ensureWellFormed();
			IAttribute model = (IAttribute)ElementFactory.getInstance().getElement(uattr);
			return model;
		} catch (UMLSemanticsException ex) {
			if(UMLSemanticsException.MODEL_ELEMENT_NO_NAME_ERROR_MESSAGE.equals(ex.getMessage())) {
				throw new InvalidEditingException("noNameError", "Name of the element should be input.");
			} else {
				throw new InvalidEditingException("hasException", ex.getMessage());
			}
		} catch (BadTransactionException e) {
			// A transaction failure is also compared with the no-name message; otherwise it
			// becomes badTransaction.
			if(UMLSemanticsException.MODEL_ELEMENT_NO_NAME_ERROR_MESSAGE.equals(e.getMessage())) {
				throw new InvalidEditingException("noNameError", "Name of the element should be input.");
			} else {
				throw new InvalidEditingException("badTransaction", "Transaction should be set.");
			}
		} catch (Exception e1) {
			throw new InvalidEditingException("hasException", e1.getMessage());
		}
	}
	
	/**
	 * 与えられたAssociationEndの対向の関連端点を取得する。
	 * 
	 * @param start　開始関連端点
	 * @return 相手先の関連端点
	 */
	private UAssociationEnd getOppositeAssociationEnd(UAssociationEnd start) {
		// An end with no association yields null, which the caller reports as noAssociationEnd.
		UAssociation uasso = start.getAssociation();
		if(uasso == null) {
			return null;
		}
		// Only connections 0 and 1 are looked at: with ends [E0, E1], start E1 gives E0 and start
		// E0 gives E1.
		if(uasso.getConnection(0) != start) {
			return uasso.getConnection(0);
		} else {
			return uasso.getConnection(1);
		}
	}

	/**
	 * テンプレートバインディング関係の作成
	 * 
	 * @param owner　テンプレートバインディング関係をオーナとするクラス
	 * @param target　テンプレートバインディング関係のテンプレート側
	 * @return 作成されたテンプレートバインディング関係
	 * @throws InvalidEditingException 不正な編集
	 */
	public ITemplateBinding createTemplateBinding(IClass owner,
			IClass target) throws InvalidEditingException {
		//引数の事前チェック
		if(owner == null || target == null){
			// Both classes are required.
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		checkModelType(owner);
		checkModelType(target);
		// Both the binding class and the template must be writable.
		if(isTargetReadOnly(target) || isTargetReadOnly(owner)) {
			throw new InvalidEditingException("readOnly", "Target is read-only.");
		}
		
		// The template-binding mode is used only to ask whether the target can serve as a bound
		// template.
		CreateTemplateBindingMode templateMode = new CreateTemplateBindingMode();
		UClassifier cpsparent = ((IUClassifier)target).getUClassifier();
		// A target that is not a bindable template is refused before the store is touched.
		if(!templateMode.isBindableTemplate(cpsparent)) {
			throw new InvalidEditingException("invalidTemplateBinding",
					"Invalid template binding. A template binding can be set from a class to a template class.");
		}
		
		JomtEntityStore store = SystemConfig.instance.getProject().doc;
		
		try {
			CreateTemplateBindingCommand command = new CreateTemplateBindingCommand();
			
			// The owner is the bound side (source) and the template the target.
			command.setSource(((IUClassifier)owner).getUClassifier());
			command.setTarget(cpsparent);
			
			command.create(store);
			UTemplateBinding templateBinding = (UTemplateBinding)command.getCreatedRelation();
			ITemplateBinding model = (ITemplateBinding)ElementFactory.getInstance().getElement(templateBinding);
			
			return model;
		} catch (UMLSemanticsException e) {
			// Every semantic failure from this command is reported as a template binding loop.
			throw new InvalidEditingException("templateBindingLoopError",
					"Template binding relationship loops are not permitted.");
		} catch (BadTransactionException e1) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		} 
	}

	/**
	 * テンプレートパラメータの作成
	 * 
	 * @param owner テンプレートパラメータをオーナとするクラス
	 * @param name 作成するテンプレートパラメータの名前
	 * @param s テンプレートパラメータの型名
	 * @param object 作成するテンプレートパラメータの初期値（型指定がない場合）
	 * @return 作成されたテンプレートパラメータ
	 * @throws InvalidEditingException 不正な編集
	 */
	public IClassifierTemplateParameter createTemplateParameter(IClass owner,
			String name, String s, Object object) throws InvalidEditingException {
		//引数の事前チェック
		if(owner == null || name == null || s == null || "".equals(s)){
			// A null or empty type name is refused, unlike the IClass overload, which accepts a
			// null type.
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		// The string is split into a base type name and an array dimension through
		// TypeExpression's helpers.
		String typeName = TypeExpression.getTypeName(s);
		int arrayDimension = TypeExpression.getArrayDimension(s);
		// The type is looked up from the owner's classifier; this lookup runs before
		// createTemplateParameterInternal's checks.
		UClassifier classifier = JomtUtilities.getExistedType(typeName, ((IUClassifier)owner).getUClassifier());
		if(classifier == null) {
			// When no such type exists, a class with that name is created inside the owner class
			// through createClassifier and used as the type.
			IClass createdClass = createClassifier(owner, typeName, new CreateClassFromPrjCommand());
			classifier = ((IUClassifier)createdClass).getUClassifier();
		}
		// The resolved classifier and the dimension are put back together into one type
		// expression.
		TypeExpression typeExpression = new TypeExpression(classifier, arrayDimension);
		
		return createTemplateParameterInternal(owner, name, typeExpression, object);
	}

	/**
	 * テンプレートパラメータの作成
	 * 
	 * @param owner　テンプレートパラメータをオーナとするクラス
	 * @param name 作成するテンプレートパラメータの名前
	 * @param type テンプレートパラメータの型
	 * @param object 作成するテンプレートパラメータの初期値（型指定がない場合）
	 * @return 作成されたテンプレートパラメータ
	 * @throws InvalidEditingException 不正な編集
	 */
	public IClassifierTemplateParameter createTemplateParameter(IClass owner,
			String name, IClass type, Object object) throws InvalidEditingException {
		// A null type leaves the expression null, so the parameter is created without a type; an
		// IClass type gets dimension 0.
		TypeExpression typeEx = null;
		if(type != null){
			UClassifier clf = ((IUClassifier)type).getUClassifier();
			typeEx = new TypeExpression(clf,0);
		}
		// Both public overloads meet in createTemplateParameterInternal, which holds all owner
		// checks.
		return createTemplateParameterInternal(owner, name, typeEx, object);
	}

	/**
	 * テンプレートパラメータの作成
	 * 
	 * @param owner テンプレートパラメータをオーナとするクラス
	 * @param name 作成するテンプレートパラメータの名前
	 * @param typeEx テンプレートパラメータの型
	 * @param object 作成するテンプレートパラメータの初期値（型指定がない場合）
	 * @return 作成されたテンプレートパラメータ
	 * @throws InvalidEditingException 不正な編集
	 */
	private IClassifierTemplateParameter createTemplateParameterInternal(IClass owner,
			String name, TypeExpression typeEx, Object object) throws InvalidEditingException {
		//引数の事前チェック
		if(owner == null || name == null){
			// The owner and name are required; the type expression and default value may be null.
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		// Owner model type and read-only are tested here, after the public overloads have prepared
		// the type.
		checkModelType(owner);
		if(isTargetReadOnly(owner)) {
			throw new InvalidEditingException("readOnly", "Target is read-only.");
		}
		
		JomtEntityStore store = SystemConfig.instance.getProject().doc;
		
		try {
			CreateTemplateParameterCommand command = new CreateTemplateParameterCommand();
			
			UClassifier cpsparent = ((IUClassifier)owner).getUClassifier();
			command.setName(name);
			// The command returns the new template parameter directly; it is checked with
			// ensureWellFormed before any further change.
			UClassifierTemplateParameter parameter = command.create(store, cpsparent);
			parameter.ensureWellFormed();
			// The simple wrapper is used to set the type and the default on the new parameter.
			SimpleTemplateParameter stemplate = (SimpleTemplateParameter)SimpleUmlUtil.getSimpleUml(parameter);
			
			// The type expression is set even when null, leaving the parameter untyped.
			stemplate.setTypeExpression(typeEx);
			UClassifier clf = null;
			TypeExpression typeExforValue = null;
			// An IClass default is read as a type with dimension 0.
			if(object instanceof IClass){
				clf = ((IUClassifier)object).getUClassifier();
				typeExforValue = new TypeExpression(clf,0);
			}else if(object instanceof String){
				// With a primitive type, a String default is stored as an uninterpreted
				// expression. Otherwise the string is read as a type name and validated below.
				if(typeEx != null && typeEx.getClassifier() instanceof JUPrimitive){
					UExpression expr = new UExpression(new UUninterpreted(object.toString()));
					stemplate.setDefault(expr);	
				}else{
					// The default string is resolved to a classifier by its base name, and its
					// array dimension is kept with it.
					clf = JomtUtilities.getAttrDefType(TypeExpression.getTypeName((String)object));
					int arrayDimension = TypeExpression.getArrayDimension((String)object);
					
					typeExforValue = new TypeExpression(clf, arrayDimension);
				}
			}
			// A null expression here means the default was stored as text, or no usable default
			// object was given.
			if(typeExforValue != null){
				// A default type that this parameter does not accept is refused with
				// templateParamTypeError. The parameter created above has already been made at
				// this point.
				if(!JomtUtilities.validateTemplateParamType(typeExforValue,parameter)){
					throw new InvalidEditingException("templateParamTypeError",
							"This default value cannot be set to the template parameter.");
				}
				// The default type is set only after the validation above passes.
				stemplate.setDefaultExpression(typeExforValue);
			}
			IClassifierTemplateParameter model = (IClassifierTemplateParameter)ElementFactory.getInstance().getElement(parameter);
			
			return model;
		} catch (InvalidEditingException e1) {
			// templateParamTypeError is passed on unchanged instead of being rewrapped by the
			// general Exception clause.
			throw e1;
		} catch (UMLSemanticsException ex) {
			if(UMLSemanticsException.MODEL_ELEMENT_NO_NAME_ERROR_MESSAGE.equals(ex.getMessage())) {
				throw new InvalidEditingException("noNameError", "Name of the element should be input.");
			} else {
				throw new InvalidEditingException("nameDoubleError", "An element with the same name already exists.");
			}
		} catch (BadTransactionException e1) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		}
	}
	
	/**
	 * 引数のIElementオブジェクトを削除する。
	 * もし、削除できないものの場合は「parameterError」が返る。
	 * 引数のIElementがリードオンリーの場合は「readOnly」が返る。
	 * 
	 * @param element　削除対象
	 */
	public void delete(IElement element) throws InvalidEditingException {
		// canDeleteElement also covers null, the root model, ER elements and elements outside the
		// current project, all reported as parameterError.
		if(!canDeleteElement(element)) {
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		// Read-only is checked only once the element is known to be deletable.
		if(isTargetReadOnly(element)) {
			throw new InvalidEditingException("readOnly", "Target is read-only.");
		}
		
		DeleteFromModelCommand command = new DeleteFromModelCommand();
		// The command is told not to use its own transaction and not to ask for confirmation, so
		// the delete runs without user interaction.
		command.setUseTransaction(false);
		command.setConfirmation(false);

        Set deleteTarget = new HashSet();
		// The single element's internal form is the only target in the set.
		deleteTarget.add(((IUElement)element).getUElement());
		command.setTargets(deleteTarget);
		command.execute();
		
		// The command reports failure through flags after execute instead of throwing; a
		// transaction error is tested first, then any other exception.
		if(command.hasTransactionError()) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		}
		if(command.hasException()){
			// The original cause is not passed on; the caller sees only the generic message.
			throw new InvalidEditingException("hasException", "An exception has occurred.");
		}
	}
	
	/**
	 * 要素が削除可能か否か
	 * 
	 * @param element
	 * @return 引数のIElementが削除可能なものか否か
	 */
	private boolean canDeleteElement(IElement element) {
		// A null element is not deletable; the caller turns this into parameterError.
		if(element == null) {
			return false;
		}
		// The root model, an IModel without owner, cannot be deleted.
		if(isOwnerlessModel(element)) {
			return false;
		}
		// Every ER model element kind listed here is refused.
		if(element instanceof IERDiagram
				|| element instanceof IERModel
				|| element instanceof IEREntity
				|| element instanceof IERDatatype
				|| element instanceof IERDomain
				|| element instanceof IERAttribute
				|| element instanceof IERRelationship
				|| element instanceof IERSubtypeRelationship){
			return false;
		}
		// An element that the current project does not contain is refused last.
		if(!isEditableInProject(element)) {
			//プロジェクトに存在する場合のみ編集可能とする
			return false;
		}
		return true;
	}
	
	/**
	 * 要素がリードオンリーか否かを返す
	 * 
	 * @param element　判定するコンポーネント
	 * @return　ターゲットがリードオンリーの場合はTrue、そうでない場合はFalseを返す。
	 */
	private boolean isTargetReadOnly(IElement element) {	
		// The element's own read-only flag decides; a null element is not expected here because
		// callers test for null first.
		if(element.isReadOnly()) {
			return true;
		}
		return false;
	}
	
	/**
	 * IElementが現在のプロジェクトに存在するかを返す。
	 * 
	 * @param element 要素
	 * @return 引数のIElementがプロジェクトに存在する場合はtrue存在しない場合はfalseを返す。
	 */
	private boolean isEditableInProject(IElement element) {
		try {
			// The project accessor is cast to its implementation to ask whether the element
			// belongs to the current project.
			return ((ProjectAccessorImp)ProjectAccessorFactory.getProjectAccessor()).containsElement(element);
		} catch (Throwable t) {
			// Any Throwable, including a failed cast or a missing project, counts as not
			// contained, so delete reports parameterError.
			return false;
		} 
	}
	
	/**
	 * オーナーのない現在のプロジェクトのIModelか否かを判断する。
	 * 
	 * @param element
	 * @return もし、引数のIElement がオーナーのないIModelの場合はtrueを、そうでない場合はfalseを返す。
	 */
	private boolean isOwnerlessModel(IElement element) {
		// The same test as isRootModelElement: an IModel whose owner is null.
		if((element instanceof IModel) && element.getOwner() == null) {
			return true;
		}
		return false;
	}
	
	/**
	 * 引数のINamedElementオブジェクトを別のINamedElementの子にする。
	 * 移動先として許可されていないオーナーの場合は「invalidParent」が返る。
	 * 
	 * @param child 変更の対象となる子オブジェクト
	 * @param parent 変更後のオーナーオブジェクト
	 */
	public void changeParent(INamedElement child,
			INamedElement parent) throws InvalidEditingException {
		//引数の事前チェック
		if(child == null || parent == null) {
			// Both elements are required before any move rule is checked.
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		checkModelType(child);
		// Both elements must be internal-backed, since both are unwrapped through IElementHolder.
		checkModelType(parent);
		
		//移動先のチェック
		ProjectDnDMode pdm = new ProjectDnDMode();
		// The drag-and-drop mode is given the new parent as its selection and then asked whether
		// the child could be dropped there, reusing the tree's move rules.
		UModelElement selected = ((IElementHolder)parent).getUModelElement();
		pdm.setSelection(selected);
		pdm.setMainSelection(pdm.getMainSelection());
		UModelElement childElement = ((IElementHolder)child).getUModelElement();
		
		// A child that the drag-and-drop rules would not accept under this parent is refused as
		// invalidParent.
		if(!pdm.canDrop(childElement)) {
			throw new InvalidEditingException("invalidParent", "Parent is invalid.");
		}
		
		ChangeParentCommand command = new ChangeParentCommand();
		// The move runs without confirmation, with the child as target and an array holding the
		// one new parent.
		command.setConfirmation(false);
		command.setTarget(((IElementHolder)child).getUModelElement());
		command.setNewParents(new UModelElement[]{((IElementHolder)parent).getUModelElement()});	
		// execute is the last step; the method returns without reading any result from the
		// command.
		command.execute();
	}
	
	/**
	 * 引数のIElementが編集可能なモデル型かを検証
	 * 
	 * @param model
	 * @throws InvalidEditingException 引数のIElementが編集可能なモデル型でない場合はillegalModelType
	 */
	private void checkModelType(IElement model)  throws InvalidEditingException{
		// A null argument passes this check. createOperation relies on that when the type is null,
		// which then falls through to the void case in createOperationInternal.
		if(model != null && ! (model instanceof IUElement)) {
			// An element that is not an IUElement has no internal model behind it and is refused
			// with illegalModelType.
			throw new InvalidEditingException("illegalModelType", "Please check the model type.");
		}
	}
	
	/**
	 * 
	 * 制約のターゲットのチェック
	 * 
	 * @param owner
	 * @throws InvalidEditingException
	 */
	private void checkConstraintTarget(INamedElement owner) throws InvalidEditingException {
		// Only attributes, operations, associations, dependencies, realizations, generalizations
		// and classes may own a constraint; anything else, null included, gives illegalModelType.
		if(owner != null
				&& (owner instanceof IAttribute 
						|| owner instanceof IOperation
						|| owner instanceof IAssociation
						|| owner instanceof IDependency
						|| owner instanceof IRealization
						|| owner instanceof IGeneralization
						|| owner instanceof IClass )) {
			return ;
		}
		throw new InvalidEditingException("illegalModelType", "Please check the model type.");
		
	}
	
	/**
	 * 引数のIElementがルートエレメントかがどうかの判定
	 * 
	 * @param element
	 * @return 引数のIElementがルートエレメントの場合はtrueを、
	 * そうでない場合はfalseを返す。
	 */
	private boolean isRootModelElement(IElement element) {
		// True only for an IModel with no owner; any other element, or a nested model, gives
		// false.
		if((element instanceof IModel) && element.getOwner() == null) {
			return true;
		}
		return false;
	}
	
	/**
	 * 
	 * ターゲット種のチェック
	 * 
	 * @param owner IClass OR IPackage
	 * @throws InvalidEditingException
	 */
	private void checkClassOrPackage(INamedElement owner) throws InvalidEditingException {
		// Any class or package is accepted, ER models included since they are packages; all else
		// is illegalModelType.
		if(owner instanceof IClass 
				|| owner instanceof IPackage) {
			return ;
		}
		throw new InvalidEditingException("illegalModelType", "Please check the model type.");
	}
	
	/**
	 * 
	 * ターゲット種のチェック
	 * 
	 * @param owner IClass OR IPackage（ERモデルを除く）
	 * @throws InvalidEditingException
	 */
	private void checkPackageOrClass(INamedElement owner) throws InvalidEditingException {
		// Every package except an ER model is accepted, and every class; an ER model skips all
		// returns and reaches the throw.
		if(owner instanceof IPackage) {
			if(owner instanceof IModel) {
				//ERモデルは対象外
				if(!(owner instanceof IERModel)) {
					return ;
				}
			} else if(owner instanceof ISubsystem) {
				return ;
			} else {
				return ;
			}
		} else if(owner instanceof IClass) {
			return ;
		}
		throw new InvalidEditingException("illegalModelType", "Please check the model type.");
	}
	
	/**
	 * 
	 * ターゲット種のチェック
	 * 
	 * @param owner IRequirement
	 * @throws InvalidEditingException
	 */
	private void checkRequirement(INamedElement owner) throws InvalidEditingException{
		// Only requirements pass; anything else gives illegalModelType.
		if(owner instanceof IRequirement) {
			return ;
		}
		throw new InvalidEditingException("illegalModelType", "Please check the model type.");
	}
	
	/**
	 * 
	 * ターゲット種のチェック
	 * 
	 * @param owner ITestCase
	 * @throws InvalidEditingException
	 */
	private void checkTestCase(INamedElement owner) throws InvalidEditingException{
		// Only test cases pass; anything else gives illegalModelType.
		if(owner instanceof ITestCase) {
			return ;
		}
		throw new InvalidEditingException("illegalModelType", "Please check the model type.");
	}
	
	/**
	 * 言語プロファイルのC#のtrue/falseの変更
	 * 
	 * @param model　IModel
	 * @param setTo　プロファイルをセットするか（true/false）
	 * @throws InvalidEditingException　不正な編集
	 */
	public void setLanguageCSharp(IModel model, boolean setTo) throws InvalidEditingException {
		// Passes the c_sharp profile name, the same name checkProfileName looks up for
		// "jude.c_sharp" keys.
		setLanguageProfile(model, "c_sharp", setTo);
	}
	
	/**
	 * 言語プロファイルのC++のtrue/falseの変更
	 * 
	 * @param model　IModel
	 * @param setTo　プロファイルをセットするか（true/false）
	 * @throws InvalidEditingException　不正な編集
	 */
	public void setLanguageCPlus(IModel model, boolean setTo) throws InvalidEditingException {
		// Passes the c_plus profile name used for "jude.c_plus" keys.
		setLanguageProfile(model, "c_plus", setTo);
	}

	/**
	 * 言語プロファイルのJAVAのtrue/falseの変更
	 * 
	 * @param model　IModel
	 * @param setTo　プロファイルをセットするか（true/false）
	 * @throws InvalidEditingException　不正な編集
	 */
	public void setLanguageJava(IModel model, boolean setTo) throws InvalidEditingException {
		// Passes the java profile name used for "jude.java" keys.
		setLanguageProfile(model, "java", setTo);
	}

	/**
	 * 言語プロファイルのtrue/falseの変更
	 * 
	 * @param model　IModel
	 * @param str　プロファイルの名前
	 * @param setTo　プロファイルをセットするか（true/false）
	 * @throws InvalidEditingException　不正な編集
	 */
	private void setLanguageProfile(IModel model, String str, boolean setTo) throws InvalidEditingException {
		//引数の事前チェック
		if(model == null || model.getOwner() != null) {
			// Only the root model, an IModel without owner, is accepted; a nested model is
			// refused.
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		
		ViewCommand command = null;
		// true adds the named profile and false removes it; both commands are driven through the
		// ViewCommand type.
		if(setTo) {
			command = new AddLanguageProfileCommand();
		} else {
			command = new RemoveLanguageProfileCommand();
		}
		// The command does not run its own transaction and receives only the profile name, not the
		// model that was passed in.
		command.setUseTransaction(false);
		command.setArgumentString(str);
		command.execute();
	}
	
	/**
	 * ポートの作成
	 * 
	 * @param owner IClass
	 * @param name　作成するポートの名前
	 * @return　作成されたポート
	 * @throws InvalidEditingException 不正な編集
	 */
	public IPort createPort(IClass owner, String name) throws InvalidEditingException {
		//引数の事前チェック
		if(owner == null ) {
			// Only the owner is required; a null name selects the createPort overload that takes
			// no name.
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		checkModelType(owner);
		// A read-only owner class is refused before the port is created.
		if(isTargetReadOnly(owner)) {
			throw new InvalidEditingException("readOnly", "Target is read-only.");
		}
		
		JomtEntityStore store = SystemConfig.instance.getProject().doc;
		UPort port = null;
		
		// Ports are created through the SimplePort helper rather than a command, so no semantic or
		// transaction errors are translated here.
		SimplePort sport = new SimplePort(store);
		
		if(name != null) {
			// The owner is unwrapped to its model element and cast to UClassifier, and the port is
			// created on that classifier.
			port = sport.createPort((UClassifier)((IUClassifier)owner).getUModelElement(), name);
		} else {
			port = sport.createPort((UClassifier)((IUClassifier)owner).getUModelElement());
		}
		return (IPort)ElementFactory.getInstance().getElement(port);
	}

	/**
	 * ノードの作成
	 * 
	 * @param owner IPackage
	 * @param name　作成するノードの名前
	 * @return　作成されたノード
	 * @throws InvalidEditingException 不正な編集
	 */
	public INode createNode(IPackage owner, String name) throws InvalidEditingException {
		// Nodes go through createClassifier with the node command; the IClass result is cast to
		// INode.
		return (INode)createClassifier(owner, name, new CreateNodeFromPrjCommand());
	}

	/**
	 * コンポーネントの作成
	 * 
	 * @param owner　コンポーネントをオーナとするパッケージ
	 * @param name　作成するコンポーネントの名前
	 * @return　作成されたコンポーネント
	 * @throws InvalidEditingException　不正な編集
	 */
	public IComponent createComponent(IPackage owner, String name) throws InvalidEditingException {
		// Components go through the same shared path with the component command.
		return (IComponent)createClassifier(owner, name, new CreateComponentFromPrjCommand());
	}

	/**
	 * アーティファクトの作成
	 * 
	 * @param owner　アーティファクトをオーナとするパッケージ
	 * @param name　作成するアーティファクトの名前
	 * @return　作成されたアーティファクト
	 * @throws InvalidEditingException　不正な編集
	 */
	public IArtifact createArtifact(IPackage owner, String name) throws InvalidEditingException {
		// Artifacts go through the same shared path with the artifact command.
		return (IArtifact)createClassifier(owner, name, new CreateArtifactFromPrjCommand());
	}
	
}
