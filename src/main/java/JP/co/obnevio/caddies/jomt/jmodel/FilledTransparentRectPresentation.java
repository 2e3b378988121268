/*
 * Keeps three drawing settings of a box: whether it is filled, its opacity and its rim width. They
 * start as filled, 1 and 1, and change only together through setFill.
 */
package JP.co.obnevio.caddies.jomt.jmodel;

/**
 * A box, filled or not, with its opacity and rim width.
 */
public class FilledTransparentRectPresentation extends RectPresentation implements IFilledTransparentRectPresentation {
    private boolean filled = true;

    private float alpha = 1;

    private int rimWidth = 1;

    public boolean isFilled() {
        return filled;
    }

    public float getAlpha() {
        return alpha;
    }

    public int getRimWidth() {
        return rimWidth;
    }

    public void setFill(boolean filled, float alpha, int rimWidth) {
        this.filled = filled;
        this.alpha = alpha;
        this.rimWidth = rimWidth;
    }
}
