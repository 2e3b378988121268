/*
 * Keeps a project's entities together with its file path, title, read-only flag and the model
 * version read, and converts them to and from XML. Writing walks entityIterator and each entity's
 * state fields, turning values into r, l, m, d or f elements and leaving out null or empty ones.
 * Reading makes two passes over the entity elements: the first instantiates every class and
 * registers it under its id and key, and the second fills the fields, so references resolve
 * whatever order the entities appear in. Before touching the file, saving refuses a store with no
 * file, a read-only one, or one with an open transaction. getState and copyState copy one entity's
 * state into another, swapping entities through a map.
 */
package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.golf.model.BadEntityException;
import JP.co.obnevio.caddies.golf.model.BadTransactionException;
import JP.co.obnevio.caddies.golf.model.Entity;
import JP.co.obnevio.caddies.golf.model.EntityStore;
import JP.co.obnevio.caddies.golf.model.SaveFailedException;
import JP.co.obnevio.caddies.golf.util.NonCompatibleException;
import JP.co.obnevio.caddies.jomt.jsystem.ProductInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import unnamed.ProjectFormat;

/**
 * The entities of a project and its file. The file is XML: under the root "project", one
 * "entity" element per entity, with its class name and id, holding one element per field: "f"
 * for a value, "r" for a reference by id, "l" for a list of either, "m" for a map of texts.
 */
public class JomtEntityStore extends EntityStore {
    /**
     * Shared by every store: setLoading raises it before a read, and load lowers it only when both
     * passes finish, so a read that throws leaves it raised.
     */
    private static boolean loading;

    /**
     * Read by fromXml: when false, a reference to an id missing from the file becomes null instead
     * of stopping the load.
     */
    private boolean validateOnOpen;

    private boolean readOnly;

    /**
     * Absolute path set by a successful load, by saveAs or by setFileInfo; while it is null, save
     * fails.
     */
    private String filePath;

    private String title = "";

    private ModelManageInfo modelManageInfo;

    /**
     * Marks that a project is being read; the next load clears the mark when it is done.
     */
    public static void setLoading(boolean isLoading) {
        loading = isLoading;
    }

    public static boolean isLoading() {
        return loading;
    }

