/*
 * Places a text string at a world-coordinate origin. On each scale call, it converts the origin
 * and the move offsets to pixels, adds pixel offsets, and resizes a rectangle that serves as the
 * object's shape. All shorter constructors delegate to the full one.
 */
package ampere.graphic2d.geom;

import ampere.graphic2d.GObject;
import ampere.graphic2d.GScene;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class GText extends GObject {
	/**
	 * The same instance is assigned to shape, so scale updates the shape in place.
	 */
	Rectangle rectangle;
	double xOrigin = 0;
	double yOrigin = 0;
	// Constructeur
	public GText(String text, Font font, double xOrigin, double yOrigin,
			int xTextAligment, int yTextAlignment, boolean draw, boolean fill,
			boolean visible, boolean selected, boolean rollover) {
		super(draw, fill, visible, selected, rollover);
		// Coordinates 0,0 go to setText; the real origin is stored just after.
		setText(text, font, 0, 0, xTextAligment, yTextAlignment);
		this.xOrigin = xOrigin;
		this.yOrigin = yOrigin;
		// Création du rectangle
		 rectangle = new Rectangle();
		// Système de coordonné locales
		shape = rectangle;
	}
	public GText(String text, boolean draw, boolean fill,
			boolean visible, boolean selected, boolean rollover){
		this(text, GScene.annotationFont, 0, 0, 0, 0, draw,
		fill, visible, selected, rollover);		
	}
	public GText(String text, double xOrigin, double yOrigin, boolean draw,
			boolean fill, boolean visible, boolean selected, boolean rollover) {
		this(text, GScene.annotationFont, xOrigin, yOrigin, 0,
				0, draw, fill, visible, selected, rollover);
	}
	public GText(double xOrigin, double yOrigin) {
		this("", GScene.annotationFont, xOrigin, yOrigin, 0,
				0, true, false, true, false, false);
	}
	public GText(double xOrigin, double yOrigin, Font font) {
		this("", font, xOrigin, yOrigin, 0,
				0, true, false, true, false, false);
	}
	@Override
	public void scale(GScene gScene) {
		// Préparation des offset et rotation avant la position locale
		xOriginTextUser = xOrigin;
		yOriginTextUser = yOrigin;
		// World terms are summed before conversion to pixels; pixel offsets are added afterwards.
		double xBox = gScene.getXLocalCoordinates(xOriginTextUser + xMove + xTextUser)
				+ xOfset + xAnchorTextOfset;
		double yBox = gScene.getYLocalCoordinates(yOriginTextUser + yMove + yTextUser)
				+ yOfset + yAnchorTextOfset;
		// Le rectangle doit se déplacer en fonction de l'angle Il doit aussi
		// être placée par le haut
		if (alpha != 0) {
			// For rotated text, x shifts by height times sin(alpha); alpha of pi/2 shifts it a
			// full text height.
			xBox += textHeight * Math.sin(alpha);
		}
		// yBox acts as the bottom edge, so the top is yBox minus the height.
		rectangle.setRect(xBox, yBox - getTextHeight(), getTextWidth(),
				getTextHeight());

		// Runs after setRect so the superclass sees the updated shape.
		super.scale(gScene);
	}
	@Override
	public void paint(Graphics2D g2) {
		// Gestion couleur et transparence
		super.paint(g2);
	}
}
