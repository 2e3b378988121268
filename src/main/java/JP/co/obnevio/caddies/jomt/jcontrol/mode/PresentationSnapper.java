/*
 * Collects the edges and centres of the other presentations on a diagram into sorted arrays, then
 * finds the nearest one within a fixed threshold while a presentation or selection is dragged, and
 * draws dashed guide lines there. A drag starts with beginSnap or beginSnapSelection, which fill
 * six sorted coordinate arrays and create six guide figures. snapX and snapY then pick matching
 * indices and set bestDelta. updateXGuides and updateYGuides draw guides at the picked coordinates
 * through the editor given to setEditor; eraseGuides removes them and clear drops the state. The
 * key-move helpers compute where a keyboard move by one unit or one grid step would put a
 * presentation.
 */
package JP.co.obnevio.caddies.jomt.jcontrol.mode;

import JP.co.obnevio.caddies.golf.geom2D.Pnt2d;
import JP.co.obnevio.caddies.golf.geom2D.Rectangle2d;
import JP.co.obnevio.caddies.golf.geom2D.Vec2d;
import JP.co.obnevio.caddies.jomt.jmodel.IActivationPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IBinaryRelationPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IClassifierRolePresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IERSubtypeRelationshipPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IFramePresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IJomtPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.ILabelPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.ILinePresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IMMTopicPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IMessageCLPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IPinPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IPortPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IRectPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IStateInvariantPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.ISwimlanePresentation;
import JP.co.obnevio.caddies.jomt.jmodel.ITerminationPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.PresentationUtil;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.jomt.jview.DiagramEditor;
import JP.co.obnevio.caddies.jomt.jview.DiagramView;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation;

import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import unnamed.LineFigure;
import unnamed.CoordinateSystem;
import unnamed.DrawingContext;

public class PresentationSnapper
{
  /**
   * Bounds of the dragged presentation or selection, taken when snapping begins; snapX and snapY
   * add the proposed offset to these fixed bounds.
   */
  private Rectangle2d referenceBounds;
  /**
   * Each of the six arrays holds one coordinate per candidate and is sorted on its own, so index i
   * in one array need not belong to the same presentation as index i in another.
   */
  private double[] minXs;
  private double[] minYs;
  private double[] centerXs;
  private double[] centerYs;
  private double[] maxXs;
  private double[] maxYs;
  /**
   * Signed distance from the target to the best value found so far. Each snap call resets it to
   * snapThreshold and findNearestIndex shrinks it.
   */
  private double bestDelta;
  private final double snapThreshold = 6.0D;
  /**
   * An index of -1 means that edge or centre found no value within the threshold; otherwise it
   * points into the matching sorted array.
   */
  private int minXIndex;
  private int centerXIndex;
  private int maxXIndex;
  private int minYIndex;
  private int centerYIndex;
  private int maxYIndex;
  /**
   * True only after a begin call found at least one candidate; while false, snapX and snapY return
   * false and eraseGuides does nothing.
   */
  private boolean active = false;
  private LineFigure leftGuide;
  private LineFigure centerGuide;
  private LineFigure rightGuide;
  private LineFigure topGuide;
  private LineFigure middleGuide;
  private LineFigure bottomGuide;
  private DiagramView diagramView;
  private DiagramEditor editor;
  /**
   * Must be set before guides are drawn or erased or a grid key move is computed, because those
   * paths dereference editor; clear resets it to null.
   */
  public void setEditor(DiagramEditor editor)
  {
    this.editor = editor;
  }

  private void allocateArrays(int size)
  {
    this.minXs = new double[size];
    this.minYs = new double[size];
    this.centerXs = new double[size];
    this.centerYs = new double[size];
    this.maxXs = new double[size];
    this.maxYs = new double[size];
  }

  /**
   * Rectangle presentations report their rectangle through getRect, all others through
   * getBoundsRect.
   */
  private Rectangle2d getBounds(IJomtPresentation presentation)
  {
    if (presentation instanceof IRectPresentation) {
      return ((IRectPresentation)presentation).getRect();
    }
    return presentation.getBoundsRect();
  }

