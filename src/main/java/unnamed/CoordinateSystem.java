package unnamed;

/**
 * Maps the world coordinates of a diagram to the device coordinates it is drawn at: a device
 * point is the world point less the origin, times the scale.
 */
public class CoordinateSystem {
    private double scale = 1;

    private double originX;

    private double originY;

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    /**
     * @param x the world x drawn at device x 0
     * @param y the world y drawn at device y 0
     */
    public void setOrigin(double x, double y) {
        originX = x;
        originY = y;
    }

    /** @return the world x drawn at device x 0 */
    public double getX() {
        return originX;
    }

    public double getY() {
        return originY;
    }

    public int toDeviceX(double worldX) {
        return (int) Math.round((worldX - originX) * scale);
    }

    public int toDeviceY(double worldY) {
        return (int) Math.round((worldY - originY) * scale);
    }

    public double toWorldX(int deviceX) {
        return deviceX / scale + originX;
    }

    public double toWorldY(int deviceY) {
        return deviceY / scale + originY;
    }
}
