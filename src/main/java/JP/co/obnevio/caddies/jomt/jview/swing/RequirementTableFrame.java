/*
 * Shows a requirement table in an internal frame. init builds a TablePanel over the given
 * UModelElementTable, registers it as a UI view on the ViewController held in context, and listens
 * for table-model and entity-store changes. When the entity store changes, the table is refreshed,
 * row heights are recomputed from the text column's line count, and the selected row index is
 * restored. getRowValuesByElement maps each row's model element to the values in its visible ID,
 * name and text columns. The other methods fill popup submenus with diagram, structure-tree and
 * hyperlink items whose command strings carry an element id or hyperlink index.
 */
package JP.co.obnevio.caddies.jomt.jview.swing;

import JP.co.obnevio.caddies.golf.model.EntityStore;
import JP.co.obnevio.caddies.golf.model.EntityStoreEvent;
import JP.co.obnevio.caddies.golf.util.MenuHelper;
import JP.co.obnevio.caddies.jomt.jmodel.ClassifierUtil;
import JP.co.obnevio.caddies.jomt.jmodel.Hyperlink;
import JP.co.obnevio.caddies.jomt.jmodel.HyperlinkUtil;
import JP.co.obnevio.caddies.jomt.jmodel.IMMTopicPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IObjectPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.ITableRowPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.RequirementPresentation;
import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.jomt.jutil.FontUtil;
import JP.co.obnevio.caddies.jomt.jutil.JomtUtilities;
import JP.co.obnevio.caddies.jomt.jview.ModelTableView;
import JP.co.obnevio.caddies.jomt.jview.NamespaceUtil;
import JP.co.obnevio.caddies.jomt.jview.TablePanel;
import JP.co.obnevio.caddies.jomt.jview.TableUIView;
import JP.co.obnevio.caddies.jomt.jview.ViewController;
import JP.co.obnevio.caddies.jomt.jview.ViewIcons;
import JP.co.obnevio.caddies.table.UModelElementTable;
import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UBehavioralFeature;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.UFeature;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation;
import JP.co.obnevio.caddies.uml.java.JUParameter;
import JP.co.obnevio.caddies.uml.util.IExObservable;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import unnamed.ComponentContext;
import unnamed.DiagramIcon;
import unnamed.ElementTableModel;
import unnamed.FrameComponent;
import unnamed.FrameContext;
import unnamed.FrameIcon;
import unnamed.IconWrapper;
import unnamed.InternalFrameComponent;
import unnamed.PopupMenuHolder;
import unnamed.SwingFrameIcon;
import unnamed.SwingPopupMenuHolder;
import unnamed.TableAdapter;
import unnamed.TextCellEditor;
import unnamed.TextCellRenderer;
import unnamed.UIAdapter;
import unnamed.ValueCellEditor;