  private void recordBounds(IJomtPresentation presentation, int index)
  {
    Rectangle2d bounds = getBounds(presentation);
    this.minXs[index] = bounds.getMinX();
    this.centerXs[index] = bounds.getCenterX();
    this.maxXs[index] = bounds.getMaxX();
    this.minYs[index] = bounds.getMinY();
    this.centerYs[index] = bounds.getCenterY();
    this.maxYs[index] = bounds.getMaxY();
  }

  /**
   * Counts candidates first and fills them in a second pass, so the arrays fit exactly. The moved
   * presentation is skipped by identity so it never snaps to itself. If it cannot snap or no
   * candidates exist, active stays false and no guides are created.
   */
  public void beginSnap(DiagramView diagramView, IJomtPresentation presentation)
  {
    this.diagramView = diagramView;
    this.active = false;
    if (!canSnapFrom(presentation)) {
      return;
    }

    int candidateCount = 0;
    UDiagram diagram = diagramView.getDiagram();
    for (IJomtPresentation current : (List<IJomtPresentation>)diagram.getPresentations()) {
      if ((isSnapCandidate(current)) && (current != presentation)) {
        candidateCount++;
      }
    }
    if (candidateCount == 0) {
      return;
    }

    this.active = true;
    allocateArrays(candidateCount);
    this.referenceBounds = getBounds(presentation);

    int index = 0;
    for (IJomtPresentation current : (List<IJomtPresentation>)diagram.getPresentations()) {
      if (isSnapCandidate(current)) {
        if (current != presentation)
          recordBounds(current, index++);
      }
    }
    sortArrays();
  }

  /**
   * Works like beginSnap, but excludes every selected presentation and uses the caller's bounds
   * for the whole selection.
   */
  public void beginSnapSelection(DiagramView diagramView, List selection, Rectangle2d referenceBounds)
  {
    this.diagramView = diagramView;
    this.active = false;
    int topicCount = 0;
    for (Iterator iterator = selection.iterator(); iterator.hasNext(); ) { Object obj = iterator.next();
      if ((obj instanceof IMMTopicPresentation))
        topicCount++;
      // Returns as soon as a second mind-map topic is seen, so a selection with more than one
      // topic never snaps.
      if (topicCount > 1) {
        return;
      }
    }

    int candidateCount = 0;
    UDiagram diagram = diagramView.getDiagram();
    for (IJomtPresentation current : (List<IJomtPresentation>)diagram.getPresentations()) {
      if ((isSnapCandidate(current)) && (!selection.contains(current))) {
        candidateCount++;
      }
    }
    if (candidateCount == 0) {
      return;
    }

    this.active = true;
    allocateArrays(candidateCount);
    this.referenceBounds = referenceBounds;

    int index = 0;
    for (IJomtPresentation current : (List<IJomtPresentation>)diagram.getPresentations()) {
      if ((isSnapCandidate(current)) && (!selection.contains(current)))
      {
        recordBounds(current, index++);
      }
    }
    sortArrays();
  }

  /**
   * Sorting lets findNearestIndex binary-search each coordinate kind. New guide figures are
   * created for every drag.
   */
  private void sortArrays()
  {
    Arrays.sort(this.minXs);
    Arrays.sort(this.minYs);
    Arrays.sort(this.centerXs);
    Arrays.sort(this.centerYs);
    Arrays.sort(this.maxXs);
    Arrays.sort(this.maxYs);
    // Indices start at 0, not -1, so all three selected-coordinate slots count as present until
    // the first snapX or snapY call.
    this.maxXIndex = (this.centerXIndex = this.minXIndex = this.maxYIndex = this.centerYIndex = this.minYIndex = 0);
    createGuides();
  }

