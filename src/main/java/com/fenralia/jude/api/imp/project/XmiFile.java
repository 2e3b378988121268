/*
 * Converts between the tool's internal UML model and an XMI document in both directions. write
 * walks the owned elements of the root model depth first, appending one DOM element per model
 * element through add and setting id references through refer, then appends every referenced type
 * that was never written and serializes the tree. parse loads a plain or zipped file into a DOM
 * and rejects one without a Model element. read indexes every element by xmi:id, then makes owners
 * in a first pass and members and relations in a second, so references resolve through the shared
 * made map wherever they sit in the file. Each call works on a fresh instance, so the maps and
 * sets never carry over between files.
 */
package com.fenralia.jude.api.imp.project;

import JP.co.obnevio.caddies.uml.Foundation.Core.UAssociation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAssociationEnd;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAttribute;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDependency;
import JP.co.obnevio.caddies.uml.Foundation.Core.UGeneralization;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UOperation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UParameter;
import JP.co.obnevio.caddies.uml.Foundation.Core.URealization;
import JP.co.obnevio.caddies.uml.Foundation.Core.UTemplateBinding;
import JP.co.obnevio.caddies.uml.Foundation.Core.UUsage;
import JP.co.obnevio.caddies.uml.ModelManagement.UModel;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;

import com.fenralia.jude.api.inf.editor.BasicModelEditor;
import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.model.IOperation;
import com.fenralia.jude.api.inf.model.IPackage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipInputStream;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The model as XMI 2.1 in its plainest form: the root model as uml:Model holding its packages,
 * classes and interfaces, their attributes, operations with parameters, generalizations,
 * associations with their ends, dependencies, realizations and usages, nested by owner, each
 * with its xmi:id and name and referring to others by xmi:id. The types from outside the model
 * (the primitive types) follow the model as uml:PrimitiveType. Reading builds the elements in
 * the current project through the model editor.
 */
class XmiFile {
    /**
     * Namespace of the xmi: prefix; the id and type attributes are written and read under it.
     */
    static final String XMI = "http://schema.omg.org/spec/XMI/2.1";

    /**
     * Namespace of the uml: prefix; add puts only tags starting with uml: into it.
     */
    static final String UML = "http://schema.omg.org/spec/UML/2.1";

    /**
     * Target tree; set only in write, before any call to add.
     */
    private Document document;

    /**
     * Every model element given an XMI element so far, in the order written; used to drop in-model
     * types from types.
     */
    private final Set<UModelElement> written = new LinkedHashSet<UModelElement>();

    /**
     * Every target of a type reference; after the walk, those never written are the outside types
     * emitted as uml:PrimitiveType.
     */
    private final Set<UModelElement> types = new LinkedHashSet<UModelElement>();

    /**
     * Set only by read; the write path leaves it null.
     */
    private BasicModelEditor editor;

    /**
     * Every element of the parsed document keyed by its xmi:id, so member end ids and type ids can
     * be looked up anywhere in the file; a repeated id keeps the last element seen.
     */
    private final Map<String, Element> elements = new HashMap<String, Element>();

    /**
     * Maps an xmi:id to the project element made for it, starting with the root model mapped to
     * the given package; only packages, models, classes and interfaces are entered.
     */
    private final Map<String, INamedElement> made = new HashMap<String, INamedElement>();

