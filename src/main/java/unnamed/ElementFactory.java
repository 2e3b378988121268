/*
 * Turns model elements and presentations into API objects and sends calls on those objects back to
 * the model. wrap picks the API interfaces for a target with getApiTypes and builds a dynamic
 * proxy whose Handler forwards each call by reflection. It caches the result weakly for each
 * target, so one element gives one object while that object is reachable. Handler turns API
 * arguments back into model objects with unwrap, and turns model results into API objects with
 * toApi, which calls wrap again.
 */
package unnamed;

import JP.co.obnevio.caddies.golf.model.Entity;
import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAssociation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAssociationClass;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAttribute;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifierTemplateParameter;
import JP.co.obnevio.caddies.uml.Foundation.Core.UConstraint;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDependency;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UGeneralization;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UOperation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UParameter;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPort;
import JP.co.obnevio.caddies.uml.Foundation.Core.URealization;
import JP.co.obnevio.caddies.uml.Foundation.Core.UTemplateBinding;
import JP.co.obnevio.caddies.uml.Foundation.Core.UUsage;
import JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms.UStereotype;
import JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms.UTaggedValue;
import JP.co.obnevio.caddies.uml.ModelManagement.UModel;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;
import JP.co.obnevio.caddies.uml.java.JUPrimitive;

import com.fenralia.jude.api.inf.model.IArtifact;
import com.fenralia.jude.api.inf.model.IAssociation;
import com.fenralia.jude.api.inf.model.IAssociationClass;
import com.fenralia.jude.api.inf.model.IAttribute;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.IClassifierTemplateParameter;
import com.fenralia.jude.api.inf.model.IComponent;
import com.fenralia.jude.api.inf.model.IConstraint;
import com.fenralia.jude.api.inf.model.IDependency;
import com.fenralia.jude.api.inf.model.IDiagram;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.IEntity;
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
import com.fenralia.jude.api.inf.presentation.IPresentation;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Wraps model elements and presentations as API objects, one for each while it is in use. An API
 * object answers a call with the element's method of the same name (a few have other names in
 * the model), wrapping the elements it returns and unwrapping those it is given.
 */
public class ElementFactory {
    /**
     * Shared by every caller through getInstance, so all API objects come from one cache.
     */
    private static final ElementFactory instance = new ElementFactory();

    /** The API type of each kind of element, the most special kinds first. */
    private static final Map<Class, Class> apiTypes = new LinkedHashMap<Class, Class>();

    /**
     * Handler looks a called name up here first, so a call to getName runs getNameString and
     * getClientDependencies runs getClientDependencys.
     */
    private static final Map<String, String> modelNames = new HashMap<String, String>();

    /** The API type of the kinds of classifiers and packages told by a stereotype. */
    private static final Map<String, Class> stereotypeTypes = new HashMap<String, Class>();

    static {
        // Order matters: getApiTypes uses only the first key the target is an instance of, so
        // where a target matches several keys, the earlier key decides; UModelElement sits near
        // the end as the fallback for model elements.
        apiTypes.put(UModel.class, IModel.class);
        apiTypes.put(UPackage.class, IPackage.class);
        apiTypes.put(UDiagram.class, IDiagram.class);
        apiTypes.put(UAssociationClass.class, IAssociationClass.class);
        apiTypes.put(UAssociation.class, IAssociation.class);
        apiTypes.put(UClassifier.class, IClass.class);
        apiTypes.put(UAttribute.class, IAttribute.class);
        apiTypes.put(UOperation.class, IOperation.class);
        apiTypes.put(UParameter.class, IParameter.class);
        apiTypes.put(UPort.class, IPort.class);
        apiTypes.put(UGeneralization.class, IGeneralization.class);
        apiTypes.put(URealization.class, IRealization.class);
        apiTypes.put(UUsage.class, IUsage.class);
        apiTypes.put(UTemplateBinding.class, ITemplateBinding.class);
        apiTypes.put(UDependency.class, IDependency.class);
        apiTypes.put(UConstraint.class, IConstraint.class);
        apiTypes.put(UTaggedValue.class, ITaggedValue.class);
        apiTypes.put(UClassifierTemplateParameter.class, IClassifierTemplateParameter.class);
        apiTypes.put(UModelElement.class, INamedElement.class);
        apiTypes.put(IUPresentation.class, IPresentation.class);
        // Keyed by stereotype name; getApiTypes applies these only to targets first typed IClass
        // or IPackage.
        stereotypeTypes.put("subsystem", ISubsystem.class);
        stereotypeTypes.put("requirement", IRequirement.class);
        stereotypeTypes.put("testCase", ITestCase.class);
        stereotypeTypes.put("node", INode.class);
        stereotypeTypes.put("component", IComponent.class);
        stereotypeTypes.put("artifact", IArtifact.class);
        modelNames.put("getName", "getNameString");
        modelNames.put("getID", "getId");
        modelNames.put("getSuperType", "getSupertype");
        modelNames.put("getSubType", "getSubtype");
        modelNames.put("getClientDependencies", "getClientDependencys");
        modelNames.put("getSupplierDependencies", "getSupplierDependencys");
    }

