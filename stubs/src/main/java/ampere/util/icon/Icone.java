// Replacement written for PrineRel: the maker's ampere.util library and its icon art are not available.
package ampere.util.icon;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * An icon by name. The maker's art is missing: every name gives a blank,
 * transparent 16x16 placeholder.
 */
public class Icone {

    private final ImageIcon icon;

    public Icone(String name) {
        icon = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), name);
    }

    public ImageIcon getIcon() {
        return icon;
    }
}