  /**
   * Mind-map topics may snap only when top and not root; the other listed kinds are excluded
   * outright.
   */
  private boolean canSnapFrom(IJomtPresentation presentation) {
    if ((presentation instanceof IMMTopicPresentation)) {
      IMMTopicPresentation topic = (IMMTopicPresentation)presentation;
      return (topic.isTop()) && (!topic.isRoot());
    }

    return (!(presentation instanceof ISwimlanePresentation)) && (!(presentation instanceof IERSubtypeRelationshipPresentation)) && (!(presentation instanceof IStateInvariantPresentation)) && (!(presentation instanceof IPortPresentation)) && (!(presentation instanceof IPinPresentation)) && (!(presentation instanceof IActivationPresentation));
  }

  /**
   * Kinds that are never used as snap targets.
   */
  private boolean isSnapCandidate(IJomtPresentation presentation)
  {
    return (!(presentation instanceof ISwimlanePresentation)) && (!(presentation instanceof IFramePresentation)) && (!(presentation instanceof IBinaryRelationPresentation)) && (!(presentation instanceof IActivationPresentation)) && (!(presentation instanceof IMessageCLPresentation)) && (!(presentation instanceof IPortPresentation)) && (!(presentation instanceof IPinPresentation)) && (!(presentation instanceof ITerminationPresentation));
  }

  /**
   * Both points are placeholders that moveGuide overwrites before drawing; the line gets a fixed
   * colour, width 1 and dash pattern 2.
   */
  private LineFigure createGuideLine()
  {
    LineFigure guide = new LineFigure(new Pnt2d[] { new Pnt2d(), new Pnt2d() });
    guide.setColor(SystemConfig.colorFactory.getColor(124, 252, 0));
    guide.setLineType(0);
    guide.setLineWidth(1);
    guide.setDashPattern(2);
    return guide;
  }

  private void createGuides()
  {
    this.leftGuide = createGuideLine();
    this.centerGuide = createGuideLine();
    this.rightGuide = createGuideLine();
    this.topGuide = createGuideLine();
    this.middleGuide = createGuideLine();
    this.bottomGuide = createGuideLine();
  }

  /**
   * diagramView and bestDelta are kept; with active false, later erase and snap calls do nothing.
   */
  public void clear() {
    this.referenceBounds = null;
    this.minXs = (this.minYs = this.centerXs = this.centerYs = this.maxXs = this.maxYs = null);
    this.editor = null;
    this.active = false;
    this.leftGuide = (this.centerGuide = this.rightGuide = this.topGuide = this.middleGuide = this.bottomGuide = null);
  }

  // Binary search in the sorted values for the one nearest to target; returns its index
  // when it lies within the current bestDelta (updating bestDelta), otherwise -1.
  private int findNearestIndex(double[] values, double target) {
    if (values.length == 0) {
      return -1;
    }
    int count = values.length;
    int min = 0;
    int max = count - 1;
    // Example: values {10, 20, 30}, target 24, bestDelta 6. Index 1 holds 20, which is below 24
    // while 30 is above. Since 4 is not greater than 6, the loop breaks at index 1, and
    // |20-24|=4<6 sets bestDelta to -4.
    int index = (max + min) / 2;
    // The loop stops at the last index because the neighbour test reads index+1. A target beyond
    // the last value is then judged against that last value.
    while (true) { if ((min > max) || (index >= count - 1) || (values[index] == target))
        break;
      if (values[index] < target) {
        if (values[(index + 1)] > target)
        {
          if (target - values[index] > values[(index + 1)] - target)
          {
            index++;
            break;
          }if (target - values[index] == values[(index + 1)] - target)
          {
            // On an exact tie between two neighbours, the larger value is taken only while
            // bestDelta is positive, keeping the sign of an earlier match.
            if (this.bestDelta > 0.0D)
              index++;
            break;
          }
          break;
        }
        min = index + 1;
      } else if (values[index] > target) {
        max = index - 1;
      }
      index = (max + min) / 2;
    }

    // Only a strictly smaller magnitude replaces bestDelta. A value at exactly the same signed
    // delta is still reported, so several edges that align at one offset can all show guides.
    if (Math.abs(values[index] - target) < Math.abs(this.bestDelta))
    {
      this.bestDelta = (values[index] - target);
      return index;
    }if (values[index] - target == this.bestDelta)
    {
      return index;
    }return -1;
  }

