package ampere.graphic2d.geom;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ampere.graphic2d.GScene;

import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The grid's lines stand at the divisions; an annotation stands at its centre with its leader
 * line going to the pointed place.
 */
public class GeometryTest {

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
            i.currentSegment(point);
            points.add(new double[] {point[0], point[1]});
        }
        return points;
    }

    @Test
    void gridLinesStandAtTheDivisions() {
        GScene scene = scene();
        GGrid grid = new GGrid(0, 10, 2, 8, new double[] {2.5, 5}, new double[] {4});
        scene.add(grid);
        grid.scale(scene);
        List<double[]> points = points(grid.path);
        assertEquals(6, points.size());
        double[][] expected = {{2.5, 2}, {2.5, 8}, {5, 2}, {5, 8}, {0, 4}, {10, 4}};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(scene.getDXLocalCoordinates(expected[i][0]), points.get(i)[0], 1e-9);
            assertEquals(scene.getDYLocalCoordinates(expected[i][1]), points.get(i)[1], 1e-9);
        }
    }

    @Test
    void annotationPartsStandAtTheCentreAndTheLineGoesToTheOrigin() {
        GScene scene = scene();
        GAnnotation annotation = new GAnnotation("peak");
        annotation.setGLocation(7, 9, 3, 1);
        scene.add(annotation);
        annotation.scale(scene);
        assertEquals(scene.getXLocalCoordinates(7), annotation.cadre.rectangle.getCenterX(), 1);
        assertEquals(scene.getYLocalCoordinates(9), annotation.cadre.rectangle.getCenterY(), 1);
        assertEquals(scene.getXLocalCoordinates(7), annotation.gText.rectangle.getCenterX(), 1);
        List<double[]> line = points(annotation.gLines.path);
        double[][] expected = {{3, 1}, {3, 5}, {7, 5}, {7, 9}};
        assertEquals(4, line.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(scene.getDXLocalCoordinates(expected[i][0]), line.get(i)[0], 1e-9);
            assertEquals(scene.getDYLocalCoordinates(expected[i][1]), line.get(i)[1], 1e-9);
        }
    }
}
