package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jmodel.DiagramViewInfo;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import unnamed.CoordinateSystem;
import unnamed.DiagramModel;
import unnamed.LineFigure;

/**
 * An editor of a diagram: its drawing area in a scroll pane.
 */
public class DiagramEditor extends JScrollPane {
    private final DiagramView view;

    public DiagramEditor(DiagramViewInfo info) {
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
