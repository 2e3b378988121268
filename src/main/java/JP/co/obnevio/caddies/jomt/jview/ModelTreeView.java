/*
 * Shows the current project's model as a Swing tree whose nodes are ModelElementPresenter wrappers
 * around model elements. A reload rebuilds the whole tree from the project's "ProjectModel"
 * entity, expands every row and restores the previous selection. Selecting and refreshing an
 * element both locate its node by a depth-first scan that compares elements with ==. A double
 * click on a diagram's node builds an OpenDiagramEditorCommand with a new CoordinateSystem and
 * hands it to the CommandExecutor instance.
 */
package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jcontrol.OpenDiagramEditorCommand;
import JP.co.obnevio.caddies.jomt.jmodel.DiagramViewInfo;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.UFeature;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UStructuralFeature;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import unnamed.CommandExecutor;
import unnamed.CoordinateSystem;
import unnamed.ModelElementPresenter;
import unnamed.StructuralFeatureNode;

/**
 * The tree of the project's model: packages, classifiers with their members, and diagrams. A
 * double click on a diagram opens it.
 */
public class ModelTreeView extends JTree {

    public ModelTreeView() {
        // Starts with an empty root so that the tree is valid before the first reload.
        super(new DefaultTreeModel(new DefaultMutableTreeNode()));
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                TreePath path = getPathForLocation(e.getX(), e.getY());
                // The click must land on a node, not on empty space, and that node must present a
                // diagram; any other double click does nothing.
                if (e.getClickCount() == 2 && path != null && path.getLastPathComponent() instanceof ModelElementPresenter
                        && ((ModelElementPresenter) path.getLastPathComponent()).getElement() instanceof UDiagram) {
                    OpenDiagramEditorCommand command = new OpenDiagramEditorCommand();
                    command.setViewInfo(new DiagramViewInfo(
                            (UDiagram) ((ModelElementPresenter) path.getLastPathComponent()).getElement(), new CoordinateSystem()));
                    CommandExecutor.getInstance().execute(command);
                }
            }
        });
    }

    /**
     * Builds the tree of the current project again, keeping the elements selected that are
     * still in it.
     */
    public void reload() {
        // Selection is read before the root is replaced, because the old paths do not point into
        // the new tree.
        Object[] selected = getSelectedModels();
        // With no open project, the tree is a single empty root.
        DefaultMutableTreeNode root = SystemConfig.instance.getProject() == null ? new DefaultMutableTreeNode()
                : createNode((UModelElement) SystemConfig.instance.getProject().doc.getEntity("ProjectModel"));
        ((DefaultTreeModel) getModel()).setRoot(root);
        // getRowCount grows as rows expand, so this loop also reaches the new child rows and
        // leaves the whole tree expanded.
        for (int i = 0; i < getRowCount(); i++) {
            expandRow(i);
        }
        // Elements that are no longer in the project have no node and are skipped, so the
        // selection can shrink.
        for (Object element : selected) {
            ModelElementPresenter node = find(element);
            if (node != null) {
                addSelectionPath(new TreePath(node.getPath()));
            }
        }
    }

    /**
     * Children are built recursively and added before activate is called on their parent.
     */
    private DefaultMutableTreeNode createNode(UModelElement element) {
        ModelElementPresenter node = element instanceof UStructuralFeature ? new StructuralFeatureNode(element)
                : new ModelElementPresenter(element);
        for (UModelElement owned : element.getOwnedElements()) {
            // Other owned elements, and everything they own, never appear in the tree.
            if (owned instanceof UPackage || owned instanceof UClassifier || owned instanceof UDiagram || owned instanceof UFeature) {
                node.add(createNode(owned));
            }
        }
        node.activate();
        return node;
    }

    /**
     * Takes the node of the element's label from the element again.
     */
    public void refreshModel(Object element) {
        // Only this node is updated and marked changed; elements added to or removed from its
        // owner appear only after reload.
        ModelElementPresenter node = find(element);
        if (node != null) {
            node.update();
            ((DefaultTreeModel) getModel()).nodeChanged(node);
        }
    }

    /**
     * @return the elements of the nodes selected
     */
    public Object[] getSelectedModels() {
        java.util.List<Object> selected = new java.util.ArrayList<Object>();
        // getSelectionPaths returns null rather than an empty array when nothing is selected.
        for (TreePath path : getSelectionPaths() == null ? new TreePath[0] : getSelectionPaths()) {
            if (path.getLastPathComponent() instanceof ModelElementPresenter) {
                selected.add(((ModelElementPresenter) path.getLastPathComponent()).getElement());
            }
        }
        return selected.toArray();
    }

    public void select(Object element) {
        ModelElementPresenter node = find(element);
        if (node != null) {
            setSelectionPath(new TreePath(node.getPath()));
        }
    }

    /**
     * Scans the whole tree on each call, in post-order, and returns the first node whose element
     * is the same object, or null.
     */
    private ModelElementPresenter find(Object element) {
        Enumeration nodes = ((DefaultMutableTreeNode) getModel().getRoot()).depthFirstEnumeration();
        while (nodes.hasMoreElements()) {
            Object node = nodes.nextElement();
            if (node instanceof ModelElementPresenter && ((ModelElementPresenter) node).getElement() == element) {
                return (ModelElementPresenter) node;
            }
        }
        return null;
    }
}
