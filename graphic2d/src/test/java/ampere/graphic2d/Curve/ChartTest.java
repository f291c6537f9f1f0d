/*
 * Checks a NudeScene chart from end to end by rendering its canvas into an image and reading
 * pixels at the local coordinates of world points. A 400x300 chart with a 0..10 range on both axes
 * gets a blue diagonal curve, a green grid and an orange-filled spot. The assertions look for
 * those colours where the scene places the matching world points.
 */
package ampere.graphic2d.Curve;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ampere.graphic2d.GStyle;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * A curve chart scaled on a real size paints its curve, its grid and a filled spot where
 * their world points fall.
 */
public class ChartTest {

    /**
     * Paints synchronously into an RGB image the size of the component, so the component must
     * already have a non-zero size: a BufferedImage cannot be zero pixels wide or high.
     */
    static BufferedImage paint(Component canvas) {
        BufferedImage image = new BufferedImage(canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB);
        canvas.paint(image.getGraphics());
        return image;
    }

    // that colour at the pixel or next to it
    static boolean near(BufferedImage image, int x, int y, Color color) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                // Looks at the 3x3 block around the pixel to absorb rounding of line positions;
                // the point must lie at least one pixel inside the image, or getRGB throws.
                if (image.getRGB(x + dx, y + dy) == color.getRGB()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    void nudeScenePaintsCurveGridAndFilledSpot() {
        NudeScene chart = new NudeScene();
        chart.setSize(400, 300);
        chart.doLayout();
        chart.setCurveStyle(new GStyle(Color.BLUE, new BasicStroke(1f)));
        chart.setGridStyle(new GStyle(Color.GREEN, new BasicStroke(1f)));
        chart.setSpotStyle(new GStyle(Color.BLACK, Color.ORANGE));
        chart.setMinMax(0, 10, 0, 10);
        chart.addCurve(new double[] {0, 10}, new double[] {0, 10});
        chart.addGrid(0, 10, 0, 10);
        chart.addSpot(3, 7);
        BufferedImage image = paint(chart.scene2D.getCanvas());

        for (double x : new double[] {1.3, 3.7, 7.1}) {
            int px = chart.scene2D.getXLocalCoordinates(x);
            // The curve runs from (0, 0) to (10, 10), so y equals x there, and using x for both
            // coordinates lands on the curve.
            int py = chart.scene2D.getYLocalCoordinates(x);
            assertTrue(near(image, px, py, Color.BLUE), "curve at " + x);
        }
        // grid lines at round values: 0, 2, 4, ... on both axes
        int gridX = chart.scene2D.getXLocalCoordinates(6);
        // x = 6 is one of the even grid values; the pixel at (5, 3) below lies on neither an even
        // x nor an even y, so no grid line should pass there.
        assertEquals(Color.GREEN.getRGB(), image.getRGB(gridX, chart.scene2D.getYLocalCoordinates(3)));
        int gridY = chart.scene2D.getYLocalCoordinates(4);
        assertEquals(Color.GREEN.getRGB(), image.getRGB(chart.scene2D.getXLocalCoordinates(9), gridY));
        assertTrue(image.getRGB(chart.scene2D.getXLocalCoordinates(5), chart.scene2D.getYLocalCoordinates(3))
                != Color.GREEN.getRGB());
        // the spot is filled with the spot style
        assertEquals(Color.ORANGE.getRGB(),
                image.getRGB(chart.scene2D.getXLocalCoordinates(3), chart.scene2D.getYLocalCoordinates(7)));
    }
}
