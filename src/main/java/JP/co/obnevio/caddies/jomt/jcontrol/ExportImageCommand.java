/*
 * Renders a diagram into a file at the diagram's own size plus a margin on every side. execute
 * builds a DiagramModel, sets label fitting on each box and line, and sizes the canvas from the
 * model's bounds. It then moves the origin so that the drawing starts inside the margin. The type
 * "emf" goes to a vector graphics writer; any other type is drawn onto a white raster image and
 * written by ImageIO. Both paths share draw, which sets up the drawing context with antialiasing.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.golf.geom2D.Rectangle2d;
import JP.co.obnevio.caddies.jomt.jviewElement.LineViewElement;
import JP.co.obnevio.caddies.jomt.jviewElement.ViewElementBase;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

import org.freehep.graphicsio.emf.EMFGraphics2D;

import unnamed.CoordinateSystem;
import unnamed.DiagramModel;
import unnamed.DrawingCanvas;
import unnamed.DrawingContext;
import unnamed.ViewCommand;

/**
 * Draws a diagram into an image file: png, jpg or emf.
 */
public class ExportImageCommand extends ViewCommand {
    /**
     * Pixels of blank space left on each side of the drawing.
     */
    private static final int MARGIN = 10;

    private final UDiagram diagram;

    private final File file;

    /**
     * Compared literally with "emf"; any other value is handed to ImageIO as the format name, such
     * as png or jpg.
     */
    private final String type;

    private final boolean resized;

    /**
     * @param resized true to shrink the labels' fonts until each fits its box, so that the image
     *        looks the same where the fonts are wider
     */
    public ExportImageCommand(UDiagram diagram, File file, String type, boolean resized) {
        this.diagram = diagram;
        this.file = file;
        this.type = type;
        this.resized = resized;
    }

    public void execute() {
        DiagramModel model = new DiagramModel(diagram);
        for (Object item : model.getPresentationItems()) {
            if (item instanceof ViewElementBase) {
                ((ViewElementBase) item).setLabelFitted(resized);
            } else if (item instanceof LineViewElement) {
                ((LineViewElement) item).setLabelFitted(resized);
            }
        }
        Rectangle2d bounds = model.getBounds();
        // Example: bounds 200.3 wide give ceil 201, plus 2 * 10, which is 221 pixels.
        int width = (int) Math.ceil(bounds.width) + 2 * MARGIN;
        int height = (int) Math.ceil(bounds.height) + 2 * MARGIN;
        CoordinateSystem system = new CoordinateSystem();
        // The origin is set MARGIN before the corner of the bounds, matching the margin added to
        // the size.
        system.setOrigin(bounds.x - MARGIN, bounds.y - MARGIN);
        try {
            if (type.equals("emf")) {
                EMFGraphics2D graphics = new EMFGraphics2D(file, new Dimension(width, height));
                graphics.setDeviceIndependent(true);
                // startExport must come before drawing and endExport after it for the file to be
                // complete.
                graphics.startExport();
                draw(model, graphics, system);
                graphics.endExport();
            } else {
                // TYPE_INT_RGB has no alpha and a new image starts black, so the background is
                // filled white before drawing.
                BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
                Graphics2D graphics = image.createGraphics();
                graphics.setColor(Color.WHITE);
                graphics.fillRect(0, 0, width, height);
                draw(model, graphics, system);
                graphics.dispose();
                ImageIO.write(image, type, file);
            }
        } catch (IOException e) {
            // I/O failures leave execute as an unchecked exception.
            throw new UncheckedIOException(e);
        }
    }

    private static void draw(DiagramModel model, Graphics2D graphics, CoordinateSystem system) {
        DrawingContext context = new DrawingContext(new DrawingCanvas(graphics));
        context.setCoordinateSystem(system);
        context.setRenderer(model);
        // Text antialiasing is set on the Graphics2D itself, in addition to the context's own
        // antialiasing flag.
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        context.setAntialiasing(true);
        model.draw(context);
    }
}
