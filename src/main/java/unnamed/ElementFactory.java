package unnamed;

import JP.co.obnevio.caddies.golf.model.Entity;
import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.ModelManagement.UModel;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;

import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.IDiagram;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.IEntity;
import com.fenralia.jude.api.inf.model.IModel;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.model.IPackage;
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
    private static final ElementFactory instance = new ElementFactory();

    /** The API type of each kind of element, the most special kinds first. */
    private static final Map<Class, Class> apiTypes = new LinkedHashMap<Class, Class>();

    private static final Map<String, String> modelNames = new HashMap<String, String>();

    static {
        apiTypes.put(UModel.class, IModel.class);
        apiTypes.put(UPackage.class, IPackage.class);
        apiTypes.put(UDiagram.class, IDiagram.class);
        apiTypes.put(UClassifier.class, IClass.class);
        apiTypes.put(UModelElement.class, INamedElement.class);
        apiTypes.put(IUPresentation.class, IPresentation.class);
        modelNames.put("getName", "getNameString");
        modelNames.put("getID", "getId");
    }

    private final Map<Object, WeakReference<Object>> wrappers = new WeakHashMap<Object, WeakReference<Object>>();

    public static ElementFactory getInstance() {
        return instance;
    }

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
        wrappers.clear();
    }

    /**
     * @return the API object of a model element or presentation, or null for null
     */
    public synchronized Object wrap(Object target) {
        if (target == null) {
            return null;
        }
        WeakReference<Object> ref = wrappers.get(target);
        Object wrapper = ref == null ? null : ref.get();
        if (wrapper == null) {
            wrapper = Proxy.newProxyInstance(getClass().getClassLoader(),
                    getApiTypes(target).toArray(new Class[0]), new Handler(target));
            wrappers.put(target, new WeakReference<Object>(wrapper));
        }
        return wrapper;
    }

    /**
     * @return the model element or presentation an API object stands for, or the object itself
     */
    public static Object unwrap(Object api) {
        return api instanceof Proxy && Proxy.getInvocationHandler(api) instanceof Handler
                ? ((Handler) Proxy.getInvocationHandler(api)).target : api;
    }

    private static List<Class> getApiTypes(Object target) {
        List<Class> types = new ArrayList<Class>();
        for (Map.Entry<Class, Class> entry : apiTypes.entrySet()) {
            if (entry.getKey().isInstance(target)) {
                types.add(entry.getValue());
                break;
            }
        }
        if (target instanceof UModelElement) {
            types.add(IElementHolder.class);
        }
        return types;
    }

    private class Handler implements InvocationHandler {
        final Object target;

        Handler(Object target) {
            this.target = target;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            if (name.equals("equals")) {
                return unwrap(args[0]) == target;
            } else if (name.equals("hashCode")) {
                return System.identityHashCode(target);
            } else if (name.equals("toString")) {
                return target instanceof UModelElement ? ((UModelElement) target).getNameString()
                        : ((Entity) target).getId();
            } else if (name.startsWith("getU") && method.getParameterCount() == 0
                    && method.getReturnType().isInstance(target)) {
                return target;
            }
            Object[] modelArgs = args == null ? new Object[0] : args.clone();
            for (int i = 0; i < modelArgs.length; i++) {
                modelArgs[i] = unwrap(modelArgs[i]);
            }
            String modelName = modelNames.containsKey(name) ? modelNames.get(name) : name;
            for (Method modelMethod : target.getClass().getMethods()) {
                if (modelMethod.getName().equals(modelName)
                        && modelMethod.getParameterCount() == modelArgs.length) {
                    try {
                        return toApi(modelMethod.invoke(target, modelArgs), method.getReturnType());
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }
            }
            throw new UnsupportedOperationException(name);
        }

        private Object toApi(Object value, Class type) {
            if (type.isArray() && value instanceof Collection) {
                List<Object> items = new ArrayList<Object>();
                for (Object item : (Collection) value) {
                    Object api = item instanceof Entity ? wrap(item) : item;
                    if (type.getComponentType().isInstance(api)) {
                        items.add(api);
                    }
                }
                return items.toArray((Object[]) Array.newInstance(type.getComponentType(), 0));
            }
            return value instanceof Entity ? wrap(value) : value;
        }
    }
}
