/*
 * Tests BasicModelEditor on a fresh project. setUp creates the project, begins a transaction and
 * adds package shop at the root. Each test makes edits, checks refused edits by the key of the
 * InvalidEditingException they throw, and usually calls reopen so its reads come from the saved
 * file. tearDown aborts the open transaction, discarding edits not yet ended, and closes the
 * project.
 */
package unnamed;

import static org.junit.Assert.*;

import com.fenralia.jude.api.inf.editor.BasicModelEditor;
import com.fenralia.jude.api.inf.editor.ITransactionManager;
import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.*;
import com.fenralia.jude.api.inf.project.ProjectAccessor;
import com.fenralia.jude.api.inf.project.ProjectAccessorFactory;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ModelEditorImplTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ProjectAccessor accessor;

    /**
     * On the normal path, every test ends with a transaction open, whether from setUp, from reopen
     * or from its own begin, and tearDown then aborts it.
     */
    private ITransactionManager transactions;

    private BasicModelEditor editor;

    /**
     * Package created at the project root in setUp, and the owner of most elements the tests
     * create.
     */
    private IPackage shop;

    @Before
    public void setUp() throws Exception {
        System.setProperty("user.home", folder.getRoot().getPath());
        accessor = ProjectAccessorFactory.getProjectAccessor();
        // Starts a new project, so each test begins with only the package made below.
        accessor.create();
        transactions = accessor.getTransactionManager();
        editor = accessor.getModelEditorFactory().getBasicModelEditor();
        transactions.beginTransaction();
        shop = editor.createPackage(accessor.getProject(), "shop");
    }

    @After
    public void tearDown() {
        transactions.abortTransaction();
        accessor.close();
    }

    /** Ends the transaction, saves, reopens and begins a new transaction. */
    private void reopen() throws Exception {
        // Ends the transaction before saving, and close then open loads the model from the saved
        // file. The tests therefore look elements up again by name afterwards.
        transactions.endTransaction();
        File file = new File(folder.getRoot(), "edited.asta");
        accessor.saveAs(file.getPath());
        accessor.close();
        accessor.open(file.getPath());
        transactions.beginTransaction();
    }

    private <T extends INamedElement> T find(Class<T> type, String name) throws Exception {
        // Takes the first match. With no match, the [0] index throws
        // ArrayIndexOutOfBoundsException rather than returning null.
        return type.cast(accessor.findElements(type, name)[0]);
    }

    /**
     * Passes only when the edit throws InvalidEditingException with exactly this key. Returning
     * normally fails with the key as the message, and any other exception propagates to the test.
     */
    private void assertRefused(String key, Edit edit) throws Exception {
        try {
            edit.run();
            fail(key);
        } catch (InvalidEditingException e) {
            assertEquals(key, e.getKey());
        }
    }

    /**
     * Lets the lambdas throw checked exceptions, which Runnable would not allow.
     */
    private interface Edit {
        void run() throws Exception;
    }

    @Test
    public void createsContainers() throws Exception {
        editor.createModel(accessor.getProject(), "domain");
        editor.createSubsystem(shop, "billing");
        // An empty name is refused, as is a second element named shop under the same owner.
        assertRefused("noNameError", () -> editor.createPackage(shop, ""));
        assertRefused("nameDoubleError", () -> editor.createPackage(accessor.getProject(), "shop"));
        reopen();
        // The project root owns shop and domain; billing sits inside shop.
        assertEquals(2, accessor.getProject().getOwnedElements().length);
        // The model is found by a search for packages and is also an IModel.
        assertTrue(accessor.findElements(IPackage.class, "domain")[0] instanceof IModel);
        ISubsystem billing = find(ISubsystem.class, "billing");
        assertEquals("shop", billing.getOwner().toString());
        assertArrayEquals(new String[] { "subsystem" }, billing.getStereotypes());
    }

    @Test
    public void createsClassifiers() throws Exception {
        IClass customer = editor.createClass(shop, "Customer");
        // Classes, interfaces and requirements can also be owned by a class or a requirement, not
        // only by a package.
        editor.createClass(customer, "Address");
        editor.createInterface(shop, "Named");
        editor.createInterface(customer, "Visitor");
        IRequirement requirement = editor.createRequirement(shop, "R1");
        editor.createRequirement(requirement, "R1.1");
        editor.createTestCase(shop, "T1");
        editor.createNode(shop, "Server");
        editor.createComponent(shop, "Core");
        editor.createArtifact(shop, "app.jar");
        // The name is already taken by the interface Named in the same package, so names clash
        // across element kinds.
        assertRefused("nameDoubleError", () -> editor.createClass(shop, "Named"));
        reopen();
        assertEquals("shop::Customer::Address", find(IClass.class, "Address").getFullName("::"));
        // Interfaces are read back as IClass carrying the interface stereotype.
        assertArrayEquals(new String[] { "interface" }, find(IClass.class, "Visitor").getStereotypes());
        assertEquals("R1", find(IRequirement.class, "R1.1").getOwner().toString());
        assertNotNull(find(ITestCase.class, "T1"));
        assertNotNull(find(INode.class, "Server"));
        assertNotNull(find(IComponent.class, "Core"));
        assertNotNull(find(IArtifact.class, "app.jar"));
        // Counts ten: Customer, Address, Named, Visitor, R1, R1.1, T1, Server, Core and app.jar.
        // This search therefore also returns interfaces, requirements, test cases, nodes,
        // components and artifacts.
        assertEquals(10, accessor.findElements(IClass.class).length);
    }

    @Test
    public void createsMembers() throws Exception {
        IClass customer = editor.createClass(shop, "Customer");
        IClass text = editor.createClass(shop, "Text");
        // Types can be given as a class or as a type expression string such as int[].
        editor.createAttribute(customer, "name", text);
        editor.createAttribute(customer, "ids", "int[]");
        // The cast picks the String overload; the null return type is read back as null after
        // reopen.
        IOperation rename = editor.createOperation(customer, "rename", (String) null);
        editor.createOperation(customer, "getName", text);
        editor.createOperation(customer, "getIds", "int[]");
        editor.createParameter(rename, "to", text);
        editor.createParameter(rename, "parts", "Text[]");
        IAssociation association = editor.createAssociation(customer, text, null, "owner", "notes");
        editor.createQualifier(association.getMemberEnds()[1], "key", text);
        editor.createPort(customer, "port1");
        // The two unnamed ports are read back as port0 and port2: the generated names skip port1,
        // which the first port already uses.
        editor.createPort(customer, null);
        editor.createPort(customer, null);
        editor.createTemplateParameter(customer, "T", "Text", "Text");
        editor.createTemplateParameter(text, "N", "int", "10");
        reopen();
        IClass read = find(IClass.class, "Customer");
        assertEquals("[name:Text, ids:int[]]", members(read.getAttributes()));
        IOperation[] operations = read.getOperations();
        assertNull(operations[0].getReturnType());
        // Parameter types come back as the expressions given, Text and Text[].
        assertEquals("to:Text parts:Text[]", operations[0].getParameters()[0].getName() + ":"
                + operations[0].getParameters()[0].getTypeExpression() + " parts:"
                + operations[0].getParameters()[1].getTypeExpression());
        assertEquals("Text", operations[1].getReturnType().getName());
        // For the int[] return type, the type's name is int, without the brackets.
        assertEquals("int", operations[2].getReturnType().getName());
        // The association was created with a null name, so it is found by the empty name.
        IAttribute notes = find(IAssociation.class, "").getMemberEnds()[0];
        assertEquals("key", notes.getQualifiers()[0].getName());
        assertEquals("port1 port0 port2", read.getPorts()[0].getName() + " " + read.getPorts()[1].getName()
                + " " + read.getPorts()[2].getName());
        IClassifierTemplateParameter t = read.getTemplateParameters()[0];
        assertEquals("Text", t.getType().getName());
        assertEquals("Text", t.getDefaultType().getName());
        assertEquals("10", find(IClass.class, "Text").getTemplateParameters()[0].getDefaultValue());
        // A type string that names no classifier in the project is refused.
        assertRefused("noTargetClassifier", () -> editor.createAttribute(read, "x", "Nothing"));
    }

    /**
     * Formats as [name:type, ...]. For an empty array the builder stays empty, and only "]" is
     * returned.
     */
    private static String members(IAttribute[] attributes) {
        StringBuilder text = new StringBuilder();
        for (IAttribute attribute : attributes) {
            text.append(text.length() == 0 ? "[" : ", ").append(attribute.getName()).append(':')
                    .append(attribute.getTypeExpression());
        }
        return text.append(']').toString();
    }

    @Test
    public void createsRelations() throws Exception {
        IClass customer = editor.createClass(shop, "Customer");
        IClass vip = editor.createClass(shop, "Vip");
        IClass named = editor.createInterface(shop, "Named");
        editor.createGeneralization(vip, customer, null);
        // Making Customer a subtype of Vip would close a loop, and a second identical
        // generalization is refused because it already exists.
        assertRefused("classfierLoopError", () -> editor.createGeneralization(customer, vip, null));
        assertRefused("generalizationExists", () -> editor.createGeneralization(vip, customer, null));
        editor.createRealization(customer, named, null);
        assertRefused("realizationExists", () -> editor.createRealization(customer, named, null));
        // A class as supplier is refused; only the interface Named was accepted.
        assertRefused("invalidRalization", () -> editor.createRealization(customer, vip, null));
        // An interface named LightweightRTObject in package RTC accepts one realization and
        // reports itself read-only afterwards.
        IClass rtObject = editor.createInterface(editor.createPackage(accessor.getProject(), "RTC"), "LightweightRTObject");
        editor.createRealization(customer, rtObject, null);
        assertRefused("realizationExists", () -> editor.createRealization(customer, rtObject, null));
        assertTrue(rtObject.isReadOnly());
        editor.createUsage(vip, named, null);
        // A usage of the interface Named is accepted, while a usage of the class Customer is
        // refused.
        assertRefused("invalidUsage", () -> editor.createUsage(vip, customer, null));
        editor.createAssociationClass(customer, vip, "Membership", null, null);
        IClass list = editor.createClass(shop, "List");
        // List gets a template parameter so that Customer can be bound to it. Binding List to Vip,
        // which has no template parameter, is refused.
        editor.createTemplateParameter(list, "E", (IClass) null, null);
        editor.createTemplateBinding(customer, list);
        assertRefused("invalidTemplateBinding", () -> editor.createTemplateBinding(list, vip));
        reopen();
        IClass read = find(IClass.class, "Customer");
        // The general class Customer lists Vip as the subtype of its specialization.
        assertEquals("Vip", read.getSpecializations()[0].getSubType().getName());
        assertTrue(read.getClientDependencies()[0] instanceof IRealization);
        assertTrue(find(IClass.class, "Vip").getClientDependencies()[0] instanceof IUsage);
        assertEquals(2, ((IAssociationClass) find(IClass.class, "Membership")).getMemberEnds().length);
        assertEquals("List", read.getTemplateBindings()[0].getSupplier().getName());
    }

    @Test
    public void createsDependencies() throws Exception {
        IClass customer = editor.createClass(shop, "Customer");
        IRequirement need = editor.createRequirement(shop, "Need");
        IRequirement detail = editor.createRequirement(shop, "Detail");
        ITestCase check = editor.createTestCase(shop, "Check");
        // A plain dependency named uses; the dependencies below carry the stereotypes checked in
        // the read-back.
        editor.createDependency(customer, shop, "uses");
        editor.createDeriveReqtDependency(detail, need, null);
        editor.createCopyDependency(detail, need, null);
        editor.createSatisfyDependency(customer, need, null);
        editor.createVerifyDependency(check, need, null);
        editor.createRefineDependency(customer, detail, null);
        editor.createTraceDependency(need, detail, null);
        IAttribute id = editor.createAttribute(customer, "id", "int");
        // An attribute cannot be the client of a dependency.
        assertRefused("illegalModelType", () -> editor.createDependency(id, shop, null));
        reopen();
        StringBuilder kinds = new StringBuilder();
        // Need's supplier dependencies come back in creation order: deriveReqt, copy, satisfy and
        // verify. The refine goes to Detail and the trace has Need as its client, so neither
        // appears here.
        for (IDependency dependency : find(IRequirement.class, "Need").getSupplierDependencies()) {
            // Each dependency prints as its client's name plus its first stereotype in guillemets,
            // or nothing when it has none, followed by a space.
            kinds.append(dependency.getClient().getName()).append(dependency.getStereotypes().length == 0
                    ? "" : "\u00ab" + dependency.getStereotypes()[0] + "\u00bb").append(' ');
        }
        assertEquals("Detail\u00abderiveReqt\u00bb Detail\u00abcopy\u00bb Customer\u00absatisfy\u00bb Check\u00abverify\u00bb ",
                kinds.toString());
        assertEquals("uses", find(IClass.class, "Customer").getClientDependencies()[0].getName());
    }

    @Test
    public void annotatesElements() throws Exception {
        IClass customer = editor.createClass(shop, "Customer");
        editor.createConstraint(customer, "age >= 0");
        editor.createTaggedValue(customer, "author", "me");
        // Keys with a line break and empty keys are refused, and the project itself takes no
        // tagged value.
        assertRefused("parameterError", () -> editor.createTaggedValue(customer, "two\nlines", "x"));
        assertRefused("noNameError", () -> editor.createTaggedValue(customer, "", "x"));
        assertRefused("parameterError", () -> editor.createTaggedValue(accessor.getProject(), "author", "x"));
        // A jude.java key is refused until Java is turned on for the project. Even then, volatile
        // is refused on a class.
        assertRefused("parameterError", () -> editor.createTaggedValue(customer, "jude.java.final", "true"));
        editor.setLanguageJava(accessor.getProject(), true);
        editor.createTaggedValue(customer, "jude.java.final", "true");
        assertRefused("parameterError", () -> editor.createTaggedValue(customer, "jude.java.volatile", "true"));
        assertRefused("nameDoubleError", () -> editor.createTaggedValue(customer, "author", "you"));
        reopen();
        IClass read = find(IClass.class, "Customer");
        assertEquals("age >= 0", read.getConstraints()[0].getName());
        // Tagged values are read back in creation order.
        assertEquals("author=me jude.java.final=true", read.getTaggedValues()[0].getKey() + "="
                + read.getTaggedValues()[0].getValue() + " " + read.getTaggedValues()[1].getKey() + "="
                + read.getTaggedValues()[1].getValue());
    }

    @Test
    public void editsStructureAndLanguageProfiles() throws Exception {
        IClass customer = editor.createClass(shop, "Customer");
        IClass order = editor.createClass(shop, "Order");
        editor.createAttribute(order, "buyer", customer);
        IPackage archive = editor.createPackage(accessor.getProject(), "archive");
        // Order moves into archive, but a package cannot move into a class.
        editor.changeParent(order, archive);
        assertRefused("invalidParent", () -> editor.changeParent(archive, order));
        // The C# tag is added while C# is on, and C# is then turned off with C++ still on. After
        // reopen, a C++ tag is accepted and a C# tag is refused.
        editor.setLanguageCSharp(accessor.getProject(), true);
        editor.setLanguageCPlus(accessor.getProject(), true);
        editor.createTaggedValue(customer, "jude.c_sharp.partial", "true");
        editor.setLanguageCSharp(accessor.getProject(), false);
        // Deleting Customer leaves Order's buyer attribute with no type, as checked after reopen;
        // the project root itself cannot be deleted.
        editor.delete(customer);
        assertRefused("parameterError", () -> editor.delete(accessor.getProject()));
        IModel nested = editor.createModel(archive, "nested");
        // Language settings are refused on a model nested below the root.
        assertRefused("parameterError", () -> editor.setLanguageJava(nested, true));
        reopen();
        assertEquals("archive::Order", find(IClass.class, "Order").getFullName("::"));
        assertNull(find(IClass.class, "Order").getAttributes()[0].getType());
        assertEquals(0, accessor.findElements(IClass.class, "Customer").length);
        editor.createTaggedValue(find(IClass.class, "Order"), "jude.c_plus.typedef", "int");
        assertRefused("parameterError", () -> editor.createTaggedValue(find(IClass.class, "Order"), "jude.c_sharp.partial", "x"));
    }

    @Test
    public void refusesReadOnlyTargetsAndEditsWithoutATransaction() throws Exception {
        // Saves a project holding Customer as library.asta, starts a new project and adds the
        // library as a reference project; the library's Customer is then found read-only.
        editor.createClass(shop, "Customer");
        transactions.endTransaction();
        File library = new File(folder.getRoot(), "library.asta");
        accessor.saveAs(library.getPath());
        accessor.create();
        accessor.addReferenceProject(library.getPath());
        IClass customer = find(IClass.class, "Customer");
        assertTrue(customer.isReadOnly());
        // No transaction is open here, since it was ended before saveAs, so the edit is refused.
        assertRefused("badTransaction", () -> editor.createClass(accessor.getProject(), "Loose"));
        transactions.beginTransaction();
        // With a transaction open, adding to a read-only class or binding it to a template is
        // still refused.
        assertRefused("readOnly", () -> editor.createAttribute(customer, "x", "int"));
        assertRefused("readOnly", () -> editor.createClass(customer, "Nested"));
        IClass list = editor.createClass(accessor.getProject(), "List");
        editor.createTemplateParameter(list, "E", (IClass) null, null);
        assertRefused("readOnly", () -> editor.createTemplateBinding(customer, list));
    }

    @Test
    public void activeAttributeNodesUpdateTheirTypesNode() throws Exception {
        IClass text = editor.createClass(shop, "Text");
        IAttribute name = editor.createAttribute(editor.createClass(shop, "Customer"), "name", text);
        // Activates a presenter on Text, renames Text's classifier directly to String, then
        // activates a node for an attribute typed by Text; the presenter's text is expected to
        // show the new name.
        ModelElementPresenter textNode = new ModelElementPresenter(((IUElement) text).getUElement());
        textNode.activate();
        ((IUClassifier) text).getUClassifier().setNameString("String");
        new StructuralFeatureNode(((IUElement) name).getUElement()).activate();
        assertEquals("String", textNode.toString());
    }
}
