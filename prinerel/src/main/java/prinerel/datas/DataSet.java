package prinerel.datas;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import org.apache.commons.math3.analysis.interpolation.SplineInterpolator;
import org.apache.commons.math3.analysis.polynomials.PolynomialSplineFunction;

/**
 * One curve loaded from a CSV file. The file holds "key,value" header lines, then a "Time,Value"
 * line, then numberOfEvents rows of "x,y".
 */
public class DataSet {

	String localFileName = ""; // nom du fichier local chargé par Aligner
	String appliName = ""; // nom de l'application
	String fileName = ""; // nom du fichier dans le Data File Name
	String shortFileName = "";
	String filePath = ""; // chemin des datas dans data
	String dateCreated = ""; // date créeation de l'expérience
	String dateModified = ""; // date of dernier enregistrement de l'expérience
	String versionCreated = "";
	String versionModified = "";
	String assayName = "";
	String assayPath = "";
	String assayTitle = "";
	String assayVersion = "";
	int numberOfSamplesRun = 0;
	
	public String sampleName = "";
	int numberOfEvents = 0;
	public double[] xValues = null;
	public double[] yValues = null;
	public double xMin = 0, xMax = 0, yMin = 0, yMax = 0;
	public double[] yAlignValues = null;
	public double yMinAlign = 0d;
	public double yMaxAlign = 0d;
	public double[] yAlign2Values = null;
	public double yMinAlign2 = 0d;
	public double yMaxAlign2 = 0d;

	public SpotLine[] spotLines;
	public Color color = Color.black;
	
	// Les formats
	NumberFormat xFormat;
	NumberFormat yFormat;
	NumberFormat yScFormat;
	
	String newLine = "\n";
	
	int range = 20;
	
	PolynomialSplineFunction psfAlign = null;
	