public class RequirementTableFrame extends AbstractInternalFrameView
        implements ModelTableView, ListSelectionListener, TableModelListener {

    /**
     * The table being shown. Its isIdVisible, isNameVisible and isTextVisible flags decide which
     * of the three columns exist, and so every column index computed below.
     */
    private UModelElementTable table;
    /**
     * Swing wrapper around the JTable built in init. Every other method reaches the JTable through
     * it, so init must run before any of them.
     */
    private TablePanel tableView;

    public RequirementTableFrame() {
    }

    /**
     * Order matters here. frame must come from the frame component before its layout and icon are
     * set, and tableView must exist before the adapter, scroll pane and event handler are built
     * from its JTable.
     */
    public void init(UModelElementTable table, FrameContext context) {
        this.table = table;
        ViewController controller = getController();
        FrameComponent multiFrame = createFrameComponent(context);
        frame = ((InternalFrameComponent) multiFrame).getComponent();
        setPreferredSize();
        controller.addComponent(multiFrame);
        controller.setSelectionType(1);
        controller.setMenuHelper(new MenuHelper(ViewController.getCommandTarget()));
        frame.getContentPane().setLayout(new BorderLayout());
        frame.setFrameIcon(((SwingFrameIcon) getFrameIcon()).getIcon());

        tableView = new TablePanel(table);
        // Listening to the model makes tableChanged run on each model change. addTableListener
        // registers the same listener.
        tableView.getTable().getModel().addTableModelListener(this);
        // Column auto-resize is off, so columns keep their preferred widths and the table
        // scrolls horizontally.
        tableView.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableView.getTable().setRowMargin(1);
        // 22 px is the per-row height that resizeTable and adjustRowHeights assume when the text
        // column is hidden.
        tableView.getTable().setRowHeight(22);
        tableView.getTable().getTableHeader().setReorderingAllowed(false);

        UIAdapter adapter = new TableAdapter(tableView.getTable());
        TableUIView view = new TableUIView(adapter);
        controller.addUIView(view);
        controller.setCurrentUIView(view);

        JScrollPane scroll = new JScrollPane(tableView.getTable());
        frame.getContentPane().add("Center", scroll);
        frame.pack();
        // This view receives mouse events on the scroll pane itself, so clicks outside the table
        // rows also reach it.
        scroll.addMouseListener(this);

        // The frame takes the full size of the component held by the context, replacing the packed
        // size. The context must be a ComponentContext whose component is a JComponent.
        frame.setSize(((JComponent) ((ComponentContext) context).getComponent()).getSize());
        frame.setVisible(true);
        tableView.revalidate();
        tableView.invalidate();
        updateTitle(table.getNameString(), NamespaceUtil.getNamespace(table));
        eventHandler = new TableEventHandler(getController(), tableView.getTable());
        EntityStore doc = SystemConfig.application.getProject().doc;
        // The controller listens to the project document only when one exists and the application
        // is not in batch mode.
        if (doc != null && !SystemConfig.batchMode) {
            doc.addEntityStoreListener(getController());
        }
    }

    /**
     * context is cast to ViewController on each call, and init and every menu method rely on that
     * cast.
     */
    private ViewController getController() {
        return (ViewController) context;
    }

    public void entityStoreChanged(EntityStoreEvent e) {
        // The selected row index is saved before refresh and reapplied after it. This restores the
        // same index, not the same element, so if refresh reorders or removes rows a different row
        // ends up selected. Row heights are recomputed because the text may have changed.
        int row = tableView.getTable().getSelectedRow();
        tableView.refresh();
        adjustRowHeights();
        tableView.getTable().getSelectionModel().setSelectionInterval(row, row);
    }

    /**
     * セルエディタで編集中の値を確定する。
     */
    public void commitCellEdit() {
        // getEditingRow is -1 when no cell is being edited, in which case nothing is committed.
        int row = tableView.getTable().getEditingRow();
        int col = tableView.getTable().getEditingColumn();
        if (row != -1) {
            TableCellEditor editor = tableView.getTable().getCellEditor();
            Object value = editor.getCellEditorValue();
            // The value is written with setValueAt before the editor-specific finishEditing and
            // the general stopCellEditing calls.
            tableView.getTable().setValueAt(value, row, col);
            if (editor instanceof TextCellEditor) {
                ((TextCellEditor) editor).finishEditing();
            } else if (editor instanceof ValueCellEditor) {
                ((ValueCellEditor) editor).finishEditing();
            }
            editor.stopCellEditing();
        }
    }

    public void addTableListener() {
        tableView.getTable().getModel().addTableModelListener(this);
    }

    /**
     * フレームのタイトルを更新する。
     *
     * @param elementName 要素名
     * @param namespace 名前空間
     */
    public void updateTitle(String elementName, String namespace) {
        // For element "Req1" in namespace "pkg" with diagram.editor.show_namespace on, the title
        // is "Req1 / " plus the requirement-table label plus " [pkg]". An empty namespace or the
        // preference off leaves out the bracketed part.
        StringBuilder label = new StringBuilder(elementName);
        label.append(" / ");
        label.append(AppEnvironment.getLabelResource().getString("uml.requirement_table.label"));
        if (!namespace.equals("")
                && SystemConfig.preferences.getBoolean("diagram.editor.show_namespace")) {
            label.append(" [");
            label.append(namespace);
            label.append("]");
        }
        frame.setTitle(label.toString());
    }

    public UIAdapter createTableAdapter() {
        return new TableAdapter(tableView.getTable());
    }

    public FrameIcon getFrameIcon() {
        return new SwingFrameIcon(JomtUtilities.getIcon("RequirementTable.gif"));
    }

    public void tableChanged(TableModelEvent evt) {
        // Each model change repaints the whole table rather than only the changed rows.
        tableView.getTable().repaint();
        frame.setSize(frame.getWidth(), frame.getHeight());
    }

    public void valueChanged(ListSelectionEvent e){
    }

    /**
     * 行の全セルの値をリストに格納し、それを要素ごとのマップにして返す。
     */
    public Map getRowValuesByElement() {
        // Columns are read in ID, name, text order, and col advances only past visible ones. For
        // example, with ID hidden and name and text shown, name is column 0 and text column 1. The
        // first ITableRowPresentation cell in a row supplies its model, and cells of other types
        // are stored as they are. Because this is a HashMap keyed by element, a later row with the
        // same key replaces the earlier list.
        Map result = new HashMap();
        List elements = new ArrayList();
        int rowCount = tableView.getTable().getRowCount();
        for (int row = 0; row < rowCount; row++) {
            int col = 0;
            List values = new ArrayList();
            UClassifier model = null;
            if (table.isIdVisible()) {
                Object obj = tableView.getTable().getValueAt(row, col);
                if (obj instanceof ITableRowPresentation) {
                    values.add(((ITableRowPresentation) obj).getModelId());
                    if (model == null) {
                        model = (UClassifier)
                                ((ITableRowPresentation) obj).getModel();
                    }
                } else {
                    values.add(obj);
                }
                col++;
            }
            if (table.isNameVisible()) {
                Object obj = tableView.getTable().getValueAt(row, col);
                if (obj instanceof ITableRowPresentation) {
                    values.add(((ITableRowPresentation) obj).getName());
                    if (model == null) {
                        model = (UClassifier)
                                ((ITableRowPresentation) obj).getModel();
                    }
                } else {
                    values.add(obj);
                }
                col++;
            }
            if (table.isTextVisible()) {
                Object obj = tableView.getTable().getValueAt(row, col);
                if (obj instanceof ITableRowPresentation) {
                    values.add(((ITableRowPresentation) obj).getText());
                    if (model == null) {
                        model = (UClassifier)
                                ((ITableRowPresentation) obj).getModel();
                    }
                } else {
                    values.add(obj);
                }
                col++;
            }
            if (model != null) {
                result.put(model, values);
            } else {
                // A row without any presentation cell is keyed by the first table element no row
                // shows. Every such row therefore gets that same key, or null when all elements
                // are shown.
                result.put(findHiddenElement(), values);
            }
        }
        return result;
    }

    /**
     * Compares the models behind the table's presentations against the models found in the rows,
     * and returns the first one missing from the rows. contains uses equals.
     */
    private UModelElement findHiddenElement() {
        List tableModels = collectModels(table);
        List rowModels = getRowModels();
        for (int i = 0; i < tableModels.size(); i++) {
            Object obj = tableModels.get(i);
            if (!rowModels.contains(obj)) {
                return (UModelElement) obj;
            }
        }
        return null;
    }

    private List collectModels(UModelElementTable table) {
        List result = new ArrayList();
        List presentations = table.getPresentations();
        for (int i = 0; i < presentations.size(); i++) {
            Object object =
                    ((IUPresentation) presentations.get(i)).getModel();
            result.add(object);
        }
        return result;
    }

    /**
     * In each row, the first visible column holding an ITableRowPresentation supplies the model,
     * and continue skips the rest of that row. Rows with no such cell contribute nothing, so the
     * list can be shorter than the row count.
     */
    private List getRowModels() {
        List result = new ArrayList();
        int rowCount = tableView.getTable().getRowCount();
        for (int row = 0; row < rowCount; row++) {
            int col = 0;
            if (table.isIdVisible()) {
                Object obj = tableView.getTable().getValueAt(row, col);
                if (obj instanceof ITableRowPresentation) {
                    result.add(((ITableRowPresentation) obj).getModel());
                    continue;
                }
                col++;
            }
            if (table.isNameVisible()) {
                Object obj = tableView.getTable().getValueAt(row, col);
                if (obj instanceof ITableRowPresentation) {
                    result.add(((ITableRowPresentation) obj).getModel());
                    continue;
                }
                col++;
            }
            if (table.isTextVisible()) {
                Object obj = tableView.getTable().getValueAt(row, col);
                if (obj instanceof ITableRowPresentation) {
                    result.add(((ITableRowPresentation) obj).getModel());
                    continue;
                }
                col++;
            }
        }
        return result;
    }

    /**
     * Popup menus are built on first request and cached in the controller's map by target name. A
     * target with no menu definition yields null and nothing is cached, so the definition lookup
     * repeats on each call for it.
     */
    public PopupMenuHolder getPopupMenuFor(String target) {
        ViewController controller = getController();
        SwingPopupMenuHolder menu = (SwingPopupMenuHolder) controller.getPopupMenus().get(target);
        if (menu == null) {
            if (controller.getMenuFactory().getMenuDefinition(target) == null) {
                return null;
            }
            menu = new SwingPopupMenuHolder(controller.getMenuFactory().createMenu(target));
            controller.getPopupMenus().put(target, menu);
        }
        return menu;
    }

    /**
     * 選択要素のプレゼンテーションに対し、ダイアグラムを開くメニューをポップアップメニューに追加する。
     *
     * @param element 要素
     * @param item メニューアイテム
     */
    public void addPresentationItems(UModelElement element, JMenuItem item) {
        if (element == null || item == null) {
            return;
        }
        // The submenu is cleared before the requirement check, so for a non-requirement element it
        // is left empty.
        item.removeAll();
        List presentations = new ArrayList();
        if (!(element instanceof UClassifier) || !ClassifierUtil.isRequirement((UClassifier) element)) {
            return;
        }
        Iterator iterator = element.getPresentations().iterator();
        while (iterator.hasNext()) {
            IUPresentation presentation = (IUPresentation) iterator.next();
            // Only table-row and requirement presentations are kept, and the contains check drops
            // repeats. A diagram holding two kept presentations of the element therefore gets two
            // items.
            if ((!(presentation instanceof ITableRowPresentation)
                            && !(presentation instanceof RequirementPresentation))
                    || presentations.contains(presentation)) {
                continue;
            }
            presentations.add(presentation);
        }
        iterator = presentations.iterator();
        while (iterator.hasNext()) {
            IUPresentation next = (IUPresentation) iterator.next();
            addDiagramItem(next, item);
        }
    }

    /**
     * 選択要素と、それを型として参照している要素を構造ツリーで表示するメニューを
     * ポップアップメニューに追加する。
     *
     * @param element 要素
     * @param item メニューアイテム
     */
    public void addElementItems(UModelElement element, JMenuItem item) {
        // The element's own structure-tree item always comes first. Then, for classifiers, one
        // item follows per feature or parameter that uses it as a type. A parameter is shown
        // through its owning operation, and one without an operation is skipped. Two parameters of
        // the same operation give that operation two items.
        if (element == null || item == null) {
            return;
        }
        item.removeAll();

        addStructTreeItem(element, item);
        if (!(element instanceof UClassifier)) {
            return;
        }

        UClassifier classifier = (UClassifier) element;
        List references = classifier.getTypeInv();
        for (int i = 0; i < references.size(); i++) {
            UModelElement obj = (UModelElement) references.get(i);
            if (obj instanceof UFeature) {
                addRelatedDiagramItem(obj, item);
            } else if (obj instanceof JUParameter) {
                JUParameter parameter = (JUParameter) obj;
                UBehavioralFeature op = parameter.getBehavioralFeature();
                if (op != null) {
                    addRelatedDiagramItem(op, item);
                }
            }
        }
    }

    private void addDiagramItem(IUPresentation presentation, JMenuItem item) {
        // The command is "OpenDiagram%" followed by the presentation id, and the label is the name
        // of the diagram holding the presentation.
        String command = "OpenDiagram%" + presentation.getId();
        DiagramIcon icon = SystemConfig.diagramIcons.getIcon(presentation.getDiagram());
        item.add(MenuHelper.createMenuItem(
                presentation.getDiagram().getNameString(), command, icon));
    }

    private void addStructTreeItem(UModelElement element, JMenuItem item) {
        String command = "ShowInStructTree%" + element.getId();
        IconWrapper icon =
                new IconWrapper(ViewIcons.getIcon(element));
        item.add(MenuHelper.createMenuItem(
                element.getNameString(), command, icon));
    }

    private void addRelatedDiagramItem(
            UModelElement element, JMenuItem item) {
        // Uses the same ShowInStructTree command as addStructTreeItem. Only the label differs,
        // adding a type-reference suffix from the label resources.
        String command = "ShowInStructTree%" + element.getId();
        IconWrapper icon =
                new IconWrapper(ViewIcons.getIcon(
                element));
        String label;
        label = element.getNameString() + AppEnvironment.getLabelResource().getString(
                "projectview.popupmenu.item.search_all_related_diagram.type_refer.label");
        item.add(MenuHelper.createMenuItem(label, command, icon));
    }

    /**
     * テーブルをリサイズする。
     */
    public void resizeTable() {
        // Sets every column's width to its preferred width and sums those widths. The total width
        // and the summed row heights become the JTable's size.
        int height = 0;
        int width = 0;

        // 幅調整
        for (int i = 0; i < tableView.getTable().getColumnCount(); i++) {
            int columnWidth = tableView.getTable().getColumnModel().getColumn(i)
                    .getPreferredWidth();
            tableView.getTable().getColumnModel().getColumn(i).setWidth(columnWidth);
            width += columnWidth;
        }

        // テキスト非表示のときは各行の高さはデフォルト値で一定。
        if (!table.isTextVisible()) {
            // With the text column hidden, every row is 22 px high, so for example 5 rows give
            // 110.
            height = (tableView.getTable().getRowCount()) * 22;
            tableView.getTable().setSize(width, height);
            return;
        }

        // 高さ調整
        int textColumn = getTextColumnIndex();
        int columnWidth = tableView.getTable().getColumnModel().getColumn(
                textColumn).getPreferredWidth();
        for (int row = 0; row < tableView.getTable().getRowCount(); row++) {
            TableCellRenderer renderer =
                    tableView.getTable().getColumnModel().getColumn(
                    textColumn).getCellRenderer();
            // Rows are measured only when the text column uses a TextCellRenderer. Otherwise they
            // add nothing to height, and the row heights stay as they were.
            if (renderer instanceof TextCellRenderer) {
                int rowHeight = ((TextCellRenderer) renderer).getLineHeight();
                ElementTableModel model =
                        (ElementTableModel) tableView.getTable().getModel();
                ITableRowPresentation trp =
                        (ITableRowPresentation) model.getValueAt(
                        row, textColumn);
                String text = trp.getText();
                int lines = countTextLines(
                        text, columnWidth, textColumn);
                if (text.length() != 0 && lines > 0) {
                    // With line height 15 and 3 lines the row is 15 × 3 + 4 = 49. Empty text
                    // counts as one line, giving 15 + 4 = 19.
                    rowHeight = rowHeight * lines + 4;
                } else {
                    rowHeight = rowHeight + 4;
                }
                if (tableView.getTable().getRowHeight(row) != rowHeight) {
                    tableView.getTable().setRowHeight(row, rowHeight);
                }
                height += rowHeight;
            }
        }
        tableView.getTable().setSize(width, height);
    }

    /**
     * The text column's index equals the number of visible columns before it, so the result is 0,
     * 1 or 2.
     */
    private int getTextColumnIndex() {
        int textColumn = 0;
        if (table.isIdVisible()) {
            textColumn++;
        }
        if (table.isNameVisible()) {
            textColumn++;
        }
        return textColumn;
    }

    private int countTextLines(String str, int maxWidth, int col) {
        // Before wrapping, the count comes to breaks + 1, since texts.length cancels out. For
        // "a\nb\n\n", split gives 2 pieces and there are 3 breaks, so lines = 2 + 3 + 1 − 2 = 4.
        // Trailing empty lines are counted but not measured, as their width is zero.
        String[] texts = str.split("\n");
        int lines = texts.length;
        char[] textArray = str.toCharArray();
        int breaks = 0;
        for (int i = 0; i < textArray.length; i++) {
            if (textArray[i] == "\n".toCharArray()[0]) {
                breaks++;
            }
        }
        // split() drops trailing empty lines, so count them from the line breaks
        lines += breaks + 1 - texts.length;
        // The text column's renderer must be a TextCellRenderer, because its font is used to
        // measure each segment.
        TextCellRenderer renderer =
                (TextCellRenderer) tableView.getTable().getColumnModel().getColumn(
                col).getCellRenderer();
        Font font = renderer.getFont();
        // A segment wider than the column adds width / maxWidth lines. For example, 250 px in a
        // 100 px column adds 2. maxWidth must be positive whenever a segment has width.
        for (int i = 0; i < texts.length; i++) {
            int textWidth = (int) FontUtil.getStringWidth(font, texts[i]);
            if (textWidth > maxWidth) {
                int max = textWidth / maxWidth;
                lines += max;
            }
        }
        return lines;
    }

    /**
     * Computes row heights the same way as resizeTable but leaves column widths and the table
     * width alone. It casts the text column's renderer to TextCellRenderer without checking.
     * entityStoreChanged calls it after each refresh.
     */
    public void adjustRowHeights() {
        int height = 0;

        if (!table.isTextVisible()) {
            height = (tableView.getTable().getRowCount()) * 22;
            tableView.getTable().setSize(tableView.getTable().getWidth(), height);
            return;
        }

        int textColumn = getTextColumnIndex();
        int columnWidth = tableView.getTable().getColumnModel().getColumn(
                textColumn).getPreferredWidth();
        TableCellRenderer renderer = tableView.getTable().getColumnModel().getColumn(
                textColumn).getCellRenderer();
        for (int row = 0; row < tableView.getTable().getRowCount(); row++) {
            int rowHeight = ((TextCellRenderer) renderer).getLineHeight();
            ElementTableModel model =
                    (ElementTableModel) tableView.getTable().getModel();
            ITableRowPresentation trp =
                    (ITableRowPresentation) model.getValueAt(row, textColumn);
            String text = trp.getText();
            int lines = countTextLines(text, columnWidth, textColumn);
            if (text.length() != 0 && lines > 0) {
                rowHeight = rowHeight * lines + 4;
            } else {
                rowHeight = rowHeight + 4;
            }
            if (tableView.getTable().getRowHeight(row) != rowHeight) {
                tableView.getTable().setRowHeight(row, rowHeight);
            }
            height += rowHeight;
        }
        tableView.getTable().setSize(tableView.getTable().getWidth(), height);
    }

    public void showHyperlinkMenu(IExObservable observable, PopupMenuHolder popup) {
        // Finds the hyperlink submenu by its key among the popup's elements, clears it, and
        // refills it. Nothing happens when there is no popup or no such submenu. Diagrams get the
        // edit item with the HyperlinkInfoForDgm command, and other observables get
        // HyperlinkInfoFromDgm.
        if (popup == null) {
            return;
        }

        //ポップアップ項目のリストを取得する。
        JPopupMenu menu = ((SwingPopupMenuHolder)popup).getComponent();
        List hyperlinks = HyperlinkUtil.getHyperlinks(observable);
        JMenuItem hyperlink = MenuHelper.findMenuItem(
            menu.getSubElements(),
            "diagramview.popupmenu.hyperlink");
        if (hyperlink == null) {
            return;
        }
        hyperlink.removeAll();
        if (observable instanceof UDiagram) {
            addDiagramHyperlinkItems(hyperlinks, hyperlink);
        } else {
            addModelHyperlinkItems(hyperlinks, hyperlink);
        }
    }

    private void addDiagramHyperlinkItems(List hyperlinks, JMenuItem hyperlink) {
        addHyperlinkItems(hyperlinks, hyperlink);
        // The edit entry is added only when the controller's document is writable. The cast
        // assumes the hyperlink item is a JMenu.
        if (!getController().getDocument().isReadOnly()) {
            ((JMenu)hyperlink).addSeparator();
            hyperlink.add(
                MenuHelper.createMenuItem(
                getResourceString(
                "diagramview.popupmenu.edit_hyperlink.label"),
            		"HyperlinkInfoForDgm",
            		null));
        }
    }

    private void addModelHyperlinkItems(List hyperlinks, JMenuItem hyperlink) {
        addHyperlinkItems(hyperlinks, hyperlink);
        if (!getController().getDocument().isReadOnly()) {
            ((JMenu)hyperlink).addSeparator();
            hyperlink.add(
                MenuHelper.createMenuItem(
                getResourceString(
                "diagramview.popupmenu.edit_hyperlink.label"),
                "HyperlinkInfoFromDgm",
                null));
        }
    }

    private void addHyperlinkItems(List hyperlinks, JMenuItem hyperlink) {
        // Builds parallel label and icon lists first, then adds one item per link. Each item's
        // command is "OpenHyperlinkFromDgm%" plus the link's index in hyperlinks, so that list's
        // order must still hold when the command runs. With no links, a disabled none item is
        // added instead.
        List labels = new ArrayList(0);
        List icons = new ArrayList(0);
        boolean showAll = hyperlinks.size() > 0;

        for (int i = 0; i < hyperlinks.size(); i++) {
            Hyperlink link = (Hyperlink) hyperlinks.get(i);
            Icon icon = null;
            String type = link.getType();

            if (type.equals("file")) {
                // File links get the system icon of the canonical file at path, separator, then
                // name. A path that cannot be resolved or read leaves the icon null, as does an
                // unknown link type.
                String file =
                    link.getPath() + System.getProperty("file.separator") + link.getName();
                File targetFile = new File(file);
                File canonicalFile = null;
                try {
                    canonicalFile = targetFile.getCanonicalFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (canonicalFile != null && canonicalFile.canRead()) {
                    FileSystemView view = FileSystemView.getFileSystemView();
                    icon = view.getSystemIcon(canonicalFile);
                }

            } else if (type.equals("url")) {
                icon = ViewIcons.getUrlIcon();
            } else if (type.equals("model")) {
                IExObservable mmModel = link.getExObservable();
                // A presentation link gets a topic, object or model icon. If the observable is
                // also a UModelElement, the element icon set below replaces it.
                if (mmModel instanceof UPresentation) {
                    if (mmModel instanceof IMMTopicPresentation) {
                        icon = ViewIcons.getTopicIcon();
                    } else if (mmModel instanceof IObjectPresentation) {
                        UDiagram dg =
                            ((IObjectPresentation) mmModel).getDiagram();
                        // Objects on a diagram whose type string is "Collaboration Diagram" get
                        // the collaboration object icon.
                        if (dg.getDiagramType().equals("Collaboration Diagram")) {
                            icon = ViewIcons.getCollaborationObjectIcon();
                        } else {
                            icon = ViewIcons.getObjectIcon();
                        }
                    } else {
                        icon =
                                ViewIcons.getIcon(((UPresentation) mmModel).getModel());
                    }
                }
                if (mmModel instanceof UModelElement) {
                    icon = ViewIcons.getIcon((UModelElement) mmModel);
                }
            }
            labels.add(HyperlinkUtil.getLabel(link));
            icons.add(icon);
        }

        if (showAll) {
            for (int i = 0; i < hyperlinks.size(); i++) {
                hyperlink.add(
                    MenuHelper.createMenuItem(
                    (String) labels.get(i),
                    "OpenHyperlinkFromDgm%" + i,
                    new IconWrapper((Icon)icons.get(i))));
            }
        } else {
            hyperlink.add(createNoneItem());
        }
    }

    /**
     * リソースから文字列を取得します。
     *
     * @param key 文字列のキー
     * @return キーに対応する文字列
     */
    protected static String getResourceString(String key) {
        // Reads the message resource bundle, unlike updateTitle and addRelatedDiagramItem, which
        // read the label resource.
        return AppEnvironment.getMessageResource().getString(key);
    }

    /**
     * (なし) のメニューを作成します。
     *
     * @return (なし) のメニュー項目
     */
    protected JMenuItem createNoneItem() {
        JMenuItem item = new JMenuItem(
            getResourceString(
            "diagramview.popupmenu.none.label"));
        // Disabled so the none entry is shown but cannot be chosen.
        item.setEnabled(false);
        return item;
    }

}