  public double getBestDelta() {
    return this.bestDelta;
  }

  private double[] getSelectedXs() {
    int count = 0;
    if (this.minXIndex != -1) {
      count++;
    }
    if (this.centerXIndex != -1) {
      count++;
    }
    if (this.maxXIndex != -1) {
      count++;
    }
    double[] xs = new double[count];
    int i = 0;
    if (this.minXIndex != -1) {
      xs[(i++)] = this.minXs[this.minXIndex];
    }
    if (this.centerXIndex != -1) {
      xs[(i++)] = this.centerXs[this.centerXIndex];
    }
    if (this.maxXIndex != -1) {
      xs[(i++)] = this.maxXs[this.maxXIndex];
    }
    return xs;
  }

  private double[] getSelectedYs() {
    int count = 0;
    if (this.minYIndex != -1) {
      count++;
    }
    if (this.centerYIndex != -1) {
      count++;
    }
    if (this.maxYIndex != -1) {
      count++;
    }
    double[] ys = new double[count];
    int i = 0;
    if (this.minYIndex != -1) {
      ys[(i++)] = this.minYs[this.minYIndex];
    }
    if (this.centerYIndex != -1) {
      ys[(i++)] = this.centerYs[this.centerYIndex];
    }
    if (this.maxYIndex != -1) {
      ys[(i++)] = this.maxYs[this.maxYIndex];
    }
    return ys;
  }

  /**
   * dx is the proposed horizontal drag offset. bestDelta is value minus (edge + dx), so moving by
   * dx + getBestDelta() lands the matched edge on the found coordinate. Returns true if any of the
   * three edges matched.
   */
  public boolean snapX(double dx) {
    if (!this.active) {
      return false;
    }

    this.bestDelta = this.snapThreshold;

    this.minXIndex = findNearestIndex(this.minXs, this.referenceBounds.getMinX() + dx);
    // Snapshot of the left-edge result, to compare after the centre search.
    double currentDelta = this.bestDelta;
    this.centerXIndex = findNearestIndex(this.centerXs, this.referenceBounds.getCenterX() + dx);
    if (this.centerXIndex != -1) {
      if (this.minXIndex != -1) {
        // A centre match changes bestDelta only if it is strictly closer, so the left match is
        // dropped unless both share the same delta. Example: left delta 4 and centre delta -2 drop
        // the left index.
        if ((Math.abs(currentDelta) > Math.abs(this.bestDelta)) || (currentDelta != this.bestDelta))
        {
          this.minXIndex = -1;
        }
      }
    }
    currentDelta = this.bestDelta;
    // The right edge replaces earlier matches only when strictly closer; an equal delta keeps all
    // matches so that each gets a guide.
    this.maxXIndex = findNearestIndex(this.maxXs, this.referenceBounds.getMaxX() + dx);
    if (this.maxXIndex != -1) {
      if ((this.centerXIndex != -1) || (this.minXIndex != -1)) {
        if (Math.abs(currentDelta) > Math.abs(this.bestDelta)) {
          this.minXIndex = (this.centerXIndex = -1);
        }
      }
    }
    return (this.minXIndex != -1) || (this.centerXIndex != -1) || (this.maxXIndex != -1);
  }

