/*
 * Paints a GScene onto an AWT canvas in one of three ways, chosen on each paint by comparing
 * doubleBuffer with GScene constants: it fills the area with the background color, paints the
 * scene straight onto the screen graphics, or paints it into an off-screen RGB image and then
 * copies that image to the screen. The resize listener records the new size and sets toScale. The
 * next paint then calls the scene's computeScale and drops the image so that it is rebuilt at the
 * new size. While drawXORMode is set, a paint draws only xORModeObject, clears the flag and leaves
 * the rest of the canvas untouched.
 */
package ampere.graphic2d;

import java.awt.AlphaComposite;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;

public class GCanvas extends Canvas {
  boolean toScale = true;
  int width = 1;
  int height = 1;

  Dimension dim = new Dimension(width, height);
  BufferedImage bi = null;
  Graphics2D g2bi = null;
  GScene gScene;
  Color background = null;
  int doubleBuffer = 1;
  GObject xORModeObject = null;
  boolean drawXORMode = false;

  public GCanvas(GScene gScene) {
    super();
    this.gScene = gScene;
    addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(ComponentEvent evt) {
        formComponentResized(evt);
      }
    });

  }

  @Override
  public void setBackground(Color background) {
    this.background = background;
  }

  public void setDoubleBuffer(int doubleBuffer) {
    this.doubleBuffer = doubleBuffer;
  }

  /**
   * Sizes below 1 are raised to 1 because BufferedImage rejects zero or negative dimensions. dim
   * keeps the size the image was built with, and the clear step in paint uses it.
   */
  public void createBufferedImage() {
    if (width <= 0) {
      width = 1;
    }
    if (height <= 0) {
      height = 1;
    }
    this.dim = new Dimension(width, height);
    bi = new BufferedImage(width, height,
            BufferedImage.TYPE_INT_RGB);
    g2bi = (Graphics2D) bi.getGraphics();
  }

  @Override
  synchronized public void paint(Graphics g) {
    Graphics2D g2 = (Graphics2D) g;
    if (drawXORMode) {
      if (xORModeObject != null) {
        xORModeObject.paint(g2);
      }
      drawXORMode = false;
      return;


    }
    if (toScale) {
      gScene.computeScale();
      // Setting bi to null makes the double-buffer branch build a new image at the current width
      // and height.
      bi = null;
    }

    toScale = false;

    if (doubleBuffer == GScene.NO_DRAWING) {
      g2.setColor(background);
      g2.fill(new Rectangle(-1, -1, width + 2, height + 2));
    } else if (doubleBuffer == GScene.SIMPLE_BUFFER) {
      gScene.paint(g2);
      // After one direct paint the field goes back to its initial value 1, so setDoubleBuffer must
      // be called again before each paint that should take this path.
      doubleBuffer = 1;
    } else if (doubleBuffer == GScene.DOUBLE_BUFFER) {

      if (bi == null) {
        createBufferedImage();
      }
      // With no background set, the image is cleared with the parent's background, so this branch
      // needs the canvas to be inside a container.
      Container parent = getParent();
      g2bi.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC));
      if (background == null) {
        g2bi.setBackground(parent.getBackground());
      } else {
        g2bi.setBackground(background);
      }

      g2bi.clearRect(0,
              0,
              dim.width,
              dim.height);
      gScene.paint(g2bi);

      g2.drawImage(bi, 0, 0, this);

    }
  }

  private void formComponentResized(ComponentEvent evt) {
    Dimension newDim = evt.getComponent().getSize();
    // Only a real size change sets toScale; repaint is requested either way.
    if (height != newDim.height || width != newDim.width) {
      width = newDim.width;
      height = newDim.height;
      toScale = true;
    }
    repaint();
  }
}
