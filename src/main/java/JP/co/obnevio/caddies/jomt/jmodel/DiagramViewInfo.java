/*
 * Pairs a diagram with the coordinate system it is viewed in; both are fixed at construction,
 * neither is checked for null, and the getters return the same objects.
 */
package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;

import unnamed.CoordinateSystem;

/**
 * A diagram and how it is to be viewed.
 */
public class DiagramViewInfo {
    private final UDiagram diagram;

    private final CoordinateSystem coordinateSystem;

    public DiagramViewInfo(UDiagram diagram, CoordinateSystem coordinateSystem) {
        this.diagram = diagram;
        this.coordinateSystem = coordinateSystem;
    }

    public UDiagram getDiagram() {
        return diagram;
    }

    public CoordinateSystem getCoordinateSystem() {
        return coordinateSystem;
    }
}
