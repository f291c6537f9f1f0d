package ampere.graphic2d;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Stroke;

/**
 * Plain holder whose fields are public and mutable. Each constructor fills only a subset, leaving
 * the rest null or false, so readers must handle null for any unset field.
 */
public class GStyle {

  public boolean xOrMode = false;
  public Color normalLineColor = null;
  public Color normalFillColor = null;
  public Color selectedLineColor = null;
  public Color selectedFillColor = null;
  public Color rolloverLineColor = null;
  public Color rolloverFillColor = null;
  public AlphaComposite drawComposite = null;
  public AlphaComposite fillComposite = null;
  public Font font = null;
  public Color fontColor = null;
  public Stroke stroke = null;

  public GStyle() {
  }

  public GStyle(boolean xOrMode, Color normalLineColor, Color normalFillColor, Color selectedLineColor, Color selectedFillColor, Color rolloverLineColor, Color rolloverFillColor, AlphaComposite drawComposite, AlphaComposite fillComposite, Font font, Color fontColor, Stroke stroke) {

    this.xOrMode = xOrMode;
    this.normalLineColor = normalLineColor;
    this.normalFillColor = normalFillColor;
    this.selectedLineColor = selectedLineColor;
    this.selectedFillColor = selectedFillColor;
    this.rolloverLineColor = rolloverLineColor;
    this.rolloverFillColor = rolloverFillColor;
    this.drawComposite = drawComposite;
    this.fillComposite = fillComposite;
    this.font = font;
    this.fontColor = fontColor;

    // Only this constructor substitutes GScene.defaultStroke for a null stroke. The other
    // constructors taking a stroke store null as given.
    if (stroke != null) {
      this.stroke = stroke;
    } else {
      this.stroke = GScene.defaultStroke;
    }
  }
  /**
   * Create graphic style only with stoke for lines
   * @param normalLineColor Color  :
   * @param stroke Stroke of Lines  :
   */


  public GStyle(Color normalLineColor, Stroke stroke) {
    this.normalLineColor = normalLineColor;
    this.stroke = stroke;
  }

  /**
   * Create graphic style with color for drawing and filling
   * @param normalLineColor Color  :
   * @param normalFillColor Color  :
   */
  public GStyle(Color normalLineColor, Color normalFillColor) {
    this.normalLineColor = normalLineColor;
    this.normalFillColor = normalFillColor;
  }

  /**
   * Create graphic style wit color and stroke for lines( rectangle, text ...)
   * @param normalLineColor Color  :
   * @param selectedLineColor Color  :
   * @param rolloverLineColor Color  :
   * @param stroke Stroke of Lines  :
   */
  public GStyle(Color normalLineColor, Color selectedLineColor, Color rolloverLineColor, Stroke stroke) {
    this.normalLineColor = normalLineColor;
    this.selectedLineColor = selectedLineColor;
    this.rolloverLineColor = rolloverLineColor;
    this.stroke = stroke;
  }

  /**
   * Create graphic style with colors ( lines,fills)
   * @param normalLineColor Color  :
   * @param normalFillColor Color  :
   * @param selectedLineColor Color  :
   * @param selectedFillColor Color   :
   * @param rolloverLineColor Color  :
   * @param rolloverFillColor Color  :
   */
  public GStyle(Color normalLineColor, Color normalFillColor, Color selectedLineColor, Color selectedFillColor, Color rolloverLineColor, Color rolloverFillColor) {
    xOrMode = false;
    this.normalLineColor = normalLineColor;
    this.normalFillColor = normalFillColor;
    this.selectedLineColor = selectedLineColor;
    this.selectedFillColor = selectedFillColor;
    this.rolloverLineColor = rolloverLineColor;
    this.rolloverFillColor = rolloverFillColor;
    // AlphaComposite.SRC copies source pixels, alpha included, over the destination instead of
    // blending with it. Only the three color-set constructors install it; the others leave both
    // composites null.
    drawComposite = AlphaComposite.getInstance(AlphaComposite.SRC);
    fillComposite = AlphaComposite.getInstance(AlphaComposite.SRC);
  }

