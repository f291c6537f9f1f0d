package ampere.graphic2d.interfac;

import java.awt.AlphaComposite;
import java.awt.Color;

/**
 * Each object has a line colour and a fill colour for each of three states: normal, rollover and
 * selected.
 */
public interface GraphicObject {
	// Méthode applicable à tous les objets
	// ---------------------
	// Définition de la couleur
	void setNormalFillColor(Color color);
	void setRolloverFillColor(Color color);
	void setSelectedFillColor(Color color);
	void setNormalLineColor(Color color);
	void setRolloverLineColor(Color color);
	void setSelectedLineColor(Color color);
	// Définition de la transparence
	void setTransparent(float transparent);
	void unsetTransparent();
	// Gestion des régisseurs
	// -> Définir selected et is selected
	void switchSelected(); // bascule le mode sélectionné
	void setSelected(boolean selected);
	boolean isSelected();
	// -> Définir un rollover
	void setRollover(boolean rollover);
	// Récupération des couleurs et de la composite implicite
	Color getLineSelectedColor();
	Color getLineRolloverColor();
	Color getLineNormalColor();
	Color getFillSelectedColor();
	Color getFillRolloverColor();
	Color getFillNormalColor();
	AlphaComposite getComposite();
}