    /**
     * Keys are held weakly, and each wrapper through a WeakReference, because a proxy's Handler
     * holds its target; a strongly held wrapper would keep its own key alive, and the entry would
     * never be dropped.
     */
    private final Map<Object, WeakReference<Object>> wrappers = new WeakHashMap<Object, WeakReference<Object>>();

    public static ElementFactory getInstance() {
        return instance;
    }

    /**
     * These three accessors are wrap with a cast; a target whose wrapper lacks the wanted type
     * fails with ClassCastException.
     */
    public IElement getElement(UElement element) {
        return (IElement) wrap(element);
    }

    public IEntity getEntity(UElement element) {
        return (IEntity) wrap(element);
    }

    public IPresentation getPresentation(IUPresentation presentation) {
        return (IPresentation) wrap(presentation);
    }

    /**
     * Drops the API objects made so far.
     */
    public synchronized void clear() {
        // Later wrap calls build new objects for the same targets; old proxies still compare equal
        // to them, because Handler's equals compares targets.
        wrappers.clear();
    }

    /**
     * @return the API object of a model element or presentation, or null for null
     */
    public synchronized Object wrap(Object target) {
        if (target == null) {
            return null;
        }
        // The collector may have cleared the reference while the entry remains, so a null from get
        // means the wrapper is built again.
        WeakReference<Object> ref = wrappers.get(target);
        Object wrapper = ref == null ? null : ref.get();
        if (wrapper == null) {
            Object proxy = Proxy.newProxyInstance(getClass().getClassLoader(),
                    getApiTypes(target).toArray(new Class[0]), new Handler(target));
            // Diagrams get a DiagramImpl built around the proxy, and presentations get a
            // PresentationImpl while the proxy is dropped; these outer objects are what is cached
            // and returned.
            wrapper = target instanceof UDiagram ? new DiagramImpl((UDiagram) target, (INamedElement) proxy)
                    : target instanceof IUPresentation ? new PresentationImpl((IUPresentation) target) : proxy;
            wrappers.put(target, new WeakReference<Object>(wrapper));
        }
        return wrapper;
    }

    /**
     * @return the model element or presentation an API object stands for, or the object itself
     */
    public static Object unwrap(Object api) {
        // Undoes wrap for each wrapper kind; anything else, such as a string, a number or a proxy
        // with another handler, comes back unchanged.
        if (api instanceof PresentationImpl) {
            return ((PresentationImpl) api).getUPresentation();
        } else if (api instanceof DiagramImpl) {
            return ((DiagramImpl) api).getUModel();
        }
        return api instanceof Proxy && Proxy.getInvocationHandler(api) instanceof Handler
                ? ((Handler) Proxy.getInvocationHandler(api)).target : api;
    }