	/*----------------------------------------------------------------------------
	 * CONSTRUCTEUR
	 */
	public DataSet(String filePath) throws Exception {
		this(new File(filePath));
	}
	public DataSet(File file) throws Exception {
		read(file);
	}
	/**
	 * Builds the number formats, reads the header up to "Time,Value", then reads exactly
	 * numberOfEvents data rows. Throws a bare Exception when the header gives no positive event
	 * count, including when the marker line is never reached.
	 */
	public void read(File file) throws Exception {
		
    	// Le format représentant un nombre réel avec la particularité delimiter par le .
		xFormat = NumberFormat.getInstance( Locale.US );
		if (xFormat instanceof DecimalFormat) {
			((DecimalFormat)xFormat).setDecimalSeparatorAlwaysShown(true);
			((DecimalFormat)xFormat).setMaximumFractionDigits(2);
		}
    	yFormat = NumberFormat.getInstance( Locale.US );
		if (yFormat instanceof DecimalFormat) {
			((DecimalFormat)yFormat).setDecimalSeparatorAlwaysShown(true);
			((DecimalFormat)yFormat).setMaximumFractionDigits(7);
		}
    	yScFormat = NumberFormat.getInstance( Locale.US );
		if (yScFormat instanceof DecimalFormat) {
			((DecimalFormat)yScFormat).applyPattern( "0.######E00" );
		}

   		// récupération du nom du fichier
		this.localFileName = file.getName();
		// suppression de ce qui précéde le dernier delimiteur "_"
		int index = file.getName().lastIndexOf('_');
		if ( index >= 0 )
			// récupérer ce ui suit le dernier "_" :
			this.appliName = file.getName().substring(index + 1);
		
		BufferedReader br = new BufferedReader(new FileReader(file));
		String line = null;
		
		// lecture des lignes d'entête
		while ((line = br.readLine()) != null) {
			if ( line == null || line.length() == 0 )
				continue;
			
			// The -1 limit keeps trailing empty fields, so a line like "Sample Name," gives an
			// empty value rather than a missing fields[1].
			String[] fields = line.split(",", -1);
			if (fields[0].equals("Data File Name")) {
				this.fileName = fields[1];
				continue;
			}
			if (fields[0].equals("Data File Path")) {
				this.filePath = fields[1];
				continue;
			}
			if (fields[0].equals("Date Created")) {
				this.dateCreated = fields[1];
				continue;
			}
			if (fields[0].equals("Date Last Modified")) {
				this.dateModified = fields[1];
				continue;
			}
			if (fields[0].equals("Version Created")) {
				this.versionCreated = fields[1];
				continue;
			}
			if (fields[0].equals("Version Last Modified")) {
				this.versionModified = fields[1];
				continue;
			}
			if (fields[0].equals("Assay Name")) {
				this.assayName = fields[1];
				continue;
			}
			if (fields[0].equals("Assay Path")) {
				this.assayPath = fields[1];
				continue;
			}
			if (fields[0].equals("Assay Title")) {
				this.assayTitle = fields[1];
				continue;
			}
			if (fields[0].equals("Assay Version")) {
				this.assayVersion = fields[1];
				continue;
			}
			if (fields[0].equals("Number of Samples Run")) {
				// Integer.valueOf throws NumberFormatException on a non-numeric count.
				this.numberOfSamplesRun = Integer.valueOf(fields[1]);
				continue;
			}
			
			if (fields[0].equals("Sample Name")) {
				this.sampleName = fields[1];
				continue;
			}
			if (fields[0].equals("Number of Events")) {
				this.numberOfEvents = Integer.valueOf(fields[1]);
				continue;
			}
			// The header scan ends here. If the file ends first, the loop simply exits and the
			// count check below decides.
			if (fields[0].equals("Time") && fields[1].equals("Value"))
				break;
		}
		// vérification du nombre de mesures
		if ( this.numberOfEvents <= 0 )
			throw new Exception();
		
		// Initialisation des tableau
		this.xValues = new double[this.numberOfEvents];
		this.yValues = new double[this.numberOfEvents];

		// lecture principale des fichiers de datas
		for (int i = 0; i < this.numberOfEvents; i++) {
			line = br.readLine();
			// A blank or missing row leaves its slot at 0.0 and is left out of min/max. If row 0
			// is the one skipped, min/max start from the field default 0.
			if ( line == null || line.length() == 0 )
				continue;
			// Each row needs at least two fields. Extra columns are ignored.
			String[] fields = line.split(",");
			double x = Double.valueOf(fields[0]);
			double y = Double.valueOf(fields[1]);
			this.xValues[i] = x;
			this.yValues[i] = y;
			if ( i == 0 || x < this.xMin )
				this.xMin = x;
			if ( i == 0 || x > this.xMax )
				this.xMax = x;
			if ( i == 0 || y < this.yMin )
				this.yMin = y;
			if ( i == 0 || y > this.yMax )
				this.yMax = y;
		}
		br.close();
				
		// création des tableaux des spotLines association
		this.spotLines = new SpotLine[0];

	}

