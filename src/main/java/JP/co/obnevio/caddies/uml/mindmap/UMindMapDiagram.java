/*
 * A diagram that is also a MindMapModel; it adds no members.
 */
package JP.co.obnevio.caddies.uml.mindmap;

import JP.co.obnevio.caddies.jomt.jmodel.MindMapModel;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;

public class UMindMapDiagram extends UDiagram implements MindMapModel {
}