    /**
     * @param validate true to refuse a file whose references name entities it does not hold
     */
    public void setValidateOnOpen(boolean validate) {
        this.validateOnOpen = validate;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setFileInfo(File file) {
        filePath = file == null ? null : file.getAbsolutePath();
    }

    /**
     * @return the file the project is read from and saved to, or null
     */
    public String getFilePath() {
        return filePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the model version of the file read, or null for a project not read from a file
     */
    public ModelManageInfo getModelManageInfo() {
        return modelManageInfo;
    }

    public void loadFile(String path) throws IOException, ClassNotFoundException,
            NonCompatibleException {
        try (InputStream in = new FileInputStream(path)) {
            loadStream(in);
        }
        // The stream is closed even when loading fails, and the path is recorded only after a load
        // that succeeds.
        filePath = new File(path).getAbsolutePath();
    }

    public void loadStream(InputStream in) throws IOException, ClassNotFoundException,
            NonCompatibleException {
        try {
            load(parse(new InputSource(in)));
        } catch (SAXException e) {
            throw new IOException("Not a project file: " + e.getMessage(), e);
        }
    }

    /**
     * @param source the file the content was read from, or "" to keep the file info
     */
    public void loadContent(String content, ProjectFormat format, String source)
            throws SAXException, IOException, ClassNotFoundException, NonCompatibleException {
        // Unlike loadStream, this lets a SAXException from malformed content reach the caller
        // unwrapped.
        load(parse(new InputSource(new StringReader(content))));
        if (!source.equals("")) {
            filePath = new File(source).getAbsolutePath();
        }
    }

    /**
     * @throws SaveFailedException when the project has no file or is read-only
     * @throws BadTransactionException when a transaction is open
     */
    public void save() throws IOException, SaveFailedException {
        if (filePath == null) {
            throw new SaveFailedException("The project has no file.", null);
        }
        saveAs(filePath);
    }

    public void saveAs(String path) throws IOException, SaveFailedException {
        // Both checks run before the FileOutputStream is created, because creating it empties an
        // existing file.
        if (readOnly) {
            throw new SaveFailedException("The project is read-only.", null);
        }
        if (isInTransaction()) {
            throw new BadTransactionException("A transaction is open.");
        }
        try (OutputStream out = new java.io.FileOutputStream(path)) {
            write(out);
        }
        // The path and the cleared modified flag follow only a write that completes.
        filePath = new File(path).getAbsolutePath();
        setModified(false);
    }

    /**
     * Writes the project's XML.
     */
    public void write(OutputStream out) throws IOException {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement("project");
            // load compares this number with the product's and refuses files whose number is
            // higher.
            root.setAttribute("modelVersion", String.valueOf(ProductInfo.getModelVersion()));
            doc.appendChild(root);
            for (Iterator it = entityIterator(); it.hasNext();) {
                Entity entity = (Entity) it.next();
                Element element = doc.createElement("entity");
                element.setAttribute("class", entity.getClass().getName());
                element.setAttribute("id", entity.getId());
                // The key is written only for entities that have one; load registers it again
                // through putEntity.
                if (getKey(entity) != null) {
                    element.setAttribute("key", getKey(entity));
                }
                // Each state field becomes a child named by its "n" attribute. A null, empty
                // collection or empty map value gets no child, and load then leaves that field as
                // the entity's constructor made it.
                for (Field field : Entity.getStateFields(entity.getClass())) {
                    Element value = toXml(doc, field.get(entity));
                    if (value != null) {
                        value.setAttribute("n", field.getName());
                        element.appendChild(value);
                    }
                }
                root.appendChild(element);
            }
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(new DOMSource(doc), new StreamResult(out));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private Element toXml(Document doc, Object value) {
        Element element;
        if (value == null || (value instanceof Collection && ((Collection) value).isEmpty())
                || (value instanceof Map && ((Map) value).isEmpty())) {
            return null;
        } else if (value instanceof Entity) {
            element = doc.createElement("r");
            element.setTextContent(((Entity) value).getId());
        } else if (value instanceof Collection) {
            element = doc.createElement("l");
            for (Object item : (Collection) value) {
                element.appendChild(toXml(doc, item));
            }
        } else if (value instanceof Map) {
            // Keys and values alternate as children: the map {x=1} gives an m holding f(x) then
            // f(1), which load reads back two at a time.
            element = doc.createElement("m");
            for (Object entry : ((Map) value).entrySet()) {
                element.appendChild(toXml(doc, ((Map.Entry) entry).getKey()));
                element.appendChild(toXml(doc, ((Map.Entry) entry).getValue()));
            }
        } else {
            // A Double is tagged "d" so it reads back as a number even with no field type, as
            // inside a list. Any other value, Integer or Boolean included, becomes "f" with its
            // toString, and an enum is written as its name.
            element = doc.createElement(value instanceof Double ? "d" : "f");
            element.setTextContent(value instanceof Enum ? ((Enum) value).name() : value.toString());
        }
        return element;
    }

    /**
     * @return the entity of this store that stands for an entity of another store: the one
     *         under the same key, or else with the same id; null when there is none
     */
    public Entity findCounterpart(Entity other, EntityStore otherStore) {
        // The other store's key for the entity is tried when there is one, and the id only
        // otherwise; a failed key lookup does not fall back to the id.
        String key = otherStore.getKey(other);
        try {
            return (Entity) getEntity(key != null ? key : other.getId());
        } catch (BadEntityException e) {
            return null;
        }
    }

    /**
     * Gives the target the state of the source, with each entity that the map holds replaced
     * by its value.
     */
    public static void copyState(Entity source, Entity target, Map<?, ?> replacements) {
        // restoreState receives lists and maps newly built by replace, not the ones storeState put
        // in.
        target.restoreState(getState(source, replacements));
    }

    /**
     * @return the entity's state, with each entity that the map holds replaced by its value; one
     *         replaced by null is left out
     */
    public static Hashtable<Object, Object> getState(Entity source, Map<?, ?> replacements) {
        Hashtable<Object, Object> state = new Hashtable<Object, Object>();
        source.storeState(state);
        // The keys are copied first because the loop removes and replaces entries in the same
        // table. A Hashtable refuses null values, which is why a null replacement is removed
        // rather than put.
        for (Object name : new ArrayList<Object>(state.keySet())) {
            Object value = replace(state.get(name), replacements);
            if (value == null) {
                state.remove(name);
            } else {
                state.put(name, value);
            }
        }
        return state;
    }

    private static Object replace(Object value, Map<?, ?> replacements) {
        // The whole value is looked up before its contents, so a collection that is itself a key
        // is replaced whole.
        if (replacements.containsKey(value)) {
            return replacements.get(value);
        } else if (value instanceof Collection) {
            // Any collection, a set included, comes back as an ArrayList, and items replaced by
            // null are dropped: with {A=B, C=null}, [A, C, D] becomes [B, D].
            List<Object> items = new ArrayList<Object>();
            for (Object item : (Collection) value) {
                Object replaced = replace(item, replacements);
                if (replaced != null) {
                    items.add(replaced);
                }
            }
            return items;
        } else if (value instanceof Map) {
            // In a map, keys and values are replaced but null results are kept, since HashMap
            // allows them; two keys replaced by the same one collapse into a single entry.
            Map<Object, Object> entries = new HashMap<Object, Object>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                entries.put(replace(entry.getKey(), replacements), replace(entry.getValue(), replacements));
            }
            return entries;
        }
        return value;
    }

    private static Document parse(InputSource source) throws SAXException, IOException {
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // DefaultHandler ignores warnings and recoverable errors and throws on fatal ones, so
            // only XML that is not well formed stops the parse.
            builder.setErrorHandler(new DefaultHandler());
            return builder.parse(source);
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void load(Document doc) throws IOException, ClassNotFoundException,
            NonCompatibleException {
        Element root = doc.getDocumentElement();
        if (!root.getTagName().equals("project")) {
            throw new IOException("Not a project file.");
        }
        // A missing or non-numeric modelVersion throws NumberFormatException here; an older or
        // equal version is accepted as it is.
        int version = Integer.parseInt(root.getAttribute("modelVersion"));
        if (version > ProductInfo.getModelVersion()) {
            throw new NonCompatibleException("The project's model version " + version
                    + " is newer than " + ProductInfo.getModelVersion() + ".");
        }
        modelManageInfo = new ModelManageInfo(version);
        List<Element> elements = children(root);
        List<Entity> read = new ArrayList<Entity>();
        // First pass: every entity is created and registered before any field is read, so a
        // reference to an entity later in the file resolves in the second pass.
        for (Element element : elements) {
            try {
                // Each class must declare a no-argument constructor; a missing one becomes an
                // IOException.
                Entity entity = (Entity) Class.forName(element.getAttribute("class"))
                        .getDeclaredConstructor().newInstance();
                entity.setId(element.getAttribute("id"));
                addEntity(entity);
                if (element.hasAttribute("key")) {
                    putEntity(element.getAttribute("key"), entity);
                }
                read.add(entity);
            } catch (ClassNotFoundException e) {
                throw e;
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            }
        }
        try {
            // Second pass: read and elements share indexes, because the first pass added exactly
            // one entity per element, in order.
            for (int i = 0; i < read.size(); i++) {
                Entity entity = read.get(i);
                for (Element value : children(elements.get(i))) {
                    Field field = findField(entity.getClass(), value.getAttribute("n"));
                    // Only an "id" child can give no field; findField throws for any other unknown
                    // name.
                    if (field == null) {
                        continue;
                    }
                    Object current = field.get(entity);
                    // Collections and maps are filled in place, so the entity's constructor must
                    // create them; a field left null falls to the last branch instead.
                    if (current instanceof Collection) {
                        // Items are read with no type, so only "r" and "d" items come back typed,
                        // and the rest come back as their text.
                        for (Element item : children(value)) {
                            ((Collection) current).add(fromXml(item, null));
                        }
                    } else if (current instanceof Map) {
                        List<Element> items = children(value);
                        // Children pair up as key then value: with five children, pairs 0-1 and
                        // 2-3 are read and the fifth is ignored.
                        for (int k = 0; k + 1 < items.size(); k += 2) {
                            ((Map) current).put(fromXml(items.get(k), null),
                                    fromXml(items.get(k + 1), null));
                        }
                    } else {
                        field.set(entity, fromXml(value, field.getType()));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        loading = false;
    }

    private Object fromXml(Element element, Class type) throws IOException {
        String text = element.getTextContent();
        if (element.getTagName().equals("r")) {
            try {
                return getEntity(text);
            } catch (BadEntityException e) {
                if (validateOnOpen) {
                    throw new IOException("No entity " + text + " in the project file.");
                }
                return null;
            }
        } else if (element.getTagName().equals("d") || type == double.class) {
            return Double.valueOf(text);
        } else if (type == float.class || type == Float.class) {
            return Float.valueOf(text);
        } else if (type == int.class || type == Integer.class) {
            return Integer.valueOf(text);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(text);
        } else if (type == long.class || type == Long.class) {
            return Long.valueOf(text);
        } else if (type != null && type.isEnum()) {
            return Enum.valueOf(type, text);
        }
        // A String field, an untyped item and any type not tested above get the raw text.
        return text;
    }

    private static Field findField(Class type, String name) throws IOException {
        for (Field field : Entity.getStateFields(type)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        if (name.equals("id")) {
            // files saved before the id left the state hold it as a field too
            return null;
        }
        // Any other unknown name stops the load, so removing or renaming a state field makes files
        // that hold it unreadable.
        throw new IOException(type.getName() + " has no field " + name + ".");
    }

    private static List<Element> children(Element parent) {
        List<Element> children = new ArrayList<Element>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            // Only element nodes count, which skips the whitespace text between elements that
            // write's indented output adds.
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                children.add((Element) nodes.item(i));
            }
        }
        return children;
    }
}