	/*----------------------------------------------------------------------------
	 * GESTION DES FONCTIONS DES SPOTS LINES
	 */
	// création d'un spot Line a une valeur donnée
	public void createSpotLine(double xValue, int state, boolean visible) {
		// Snaps to a nearby peak of yAlignValues, so alignCurve must have run first.
		int xIndex = this.getBestXIndexFromValue(xValue);
		// on s'assure que le spot existe
		if ( xIndex < 0 )
			return;
		// recherche de la position ou il devrait être ajouté
		int index = this.getNewLineSpotIndexForX(xIndex);
		
		SpotLine[] newSpotLines = new SpotLine[this.spotLines.length + 1];
		 // récupérer le nuveau tableau de spotLines
		System.arraycopy(this.spotLines, 0, newSpotLines, 0, index);
		// créer le nouveau spotLines
		newSpotLines[index] = new SpotLine( index, xIndex, state, visible );
		// récupérer le reste du tableau de spotLines.
		System.arraycopy(this.spotLines, index, newSpotLines,  index + 1, this.spotLines.length - index);
		// mise a jour du tableau de spots lines
		this.spotLines = newSpotLines;
		// mise a jour des indices
		this.updateIndex();
	}
	// création d'un spot Line a une position donnée
	public void createSpotLine(int index, int xIndex, int state, boolean visible) {
		// Taille du nouveau tableau
		SpotLine[] newSpotLines = new SpotLine[this.spotLines.length + 1];
		 // récupérer le nuveau tableau de spotLines
		System.arraycopy(this.spotLines, 0, newSpotLines, 0, index);
		// créer le nouveau spotLines
		newSpotLines[index] = new SpotLine( index, xIndex, state, visible );
		// récupérer le reste du tableau de spotLines.
		System.arraycopy(this.spotLines, index, newSpotLines, index + 1, this.spotLines.length - index);
		// mise a jour du tableau de spots lines
		this.spotLines = newSpotLines;
		// mise a jour des indices
		this.updateIndex();
	}
	
	// suppression d'un spot line
	public void removeSpotLine(int index) {
		// A negative index is ignored. An index at or past the end makes the array copy throw.
		if ( index >= 0 ) {
			// tableau des nouveaux spots lines
			SpotLine[] newSpotLines = new SpotLine[this.spotLines.length-1];
			// récupérer le nuveau tableau de spotLines
			System.arraycopy(this.spotLines, 0, newSpotLines, 0, index);
			// récupérer le reste du tableau de spotLines.
			System.arraycopy(this.spotLines, index+1, newSpotLines, index, this.spotLines.length - index - 1);
			// mise a jour du tableau de spots lines
			this.spotLines = newSpotLines;
			// mise a jour des indices
			this.updateIndex();
		}
	}
	// changement d'état d'un spot line
	public int changeSpotLineState(int index) {
		return this.spotLines[index].changeState();
	}
	
	// mise a jour des index de spot lines par rapport a la position du spot
	public void updateIndex() {
		// Keeps each SpotLine.index equal to its array position. It must run after every insert or
		// removal.
		for (int i=0; i < this.spotLines.length; i++)
			this.spotLines[i].index = i;
	}
	
	// déplacement d'un spot line a une valeur donnée
	public void moveSpotLine(int index, double xValue) {

		int xIndex = -1;
		// NORMAL lines snap to a nearby peak. Lines in any other state take the raw grid index.
		if ( this.spotLines[index].state == SpotLine.NORMAL )
			xIndex = this.getBestXIndexFromValue(xValue);
		else
			xIndex = this.getXIndexFromValue(xValue);
			
		// on s'assure que le spot existe
		if ( xIndex >= 0 ) {
			// Clamps xIndex0 between the neighbours' xIndex0 so lines cannot cross. With
			// neighbours at 40 and 45, a request for 50 becomes 44.
			if ( index > 0 && xIndex <= this.spotLines[index-1].xIndex0 ) {
				xIndex = this.spotLines[index-1].xIndex0 + 1;
			}
			if ( index < this.spotLines.length-1 && xIndex >= this.spotLines[index+1].xIndex0 ) {
				xIndex = this.spotLines[index+1].xIndex0 - 1;
			}
			this.spotLines[index].xIndex0 = xIndex;
		}
	}
	
	/**
	 * Returns i with xValues[i] <= value < xValues[i+1], assuming xValues ascend. Below the range
	 * it gives 0, and at or above the last x it gives length-2, so i+1 is always a valid index.
	 * Example: grid {1,2,3,4}, value 2.5 gives 1, value 9 gives 2.
	 */
	public int getXIndexFromValue(double value) {
		int noValue = -1;
		// evenement en dehors du domaine
		if ( value < this.xValues[0] )
			return 0;
		if ( value >= this.xValues[this.xValues.length-1] )
			return this.xValues.length - 2;
		
		// recherche du spot approximatif
		for( int i = 1; i < this.xValues.length; i++ ) {
			if ( this.xValues[i] > value ) {
				return i - 1;
			}
		}
		return noValue;
	}
	
