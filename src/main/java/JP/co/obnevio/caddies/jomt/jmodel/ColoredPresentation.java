package JP.co.obnevio.caddies.jomt.jmodel;

/**
 * A presentation with a fill colour of its own, or none.
 */
public interface ColoredPresentation {

    /** @return the fill colour, "#RRGGBB", or null for the one of the settings */
    String getFillColor();
}
