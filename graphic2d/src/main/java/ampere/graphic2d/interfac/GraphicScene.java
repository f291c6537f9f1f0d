package ampere.graphic2d.interfac;

import ampere.graphic2d.GMouseListener;
import ampere.graphic2d.GObject;

import java.awt.Dimension;

/**
 * All objects share one world coordinate system. The scene maps it to local pixel coordinates and
 * back through the methods below.
 */
public interface GraphicScene {
	// Définition de la world coordinate commune à tous les objets
		// ===================================
		
		/**
		 *	Définie le xmin, xmax, ymin et ymax de la scène en fonction
		 *	d'un premier objet
		 */
		public void initMinMax(double xMinOuter, double xMaxOuter, double yMinOuter, double yMaxOuter);
		
		/**
		 * Prend les min et max, les compare à la scène actuel et créé une nouvelle scene
		 * qui s'adapte à l'outer
		 */
		public void combineMinMax(double xMinOuter, double xMaxOuter, double yMinOuter, double yMaxOuter);

		// Gestion des setRepaint
		// ===================================
		/**
		 * Permet de placer tous les objets en mode setRepaint
		 */
		public void fireAllObjects();
		
		/**
		 * Permet de placer un objet en mode setRepaint True
		 */
		public void fireObject(GObject gObject);

		/**
		 * Ajout Listener
		 */
		public void addGMouseListener(GMouseListener gMouseListener);

		// Méthodes relatives à la scène
		// ===================================
		/**
		 * Grossseur de la scène
		 */

		public Dimension getSize();
		public double getX1();
		public double getX2();
		public double getY1();
		public double getY2();


		/**
		 * 	CONVERSION
		 * 	
		 * --> WORLD COORDINATE
		 * 
		 * Origine utilisateur
		 */
		public double getX0();
		
		public double getY0();
		
		/**
		 * xMin  
		 */
		public double getXMin();
		/**
		 * xMax  
		 */
		public double getXMax();
		public double getYMin();
		/**
		 * yMax  
		 */
		public double getYMax();

		/**
		 * 	lxMiddle, lyMiddle
		 */
		public double getXMiddle();
		public double getYMiddle();
		/**
		 *  Largeur et hauteur de la scène
		 */
		public double getXWidth();
		
		public double getYHeight();
		
		/** 
		 * Coordonnée des bords de la vue en tenant compte du scrolling
		 */
		public double getIXMin();
		
		public double getIXMax();
		
		public double getIYMin();
		
		public double getIYMax();
		
		/**
		 * Coordonnées du rectangle zoomer
		 */
		public double getIX1Zoom();
		
		public double getIX2Zoom();
		
		public double getIY1Zoom();
		
		public double getIY2Zoom();
		
		/** 
		 *  ----------------------------------------------------------
		 *  MAKE LOCAL <--> WORLD COORDINATE
		 *  Basée sur les méthodes de base
		 *  
		 *  Outil pour transformer une longueur d'un monde à un autre
		 */
		
		// World coordinate -> local en pixel 
		public int getXLocalSize(double dx);
		/**
		 * Length conversions ignore the origin and return whole pixels, so a world length shorter
		 * than one pixel can come back as 0.
		 */
		public int getYLocalSize(double dy);
		
		// World coordinate -> *angle de local
		public int getXLocalCoordinates(double x);
		/**
		 * Positions come back as int, so a world point converted to pixels and back may not equal
		 * the starting value.
		 */
		public int getYLocalCoordinates(double y);
		public int[] getLocalCoordinates(double[] x);
		// Fais la somme de local + offset
		public int[] getOfsetCoordinates(int[] localCoordinates, double[] deltaOfset);
		
		// local (angular coordinate) en pixel -> local en world
		public double getDXLocalSize(double dx);
		public double getDYLocalSize(double dy);
		// local -> world
		public double getDXLocalCoordinates(double x);
		public double getDYLocalCoordinates(double y);
		
		//local angulaire --> world coordinate
		public double getXWorldCoordinates(int x);
		/**
		 * The input is a whole pixel, so the world result can be no finer than one pixel's width.
		 */
		public double getYWorldCoordinates(int y);
		// Version avec les tableaux
		public double[] getWorldCoordinates(int[] xy);
		public double[] getWorldCoordinates(int x, int y);
		
		// local en pixel --> world coordinate angulaire
		public double getDXWorldCoordinates(double dx);
		/**
		 * This pixel-to-world length conversion is the reverse of getXLocalSize, but it keeps the
		 * fraction because it returns a double.
		 */
		public double getDYWorldCoordinates(double dy);
		
}