	// récupérer le x le plus proche d'un endroit de cassure
	public int getBestXIndexFromValue(double value) {
		// Searches range (20) points on each side of the coarse index in yAlignValues. For coarse
		// index 100 that is 80..120, clamped to 0..length-2. The coarse index is kept when no
		// better candidate is found.
		int noValue = this.getXIndexFromValue(value);
		int noValMin = noValue - this.range;
		int noValMax = noValue + this.range;
		if ( noValMin <= 0 )
			noValMin = 0;
		if ( noValMax >= this.xValues.length - 2 )
			noValMax = this.xValues.length - 2;
		
		int noBestValue = noValue;
		double maxValue = this.yAlignValues[noValue];
		int distance = this.xValues.length;
		double oldSens = 0;
		double oldXValue = 0;
		// recherche du meilleur spot (car utilisation de l'alignement en mémoire
		for (int i=noValMin; i <= noValMax; i++ ) {
			// oldXValue holds the previous yAlignValues entry, not an x value. It starts at 0, so
			// the first two steps of the window are not trusted.
			double sens = this.yAlignValues[i] - oldXValue;
			double delta = sens * oldSens;
			int localDistance = Math.abs( i - noValue );
			// test pour minimum locaux (ou test changement de sens
			// on start a +2 pour avoir 1 point a gauche du noValMin avec sign sens = -1;
			if ( i >= noValMin + 2 && sens < 0  && delta < 0 && localDistance < distance) {
				if ( this.yAlignValues[i] > maxValue ) {
					noBestValue = i;
					distance = localDistance;
					maxValue = this.yAlignValues[i];
				}
			}
			oldXValue = this.yAlignValues[i];
			oldSens = sens;
		}
		return noBestValue;
	}
	
	// rechercher la position de la valeur d'un spot line
	public int getNewLineSpotIndexForX( int xIndex ) {
		int index = this.spotLines.length; // par défaut en fin de liste
		for( int i = 0; i < this.spotLines.length; i++) {
			if ( this.spotLines[i].xIndex > xIndex ) {
				index = i;
				break;
			}
		}
		return index;
	}
	// on enléve l'alignement des données
	public void removeAlign() {
		// After this, anything that reads yAlignValues (snapping, alignDatas) needs alignCurve
		// again.
		this.yAlignValues = null;
	}
	
	// recherche de la courbe de base
	public void alignCurve(PolynomialSplineFunction psf) throws Exception {
		// si aucune courbe de référence en fait pas de calculs mais on recopie les yValues
		if ( psf == null ) {
			// With no curve, yAlignValues is a copy of yValues. This way later steps can always
			// read the aligned array and its bounds.
			this.yAlignValues = new double[this.numberOfEvents];
			for( int i = 0; i < this.numberOfEvents; i++ ) {
				this.yAlignValues[i] = this.yValues[i];
			}
			this.yMinAlign = this.yMin;
			this.yMaxAlign = this.yMax;
		}
		else {
			// on créé le tableau des nouveaux x (en fonction des calculs de la courbe de base)
			double[] xLocalValues = new double[this.xValues.length];
			for( int i = 0; i < this.xValues.length; i++ ) {
				// Maps each original x through psf. The following fix-up forces strictly
				// increasing nodes, which SplineInterpolator requires. Example: 10.0, 12.5, 12.4
				// becomes 10.0, 12.5, 13.5.
				xLocalValues[i] = psf.value(this.xValues[i]);
				// si la dernière valeur est inférieure a la précédente => créer un décalage plus 1.
				if (i > 0 && xLocalValues[i] <= xLocalValues[i-1] )
					xLocalValues[i] = xLocalValues[i-1] + 1;
			}
			// Création d'une courbe a partir des nouveaux couples xy
			SplineInterpolator interpolator = new SplineInterpolator();
			// psf2 gives y as a function of the mapped x. Evaluating it on the original x grid
			// resamples the curve onto that grid. The interpolator needs at least 3 points.
			PolynomialSplineFunction psf2 = interpolator.interpolate(xLocalValues, this.yValues);
			
			// on créé le tableau des nouveaux yalign
			this.yAlignValues = new double[this.xValues.length];
			
			// on interpole les nouvelles valeurs de y
			for( int i = 0; i < this.xValues.length; i++ ) {
				// Clamps to the mapped x span, because a spline throws outside its knots. With
				// knots covering 5..995, grid x 0 is evaluated at 5.
				double y = psf2.value(Math.max(Math.min(this.xValues[i], xLocalValues[this.xValues.length-1]), xLocalValues[0]));
				this.yAlignValues[i] = y;
				if ( i == 0 || y < this.yMinAlign )
					this.yMinAlign = y;
				if ( i == 0 || y > this.yMaxAlign )
					this.yMaxAlign = y;
			}   		
	   	}
	}
	
