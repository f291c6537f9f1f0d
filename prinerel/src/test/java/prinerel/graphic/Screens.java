package prinerel.graphic;

import ampere.graphic2d.GScene;

import java.awt.Component;
import java.awt.Point;

/**
 * Where the world points of the program's plots fall on their canvas.
 */
public class Screens {

    public static GScene scene(GuiLadder guiLadder) {
        return guiLadder.gLevel.getScene();
    }

    public static GScene scene(ShadeSample shadeSample) {
        // Takes the first shade's scene; an empty shades array throws.
        return shadeSample.shades[0].getScene();
    }

    public static GScene scene(GuiSample guiSample) {
        return guiSample.gCurves[0].getScene();
    }

    public static Component canvas(Component graphe) {
        // The graphe must be a Container whose first child is the canvas, or this throws.
        return ((java.awt.Container) graphe).getComponent(0);
    }

    public static Point point(GScene scene, double x, double y) {
        // Maps world x and y to the scene's local pixel coordinates.
        return new Point(scene.getXLocalCoordinates(x), scene.getYLocalCoordinates(y));
    }

    /** @return the spot drawn for the i-th peak of the chip's ladder */
    public static GSpot spot(GuiLadder guiLadder, int i) {
        return guiLadder.gLadderSpots[i];
    }
}
