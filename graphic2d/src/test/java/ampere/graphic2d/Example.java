/*
 * Builds a demonstration NudeScene and shows it in a Swing frame on the event thread. createScene
 * samples a Gaussian bump plus a sine and sets the styles, margins, a dashed grid and an x-unit
 * format. It fixes the world range before adding the curve and grid, then adds a spot on the sine,
 * a red circle and an annotation.
 */
package ampere.graphic2d;

import ampere.graphic2d.Curve.NudeScene;
import ampere.graphic2d.geom.GAnnotation;
import ampere.graphic2d.geom.GCircle;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.text.DecimalFormat;

import javax.swing.JFrame;

/**
 * Example of the plotting library: a curve with its grid and units, a spot, a circle
 * and an annotation pointing at the curve's peak.
 */
public class Example {

    static NudeScene createScene() {
        double[] x = new double[200];
        double[] y = new double[200];
        for (int i = 0; i < x.length; i++) {
            // A step of 0.05 over 200 points covers 0 to 9.95, inside the 0..10 range set below.
            x[i] = i * 0.05;
            // A bump of height 3 centred on x = 5, added to sin(x). At x = 5 the value is 3 + sin
            // 5 ≈ 2.04, within the y range of -1.5 to 4.
            y[i] = 3 * Math.exp(-Math.pow(x[i] - 5, 2)) + Math.sin(x[i]);
        }
        NudeScene scene = new NudeScene();
        scene.setPreferredSize(new Dimension(800, 500));
        scene.setMargins(10, 40, 30, 30);
        scene.setCurveStyle(new GStyle(Color.BLUE, new BasicStroke(2f)));
        scene.setGridStyle(new GStyle(Color.LIGHT_GRAY, new BasicStroke(1f, BasicStroke.CAP_BUTT,
                BasicStroke.JOIN_MITER, 1f, new float[] {4f, 4f}, 0f)));
        scene.setFormatXUnits(new DecimalFormat("0.#"));
        scene.setMinMax(0, 10, -1.5, 4);
        scene.addCurve(x, y);
        scene.addGrid(0, 10, -1.5, 4);
        scene.setSpotStyle(new GStyle(Color.BLACK, Color.ORANGE));
        scene.addSpot(2, Math.sin(2));
        GCircle circle = new GCircle(8, Math.sin(8), 0.4, 0.4);
        circle.setStyle(new GStyle(Color.RED, new BasicStroke(2f)));
        scene.add(circle);
        GAnnotation annotation = new GAnnotation("peak");
        annotation.setStyle(new GStyle(Color.BLACK, Color.WHITE));
        // The first pair places the label at (6.5, 3.3); the second pair is the pointed place, the
        // curve point at x = 5.
        annotation.setGLocation(6.5, 3.3, 5, 3 + Math.sin(5));
        scene.add(annotation);
        return scene;
    }

    public static void main(String[] args) {
        // Swing components are built and shown on the event dispatch thread.
        EventQueue.invokeLater(() -> {
            JFrame frame = new JFrame("ampere.graphic2d example");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.getContentPane().add(createScene());
            frame.pack();
            frame.setVisible(true);
        });
    }
}
