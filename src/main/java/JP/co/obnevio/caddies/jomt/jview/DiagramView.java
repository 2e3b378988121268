/*
 * Swing drawing surface for one diagram. It builds a DiagramModel from the diagram, paints it
 * through a DrawingContext, and keeps its own list of selected PresentationItems in step with each
 * item's selected flag. A press selects items and starts a drag, and each drag event works out a
 * world-unit offset, adjusted by the PresentationSnapper, then paints gray outlines at that
 * offset. The release commits the offset through moveSelection, while an arrow key commits a move
 * at once. Each commit runs as a ViewCommand on the CommandExecutor, after which refresh rebuilds
 * the items and restores the selection by presentation.
 */
package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.golf.geom2D.Pnt2d;
import JP.co.obnevio.caddies.golf.geom2D.Rectangle2d;
import JP.co.obnevio.caddies.jomt.jcontrol.ModifyNameCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.mode.PresentationSnapper;
import JP.co.obnevio.caddies.jomt.jmodel.IJomtPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.ILinePresentation;
import JP.co.obnevio.caddies.jomt.jmodel.PresentationContext;
import JP.co.obnevio.caddies.jomt.jmodel.PresentationUtil;
import JP.co.obnevio.caddies.jomt.jmodel.RectPresentation;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.jomt.jviewElement.NameLabelElement;
import JP.co.obnevio.caddies.jomt.jviewElement.ViewElementBase;
import JP.co.obnevio.caddies.jomt.jviewElement.ViewElementContainer;
import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import unnamed.CommandExecutor;
import unnamed.CoordinateSystem;
import unnamed.DiagramModel;
import unnamed.DiagramViewManagerImpl;
import unnamed.DrawingCanvas;
import unnamed.DrawingContext;
import unnamed.EditorContainer;
import unnamed.LineFigure;
import unnamed.PresentationItem;
import unnamed.ViewCommand;

/**
 * The drawing area of a diagram editor. A click selects the figure under it (Shift adds it), a
 * drag moves the selection and snaps it to the other figures' edges and centres, the arrow keys
 * move it (with Shift, to the next grid line), and a double click edits a name in place. Moves
 * are stored in the model.
 */
public class DiagramView extends EditorContainer {
    /**
     * Owning editor, handed to the snapper before each drag and each key move.
     */
    private final DiagramEditor editor;

    private final DiagramModel model;

    private final DrawingContext drawingContext;

    /**
     * Selected items in the order they were selected; select(item, flag) keeps this list free of
     * duplicates and in step with the items' flags.
     */
    private final List<PresentationItem> selection = new ArrayList<PresentationItem>();

    /**
     * Extra line figures painted over the diagram in world units, with no duplicates.
     */
    private final List<LineFigure> figures = new ArrayList<LineFigure>();

    private final PresentationSnapper snapper = new PresentationSnapper();

    /**
     * World point of the press that began the current drag; null when no drag is under way, which
     * makes drag events do nothing.
     */
    private Pnt2d dragStart;

    /**
     * Current drag offset in world units, snapping included; an offset of 0 on both axes means
     * nothing moves on release.
     */
    private double dragX;

    private double dragY;

    public DiagramView(DiagramEditor editor, UDiagram diagram, CoordinateSystem coordinateSystem) {
        this.editor = editor;
        this.model = new DiagramModel(diagram);
        model.setView(this);
        this.drawingContext = new DrawingContext(model);
        // The coordinate system passed in is the one the editor reads for scrolling and for the
        // visible area.
        drawingContext.setCoordinateSystem(coordinateSystem);
        setBackground(Color.WHITE);
        setFocusable(true);
        // One adapter serves as both mouse listener and motion listener, so press, drag and
        // release share the same drag state.
        MouseAdapter mouse = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                pressed(e);
            }

            public void mouseDragged(MouseEvent e) {
                dragged(e);
            }