  /**
   * Create graphic style with  color for drawing and filling and font color
   * @param normalLineColor Color  :
   * @param normalFillColor Color  :
   * @param selectedLineColor Color  :
   * @param selectedFillColor Color   :
   * @param rolloverLineColor Color  :
   * @param rolloverFillColor Color  :
   * @param fontColor Color  :

   */
  public GStyle(Color normalLineColor, Color normalFillColor, Color selectedLineColor, Color selectedFillColor, Color rolloverLineColor, Color rolloverFillColor, Color fontColor) {
    xOrMode = false;
    this.normalLineColor = normalLineColor;
    this.normalFillColor = normalFillColor;
    this.selectedLineColor = selectedLineColor;
    this.selectedFillColor = selectedFillColor;
    this.rolloverLineColor = rolloverLineColor;
    this.rolloverFillColor = rolloverFillColor;
    // Same SRC composites as the six-color constructor, plus the font color; the font itself stays
    // null.
    drawComposite = AlphaComposite.getInstance(AlphaComposite.SRC);
    fillComposite = AlphaComposite.getInstance(AlphaComposite.SRC);
    this.fontColor = fontColor;
  }

  /**
   * Create graphic style with  color for drawing and filling and font (style )
   * @param normalLineColor Color  :
   * @param normalFillColor Color  :
   * @param selectedLineColor Color  :
   * @param selectedFillColor Color   :
   * @param rolloverLineColor Color  :
   * @param rolloverFillColor Color  :
   * @param font Font   :
   * @param fontColor Color  :
   */
  public GStyle(Color normalLineColor, Color normalFillColor, Color selectedLineColor, Color selectedFillColor, Color rolloverLineColor, Color rolloverFillColor, Font font, Color fontColor) {
    xOrMode = false;
    this.normalLineColor = normalLineColor;
    this.normalFillColor = normalFillColor;
    this.selectedLineColor = selectedLineColor;
    this.selectedFillColor = selectedFillColor;
    this.rolloverLineColor = rolloverLineColor;
    this.rolloverFillColor = rolloverFillColor;
    drawComposite = AlphaComposite.getInstance(AlphaComposite.SRC);
    fillComposite = AlphaComposite.getInstance(AlphaComposite.SRC);
    this.font = font;
    this.fontColor = fontColor;
  }

  /**
   * Create graphic style with font
   * @param font Font  :
   * @param fontColor Color  :
   */
  public GStyle(Font font, Color fontColor) {
    xOrMode = false;
    this.font = font;
    this.fontColor = fontColor;
  }

  /**
   *  Set XOr mode
   * @param xOrMode boolean  : if true draw in XOR mode
   */
  public void setXOrMode(boolean xOrMode) {
    this.xOrMode = xOrMode;
  }

  /**
   * Setters store the given reference without validation, so null clears the setting.
   */
  public void setNormalLineColor(Color color) {
    normalLineColor = color;
  }

  public void setNormalFillColor(Color color) {
    normalFillColor = color;
  }

  public void setSelectedLineColor(Color color) {
    selectedLineColor = color;
  }

  public void setSelectedFillColor(Color color) {
    selectedFillColor = color;
  }

  public void setRolloverLineColor(Color color) {
    rolloverLineColor = color;
  }

  public void setRolloverFillColor(Color color) {
    rolloverFillColor = color;
  }

  public void setDrawComposite(AlphaComposite composite) {
    drawComposite = composite;
  }

  public void setFillComposite(AlphaComposite composite) {
    fillComposite = composite;
  }

  public void setFont(Font font) {
    this.font = font;
  }

  public void setFontColor(Color color) {
    fontColor = color;
  }

  public void setStroke(Stroke stroke) {
    this.stroke = stroke;
  }
}
