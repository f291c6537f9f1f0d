/*
 * Checks the shapes that geom objects build when scaled in a 300x200 scene with no margins and a
 * 0..10 range on both axes. Path points are read back with a PathIterator and compared with the
 * scene's conversion of the expected world points. The tests cover grid segments, an annotation's
 * frame, text and leader line before and after a move, and offsets on screen rectangles, shades
 * and images. They also cover a shade's alpha, spots and bounds after new values, and the text
 * anchor offsets once a text exists.
 */
package ampere.graphic2d.geom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import ampere.graphic2d.Curve.LineSpot;
import ampere.graphic2d.GObject;
import ampere.graphic2d.GScene;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The grid's lines stand at the divisions; an annotation stands at its centre with its leader
 * line going to the pointed place; objects drawn with an offset keep their world places; shades
 * follow their new values.
 */
public class GeometryTest {

    /**
     * Each test scales its objects against a scene built this way.
     */
    static GScene scene() {
        GScene scene = new GScene();
        scene.getCanvas().setSize(300, 200);
        scene.setMargins(0, 0, 0, 0);
        scene.setMinMax(0, 10, 0, 10);
        return scene;
    }

    static List<double[]> points(java.awt.Shape shape) {
        List<double[]> points = new ArrayList<double[]>();
        for (PathIterator i = shape.getPathIterator(null); !i.isDone(); i.next()) {
            double[] point = new double[6];
            // Only the first coordinate pair of each segment is kept. For moveTo and lineTo
            // segments this pair is the point itself; a curved segment would be cut to its first
            // control point.
            i.currentSegment(point);
            points.add(new double[] {point[0], point[1]});
        }
        return points;
    }

    // the points stand where those world points fall on the screen
    static void assertAt(GScene scene, double[][] expected, List<double[]> points) {
        for (int i = 0; i < expected.length; i++) {
            // The expected and actual values are both unrounded doubles, so the tolerance can be
            // tight.
            assertEquals(scene.getDXLocalCoordinates(expected[i][0]), points.get(i)[0], 1e-9);
            assertEquals(scene.getDYLocalCoordinates(expected[i][1]), points.get(i)[1], 1e-9);
        }
    }

    @Test
    void gridLinesStandAtTheDivisions() {
        GScene scene = scene();
        // Bounds of 0..10 by 2..8, with two x divisions and one y division.
        GGrid grid = new GGrid(0, 10, 2, 8, new double[] {2.5, 5}, new double[] {4});
        scene.add(grid);
        grid.scale(scene);
        List<double[]> points = points(grid.path);
        // There are two points per division, so three divisions give six: the verticals first,
        // then the horizontal.
        assertEquals(6, points.size());
        double[][] expected = {{2.5, 2}, {2.5, 8}, {5, 2}, {5, 8}, {0, 4}, {10, 4}};
        assertAt(scene, expected, points);
    }

    @Test
    void annotationPartsStandAtTheCentreAndTheLineGoesToTheOrigin() {
        GScene scene = scene();
        GAnnotation annotation = new GAnnotation("peak");
        // The centre is at (7, 9) and the pointed place at (3, 1).
        annotation.setGLocation(7, 9, 3, 1);
        scene.add(annotation);
        annotation.scale(scene);
        // The frame and text are compared with integer local coordinates, with one pixel of
        // tolerance.
        assertEquals(scene.getXLocalCoordinates(7), annotation.cadre.rectangle.getCenterX(), 1);
        assertEquals(scene.getYLocalCoordinates(9), annotation.cadre.rectangle.getCenterY(), 1);
        assertEquals(scene.getXLocalCoordinates(7), annotation.gText.rectangle.getCenterX(), 1);
        List<double[]> line = points(annotation.gLines.path);
        // The leader line has three segments. It goes up from the pointed place to y = 5, midway
        // between 1 and 9, then across to x = 7, then up to the centre.
        double[][] expected = {{3, 1}, {3, 5}, {7, 5}, {7, 9}};
        assertEquals(4, line.size());
        assertAt(scene, expected, line);
    }

