package ampere.graphic2d;

/**
 * Marges (haut, gauche, bas, droite) en nombres réels.
 */
public class InsetsDouble {

    /**
     * The fields are public and mutable. No sign or ordering between them is enforced.
     */
    public double top;
    public double left;
    public double bottom;
    public double right;

    public InsetsDouble(double top, double left, double bottom, double right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }
}