	// on enléve l'alignement des données
	public void removeAlignDatas() {
		this.yAlign2Values = null;
	}
	// recherche de la courbe des datas align
	public void alignDatas(PolynomialSplineFunction psf) throws Exception {
		
		this.psfAlign = psf;
		
		// recherche de la courbe de base
		if ( psf == null ) {
			
			// les spotLines ne sont pas décalage
			for( int i = 0; i < this.spotLines.length; i++ ) {
				// Without a curve the spot lines do not move: xIndex1 equals xIndex0.
				this.spotLines[i].xIndex1 = this.spotLines[i].xIndex0;
			}
			
			// si aucune courbe de référence en fait pas de calculs mais on recopie les yValues
			this.yAlign2Values = new double[this.numberOfEvents];
			for( int i = 0; i < this.numberOfEvents; i++ ) {
				// The second alignment starts from yAlignValues, so alignCurve must have run
				// first.
				this.yAlign2Values[i] = this.yAlignValues[i];
			}
			this.yMinAlign2 = this.yMinAlign;
			this.yMaxAlign2 = this.yMaxAlign;
		}
		else {
			// recherche du décalage de chaque spot
			for( int i = 0; i < this.spotLines.length; i++ ) {
				double oldXSpot = this.xValues[this.spotLines[i].xIndex0];
				double newYSpot = psf.value(oldXSpot);
				// The array overload returns -1 when the mapped position falls outside the grid,
				// so xIndex1 can be -1.
				this.spotLines[i].xIndex1 = this.getXIndexFromValue(xValues , newYSpot);
			}

			// on créé le tableau des nouveaux x (en fonction des calculs de la courbe de base)
			double[] xLocalValues = new double[this.numberOfEvents];
			for( int i = 0; i < this.numberOfEvents; i++ ) {
				xLocalValues[i] = psf.value(this.xValues[i]);
				// si la dernière valeur est inférieure a la précédente => créer un décalage plus 1.
				if (i > 0 && xLocalValues[i] <= xLocalValues[i-1] )
					xLocalValues[i] = xLocalValues[i-1] + 1;
			}
			// Création d'une courbe a partir des nouveaux couples xy
			SplineInterpolator interpolator = new SplineInterpolator();
			PolynomialSplineFunction psf2 = interpolator.interpolate(xLocalValues, this.yAlignValues);
			
			// on créé le tableau des nouveaux yalign
			this.yAlign2Values = new double[this.xValues.length];
			
			// on interpole les nouvelles valeurs de y
			for( int i = 0; i < this.xValues.length; i++ ) {
				// Same clamp to the knot span as in alignCurve.
				double y = psf2.value(Math.max(Math.min(this.xValues[i], xLocalValues[this.numberOfEvents-1]), xLocalValues[0]));
				this.yAlign2Values[i] = y;
				if ( i == 0 || y < this.yMinAlign2 )
					this.yMinAlign2 = y;
				if ( i == 0 || y > this.yMaxAlign2 )
					this.yMaxAlign2 = y;
			}   		
	   	}
	}
	