  /**
   * Vertical counterpart of snapX with top, middle and bottom edges.
   */
  public boolean snapY(double dy) {
    if (!this.active) {
      return false;
    }

    this.bestDelta = this.snapThreshold;

    this.minYIndex = findNearestIndex(this.minYs, this.referenceBounds.getMinY() + dy);
    double currentDelta = this.bestDelta;
    this.centerYIndex = findNearestIndex(this.centerYs, this.referenceBounds.getCenterY() + dy);
    if (this.centerYIndex != -1) {
      if (this.minYIndex != -1) {
        if ((Math.abs(currentDelta) > Math.abs(this.bestDelta)) || (currentDelta != this.bestDelta))
        {
          this.minYIndex = -1;
        }
      }
    }
    currentDelta = this.bestDelta;
    this.maxYIndex = findNearestIndex(this.maxYs, this.referenceBounds.getMaxY() + dy);
    if (this.maxYIndex != -1) {
      if ((this.centerYIndex != -1) || (this.minYIndex != -1)) {
        if (Math.abs(currentDelta) > Math.abs(this.bestDelta)) {
          this.minYIndex = (this.centerYIndex = -1);
        }
      }
    }
    return (this.minYIndex != -1) || (this.centerYIndex != -1) || (this.maxYIndex != -1);
  }

  /**
   * Erases all six guides whether or not each was drawn this time.
   */
  public void eraseGuides() {
    if (this.active) {
      this.editor.eraseFigure(this.leftGuide);
      this.editor.eraseFigure(this.centerGuide);
      this.editor.eraseFigure(this.rightGuide);
      this.editor.eraseFigure(this.topGuide);
      this.editor.eraseFigure(this.middleGuide);
      this.editor.eraseFigure(this.bottomGuide);
    }
  }

  /**
   * Guides span the visible view height, converted to world coordinates. They are assigned by
   * position in the selected list, not by edge. With left and right matched, the right coordinate
   * is drawn with centerGuide. Guides left unused are neither moved nor erased here.
   */
  public void updateXGuides() {
    CoordinateSystem cs = this.diagramView.getCoordinateSystem();
    double y1 = cs.toWorldY(0);
    double y2 = cs.toWorldY(this.diagramView.getCanvas().getViewHeight());
    double[] xs = getSelectedXs();
    if (xs.length == 3) {
      moveGuide(this.rightGuide, xs[2], y1, xs[2], y2);
    }
    if (xs.length >= 2) {
      moveGuide(this.centerGuide, xs[1], y1, xs[1], y2);
    }
    if (xs.length >= 1) {
      moveGuide(this.leftGuide, xs[0], y1, xs[0], y2);
    }
  }

  /**
   * Horizontal guides spanning the view width, assigned by count like updateXGuides.
   */
  public void updateYGuides() {
    CoordinateSystem cs = this.diagramView.getCoordinateSystem();
    double x1 = cs.toWorldX(0);
    double x2 = cs.toWorldX(this.diagramView.getCanvas().getViewWidth());
    double[] ys = getSelectedYs();
    if (ys.length == 3) {
      moveGuide(this.bottomGuide, x1, ys[2], x2, ys[2]);
    }
    if (ys.length >= 2) {
      moveGuide(this.middleGuide, x1, ys[1], x2, ys[1]);
    }
    if (ys.length >= 1)
      moveGuide(this.topGuide, x1, ys[0], x2, ys[0]);
  }

  /**
   * Edits the figure's point array in place, writes it back with setPoints, then draws it through
   * the editor.
   */
  private void moveGuide(LineFigure guide, double x1, double y1, double x2, double y2)
  {
    Pnt2d[] points = guide.getPoints();
    points[0].x = x1; points[0].y = y1;
    points[1].x = x2; points[1].y = y2;
    guide.setPoints(points);
    this.editor.drawFigure(guide);
  }

  /**
   * A label anywhere in the array wins and gives its centre. Otherwise the first element decides:
   * a line gives its centre and a rectangle its top-left corner. Any other kind gives a default
   * point.
   */
  public Pnt2d getAnchorPoint(UPresentation[] presentations)
  {
    for (int i = 0; i < presentations.length; i++) {
      UPresentation pre = presentations[i];
      if ((pre instanceof ILabelPresentation)) {
        Rectangle2d bounds = ((ILabelPresentation)pre).getBoundsRect();
        return new Pnt2d(bounds.getCenterX(), bounds.getCenterY());
      }
    }
    if ((presentations[0] instanceof ILinePresentation)) {
      Rectangle2d bounds = ((ILinePresentation)presentations[0]).getBoundsRect();
      return new Pnt2d(bounds.getCenterX(), bounds.getCenterY());
    }if ((presentations[0] instanceof IRectPresentation)) {
      Rectangle2d bounds = ((IRectPresentation)presentations[0]).getBoundsRect();
      return new Pnt2d(bounds.getMinX(), bounds.getMinY());
    }
    return new Pnt2d();
  }

