/*
 * Printable Swing panel whose paintComponent draws a GScene in one of three ways, chosen by
 * comparing mode with GScene constants: a background fill, direct painting onto the given
 * graphics, or painting through an off-screen RGB image. width and height follow the component
 * size through setBounds, setPreferredSize, the resize listener and print. A real change sets
 * toScale, so the next paint calls the scene's _computeScale and drops the image. print switches
 * to direct painting at the page's imageable size, then restores the saved mode and the component
 * size. While drawXORMode is set, a paint draws only xORModeObject and clears the flag.
 */
package ampere.graphic2d;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JPanel;

public class GPanel extends JPanel implements Printable {

  static int noDraw = 0;
  boolean toScale = true;
  public double width = 1;
  public double height = 1;

  BufferedImage bi = null;
  Graphics2D g2bi = null;
  GScene gScene;
  Color background = null;
  /**
   * paintComponent branches on mode; currentMode only holds the saved mode while print forces
   * SIMPLE_BUFFER.
   */
  int mode = GScene.SIMPLE_BUFFER;
  int currentMode = mode;
  GObject xORModeObject = null;
  boolean drawXORMode = false;

  public GPanel(GScene gScene) {
    super();
    initComponents();
    this.gScene = gScene;
  }

  @Override
  public void setBackground(Color background) {
    this.background = background;
  }

  public void setDoubleBuffer(int doubleBuffer) {
    mode = doubleBuffer;
  }

  public void createBufferedImage() {
    // The old image's graphics is released before a new image replaces it.
    if (g2bi != null) {
      g2bi.finalize();
      g2bi.dispose();
    }
    bi = null;

    if (width <= 0) {
      width = 1;
    }
    if (height <= 0) {
      height = 1;
    }

    // Fractional sizes are truncated, so a width of 451.7 gives a 451-pixel image.
    bi = new BufferedImage((int) width, (int) height, BufferedImage.TYPE_INT_RGB);
    g2bi = (Graphics2D) bi.getGraphics();
  }

  public int print(Graphics g, PageFormat pf, int page)
          throws PrinterException {
    // Only page index 0 exists, so the whole scene goes on one page.
    if (page > 0) {
      return NO_SUCH_PAGE;
    }
    // first save mode
    currentMode = mode;
    mode = GScene.SIMPLE_BUFFER;
    width = pf.getImageableWidth();
    height = pf.getImageableHeight();
    // toScale makes paintComponent rescale the scene to the page size before it draws.
    toScale = true;
    // move the origin to the printable area
    double printX = pf.getImageableX();
    double printY = pf.getImageableY();
    // The int translate truncates fractional imageable offsets.
    g.translate((int) printX, (int) printY);
    paintComponent(g);
    // set mode to last  mode
    mode = currentMode;
    // The screen size is restored and toScale is set again, so the next screen paint scales back
    // from the page size.
    Dimension newDim = getSize();
    width = newDim.width;
    height = newDim.height;
    toScale = true;
    return PAGE_EXISTS;
  }

  @Override
  synchronized public void paintComponent(Graphics g) {
    Graphics2D g2 = (Graphics2D) g;
    if (drawXORMode) {
      if (xORModeObject != null) {
        xORModeObject.paint(g2);
      }
      drawXORMode = false;
      return;
    }

    // Nothing is painted while both sides are at most 1, as at the initial 1 by 1 size; a 1 by 500
    // panel still paints.
    if (width <= 1 && height <= 1) {
      return;
    }
    if (toScale) {
      gScene._computeScale();
      bi = null;
    }

    toScale = false;

    if (mode == GScene.NO_DRAWING) {
      g2.setColor(background);
      g2.fill(new Rectangle(0, 0, (int) width, (int) height));
    } else if (mode == GScene.SIMPLE_BUFFER) {
      Container parent = getParent();

      // The area is cleared only when the scene's isAllToDraw is true; otherwise the scene paints
      // over the pixels already there.
      if (gScene.isAllToDraw()) {

        if (background == null) {
          // Using the parent's background requires the panel to be inside a container.
          g2.setBackground(parent.getBackground());
        } else {
          g2.setBackground(background);
        }

        g2.clearRect(0, 0, (int) width, (int) height);
      }
      gScene.paint(g2);
    } else if (mode == GScene.DOUBLE_BUFFER) {

      if (bi == null) {
        createBufferedImage();
      }
      Container parent = getParent();
      g2bi.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC));
      if (background == null) {
        g2bi.setBackground(parent.getBackground());
      } else {
        g2bi.setBackground(background);
      }
      // Clearing to width and height rather than the image size works because the image was built
      // from these same truncated values.
      g2bi.clearRect(0, 0, (int) width, (int) height);
      gScene.paint(g2bi);

      g2.drawImage(bi, 0, 0, this);
    }
  }

  private void initComponents() {
    addComponentListener(new java.awt.event.ComponentAdapter() {
      @Override
      public void componentResized(java.awt.event.ComponentEvent evt) {
        formComponentResized(evt);
      }
    });

    // BorderLayout is set on the panel.
    setLayout(new java.awt.BorderLayout());
  }

  @Override
  public void setPreferredSize(Dimension dim) {
    // setPreferredSize always overwrites the working size and sets toScale, so the next paint
    // scales to the preferred size even before any setBounds or resize event.
    width = dim.width;
    height = dim.height;
    toScale = true;
    super.setPreferredSize(dim);
  }

  // takes its real size at once: a resize event may never come (removed and added back at the same size)
  @Override
  public void setBounds(int x, int y, int w, int h) {
    super.setBounds(x, y, w, h);
    takeSize(w, h);
  }

  private void takeSize(int w, int h) {
    // toScale is set only when either dimension really changes, so repeated calls with the same
    // size do not trigger a rescale.
    if (height != h || width != w) {
      width = w;
      height = h;
      toScale = true;
    }
  }

  private void formComponentResized(java.awt.event.ComponentEvent evt) {
    Dimension newDim = evt.getComponent().getSize();
    takeSize(newDim.width, newDim.height);
    repaint();
  }
}