    /**
     * Writes the root model and what it holds, at any depth.
     */
    static void write(UModel root, OutputStream out) throws IOException {
        // A fresh instance per call keeps the written and types sets from spanning two outputs.
        XmiFile xmi = new XmiFile();
        try {
            xmi.document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element top = xmi.document.createElementNS(XMI, "xmi:XMI");
            top.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:xmi", XMI);
            top.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:uml", UML);
            top.setAttributeNS(XMI, "xmi:version", "2.1");
            xmi.document.appendChild(top);
            // The root gets no xmi:type because its tag already names its kind.
            xmi.writeOwned(xmi.add(top, "uml:Model", null, root), root);
            // Types defined in the model were already written in place, so only outside ones
            // remain. Example: attributes typed by a class of the model and by int leave only int
            // here.
            xmi.types.removeAll(xmi.written);
            for (UModelElement type : xmi.types) {
                // Each outside type goes after the model as a sibling with its id and name, which
                // is how read later resolves a type id to a name through elements.
                xmi.add(top, "uml:PrimitiveType", null, type);
            }
            // The identity transform serializes the DOM, indented.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(new DOMSource(xmi.document), new StreamResult(out));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /**
     * @return the XMI of the file, or of the zip file's first entry
     * @throws IOException when it is no XML or holds no model
     */
    static Document parse(File file, boolean zipped) throws IOException {
        // The zip stream is null for a plain file; try-with-resources skips a null resource when
        // closing.
        try (InputStream in = new FileInputStream(file);
                ZipInputStream zip = zipped ? new ZipInputStream(in) : null) {
            if (zipped) {
                // Positions the stream at the first entry, so only that entry is parsed.
                zip.getNextEntry();
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Namespace awareness is needed for the wildcard namespace lookup below and for
            // getAttributeNS in read to match by local name.
            factory.setNamespaceAware(true);
            Document document = factory.newDocumentBuilder().parse(zipped ? zip : in);
            // Any element with local name Model in any namespace counts, so a file written by
            // write passes.
            if (document.getElementsByTagNameNS("*", "Model").getLength() == 0) {
                throw new IOException(file + " holds no XMI model.");
            }
            return document;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    /**
     * Makes the elements of the XMI's model in the project model, first the packages and
     * classifiers, then their members and the relations among them.
     */
    static void read(Document document, BasicModelEditor editor, IPackage root)
            throws InvalidEditingException {
        XmiFile xmi = new XmiFile();
        xmi.editor = editor;
        // Indexes every element that has an xmi:id; getAttributeNS yields an empty string when the
        // attribute is absent, so those are skipped.
        NodeList all = document.getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++) {
            if (!id((Element) all.item(i)).equals("")) {
                xmi.elements.put(id((Element) all.item(i)), (Element) all.item(i));
            }
        }
        // The first Model element is taken as the root; write emits nested models with the
        // packagedElement tag, so in its own output this is the only match.
        Element model = (Element) document.getElementsByTagNameNS("*", "Model").item(0);
        // Mapping the root's id to the given package gives top-level children their owner and lets
        // references to the root resolve.
        xmi.made.put(id(model), root);
        // Owners must all exist before members, since an attribute, generalization or association
        // may point at a class declared later in the file.
        xmi.createOwners(model, root);
        xmi.createMembers(model);
    }

    /**
     * Each owned element takes the first branch its type matches, so the order of the tests
     * decides the tag; template bindings and elements matching no branch are left out and not
     * recursed into.
     */
    private void writeOwned(Element parent, UModelElement owner) {
        for (UModelElement owned : owner.getOwnedElements()) {
            // Association ends are tested before plain attributes so they get the ownedEnd tag and
            // a reference back to the owning association.
            if (owned instanceof UAssociationEnd) {
                refer(refer(add(parent, "ownedEnd", "uml:Property", owned), "type",
                        ((UAttribute) owned).getType()), "association", owner);
            } else if (owned instanceof UAttribute) {
                refer(add(parent, "ownedAttribute", "uml:Property", owned), "type", ((UAttribute) owned).getType());
            } else if (owned instanceof UOperation) {
                writeOwned(add(parent, "ownedOperation", "uml:Operation", owned), owned);
            } else if (owned instanceof UParameter) {
                // The direction is the parameter kind's name in lower case; a kind named RETURN
                // becomes "return", which createOperation looks for.
                refer(add(parent, "ownedParameter", "uml:Parameter", owned), "type", ((UParameter) owned).getType())
                        .setAttribute("direction", ((UParameter) owned).getKind().name().toLowerCase());
            } else if (owned instanceof UGeneralization) {
                refer(add(parent, "generalization", "uml:Generalization", owned), "general",
                        ((UGeneralization) owned).getSupertype());
            } else if (owned instanceof UAssociation) {
                Element association = add(parent, "packagedElement", "uml:Association", owned);
                List<String> ends = new ArrayList<String>();
                for (UAssociationEnd end : ((UAssociation) owned).getMemberEnds()) {
                    ends.add(end.getId());
                }
                // The end ids joined by spaces in the association's order; read takes the first
                // and last as source and target.
                association.setAttribute("memberEnd", String.join(" ", ends));
                writeOwned(association, owned);
            } else if (owned instanceof UClassifier) {
                // A classifier inside a classifier becomes nestedClassifier, otherwise
                // packagedElement; read tells the two apart by whether the owner it made is a
                // package.
                writeOwned(add(parent, owner instanceof UClassifier ? "nestedClassifier" : "packagedElement",
                        ((UClassifier) owned).isInterface() ? "uml:Interface" : "uml:Class", owned), owned);
            } else if (owned instanceof UPackage) {
                // A model below the root keeps xmi:type uml:Model, so read recreates it with
                // createModel rather than createPackage.
                writeOwned(add(parent, "packagedElement", owned instanceof UModel ? "uml:Model" : "uml:Package",
                        owned), owned);
            } else if (owned instanceof UDependency && !(owned instanceof UTemplateBinding)) {
                Element dependency = add(parent, "packagedElement", owned instanceof URealization ? "uml:Realization"
                        : owned instanceof UUsage ? "uml:Usage" : "uml:Dependency", owned);
                refer(refer(dependency, "client", ((UDependency) owned).getClient()), "supplier",
                        ((UDependency) owned).getSupplier());
            }
        }
    }

    /**
     * @param type the xmi:type, or null for an element whose tag tells its kind
     */
    private Element add(Element parent, String tag, String type, UModelElement owned) {
        // Member tags such as ownedOperation stay without a namespace and carry their kind in
        // xmi:type instead.
        Element element = document.createElementNS(tag.startsWith("uml:") ? UML : null, tag);
        if (type != null) {
            element.setAttributeNS(XMI, "xmi:type", type);
        }
        element.setAttributeNS(XMI, "xmi:id", owned.getId());
        // The name is written without a namespace; read looks it up the same way with
        // getAttribute.
        element.setAttribute("name", owned.getNameString());
        parent.appendChild(element);
        // Recording the element here is what later keeps in-model types out of the primitive
        // types.
        written.add(owned);
        return element;
    }

    /**
     * Sets the reference to the target's id, leaves the attribute absent for a null target, and
     * returns the element so calls can be chained.
     */
    private Element refer(Element element, String attribute, UModelElement target) {
        if (target != null) {
            element.setAttribute(attribute, target.getId());
            // Only type references feed types; the other references never add to it.
            if (attribute.equals("type")) {
                types.add(target);
            }
        }
        return element;
    }

    /**
     * Walks the XMI tree depth first and makes only packages, models, classes and interfaces,
     * recording each in made under its xmi:id and searching it for nested owners; other children,
     * and everything beneath them, are passed over.
     */
    private void createOwners(Element parent, INamedElement owner) throws InvalidEditingException {
        for (Element child : children(parent)) {
            // An element with no xmi:type yields an empty string, which matches no branch.
            String type = child.getAttributeNS(XMI, "type");
            String name = child.getAttribute("name");
            INamedElement element = null;
            if (type.equals("uml:Package")) {
                // Packages and models are expected only under package owners; the cast requires
                // it.
                element = editor.createPackage((IPackage) owner, name);
            } else if (type.equals("uml:Model")) {
                element = editor.createModel((IPackage) owner, name);
            } else if (type.equals("uml:Class")) {
                // The owner chooses the overload: a package gets a top-level class, anything else
                // is taken as a class and gets a nested one.
                element = owner instanceof IPackage ? editor.createClass((IPackage) owner, name)
                        : editor.createClass((IClass) owner, name);
            } else if (type.equals("uml:Interface")) {
                element = owner instanceof IPackage ? editor.createInterface((IPackage) owner, name)
                        : editor.createInterface((IClass) owner, name);
            }
            if (element != null) {
                made.put(id(child), element);
                createOwners(child, element);
            }
        }
    }

    /**
     * Second pass over the tree; the owner of each child is the element made for parent, so
     * parent's id must be in made.
     */
    private void createMembers(Element parent) throws InvalidEditingException {
        INamedElement owner = made.get(id(parent));
        for (Element child : children(parent)) {
            String type = child.getAttributeNS(XMI, "type");
            String name = child.getAttribute("name");
            // Checked before the type tests so that classes and packages made in the first pass
            // are recursed into, not treated as members.
            if (made.containsKey(id(child))) {
                createMembers(child);
            } else if (type.equals("uml:Property")) {
                // type returns a made class, the name of an outside type, or null; the overload
                // follows the result, and null goes to the String form.
                Object attributeType = type(child);
                if (attributeType instanceof IClass) {
                    editor.createAttribute((IClass) owner, name, (IClass) attributeType);
                } else {
                    editor.createAttribute((IClass) owner, name, (String) attributeType);
                }
            } else if (type.equals("uml:Operation")) {
                createOperation((IClass) owner, child);
            } else if (type.equals("uml:Generalization")) {
                // The owning class is the specific one and the general reference names the class
                // it extends.
                editor.createGeneralization((IClass) owner, (IClass) target(child, "general"), name);
            } else if (type.equals("uml:Association")) {
                // For memberEnd "a b" the source end is a and the target end is b; with more than
                // two ends only the first and last are used.
                String[] ends = child.getAttribute("memberEnd").split(" ");
                Element source = elements.get(ends[0]);
                Element target = elements.get(ends[ends.length - 1]);
                // The classes at the two ends come from the ends' type references, and the end
                // names are passed after the association's name.
                editor.createAssociation((IClass) target(source, "type"), (IClass) target(target, "type"), name,
                        source.getAttribute("name"), target.getAttribute("name"));
            } else if (type.equals("uml:Realization")) {
                editor.createRealization((IClass) target(child, "client"), (IClass) target(child, "supplier"), name);
            } else if (type.equals("uml:Usage")) {
                editor.createUsage((IClass) target(child, "client"), (IClass) target(child, "supplier"), name);
            } else if (type.equals("uml:Dependency")) {
                // A plain dependency may join any made elements, so no cast to IClass is done.
                editor.createDependency(target(child, "client"), target(child, "supplier"), name);
            }
        }
    }

    /**
     * Makes the operation with the type of its return parameter, then its other parameters.
     */
    private void createOperation(IClass owner, Element operation) throws InvalidEditingException {
        // The return type is found first because the operation must be made with it; a later
        // return parameter overrides an earlier one, and with none the value stays null and goes
        // to the String overload.
        Object returnType = null;
        for (Element parameter : children(operation)) {
            if (parameter.getAttribute("direction").equals("return")) {
                returnType = type(parameter);
            }
        }
        String name = operation.getAttribute("name");
        IOperation created = returnType instanceof IClass ? editor.createOperation(owner, name, (IClass) returnType)
                : editor.createOperation(owner, name, (String) returnType);
        for (Element parameter : children(operation)) {
            Object type = type(parameter);
            // The return parameter already set the operation's type, so it is not made as a
            // parameter.
            if (parameter.getAttribute("direction").equals("return")) {
                continue;
            } else if (type instanceof IClass) {
                editor.createParameter(created, parameter.getAttribute("name"), (IClass) type);
            } else {
                editor.createParameter(created, parameter.getAttribute("name"), (String) type);
            }
        }
    }

    /**
     * Resolves an id reference to a made element; gives null when the attribute is missing or
     * names something not made in the first pass.
     */
    private INamedElement target(Element element, String attribute) {
        return made.get(element.getAttribute(attribute));
    }

    /**
     * @return the classifier made for the element's type, else the name of the type from outside
     *         the model, else null
     */
    private Object type(Element typed) {
        // Example: an attribute typed by a class made from the file gets that IClass; one whose id
        // names a uml:PrimitiveType called int gets "int"; an unknown id gets null.
        String id = typed.getAttribute("type");
        if (made.containsKey(id)) {
            return made.get(id);
        }
        return elements.containsKey(id) ? elements.get(id).getAttribute("name") : null;
    }

    /**
     * An element without xmi:id gives an empty string.
     */
    private static String id(Element element) {
        return element.getAttributeNS(XMI, "id");
    }

    /**
     * Collects only direct child elements, skipping text nodes such as the indentation whitespace
     * write adds.
     */
    private static List<Element> children(Element parent) {
        List<Element> children = new ArrayList<Element>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                children.add((Element) node);
            }
        }
        return children;
    }
}