  /**
   * Without grid movement, each pressed arrow shifts the anchor by one unit, and the checks are
   * independent. With grid movement, the step vector comes from the top-left of the combined
   * bounds and is added to the anchor.
   */
  public Pnt2d getKeyMovedAnchorPoint(KeyEvent e, UPresentation[] presentations)
  {
    Pnt2d anchorPoint = getAnchorPoint(presentations);
    if (!KeyMoveUtil.isGridMove(e)) {
      double d = 1.0D;
      if (ArrowKeys.isUp(e)) {
        anchorPoint.y -= d; }
      if (ArrowKeys.isDown(e)) {
        anchorPoint.y += d; }
      if (ArrowKeys.isLeft(e)) {
        anchorPoint.x -= d; }
      if (ArrowKeys.isRight(e)) {
        anchorPoint.x += d;
      }
      return anchorPoint;
    }
    Rectangle2D bounds = PresentationUtil.getBoundsRect(presentations, true);
    Pnt2d start = new Pnt2d(bounds.getX(), bounds.getY());
    DrawingContext dc = getDrawingContext();
    Vec2d v = KeyMoveUtil.getGridMoveVector(e, start, dc);
    anchorPoint.x += v.x;
    anchorPoint.y += v.y;
    return anchorPoint;
  }

  /**
   * A message uses its second arrow point; everything else uses its bounds centre.
   */
  public Pnt2d getCenterPoint(IJomtPresentation presentation)
  {
    if ((presentation instanceof IMessageCLPresentation)) {
      return ((IMessageCLPresentation)presentation).getArrowPoints()[1];
    }
    Rectangle2d bounds = presentation.getBoundsRect();
    return new Pnt2d(bounds.getCenterX(), bounds.getCenterY());
  }

  /**
   * Frames never move by key. Classifier roles ignore up and down keys. Both cases return the
   * unmoved centre.
   */
  public Pnt2d getKeyMovedPoint(KeyEvent e, IJomtPresentation presentation)
  {
    Pnt2d anchorPoint = getCenterPoint(presentation);
    if ((presentation instanceof IFramePresentation)) {
      return anchorPoint;
    }
    if (((presentation instanceof IClassifierRolePresentation)) && (
      (ArrowKeys.isUp(e)) || 
      (ArrowKeys.isDown(e)))) {
      return anchorPoint;
    }
    if (!KeyMoveUtil.isGridMove(e)) {
      double d = 1.0D;
      if (ArrowKeys.isUp(e)) {
        anchorPoint.y -= d; }
      if (ArrowKeys.isDown(e)) {
        anchorPoint.y += d; }
      if (ArrowKeys.isLeft(e)) {
        anchorPoint.x -= d; }
      if (ArrowKeys.isRight(e)) {
        anchorPoint.x += d;
      }
      return anchorPoint;
    }
    // The grid step is measured from the message's first arrow point, or from the top-left of the
    // bounds for other kinds.
    Pnt2d start;
    if ((presentation instanceof IMessageCLPresentation)) {
      start = ((IMessageCLPresentation)presentation).getArrowPoints()[0];
    } else {
      Rectangle2d bounds = presentation.getBoundsRect();
      start = new Pnt2d(bounds.getX(), bounds.getY());
    }
    Vec2d v = KeyMoveUtil.getGridMoveVector(e, start, getDrawingContext());
    anchorPoint.x += v.x;
    anchorPoint.y += v.y;
    return anchorPoint;
  }

  /**
   * Needs editor to be set, or this dereference fails.
   */
  private DrawingContext getDrawingContext()
  {
    return this.editor.getView().getDrawingContext();
  }
}
