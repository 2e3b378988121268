package JP.co.obnevio.caddies.jomt.jmodel;

/**
 * A box that may be filled, with an opacity and a rim width of its own.
 */
public interface IFilledTransparentRectPresentation extends IRectPresentation {

    boolean isFilled();

    float getAlpha();

    int getRimWidth();
}
