/*
 * Scroll pane that holds one DiagramView, built once in the constructor, and offers it as the
 * ActiveView. Most methods hand their work straight to that view. The viewport works in device
 * pixels and the view's coordinate system in world units, so the visible area and scroll distances
 * are converted through that coordinate system in both directions.
 */
package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.golf.geom2D.Vec2d;
import JP.co.obnevio.caddies.jomt.jmodel.DiagramViewInfo;
import JP.co.obnevio.caddies.jomt.jviewElement.EditingElement;
import JP.co.obnevio.caddies.jomt.jviewElement.NameLabelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;

import java.awt.Point;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import unnamed.CoordinateSystem;
import unnamed.DiagramModel;
import unnamed.LineFigure;
import unnamed.PresentationItem;

/**
 * An editor of a diagram: its drawing area in a scroll pane.
 */
public class DiagramEditor extends JScrollPane implements ActiveView {
    private final DiagramView view;

    public DiagramEditor(DiagramViewInfo info) {
        // The view keeps a reference back to this editor, which it gives to its snapper before
        // snapping.
        view = new DiagramView(this, info.getDiagram(), info.getCoordinateSystem());
        setViewportView(view);
    }

    public UDiagram getDiagram() {
        return view.getDiagram();
    }

    public JComponent getComponent() {
        return this;
    }

    public DiagramView getView() {
        return view;
    }

    /** @return the selection: the drawing area, which tells the selected models */
    public DiagramView getSelection() {
        return view;
    }

    public DiagramModel getDrawingArea() {
        return view.getDiagramModel();
    }

    public DiagramModel getDiagramModel() {
        return view.getDiagramModel();
    }

    public EditingElement getEditingElement() {
        // Looks at every presentation item for a name label now being edited in place; the first
        // one found is returned, or null when there is none.
        for (Object item : view.getDiagramModel().getPresentationItems()) {
            NameLabelElement label = DiagramView.getNameLabel((PresentationItem) item);
            if (label != null && label.isEditing()) {
                return label;
            }
        }
        return null;
    }

    public void redraw() {
        view.repaint();
    }

    public CoordinateSystem getViewState() {
        Point position = getViewport().getViewPosition();
        CoordinateSystem state = new CoordinateSystem();
        // The viewport position is in device pixels; converting it gives the top left of the
        // visible area in world units, and the scale is copied along with it.
        state.setOrigin(getCoordinateSystem().toWorldX(position.x), getCoordinateSystem().toWorldY(position.y));
        state.setScale(getCoordinateSystem().getScale());
        return state;
    }

    /**
     * Moves the visible area by the distance, at most to the drawing area's edges.
     */
    public void scrollBy(Vec2d distance) {
        Point position = getViewport().getViewPosition();
        double scale = getCoordinateSystem().getScale();
        // World distance times scale gives pixels; for example, 10 units at scale 1.5 move the
        // view 15 pixels.
        int x = position.x + (int) Math.round(distance.x * scale);
        int y = position.y + (int) Math.round(distance.y * scale);
        // The view is revalidated and given its current preferred size first, so the limits below
        // use the model's current bounds.
        view.revalidate();
        getViewport().setViewSize(view.getPreferredSize());
        // The largest position that keeps the viewport inside the view; for example, a view 1000
        // wide and an extent 400 wide give 600, so x=700 becomes 600 and x=-20 becomes 0. When the
        // view is smaller than the viewport, this value is negative and the outer max keeps the
        // position at 0.
        int maxX = getViewport().getViewSize().width - getViewport().getExtentSize().width;
        int maxY = getViewport().getViewSize().height - getViewport().getExtentSize().height;
        getViewport().setViewPosition(new Point(Math.max(0, Math.min(x, maxX)), Math.max(0, Math.min(y, maxY))));
    }

    public CoordinateSystem getCoordinateSystem() {
        return view.getCoordinateSystem();
    }

    public List getSelectedPresentations() {
        return view.getSelectedPresentations();
    }

    public void refresh() {
        view.refresh();
    }

    public void drawFigure(LineFigure figure) {
        view.drawFigure(figure);
    }

    public void eraseFigure(LineFigure figure) {
        view.eraseFigure(figure);
    }
}