            public void mouseReleased(MouseEvent e) {
                released();
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                keyMove(e);
            }
        });
        // Each drag-and-drop event is passed to every listener in the shared registry at the time
        // of the event; the view itself acts on none of them.
        setDropTarget(new DropTarget(this, new DropTargetListener() {
            public void dragEnter(DropTargetDragEvent e) {
                for (Object listener : SystemConfig.dropTargetRegistry.getListeners()) {
                    ((DropTargetListener) listener).dragEnter(e);
                }
            }

            public void dragOver(DropTargetDragEvent e) {
                for (Object listener : SystemConfig.dropTargetRegistry.getListeners()) {
                    ((DropTargetListener) listener).dragOver(e);
                }
            }

            public void dropActionChanged(DropTargetDragEvent e) {
                for (Object listener : SystemConfig.dropTargetRegistry.getListeners()) {
                    ((DropTargetListener) listener).dropActionChanged(e);
                }
            }

            public void dragExit(DropTargetEvent e) {
                for (Object listener : SystemConfig.dropTargetRegistry.getListeners()) {
                    ((DropTargetListener) listener).dragExit(e);
                }
            }

            public void drop(DropTargetDropEvent e) {
                for (Object listener : SystemConfig.dropTargetRegistry.getListeners()) {
                    ((DropTargetListener) listener).drop(e);
                }
            }
        }));
    }

    public UDiagram getDiagram() {
        return model.getDiagram();
    }

    public DiagramModel getDiagramModel() {
        return model;
    }

    public CoordinateSystem getCoordinateSystem() {
        return drawingContext.getCoordinateSystem();
    }

    public DrawingContext getDrawingContext() {
        return drawingContext;
    }

    public DiagramView getCanvas() {
        return this;
    }

    public int getViewWidth() {
        return getWidth();
    }

    public int getViewHeight() {
        return getHeight();
    }

    public Dimension getPreferredSize() {
        Rectangle2d bounds = model.getBounds();
        CoordinateSystem system = getCoordinateSystem();
        // Covers the model's bounds in device pixels plus a 40-pixel margin; the editor's scrollBy
        // uses this size as the scrollable area.
        return new Dimension(system.toDeviceX(bounds.getMaxX()) + 40, system.toDeviceY(bounds.getMaxY()) + 40);
    }

    /**
     * Makes the figures anew from the diagram, keeping the selection of presentations still on it;
     * on the event thread.
     */
    public void refresh() {
        // Called off the event thread, refresh blocks until it has run on that thread; an
        // interruption or a failure inside it comes back as an IllegalStateException.
        if (!SwingUtilities.isEventDispatchThread()) {
            try {
                SwingUtilities.invokeAndWait(this::refresh);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return;
        }
        // Presentations are remembered rather than items, because model.refresh makes new items.
        List<Object> selected = new ArrayList<Object>();
        for (PresentationItem item : selection) {
            selected.add(((PresentationContext) item.getContext()).getPresentation());
        }
        model.refresh();
        // The list is refilled only with new items whose presentation was selected; no
        // selection-changed event is fired here.
        selection.clear();
        for (Object item : model.getPresentationItems()) {
            if (selected.contains(((PresentationContext) ((PresentationItem) item).getContext()).getPresentation())) {
                select((PresentationItem) item, true);
            }
        }
        revalidate();
        repaint();
    }

    public List<UPresentation> getSelectedPresentations() {
        List<UPresentation> presentations = new ArrayList<UPresentation>();
        for (PresentationItem item : selection) {
            presentations.add((UPresentation) ((PresentationContext) item.getContext()).getPresentation());
        }
        return presentations;
    }

    /**
     * Each selected item's context, in selection order.
     */
    public Object[] getSelectedModels() {
        Object[] contexts = new Object[selection.size()];
        for (int i = 0; i < contexts.length; i++) {
            contexts[i] = selection.get(i).getContext();
        }
        return contexts;
    }

    /**
     * Selects the figure of the presentation alone.
     */
    public void select(IUPresentation presentation) {
        // clearSelection fires its own change events, so listeners see an empty selection before
        // the new one.
        clearSelection();
        for (Object item : model.getPresentationItems()) {
            // Matched by identity, so every item that shows this presentation is selected.
            if (((PresentationContext) ((PresentationItem) item).getContext()).getPresentation() == presentation) {
                select((PresentationItem) item, true);
            }
        }
        selectionChanged();
    }

    public void selectAll() {
        for (Object item : model.getPresentationItems()) {
            select((PresentationItem) item, true);
        }
        selectionChanged();
    }

    public void clearSelection() {
        // Works on a copy, because select(item, false) removes items from the list.
        for (PresentationItem item : new ArrayList<PresentationItem>(selection)) {
            select(item, false);
        }
        selectionChanged();
    }

    /**
     * Fires no selection events; callers call selectionChanged themselves when they are done.
     */
    public void select(PresentationItem item, boolean selected) {
        item.setSelected(selected);
        // Removing first means an item selected again moves to the end and is never listed twice.
        selection.remove(item);
        if (selected) {
            selection.add(item);
        }
    }

    /**
     * Tells the view manager that the entity and diagram selections changed, then repaints.
     */
    private void selectionChanged() {
        ((DiagramViewManagerImpl) DiagramViewManagerImpl.getInstance()).fireEntitySelectionChanged();
        ((DiagramViewManagerImpl) DiagramViewManagerImpl.getInstance()).fireDiagramSelectionChanged();
        repaint();
    }

    public void drawFigure(LineFigure figure) {
        if (!figures.contains(figure)) {
            figures.add(figure);
        }
        repaint();
    }

    public void eraseFigure(LineFigure figure) {
        figures.remove(figure);
        repaint();
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Works on a copy, so the hints and transforms set below don't reach the Graphics passed
        // in.
        Graphics2D graphics = (Graphics2D) g.create();
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        drawingContext.setCanvas(new DrawingCanvas(graphics));
        model.draw(drawingContext);
        CoordinateSystem system = getCoordinateSystem();
        // After the model is drawn, the copy is moved to world units, so the outlines and line
        // figures below are drawn at world coordinates.
        graphics.translate(system.toDeviceX(0), system.toDeviceY(0));
        graphics.scale(system.getScale(), system.getScale());
        // During a drag, each selected presentation's bounds are outlined, shifted by the offset;
        // the transform is then restored so the line figures are not shifted.
        if (dragStart != null && (dragX != 0 || dragY != 0)) {
            AffineTransform transform = graphics.getTransform();
            graphics.translate(dragX, dragY);
            graphics.setColor(Color.GRAY);
            for (UPresentation presentation : getSelectedPresentations()) {
                graphics.draw(((IJomtPresentation) presentation).getBoundsRect());
            }
            graphics.setTransform(transform);
        }
        for (LineFigure figure : figures) {
            figure.draw(graphics);
        }
    }

    private Pnt2d toWorld(MouseEvent e) {
        return new Pnt2d(getCoordinateSystem().toWorldX(e.getX()), getCoordinateSystem().toWorldY(e.getY()));
    }

    private PresentationItem findItem(Pnt2d point) {
        List items = model.getPresentationItems();
        // Searches from the end of the list backwards, so a later item wins over an earlier one at
        // the same point.
        for (int i = items.size() - 1; i >= 0; i--) {
            PresentationItem item = (PresentationItem) items.get(i);
            IUPresentation presentation = ((PresentationContext) item.getContext()).getPresentation();
            Rectangle2d bounds = ((IJomtPresentation) presentation).getBoundsRect();
            // Lines get a margin of 3 units on every side so thin ones can be hit; for example,
            // bounds (10,10,0,50) become (7,7,6,56).
            if (presentation instanceof ILinePresentation) {
                bounds.setRect(bounds.x - 3, bounds.y - 3, bounds.width + 6, bounds.height + 6);
            }
            if (bounds.contains(point)) {
                return item;
            }
        }
        return null;
    }

    private void pressed(MouseEvent e) {
        requestFocusInWindow();
        // On a double click the rename command runs before the hit test, even when the click lands
        // on empty space.
        if (e.getClickCount() == 2) {
            CommandExecutor.getInstance().execute(new ModifyNameCommand());
        }
        PresentationItem item = findItem(toWorld(e));
        if (item == null) {
            clearSelection();
            return;
        }
        // A double click on a figure starts in-place editing of its name label, if it has one, and
        // starts no drag.
        if (e.getClickCount() == 2) {
            NameLabelElement label = getNameLabel(item);
            if (label != null) {
                label.beginEdit();
            }
            return;
        }
        // Without Shift, clicking an unselected figure replaces the selection, but clicking a
        // selected one keeps it so the whole group can be dragged; with Shift the figure is added.
        if (!e.isShiftDown() && !selection.contains(item)) {
            clearSelection();
        }
        select(item, true);
        selectionChanged();
        // The press point in world units is the reference for the drag offset, which starts at 0.
        dragStart = toWorld(e);
        dragX = 0;
        dragY = 0;
        snapper.setEditor(editor);
        // One figure snaps by its own edges, while several snap as one by their joint bounds,
        // converted here from Rectangle2D to Rectangle2d.
        if (selection.size() == 1) {
            snapper.beginSnap(this, (IJomtPresentation) getSelectedPresentations().get(0));
        } else {
            Rectangle2D bounds = PresentationUtil.getBoundsRect(getSelectedPresentations(), true);
            snapper.beginSnapSelection(this, getSelectedPresentations(),
                    new Rectangle2d(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()));
        }
    }

    static NameLabelElement getNameLabel(PresentationItem item) {
        // Takes the label from either kind of view element; gives null when the item is neither
        // kind or its label is not a NameLabelElement.
        Object label = item instanceof ViewElementBase ? ((ViewElementBase) item).getNameLabel()
                : item instanceof ViewElementContainer ? ((ViewElementContainer) item).getNameLabel() : null;
        return label instanceof NameLabelElement ? (NameLabelElement) label : null;
    }

    private void dragged(MouseEvent e) {
        // Drags that did not start on a figure are ignored.
        if (dragStart == null) {
            return;
        }
        Pnt2d point = toWorld(e);
        // Raw offset from the press point; for example, a press at (100,50) and the pointer at
        // (112,47) give (12,-3) before snapping.
        dragX = point.x - dragStart.x;
        dragY = point.y - dragStart.y;
        // Old guides are erased first; each axis is then snapped on its own, adding the snapper's
        // best delta and showing that axis's guides.
        snapper.eraseGuides();
        if (snapper.snapX(dragX)) {
            dragX += snapper.getBestDelta();
            snapper.updateXGuides();
        }
        if (snapper.snapY(dragY)) {
            dragY += snapper.getBestDelta();
            snapper.updateYGuides();
        }
        repaint();
    }

    private void released() {
        // Only a non-zero offset commits a move; the snapper and the drag state are cleared either
        // way.
        if (dragStart != null && (dragX != 0 || dragY != 0)) {
            moveSelection(dragX, dragY);
        }
        snapper.eraseGuides();
        snapper.clear();
        dragStart = null;
        repaint();
    }

    private void keyMove(KeyEvent e) {
        // Only the arrow keys act, VK_LEFT through VK_DOWN being consecutive codes; with nothing
        // selected, no key does anything.
        if (selection.isEmpty() || e.getKeyCode() < KeyEvent.VK_LEFT || e.getKeyCode() > KeyEvent.VK_DOWN) {
            return;
        }
        UPresentation[] presentations = getSelectedPresentations().toArray(new UPresentation[0]);
        snapper.setEditor(editor);
        // The move is the anchor point after the key move minus the anchor point before it, so the
        // snapper decides the size of the step.
        Pnt2d anchor = snapper.getAnchorPoint(presentations);
        Pnt2d moved = snapper.getKeyMovedAnchorPoint(e, presentations);
        moveSelection(moved.x - anchor.x, moved.y - anchor.y);
        // Consumed so that key bindings, such as the scroll pane's arrow-key scrolling, don't also
        // act on the key.
        e.consume();
    }

    /**
     * Moves the selected boxes in the model, in a transaction.
     */
    private void moveSelection(double dx, double dy) {
        // The list is taken now, so the command moves the presentations that were selected at this
        // moment.
        List<UPresentation> moved = getSelectedPresentations();
        CommandExecutor.getInstance().execute(new ViewCommand() {
            public void execute() {
                edit(() -> {
                    for (UPresentation presentation : moved) {
                        // Only rectangle presentations move; anything else in the selection stays
                        // where it is.
                        if (presentation instanceof RectPresentation) {
                            Rectangle2d rect = ((RectPresentation) presentation).getRect();
                            ((RectPresentation) presentation).setBounds(rect.x + dx, rect.y + dy, rect.width, rect.height);
                        }
                    }
                });
            }
        });
        // Rebuilds the figures from the moved model and restores the selection.
        refresh();
    }
}
