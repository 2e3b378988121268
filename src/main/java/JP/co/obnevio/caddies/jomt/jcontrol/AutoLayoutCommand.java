/*
 * Takes the rectangular presentations that getTargets yields for the current editor and sorts them
 * by y, then x. It places them in a grid of ceil(sqrt(n)) columns, starting at the smallest x and
 * the smallest y found among them. All moves run inside one edit call, and the editor is refreshed
 * afterwards.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.golf.geom2D.Rectangle2d;
import JP.co.obnevio.caddies.jomt.jmodel.RectPresentation;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.jomt.jview.DiagramEditor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import unnamed.ViewCommand;

/**
 * Lays out the boxes of the diagram shown in rows, from its top left, in the order they stand
 * (top to bottom, then left to right), 40 apart.
 */
public class AutoLayoutCommand extends ViewCommand {
    private static final double GAP = 40;

    public void execute() {
        DiagramEditor editor = SystemConfig.projectView.getCurrentEditor();
        if (editor == null) {
            return;
        }
        List<RectPresentation> boxes = new ArrayList<RectPresentation>();
        for (Object presentation : getTargets(editor)) {
            if (presentation instanceof RectPresentation) {
                boxes.add((RectPresentation) presentation);
            }
        }
        if (boxes.isEmpty()) {
            return;
        }
        boxes.sort(Comparator.comparingDouble((RectPresentation box) -> box.getRect().y)
                .thenComparingDouble(box -> box.getRect().x));
        // The empty case has already returned, so getAsDouble always has a value here; both
        // minimums are read before any box moves.
        double left = boxes.stream().mapToDouble(box -> box.getRect().x).min().getAsDouble();
        double top = boxes.stream().mapToDouble(box -> box.getRect().y).min().getAsDouble();
        // Gives a near-square grid: 10 boxes give ceil(3.16) = 4 columns, so the rows hold 4, 4
        // and 2 boxes.
        int columns = (int) Math.ceil(Math.sqrt(boxes.size()));
        edit(() -> {
            double y = top;
            for (int row = 0; row * columns < boxes.size(); row++) {
                double x = left;
                double height = 0;
                for (RectPresentation box : boxes.subList(row * columns, Math.min(boxes.size(), (row + 1) * columns))) {
                    Rectangle2d rect = box.getRect();
                    box.setBounds(x, y, rect.width, rect.height);
                    x += rect.width + GAP;
                    height = Math.max(height, rect.height);
                }
                // The next row starts below this row's tallest box plus the gap, so rows never
                // overlap.
                y += height + GAP;
            }
        });
        editor.refresh();
    }

    /**
     * @return the presentations to lay out: all of the diagram
     */
    protected List getTargets(DiagramEditor editor) {
        return editor.getDiagram().getPresentations();
    }
}
