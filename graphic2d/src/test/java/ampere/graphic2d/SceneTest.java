/*
 * Exercises GObject and GScene directly: child order after a removal and a setBack, painting after
 * an object in XOR mode, and rubberband selection driven by synthetic mouse events on the scene's
 * canvas. The range given to the constructor is checked before setMinMax replaces it.
 */
package ampere.graphic2d;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ampere.graphic2d.geom.GCircle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * The scene's object tree: order after removals, paint mode after an XOR object, rubberband
 * selection of the scene's objects and the range given at construction.
 */
public class SceneTest {

    static GObject filled(int x, Color color) {
        // An anonymous subclass that is filled but not drawn, visible and unselected, with a 10x10
        // rectangle at (x, 0) as its shape.
        GObject object = new GObject(false, true, true, false, false) { };
        object.shape = new Rectangle(x, 0, 10, 10);
        object.setNormalFillColor(color);
        return object;
    }

    @Test
    void childrenKeepTheirPlacesAfterARemoval() {
        GObject parent = new GObject() { };
        GObject a = new GObject() { }, b = new GObject() { }, c = new GObject() { };
        parent.add(new GObject[] {a, b, c});
        parent.remove(a);
        // After a is removed, children holds b then c; setBack brings c to the first place, giving
        // {c, b}.
        c.setBack();
        assertArrayEquals(new GObject[] {c, b}, parent.children);
    }

    @Test
    void objectsAfterAnXorObjectArePaintedPlainly() {
        GObject xor = filled(0, Color.RED);
        xor.setXOrMode(true);
        BufferedImage image = new BufferedImage(40, 10, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = image.createGraphics();
        xor.paint(g2);
        // This object is painted with the same Graphics2D after the XOR object, so plain blue at
        // (25, 5) shows the XOR mode did not stay on the graphics.
        filled(20, Color.BLUE).paint(g2);
        assertEquals(Color.BLUE.getRGB(), image.getRGB(25, 5));
    }

    @Test
    void rubberbandSelectsTheObjectsItSurrounds() {
        // The assertions read the first range argument as xMin and the last as yMax.
        GScene scene = new GScene(new GObject[0], 10, 20, 100, 200);
        assertEquals(10, scene.xMin, 0);
        assertEquals(200, scene.yMax, 0);
        Component canvas = scene.getCanvas();
        new javax.swing.JPanel().add(canvas);
        canvas.setSize(300, 200);
        scene.setMargins(0, 0, 0, 0);
        scene.setMinMax(0, 10, 0, 10);
        GCircle circle = new GCircle(5, 5, 0.5, 0.5);
        circle.setSelectable(true);
        scene.add(circle);
        scene.enableRubberbandSelection(true);
        // The second enable must not break the selection that is asserted below.
        scene.enableRubberbandSelection(true);
        // The scene scales itself, so the circle's shape and the local coordinates used below are
        // computed.
        scene.scale(scene);
        // The rubberband runs from world (3, 7) to (7, 3), a square around the circle at (5, 5).
        int x0 = scene.getXLocalCoordinates(3), y0 = scene.getYLocalCoordinates(7);
        int x1 = scene.getXLocalCoordinates(7), y1 = scene.getYLocalCoordinates(3);
        int mask = InputEvent.BUTTON1_DOWN_MASK;
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, mask, x0, y0, 1, false, 1));
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, 0, mask, x1, y1, 1, false, 1));
        canvas.paint(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB).getGraphics()); // the rubberband drawn
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0, mask, x1, y1, 1, false, 1));
        assertTrue(circle.isSelected());
    }
}