	// récupérer la valeur d'un spot
	public double getSpotValue(int noSpot) {
		// Midpoint of grid points xIndex and xIndex+1, so xIndex must be below length-1.
		return ( this.xValues[this.spotLines[noSpot].xIndex] 
			   + this.xValues[this.spotLines[noSpot].xIndex+1] ) / 2;
	}
	
	// récupérer le premier spot
	public double getMinValue() {
		// The first and last grid points are taken as the bounds, which assumes ascending x
		// values.
		return this.xValues[0];
	}
	
	// rérupérer la dernier spot
	public double getMaxValue() {
		// yValues has the same length as xValues (both numberOfEvents).
		return this.xValues[this.yValues.length-1];
	}
	// récupérer une index d'un spot
	public int getXIndexFromValue(double[] values, double value) {
		int noValue = -1;
		// evenement en dehors du domaine
		if ( value < values[0] || value > values[values.length-1] )
			return noValue;
		
		// recherche du spot approximatif
		for( int i = 1; i < values.length; i++ ) {
			if ( values[i] > value ) {
				noValue = i - 1;
				return noValue;
			}
		}
		return noValue;
	}
	
	// récupérer la position du spot
	public double getSpotPosition(int noSpot) {
		// Midpoint between the line's grid point and the next one, for example 10.0 and 10.5 give
		// 10.25.
		return ( this.xValues[this.spotLines[noSpot].xIndex0] 
			   + this.xValues[this.spotLines[noSpot].xIndex0+1] ) / 2.;
	}
	
	/*------------------------------------------------------------------------------------------------
	 * EXPORT DES FICHIERS
	 */
	String getYValue( double value ) {
		String sValue;
		if ( value == 0 )
			sValue = "0.";
		else if ( Math.abs( value ) >= 0.1 )
			sValue = this.yFormat.format(value);
		else
			sValue = this.yScFormat.format(value);
		return sValue;
	}
	
