package JP.co.obnevio.caddies.jomt.jcontrol;

/**
 * Adds a hyperlink to the selected diagram, as to any element.
 */
public class HyperlinkInfoForDgmCommand extends HyperlinkInfoFromDgmCommand {
}