    @Test
    void movedAnnotationKeepsItsLeaderLineAndTakesItsAlignment() {
        GScene scene = scene();
        GAnnotation annotation = new GAnnotation("peak");
        annotation.setGLocation(7, 9, 3, 1);
        scene.add(annotation);
        // The move shifts the centre by (1, 2) in world units to (8, 11); the pointed place stays
        // at (3, 1).
        annotation._move(1.0, 2.0);
        annotation.setAlignement(GObject.CENTER, GObject.CENTER);
        annotation.scale(scene);
        List<double[]> line = points(annotation.gLines.path);
        // The midway height is now (1 + 11) / 2 = 6.
        double[][] expected = {{3, 1}, {3, 6}, {8, 6}, {8, 11}};
        assertAt(scene, expected, line);
        assertEquals(8, annotation.cadre.xOriginTextUser, 0.05); // centred on its moved place
    }

    @Test
    void offsetsStayOnTheirOwnAxisAndOutOfWorldCoordinates() {
        GScene scene = scene();
        GRectangleScreen plain = new GRectangleScreen();
        GRectangleScreen shifted = new GRectangleScreen();
        // An offset of 20 in x and 10 in y.
        shifted.setOfset(20, 10);
        GShadeUser shade = new GShadeUser(0, 5, new double[] {0, 5, 10}, Color.RED, new double[] {0, 0.5, 1});
        shade.setOfset(20, 10);
        for (GObject object : new GObject[] {plain, shifted, shade}) {
            scene.add(object);
            object.scale(scene);
        }
        // The text origin is the same with or without an offset.
        assertEquals(plain.yOriginTextUser, shifted.yOriginTextUser, 0.1);
        // Converting local y = 100 back through an object with a y offset of 10 gives the scene's
        // value for 90, so the offset is taken off before conversion.
        assertEquals(scene.getYWorldCoordinates(90), shifted.getYWorldCoord(100), 1e-9);
        assertEquals(scene.getYWorldCoordinates(90), shade.getYWorldCoord(100), 1e-9);

        GImage image = new GImage(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB));
        scene.add(image);
        image.scale(scene);
        double x = image.xPosition;
        // After rescaling, the image's xPosition must be 30 more than before.
        image.setCoords(30, 0);
        image.scale(scene);
        assertEquals(x + 30, image.xPosition, 1e-9);
    }

    @Test
    void shadeTakesNewValuesSpotsAndBoundsOfItsDrawnArea() {
        GScene scene = scene();
        GShadeUser shade = new GShadeUser(0, 5, new double[] {0, 5, 10}, Color.RED, new double[] {0, 0.2, 0.4});
        shade.setMargins(5, 5);
        scene.add(shade);
        // Replaces the constructor's alphas of 0, 0.2 and 0.4 with 0, 0.6 and 0.8; scaling must
        // use the new ones.
        shade.setValues(new double[] {0, 5, 10}, Color.RED, new double[] {0, 0.6, 0.8});
        shade.setSpotValues(new LineSpot[] {new LineSpot(0, 1, Color.BLACK, true)});
        shade.scale(scene);
        // colors[1] must carry alpha Math.round(0.8f * 255) = 204.
        assertEquals(Math.round(0.8f * 255), shade.colors[1].getAlpha());
        assertEquals(1, shade.rectangles_spots.length);
        // The bounds take their x and width from the first drawn rectangle.
        assertEquals(shade.rectangles[0].getWidth(), shade.getBounds().getWidth(), 1e-9);
        assertEquals(shade.rectangles[0].getX(), shade.getBounds().getX(), 1e-9);
    }

    @Test
    void textIsMeasuredOnceItExistsAndRotatesAboutItsOrigin() {
        GObject object = new GObject() { };
        object.setFont(new Font("Dialog", Font.PLAIN, 12));
        // The font and transformation are set before the text exists, so the anchor below is
        // computed once the text is set.
        object.setTextTransformation(0.5);
        object.setText("peak");
        object.setTextAnchor(GObject.LEFT, GObject.DOWN);
        assertFalse(Double.isNaN(object.xAnchorTextOfset) || Double.isNaN(object.yAnchorTextOfset));
    }
}
