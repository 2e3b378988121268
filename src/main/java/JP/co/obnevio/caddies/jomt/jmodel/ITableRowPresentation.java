package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;

/**
 * A row of a table that shows an element: its id, name and text.
 */
public interface ITableRowPresentation extends IUPresentation {

    String getModelId();

    String getName();

    String getText();
}