	/**
	 * Writes file base + "_aligned" or "_aligned2" + optional "_negat" + the original extension
	 * (".csv" when the name has no dot). Example: "run_1.csv" becomes "run_1_aligned2_negat.csv".
	 * An existing file is overwritten.
	 */
	public void write( 	File rep,
						double minima,
						double maxima,
						boolean allRange,
						int alignedType,
						boolean negativ) throws IOException {
		
		String baseName = this.localFileName;
		
		// Séparation du nom en final
		String extension = ".csv";
		int index = this.localFileName.lastIndexOf('.');
		if ( index >= 0 ) {
			baseName = this.localFileName.substring(0, index);
			extension = this.localFileName.substring(index, this.localFileName.length());
		}
		
		String exportName = baseName.concat("_aligned");
		if ( alignedType == 2 )
			exportName = baseName.concat("_aligned2");
		if ( negativ )
			exportName = exportName.concat("_negat");
		exportName = exportName.concat(extension);
		
   		File file = new File(rep, exportName);
		FileWriter writer = new FileWriter(file);
		BufferedWriter w = new BufferedWriter(writer);
		
		// Sélection des tableaux de datas a utiliser (alignement 1 par défaut, alignement 2 si demandé)
		double[] _xValues = this.xValues;
		// alignedType 2 selects the second alignment. Any other value uses the first.
		double[] _yValues = this.yAlignValues;
		if ( alignedType == 2 )
			_yValues = this.yAlign2Values;
		
		// Les tableau avices seulement les valeurs récoltés.
		int nbValues = 0;
		double[] xLocalValues = new double[this.numberOfEvents];
		double[] yLocalValues = new double[this.numberOfEvents];
		double yLocalMax = 0d;
		
		// remplissage des tableaux de valeurs
		if ( ! negativ ) { // cas basic
			for(int i=0; i< _xValues.length; i++) {
				double x = _xValues[i];
				double y = _yValues[i];
				// Outside negativ mode, negative values count as 0 in both the output and the
				// total.
				if ( y < 0d )
					y = 0d;
				// si ne meure que pour la valeur du domaine
				if ( x >= minima && x <= maxima ) {
					xLocalValues[nbValues] = x;
					yLocalValues[nbValues] = y;
					// yLocalMax is a running sum, not a maximum. The output is y / sum * 100, so
					// in-range values 2, 3, 5 give 20, 30, 50.
					yLocalMax += y;
					nbValues++;
				}
				// on prend le resultat de la totalité de l'integrale (même en dehors du range
				else if ( allRange ) {
					yLocalMax += y;
				}
			}	
		}
		
		else { // cas d'une redescente a 0 de la valeur minimum sur le range
			// on récupére d'abord le minimum;
			double yMin = 0d;
			for(int i=0; i< _xValues.length; i++) {
				double x = _xValues[i];
				double y = _yValues[i];
				if ( x >= minima && x <= maxima ) {
					// yMin is the lowest in-range value. Every written value is shifted down by
					// it.
					if ( nbValues == 0 || y < yMin )
						yMin = y;	
					xLocalValues[nbValues] = x;
					yLocalValues[nbValues] = y;
					yLocalMax += y;
					nbValues++;
				}
				// on prend le resultat de la totalité de l'integrale même en dehors du range
				else if ( allRange ) {
					yLocalMax += y;
				}
			}

			// recherche des yLocalValues avec décalage vers le minimum
			for(int i=0; i< nbValues; i++) {
				yLocalValues[i] -= yMin;
			}
			// décalage du maximum
			if ( allRange )
				yLocalMax -= _xValues.length * yMin;
			else
				yLocalMax -= nbValues * yMin;
		}
		
		/*-------------------------------------------
		 * ecriture du fichier
		 */
		// Ecriture de la première partie de l'entête
		w.write("Data File Name,"+this.fileName+this.newLine);
		w.write("Data File Path,"+this.filePath+this.newLine);
		w.write("Date Created,"+this.dateCreated+this.newLine);
		w.write("Date Last Modified,"+this.dateModified+this.newLine);
		w.write("Version Created,"+this.versionCreated+this.newLine);
		w.write("Version Last Modified,"+this.versionModified+this.newLine);
		w.write(this.newLine);
		w.write("Assay Name,"+this.assayName+this.newLine);
		w.write("Assay Path,"+this.assayPath+this.newLine);
		w.write("Assay Title,"+this.assayTitle+this.newLine);
		w.write("Assay Version,"+this.assayVersion+this.newLine);
		w.write(this.newLine);
		w.write("Number of Samples Run,"+this.numberOfSamplesRun+this.newLine);
		w.write(this.newLine);
		// Ecriture du nom échantillon;
		w.write("Sample Name,"+this.sampleName+this.newLine);
		// The written event count is the number of exported rows, so read() on the output reads
		// exactly those rows.
		w.write("Number of Events,"+nbValues+this.newLine);
		w.write(this.newLine);
		
		// Ecriture des points de mesures
		w.write("Time,Value"+this.newLine);
		for (int i=0; i<nbValues; i++) {
			// calcul de la sortie en fonction du maximum
			double y = ( yLocalValues[i] / yLocalMax ) * 100;
			if ( y < 0d ) y = 0d;
			if ( y > 100d ) y = 100d;
			w.write( this.xFormat.format(xLocalValues[i]) + "," + this.getYValue(y) + this.newLine);
		}
		
		// Ecriture de la dernière partie d'entête
		w.write("Alignment,On" + this.newLine);
		w.close();
	}
}