    /**
     * Example: a plain classifier stereotyped "node" first gets IClass, which the stereotype turns
     * into INode; IUClassifier is then added, giving INode and IUClassifier.
     */
    private static List<Class> getApiTypes(Object target) {
        List<Class> types = new ArrayList<Class>();
        for (Map.Entry<Class, Class> entry : apiTypes.entrySet()) {
            if (entry.getKey().isInstance(target)) {
                types.add(entry.getValue());
                break;
            }
        }
        if (target instanceof UModelElement) {
            UModelElement element = (UModelElement) target;
            // Every model element has found a type above, since UModelElement is a key, so the
            // first slot exists here.
            if (types.get(0) == IClass.class || types.get(0) == IPackage.class) {
                // The loop goes on after a match, so when several known stereotypes are present,
                // the last one in the list decides.
                for (UStereotype stereotype : element.getStereotypes()) {
                    if (stereotypeTypes.containsKey(stereotype.getNameString())) {
                        types.set(0, stereotypeTypes.get(stereotype.getNameString()));
                    }
                }
            }
            // One holder interface is added, so the proxy answers the getU... accessors that
            // Handler serves from its target.
            types.add(target instanceof UClassifier ? IUClassifier.class : target instanceof UOperation
                    ? IUOperation.class : target instanceof UAttribute ? IUAttribute.class : IElementHolder.class);
            if (target instanceof JUPrimitive) {
                types.add(ProtectedClass.class);
            }
            // The owner and store checks come first so no call is made on null; a classifier owned
            // under the key DefaultUMLProfile is marked ReadOnlyClass.
            if (target instanceof UClassifier && element.getOwner() != null && element.getStore() != null
                    && "DefaultUMLProfile".equals(element.getStore().getKey(element.getOwner()))) {
                types.add(ReadOnlyClass.class);
            }
        }
        return types;
    }

    private class Handler implements InvocationHandler {
        final Object target;

        Handler(Object target) {
            this.target = target;
        }

        /**
         * Object's methods are answered from the target, getU... accessors return the target
         * itself, and every other call is forwarded to the model by name.
         */
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            if (name.equals("equals")) {
                // Equality and hash follow the target's identity, so two API objects of one
                // element are equal even after clear has made a second one.
                return unwrap(args[0]) == target;
            } else if (name.equals("hashCode")) {
                return System.identityHashCode(target);
            } else if (name.equals("toString")) {
                return target instanceof UModelElement ? ((UModelElement) target).getNameString()
                        : ((Entity) target).getId();
            } else if (name.startsWith("getU") && method.getParameterCount() == 0
                    && UElement.class.isAssignableFrom(method.getReturnType())) {
                // Returns the target when it is of the accessor's return type, else null; for
                // example, getUAssociationEnd on an attribute that is not an association end
                // returns null.
                return method.getReturnType().isInstance(target) ? target : null;
            }
            // Reflection passes null when there are no arguments; the clone keeps the caller's
            // array from being changed by the unwrapping.
            Object[] modelArgs = args == null ? new Object[0] : args.clone();
            for (int i = 0; i < modelArgs.length; i++) {
                modelArgs[i] = unwrap(modelArgs[i]);
            }
            String modelName = modelNames.containsKey(name) ? modelNames.get(name) : name;
            // The first public method found with the model name and the same number of parameters
            // is called; parameter types are not compared.
            for (Method modelMethod : target.getClass().getMethods()) {
                if (modelMethod.getName().equals(modelName)
                        && modelMethod.getParameterCount() == modelArgs.length) {
                    try {
                        return toApi(modelMethod.invoke(target, modelArgs), method.getReturnType());
                    } catch (InvocationTargetException e) {
                        // The model's own exception is rethrown in place of the reflective
                        // wrapper.
                        throw e.getCause();
                    }
                }
            }
            throw new UnsupportedOperationException(name);
        }

        /**
         * A collection becomes an array of the API method's element type: entities are wrapped,
         * model elements become their names when strings are wanted, and items not of that type
         * are dropped. For example, attributes and operations requested as IAttribute[] keep only
         * the attribute proxies.
         */
        private Object toApi(Object value, Class type) {
            if (type.isArray() && value instanceof Collection) {
                List<Object> items = new ArrayList<Object>();
                for (Object item : (Collection) value) {
                    Object api = item instanceof Entity ? wrap(item) : item;
                    if (type.getComponentType() == String.class && item instanceof UModelElement) {
                        api = ((UModelElement) item).getNameString();
                    }
                    if (type.getComponentType().isInstance(api)) {
                        items.add(api);
                    }
                }
                return items.toArray((Object[]) Array.newInstance(type.getComponentType(), 0));
            }
            // A single value is wrapped when it is an entity; strings, numbers and other values
            // pass through as they are.
            return value instanceof Entity ? wrap(value) : value;
        }
    }
}
