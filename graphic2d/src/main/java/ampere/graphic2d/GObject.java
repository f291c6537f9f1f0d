package ampere.graphic2d;

import ampere.util.primitives.Point2d;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

/**
 * Cette classe permet de definir une base pour la gestion interne des elements d'un document graphique.
 */
public abstract class GObject {

    
    public static boolean FILLED = true;
    public static boolean NOT_FILLED = false;
    public static boolean DRAWN = true;
    public static boolean NOT_DRAWN = false;
    public static boolean VISIBLE = true;
    public static boolean NOT_VISIBLE = false;
    public static boolean SELECTED = true;
    public static boolean NOT_SELECTED = false;
    public static boolean ROLLOVER = true;
    public static boolean NOT_ROLLOVER = false;

    /** @ Origin factice */
    public static int ABSOLUTE = -1;
    /** Constante de géométrie de texte */
    public static int CENTER = 0;
    /** Constante de géométrie de texte */
    public static int LEFT = 1;
    /** Constante de géométrie de texte */
    public static int LEFT_USABLE = 2;
    /** Constante de géométrie de texte */
    public static int RIGHT = 3;
    /** Constante de géométrie de texte */
    public static int RIGHT_USABLE = 4;
    /** Constante de géométrie de texte */
    public static int DOWN = 5;
    /** Constante de géométrie de texte */
    public static int DOWN_USABLE = 6;
    /** Constante de géométrie de texte */
    public static int UP = 7;
    /** Constante de géométrie de texte */
    public static int UP_USABLE = 8;
    
    /**
     * Shared by every GObject. paint stores the Graphics2D transform here before drawing rotated
     * text and restores it right after, so the value only has meaning between those two calls.
     */
    public static AffineTransform identity = new AffineTransform();

    // Données Templates a mettre dans les classes filles
    protected Shape shape = null;
    protected String text = null;

    /**
     * Indique la scene graphique dans laquelle se trouve l'objet.
     */
    protected GScene gScene;
    
    /**
     * Indique le parent de l'objet. Cet attribut est a null si l'objet graphique
     * est la racine d'une arborescence graphique.
     */
    protected GObject parent;

    protected GObject root;

    /**
     * Tableau d'objets graphiques insérés à cet objet graphique.
     */
    GObject[] children;

    /**
     * Le nom de l'objet.
     */
    String name;

    /**
     * L'index dans le tableau de fils du parent si c'existe, -1 sinon.
     */
    int index = -1;

    /**
     * Contour épaissi de la forme, utilisé pour la sélection des objets non remplis.
     */
    protected Shape strokeShape = null;

    /**
     * Mesure le déplacement en cm d'un objet par rapport à son déplacement initial (x).
     */
    public double xMove = 0;
    /**
     * Mesure le déplacement en cm d'un objet par rapport à son déplacement initial (y)
     */
    public double yMove = 0;
    /**
     * Coordonnees reelles x du texte par rapport a l'origine de l'objet.
     */
    public double xOriginTextUser = 0;
    /**
     * Coordonnees reelles y du texte par rapport a l'origine de l'objet.
     */
    public double yOriginTextUser = 0;
    /**
     * Coordonnees reelles x de l'ancrage du texte par rapport a l'origine du texte.
     */
    public double xTextUser = 0;
    /**
     * Coordonnees reelles y de l'ancrage du texte par rapport a l'origine du texte.
     */
    public double yTextUser = 0;
    /**
     *Coordonnees en pixel x du texte par rapport a xText.
     */
    public double xOfset = 0;
    /**
     * Coordonnees en pixel y du texte par rapport a yText.
     */
    public double yOfset = 0;
    /**
     * Corrige le texte par rapport a l'origine (X) lors de la rotation.
     */
    public double xFontTextOfset = 0;
    /**
     * Corrige le texte par rapport a l'origine (Y) lors de la rotation.
     */
    public double yFontTextOfset = 0;
    /**
     * Corrige le texte selon l'alignemment (X).
     */
    public double xAnchorTextOfset = 0;
    /**
     * Corrige le texte selon l'alignemment (Y).
     */
    public double yAnchorTextOfset = 0;
    /** La transformation apportée par la rotation au texte.*/
    public AffineTransform textRotation = null;
    /** Donne l'angle de rotation du texte.*/
    public double alpha = 0;
    /** Donne l'ancrage horizontal du texte par rapport a l'origine.*/
    protected int xAnchorText = CENTER;
    /** Donne l'ancrage vertical du texte par rapport a l'origine.*/
    protected int yAnchorText = CENTER;
    /** Donne l'ajustement horizontal de l'origine du texte.*/
    protected int xTextAlignment = CENTER;
    /** Donne l'ajustement vertical de l'origine du texte.*/
    protected int yTextAlignment = CENTER;
    /** Coordonnee X de l'origine du texte en pixel.*/
    protected double xText = 0;
    /** Coordonnee Y de l'origine du texte en pixel.*/
    protected double yText = 0;
    /** Police de caracteres.*/
    Font font = null;
    /** Largeur du texte au niveau pixel.*/
    public int textWidth = 0;
    /** Hauteur du texte au niveau pixel.*/
    public int textHeight = 0;
    /** Largeur du texte au niveau pixel apres rotation.*/
    public int rotateTextWidth = 0;
    /** Hauteur du texte au niveau pixel apres rotation.*/
    public int rotateTextHeight = 0;
    /** Indique si l'objet est à tracer.  */
    public boolean draw = true;
    /** Indique si l'objet est à remplir.  */
    public boolean fill = false;
    /**
        Indique si l'objet est visible.
     */
    boolean visible = true;
    /**
        Indique si l'objet est selectionne.
    */
    boolean selected = false;
    /**
        Indique si l'objet est "survole" par la souris.
    */
    boolean rollover = false;
    /**
        Indique si l'objet est selectionable par un clic souris.
    */
    boolean selectable = false;
    /**
        Indique si l'objet est parcouru pour verifier les contains.
    */
    boolean traversable = true;
    /**
     * Indique le mode de tracé et de remplissage de la forme (XORMode if true).
     */
    boolean xOrMode = false;
    /**
     * transp is kept while transparency is off, so enabling it later reuses the same alpha.
     */
    boolean transpEnabled = false;
    float transp = 0.0f;
    /**
        Couleur par defaut du trait et du fond
    */
    public Color normalLineColor = null;
    public Color rolloverLineColor = null;
    public Color selectedLineColor = null;
    public Color normalFillColor = null;
    public Color selectedFillColor = null;
    public Color rolloverFillColor = null;
    public AlphaComposite fillComposite = null;
    public AlphaComposite drawComposite = null;
    
    public Color normalFontColor = null;
    // Pour eventuels changements de couleur du trait ou fond
    public Color lineColor = null;
    public Color fillColor = null;
    public Color fontColor = null;

    public Stroke stroke = null;
    
    /**
     * Construit une racine d'arborescence d'objets format vectoriel.
     */
    public GObject() {
        // children is never null after construction; an object without children holds an empty
        // array.
        children = new GObject[0];
    }

    /**
     * Construit une racine d'arborescence d'objets format vectoriel.
     *
     * @param draw Indique si l'objet est à tracer.
     * @param fill Indique si l'objet est à remplir.
     * @param visible Indique si l'objet est visisble.
     * @param selected Indique si l'objet est selectionne.
     * @param rollover Indique si l'objet est survole par la souris.
     */
    public GObject(
            boolean draw,
            boolean fill,
            boolean visible,
            boolean selected,
            boolean rollover) {
        this();
        this.draw = draw;
        this.fill = fill;
        this.visible = visible;
        this.selected = selected;
        this.rollover = rollover;
    }

    /**
     * Permet d'associer un nom à l'objet.
     *
     * @param name Le nom associé à l'objet.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Donne le nom de l'objet.
     * 
     * @return Le nom de l'objet.
     */
    public String getName() {
        return name;
    }

    /**
     * Précise le déplacement en nombre de pixel de l'origine du texte.
     *
     * @param xOfset Déplacement horizontal.
     * @param yOfset Déplacement vertical.
     */
    public void setOfset(int xOfset, int yOfset) {
        // Pixel offsets. scale adds them after the text origin has been converted from world units
        // to pixels.
        this.xOfset = xOfset;
        this.yOfset = yOfset;
    }
    /**
     * Associe un text à un objet et le positionne dans le document grâce
     * à l'origine du texte en coordonnées réelles et un alignement par rapport à
     * cette origine.
     *
     * @param text Le texte associé à l'objet.
     * @param font La police du texte.
     * @param xTextUser Coordonnée réelle horizontale de début de texte.
     * @param yTextUser Coordonnée réelle verticale de début de texte.
     * @param xTextAligment Alignement horizontal du texte.
     * @param yTextAlignment Alignement vertical du texte.
     */
    public void setText(
        String text,
        Font font,
        double xTextUser,
        double yTextUser,
        int xTextAligment,
        int yTextAlignment) {
        // Metrics are computed now from getFont(). If the object has no font of its own and is
        // attached to a parent later, they are not rebuilt.
        this.text = text;
        this.font = font;
        this.xTextUser = xTextUser;
        this.yTextUser = yTextUser;
        this.xTextAlignment = xTextAligment;
        this.yTextAlignment = yTextAlignment;
        buildText();
    }

    /**
     * Associe un texte à l'objet
     * @param text Le texte de l'objet.
     */
    public void setText(String text) {
        this.text = text;
        buildText();
    }

    /**
    * Transforme un texte a partir d'un angle
    * @param alpha Un angle en radian pour transformer le texte.
    */
    public void setTextTransformation(double alpha) {
        this.alpha = alpha;
        buildText();
    }

    /**
     * Affecte une police à l'objet.
     *
     * @param font La police de caractères
     */
    public void setFont(Font font) {
        this.font = font;
        buildText();
    }

    /**
     * Précise l'ancrage du texte dont l'origine est en xOriginTextUser et yOriginTextUser,
     * ainsi xAnchorTextOfset et yAnchorTextOfset sont calculé.
     *
     * @param xAnchor Definit le nouvel ancrage horizontal.
     * @param yAnchor Definit le nouvel ancrage vertical.
     */
    public void setTextAnchor(int xAnchor, int yAnchor) {
        this.xAnchorText = xAnchor;
        this.yAnchorText = yAnchor;
        computeTextOfset();
    }

    /**
     * Met a jour l'alignement du texte et recalcule le decalage du texte.
     *
     * @param xTextAligment Alignement horizontale du texte.
     * @param yTextAlignment Alignement vertical du texte.
     */
    public void setTextAlignement(int xTextAligment, int yTextAlignment) {
        this.xTextAlignment = xTextAligment;
        this.yTextAlignment = yTextAlignment;
        computeTextOfset();
    }

    /**
     * Cette methode est appele lorsque la police, le texte, l'alignement du texte
     * et l'angle sont initialises ou remodifie.
     */
    private void buildText() {
        if (text == null) {
            return;
        }
        // getY() is the negative ascent, so -getY() - textHeight is minus the descent. For
        // example, getY -8 and height 10 give -2.
        Rectangle2D textBounds = getFont().getStringBounds(text, GScene.frc);
        // Sizes are truncated to whole pixels.
        this.textWidth = (int) textBounds.getWidth();
        this.textHeight = (int) textBounds.getHeight();
        if (alpha != 0.0) {
            AffineTransform rotate = AffineTransform.getRotateInstance(alpha);
            double xLeft = textBounds.getX();
            double yUp = textBounds.getY();
            double width = textBounds.getWidth();
            double height = textBounds.getHeight();
            // The four corners of the unrotated box are rotated, and their enclosing box gives the
            // rotated size. For example, a 40 by 10 text at alpha pi/2 measures 10 by 40.
            Point2D som1 = new Point2D.Double(xLeft, yUp);
            Point2D som2 = new Point2D.Double(xLeft, yUp + height);
            Point2D som3 = new Point2D.Double(xLeft + width, yUp + height);
            Point2D som4 = new Point2D.Double(xLeft + width, yUp);
            rotate.transform(som1, som1);
            rotate.transform(som2, som2);
            rotate.transform(som3, som3);
            rotate.transform(som4, som4);
            Rectangle2D rotateTextBounds = new Rectangle2D.Double();
            rotateTextBounds.add(som1);
            rotateTextBounds.add(som2);
            rotateTextBounds.add(som3);
            rotateTextBounds.add(som4);
            this.rotateTextWidth = (int) rotateTextBounds.getWidth();
            this.rotateTextHeight = (int) rotateTextBounds.getHeight();
            // The same descent correction, turned by the text angle.
            xFontTextOfset = -Math.sin(alpha) * (-textBounds.getY() - textHeight);
            yFontTextOfset = Math.cos(alpha) * (-textBounds.getY() - textHeight);
        } else {
            this.rotateTextWidth = this.textWidth;
            this.rotateTextHeight = this.textHeight;
            xFontTextOfset = 0;
            yFontTextOfset = -textBounds.getY() - textHeight;
        }
        this.computeTextOfset();
    }

    /**
     * Cette methode est appele lorsque la police, le texte, l'alignement du texte et
     * l'angle du texte sont initialise ou remodifie.
     */
    public void computeTextOfset() {
        // Only LEFT, CENTER and RIGHT (DOWN, CENTER and UP vertically) set an offset; any other
        // anchor keeps the previous value. Integer division applies: a width of 41 centred gives
        // -20.
        if (xAnchorText == LEFT) {
            xAnchorTextOfset = 0;
        } else if (xAnchorText == CENTER) {
            xAnchorTextOfset = -textWidth / 2;
        } else if (xAnchorText == RIGHT) {
            xAnchorTextOfset = -textWidth;
        }
        if (yAnchorText == DOWN) {
            yAnchorTextOfset = 0;
        } else if (yAnchorText == CENTER) {
            yAnchorTextOfset = textHeight / 2;
        } else if (yAnchorText == UP) {
            yAnchorTextOfset = textHeight;
        }
        if (alpha != 0.0) {
            // Turns the anchor offset by alpha in polar form. asin only yields -pi/2..pi/2, so a
            // negative x is mirrored with pi - alpha0, and the mod == 0 test avoids 0/0. For
            // example, (-20, 0) has mod 20 and alpha0 pi; with alpha pi/2 it becomes about (0,
            // -20).
            double mod =
                Math.sqrt(xAnchorTextOfset * xAnchorTextOfset + yAnchorTextOfset * yAnchorTextOfset);
            double alpha0 = mod == 0 ? 0 : Math.asin(yAnchorTextOfset / mod);
            if (xAnchorTextOfset < 0) {
                alpha0 = Math.PI - alpha0;
            }
            xAnchorTextOfset = mod * Math.cos(alpha0 + alpha);
            yAnchorTextOfset = mod * Math.sin(alpha0 + alpha);
        }
    }

    /**
     * Donne la largeur d'un texte <code>String</code> en nombre de pixel.
     *
     * @return La largeur du texte en pixel.
     */
    public int getTextWidth() {
        // Size after rotation; equal to the plain size when alpha is 0.
        return rotateTextWidth;
    }
    /**
     * Donne la hauteur d'un texte <code>String</code> en nombre de pixel.
     *
     * @return La hauteur du texte en pixel.
     */
    public int getTextHeight() {
        return rotateTextHeight;
    }

    /**
     * Permet de déplacer un objet et les objets fils et de recalculer le `scale' auprès
     * de tous les objets déplacés.
     *
     * @param x Déplacement en cm (en sens direct).
     * @param y Déplacement en cm (en sens indirect).
     */
    public void move(double x, double y) {
        // World units. With no scene set, only the offsets change and nothing is rescaled.
        _move(x, y);
        if (this.gScene != null) {
            scale(this.gScene);
        }
    }

    /**
     * Permet de déplacer un objet et les objets fils sans recalculer le `scale'.
     *
     * @param x la tranlation ne (x) dans la scene
     * @param y la tranlation ne (y) dans la scene
     */
    public void _move(double x, double y) {
        // Children move first. xMove and yMove accumulate and are added to positions in scale.
        for (int i = 0; i < children.length; i++) {
            children[i]._move(x, y);
        }
        xMove += x;
        yMove += y;
    }

    /**
     * Déplace en unité pixel un objets chaîné.
     *
     * @param x unité (x) du déplacement
     * @param y unité (y) du déplacement
     */
    public void move(int x, int y) {
        // Pixel version. Overload choice matters: move(3, 4) moves 3 and 4 pixels, while move(3.0,
        // 4.0) moves 3 and 4 world units.
        _move(x, y);
        if (this.gScene != null) {
            scale(this.gScene);
        }
    }

    /**
     * Déplace en unité pixel un objets chaîné sans recalculer le `scale'.
     *
     * @param x Déplacement en pixel a ajouter a la coordonnee en cm.
     * @param y Déplacement en pixel a ajouter a la coordonnee en cm.
     */
    public void _move(int x, int y) {
        for (int i = 0; i < children.length; i++) {
            children[i]._move(x, y);
        }
        // Needs gScene to be set; the scene turns pixels into world deltas.
        xMove += gScene.getDeltaXWorldSize(x);
        yMove += gScene.getDeltaYWorldSize(y);
    }

    /**
     * Assigne un index à l'objet graphique. L'index indique la position de l'objet
     * parmi les fils de son parent.
     *
     * @param index La nouvelle position de l'objet dans l'arborescence (index).
     */
    public void setIndex(int index) {
        // Should match the position in the parent's children. add, _setFirst, _setLast and
        // compactObjects keep it in step.
        this.index = index;
    }

    /**
     * Cette méthode indique la position de l'objet dans l'arborescence du document
     * graphique. Z-order Image bottom = 0.
     *
     * @return La position de l'objet dans l'arborescence (z-order).
     */
    public int getIndex() {
        return index;
    }

    /**
     * Cette méthode permet de définir le parent de l'objet graphique courant.
     * Ainsi il fait partie de l'arborescence du document ayant
     * pour racine l'objet graphique.
     *
     * @param gObject Le parent de l'objet courant.
     */
    public void setParent(GObject gObject) {
        _setParent(gObject);
        // Rescales at once only when the scene has already been scaled.
        if (gScene != null && gScene.scaled) {
            scale(gScene);
        }
    }

    /**
     * Cette méthode positionne le parent de cet objet sans effectuer le `scale'.
     *
     * @param gObject Le KObject `parent' de l'objet courant.
     */
    void _setParent(GObject gObject) {
        // gObject must not be null. The parent's scene is pushed down to the whole subtree.
        this.parent = gObject;
        _setScene(this.parent.getScene());
        for (int i = 0; i < children.length; i++) {
            children[i]._setParent(this);
        }
    }

    /**
     * Cette méthode permet de renvoyer l'ancêtre d'un objet d'un certain type greffé dans la
     * hiérarchie du document graphique.
     *
     * @return Renvoit l'ancêtre recherché s'il existe, null si on est à la racine de l'arbre.
     */
    public GObject getAncestor(Class classe) {
        // Tests this object first, so an object of the requested class returns itself.
        if (classe.isInstance(this)) {
            return this;
        } else if (parent != null) {
            return parent.getAncestor(classe);
        } else {
            return null;
        }
    }

    /**
     * Cette méthode permet préciser si l'objet courant a pour ancêtre l'objet donné.
     *
     * @return vrai si l'objet donné est un ancêtre, faux sinon.
     */
    public boolean hasAncestor(GObject ancestor) {
        // Starts at the parent, so an object is not its own ancestor. Passing null returns true,
        // because the walk ends at a null parent.
        if (parent == ancestor) {
            return true;
        } else if (parent != null) {
            return parent.hasAncestor(ancestor);
        } else {
            return false;
        }
    }

    /**
     * Cette méthode permet d'afficher au premier plan l'objet en cours.
     * 
     */
    public void setFront() {
        // Moves this object to the end of its parent's children, where it is drawn last and so on
        // top. Each ancestor is then treated the same way, so the whole branch comes forward.
        if (parent != null) {
            parent._setLast(index);
            parent.setFront();
        }
    }
    public void setBack() {
        // Mirror of setFront: the branch moves to the start of each children array and is drawn
        // first.
        if (parent != null) {
            parent._setFirst(index);
            parent.setBack();
        }
    }

    /**
     * Positionne le fils en premiere position parmi tous les fils, et
     * permet de le dessiner en premier. Il sera ainsi recouvert par les autres fils.
     * @param index L'index du fils à déplacer.
     */
    public void _setFirst(int index) {
        // index must be valid, and the items before it shift up by one. For example, [A, B, C]
        // with index 2 gives [C, A, B] with indices renumbered. Zero or one child is left
        // unchanged.
        if (children.length > 1) {
            GObject object = children[index];
            for (int i = index; i > 0; i--) {
                children[i] = children[i - 1];
                children[i].index = i;
            }
            children[0] = object;
            children[0].index = 0;
        }
    }

    /**
     * Positionne le fils en derniere position parmi tous les fils, et
     * permet de le dessiner en dernier. Il recouvrira ainsi les autres fils.
     * @param index L'index du fils à déplacer.
     */
    public void _setLast(int index) {
        // For example, [A, B, C] with index 0 gives [B, C, A] with indices renumbered.
        if (children.length > 1) {
            GObject object = children[index];
            for (int i = index; i < children.length - 1; i++) {
                children[i] = children[i + 1];
                children[i].index = i;
            }
            children[children.length - 1] = object;
            children[children.length - 1].index = children.length - 1;
        }
    }

    /**
     * Cette méthode permet de définir un ou d'ajouter un objet graphique comme un fils
     * de l'objet graphique courant. Ainsi il va faire partie de l'arborescence du
     * document ayant pour racine l'objet graphique.
     *
     * @param child Le KObject l'objet `fils' de l'objet courant <code>parent</code>.
     */
    public void add(GObject child) {
        // A null child is ignored. Duplicates are not detected, so a child added twice appears
        // twice. setParent runs before setIndex and may rescale the child.
        if (child != null) {
            // A new array is built, so an array obtained earlier from getChildren keeps the old
            // contents.
            GObject[] localObjects = new GObject[children.length + 1];
            int index = 0;
            for (int i = 0; i < children.length; i++) {
                localObjects[index++] = children[i];
            }
            child.setParent(this);
            child.setIndex(index);
            localObjects[index] = child;
            children = localObjects;
        }
    }

    /**
     * Cette méthode permet de définir un ou d'ajouter un groupe d'objets graphiques
     * comme des fils de l'objet graphique courant. Ainsi ils vont faire partie de
     * l'arborescence du document ayant pour racine l'objet graphique.
     *
     * @param newChildren Le KObject l'objet `fils' de l'objet courant <code>parent</code>.
     */
    public void add(GObject[] newChildren) {
        // A null array is ignored, but null elements are not skipped.
        if (newChildren != null) {
            GObject[] localObjects =
                new GObject[children.length + newChildren.length];
            int index = 0;
            for (int i = 0; i < children.length; i++) {
                localObjects[index++] = children[i];
            }
            for (int i = 0; i < newChildren.length; i++) {
                newChildren[i].setParent(this);
                newChildren[i].setIndex(index);
                localObjects[index++] = newChildren[i];
            }
            children = localObjects;
        }
    }

    /**
     * Cette méthode permet d'enlever un objet graphique faisant partie des fils de l'objet graphique
     * courant. L'objet sera aussi supprimée de l'écran par le redessinage.
     *
     * @param oldGObject Le KObject `fils' d'un objet <code>parent</code>.
     */
    public void remove(GObject oldGObject) {
        // Removal has two phases: _remove leaves null slots, then compactObjects closes the gaps
        // and renumbers.
        _remove(oldGObject);
        compactObjects();
    }

    /**
     * Cette méthode permet d'enlever un objet de l'arborescence et de l'écran.
     * @param oldGObject Le KObject `fils' d'un objet <code>parent</code>.
     */
    void _remove(GObject oldGObject) {
        // Only the first matching slot is cleared. The scene is asked to erase the object even
        // when it was not a child. The removed object keeps its parent and scene references.
        for (int i = 0; i < children.length; i++) {
            if (children[i] == oldGObject) {
                children[i] = null;
                break;
            }
        }
        if (gScene != null) {
            gScene.eraseObject(oldGObject);
        }
    }

    /**
     * Cette méthode permet d'enlever un groupe d'objet graphique faisant partie des
     * fils de l'objet graphique courant. L'objet sera aussi supprimée de l'écran
     * par le redessinage.
     *
     * @param oldGObjects Les KObjects fils d'un objets parent.
     */
    public void remove(GObject[] oldGObjects) {
        _remove(oldGObjects);
        compactObjects();
    }

    /**
     * Cette méthode permet d'enlever un groupe d'objet graphique faisant partie des
     * fils de l'objet graphique courant. L'objet sera aussi supprimée de l'écran
     * par le redessinage.
     *
     * @param oldGObjects Les KObjects fils d'un objets parent.
     */
    void _remove(GObject[] oldGObjects) {
        // Each object is erased from the scene whether or not it was found among the children.
        for (int i = 0; i < oldGObjects.length; i++) {
            for (int j = 0; j < children.length; j++) {
                if (children[j] != null && children[j] == oldGObjects[i]) {
                    children[j] = null;
                    break;
                }
            }
            if (gScene != null) {
                gScene.eraseObject(oldGObjects[i]);
            }
        }
    }

    /**
     * Cette méthode permet d'enlever tous les objets graphiques faisant partie des
     * fils de l'objet graphique courant. Les objets seront aussi supprimés de l'écran
     * par le redessinage.
     */
    public void removeAll() {
        _removeAll();
    }

    /**
     * Cette méthode permet d'enlever tous les objets graphiques faisant partie des
     * fils de l'objet graphique courant. L'objet sera aussi supprimée de l'écran
     * le redessinage.
     */
    void _removeAll() {
        // Children are dropped without a per-object erase; instead the scene's selected and
        // rollover lists are emptied.
        children = new GObject[0];
        if (gScene != null) {
            gScene.removeAllSelectedObjects();
            gScene.removeAllRolloverObjects();
        }
    }

    /**
     * Cette méthode permet d'enlever les éventuels parties nulles d'un fils dans children
     * d'un objet graphique <code>parent</code>, après une ou des suppressions.
     */
    void compactObjects() {
        // Order is kept. For example, [A, null, C] becomes [A, C] with C's index set to 1.
        Vector vchildren = new Vector();
        for (int i = 0; i < children.length; i++) {
            if (children[i] != null) {
                children[i].index = vchildren.size();
                vchildren.addElement(children[i]);
            }
        }
        children = new GObject[vchildren.size()];
        vchildren.copyInto(children);
    }

    /**
     * Permet de rendre sélectable un objet. Si l'objet est une racine d'arborescence,
     * alors tous les fils de l'arborescence le deviennent.
     *
     * @param selectable Si vrai l'objet est sélectionnable.
     */
    public void setSelectable(boolean selectable) {
        // strokeShape is only built in scale, so hit tests on unfilled shapes need a scale after
        // this call.
        this.selectable = selectable;
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                children[i].setSelectable(selectable);
            }
        }
    }

    /**
     * Permet de rendre traversable un objet. Si l'objet est une racine d'arborescence,
     * alors tous les fils de l'arborescence le deviennent.
     *
     * @param traversable Si vrai l'objet est parcouru.
     */
    public void setTraversable(boolean traversable) {
        // When false, hit tests skip the children but can still match this object itself.
        this.traversable = traversable;
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                children[i].setTraversable(traversable);
            }
        }
    }

    /**
     * Cette méthode permet d'assigner un style à la racine d'arborescence d'un
     * document graphique, soit en définissant chaque style de l'arbre soit en se
     * contentant d'un style installé dans la racine d'arborescence.
     *
     * @param style Le style a assigner aux objets graphiques.
     */
    public void setStyle(GStyle style) {
        _setStyle(style);
    }

    /**
     * Cette méthode permet d'assigner un style à l'objet graphique. Les couleurs
     * sont toujours remplacées, les autres attributs seulement s'ils sont definis.
     *
     * @param style Le style a assigner a l'objet graphique.
     */
    public void _setStyle(GStyle style) {
        // A null style changes nothing. Colors are copied even when null, which makes that color
        // inherit from the parent through the getters. A style can switch xOrMode on but never
        // off. Other attributes change only when the style defines them.
        if (style != null) {
            if (style.xOrMode) {
                this.xOrMode = style.xOrMode;
            }
            this.normalLineColor = style.normalLineColor;
            this.normalFillColor = style.normalFillColor;
            this.selectedLineColor = style.selectedLineColor;
            this.selectedFillColor = style.selectedFillColor;
            this.rolloverLineColor = style.rolloverLineColor;
            this.rolloverFillColor = style.rolloverFillColor;
            if (style.fillComposite != null) {
                this.fillComposite = style.fillComposite;
            }
            if (style.drawComposite != null) {
                this.drawComposite = style.drawComposite;
            }
            if (style.font != null) {
                this.font = style.font;
            }
            if (style.fontColor != null) {
                this.normalFontColor = style.fontColor;
            }
            if (style.stroke != null) {
                this.stroke = style.stroke;
            }
        }
    }

    /**
     * Cette méthode permet de fusionner un style avec celui de l'objet graphique :
     * seuls les attributs definis dans le style sont remplacés.
     *
     * @param style Le style a fusionner.
     */
    public void mergeStyle(GStyle style) {
        _mergeStyle(style);
    }

    /**
     * Cette méthode permet de fusionner un style avec celui de l'objet graphique :
     * seuls les attributs definis dans le style sont remplacés.
     *
     * @param style Le style a fusionner.
     */
    public void _mergeStyle(GStyle style) {
        // Unlike _setStyle, a null color in the style leaves the current color in place.
        if (style != null) {
            if (style.xOrMode) {
                this.xOrMode = style.xOrMode;
            }
            if (style.normalLineColor != null) {
                this.normalLineColor = style.normalLineColor;
            }
            if (style.normalFillColor != null) {
                this.normalFillColor = style.normalFillColor;
            }
            if (style.selectedLineColor != null) {
                this.selectedLineColor = style.selectedLineColor;
            }
            if (style.selectedFillColor != null) {
                this.selectedFillColor = style.selectedFillColor;
            }
            if (style.rolloverLineColor != null) {
                this.rolloverLineColor = style.rolloverLineColor;
            }
            if (style.rolloverFillColor != null) {
                this.rolloverFillColor = style.rolloverFillColor;
            }
            if (style.fillComposite != null) {
                this.fillComposite = style.fillComposite;
            }
            if (style.drawComposite != null) {
                this.drawComposite = style.drawComposite;
            }
            if (style.font != null) {
                this.font = style.font;
            }
            if (style.fontColor != null) {
                this.normalFontColor = style.fontColor;
            }
            if (style.stroke != null) {
                this.stroke = style.stroke;
            }
        }
    }

    /**
     * Cette méthode permet d'avoir le style d'un objet de l'arborescence.
     * @return Le style actuellement affecter à l'objet graphique.
     */
    public GStyle getStyle() {
        // A new snapshot of this object's own fields on each call; a null field means the value is
        // inherited.
        return new GStyle(
            xOrMode,
            normalLineColor,
            normalFillColor,
            selectedLineColor,
            selectedFillColor,
            rolloverLineColor,
            rolloverFillColor,
            drawComposite,
            fillComposite,
            font,
            normalFontColor,
            stroke);
    }

    /**
     * Indique la scene graphique dans laquelle se tient l'objet.
     *
     * @param gScene La scene graphique contenant l'objet de l'arborescence.
     */
    public void _setScene(GScene gScene) {
        this.gScene = gScene;
    }

    /**
     * Indique la scene graphique dans laquelle se tient l'objet.
     *
     * @return La scene graphique contenant l'objet de l'arborescence.
     */
    public GScene getScene() {
        return this.gScene;
    }
    /**
     * Mode de tracé et de remplissage de la forme (XORMode if true).
     *
     * @param xOrMode Update le mode graphique (XORMode if true).
     */
    public void setXOrMode(boolean xOrMode) {
        this.xOrMode = xOrMode;
    }

    /**
     * Permet de changer la transparence de la forme de l'objet graphique.
     * @param composite La transparence.
     */
    public void setDrawComposite(AlphaComposite composite) {
        drawComposite = composite;
    }
    /**
     * Permet de changer la transparence du fond de l'objet graphique.
     * @param composite La transparence du fond.
     */
    public void setFillComposite(AlphaComposite composite) {
        fillComposite = composite;
    }

    /**
     * Modifie la couleur de remplissage de la partie normale de l'objet graphique..
     * @param color L nouvelle couleur de remplissage.
     */
    public void setNormalFillColor(Color color) {
        normalFillColor = color;
    }
    /**
     * Modifie la couleur de la partie normale du trait de l'objet graphique..
     * @param color La nouvelle couleur de trait.
     */
    public void setNormalLineColor(Color color) {
        normalLineColor = color;
    }

    /**
     * Modifie la couleur de remplissage de l'objet graphique selectionne.
     * @param color La nouvelle couleur de remplissage.
     */
    public void setSelectedFillColor(Color color) {
        selectedFillColor = color;
    }
    /**
     * Modifie la couleur du trait de l'objet graphique selectionne.
     * @param color La nouvelle couleur de trait.
     */
    public void setSelectedLineColor(Color color) {
        selectedLineColor = color;
    }

    /**
     * Modifie la couleur de la partie sous la souris (rollover)
     * @param color La nouvelle couleur de remplissage.
     */
    public void setRolloverFillColor(Color color) {
        rolloverFillColor = color;
    }

    /**
     * Modifie la couleur du trait de l'objet graphique quand la souris est pointe dessus.
     * @param color La nouvelle couleur de trait.
     */
    public void setRolloverLineColor(Color color) {
        rolloverLineColor = color;
    }

    /**
     * Modifie la transparence de l'objet graphique.
     * @param transp transparence de l'objet graphique.
     */
    public void setTransparent(float transp) {
        this.transp = transp;
        // The composite is only rebuilt while transparency is enabled. For example,
        // setTransparent(0.5f) followed by setTransparent(true) gives SRC_OVER with alpha 0.5.
        if (transpEnabled) {
            fillComposite =
                AlphaComposite.getInstance(AlphaComposite.SRC_OVER, transp);
        }
    }

    /**
     * Active ou desactive la transparence du fond de l'objet graphique.
     * @param enabled Si vrai la transparence est activee.
     */
    public void setTransparent(boolean enabled) {
        transpEnabled = enabled;
        if (enabled) {
            // Disabling sets a SRC composite rather than null, so the parent's fill composite is
            // no longer inherited.
            fillComposite =
                AlphaComposite.getInstance(AlphaComposite.SRC_OVER, transp);
        } else {
            fillComposite =
                AlphaComposite.getInstance(AlphaComposite.SRC);
        }
    }

    /**
     * Retourne la transparence a l'utilisateur.
     * @return la transparence a l'utilisateur.
     *
     */
    public float getTransparent() {
        return transp;
    }

    /**
     * Le parametre definit si l'utilisateur a active la transparence
     * la transparence de l'ojet est definit pat setTransparence
     * 
     */
    public boolean isTransparent() {
        return transpEnabled;
    }

    /**
     * Cette méthode permet d'activer le mode rollover pour un objet de l'arborescence
     * graphique du document. Une modification d'apparence sera effectuée lorsque
     * la souris est sur un objet. La méthode est cohérente a la méthode _setRollover.
     * @param rollover Indique le mode (rollover ou to remove rollover).
     */
    public void setRollover(boolean rollover) {
        // gScene must be set. The subtree changes state but only this object is reported to the
        // scene.
        _setRollover(rollover);
        gScene.fireRolloverObject(this, rollover);
    }

    /**
     * Cette méthode permet d'activer le mode rollover pour un objet de l'arborescence
     * graphique du document. Une modification d'apparence sera effectuée lorsque
     * la souris est sur un objet. La méthode est cohérent a la méthode setRollover.
     * @param rollover Indique le mode (rollover ou to remove rollover).
     */
    private void _setRollover(boolean rollover) {
        this.rollover = rollover;
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                children[i]._setRollover(rollover);
            }
        }
    }

    /**
     * Cette méthode permet d'inverser le mode de visibilité d'un objet
     * et de ces fils.
     */
    public void switchVisible() {
        this.setVisible(!visible);
    }
    /**
     * Cette méthode permet de rendre visible un objet.
     *
     * @param visible Si vrai l'objet est visible.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                children[i].setVisible(visible);
            }
        }
    }
    /**
     * Cette méthode permet de savoir si un objet est visible.
     * @return visible Si vrai l'objet est visible.
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Cette méthode permet de rendre rempli un objet.
     *
     * @param filled Si objet est rempli ou non.
     */
    public void setFilledMode(boolean filled) {
        this.fill = filled;
    }

    /**
     * Cette méthode permet de savoir si un objet est rempli.
     * @return boolean Si vrai l'objet est rempli.
     */
    public boolean isFilledMode() {
        return fill;
    }

    /**
     * Cette méthode permet d'inverser le mode de  sélection d'un objet.
     */
    public void switchSelected() {
        this.setSelected(!selected);
    }
    
    /**
     * Cette méthode permet de selectionner un objet de l'arborescence graphique
     * du document et en informe la scene. La méthode est cohérente a la méthode _setSelected.
     * @param selected Indique le mode (selected ou to remove selected).
     */
    public void setSelected(boolean selected) {
        // gScene must be set. The subtree is updated but only this object is reported to the
        // scene.
        _setSelected(selected);
        gScene.fireSelectedObject(this, selected);
    }

     /**
     * Cette méthode permet de selectionner un objet de l'arborescence graphique
     * du document sans en informer la scene. La méthode est cohérent a la méthode setSelected.
     * @param selected Indique le mode (selected ou to remove selected).
     */
    public void _setSelected(boolean selected) {
        this.selected = selected;
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                children[i]._setSelected(selected);
            }
        }
    }

     /**
     * Cette méthode permet de savoir si l'objet graphique est selectionne.
     * @return selected Si vrai l'objet est selectionne.
     */
    public boolean isSelected() {
        return selected;
    }

    public Color getLineSelectedColor() {
        // The color getters walk up the parent chain and return null at the root. paint then skips
        // that fill or outline.
        if (selectedLineColor != null) {
            return selectedLineColor;
        } else if (parent != null) {
            return parent.getLineSelectedColor();
        } else {
            return null;
        }
    }
    public Color getLineRolloverColor() {
        if (rolloverLineColor != null) {
            return rolloverLineColor;
        } else if (parent != null) {
            return parent.getLineRolloverColor();
        } else {
            return null;
        }
    }

    public Color getLineNormalColor() {
        if (normalLineColor != null) {
            return normalLineColor;
        } else if (parent != null) {
            return parent.getLineNormalColor();
        } else {
            return null;
        }
    }
    public Color getFillSelectedColor() {
        if (selectedFillColor != null) {
            return selectedFillColor;
        } else if (parent != null) {
            return parent.getFillSelectedColor();
        } else {
            return null;
        }
    }
    public Color getFillRolloverColor() {
        if (rolloverFillColor != null) {
            return rolloverFillColor;
        } else if (parent != null) {
            return parent.getFillRolloverColor();
        } else {
            return null;
        }
    }

    public Color getFillNormalColor() {
        if (normalFillColor != null) {
            return normalFillColor;
        } else if (parent != null) {
            return parent.getFillNormalColor();
        } else {
            return null;
        }
    }

    public Font getFont() {
        // At the root the font and stroke fall back to GScene defaults instead of null.
        if (font != null) {
            return font;
        } else if (parent != null) {
            return parent.getFont();
        } else {
            return GScene.annotationFont;
        }
    }

    public Color getNormalFontColor() {
        if (normalFontColor != null) {
            return normalFontColor;
        } else if (parent != null) {
            return parent.getNormalFontColor();
        } else {
            return null;
        }
    }

    public AlphaComposite getFillComposite() {
        if (fillComposite != null) {
            return fillComposite;
        } else if (parent != null) {
            return parent.getFillComposite();
        } else {
            return null;
        }
    }
    public AlphaComposite getDrawComposite() {
        if (drawComposite != null) {
            return drawComposite;
        } else if (parent != null) {
            return parent.getDrawComposite();
        } else {
            return null;
        }
    }
    public Stroke getStroke() {
        if (stroke != null) {
            return stroke;
        } else if (parent != null) {
            return parent.getStroke();
        } else {
            return GScene.defaultStroke;
        }
    }

    /**
     * Calcul et affecte la métrique dans la scene de l'objet, en appelant
     * la méthode <code>scale(GScene)</code>.
     */
    public void computeScale() {
        scale(gScene);
    }

    /**
     * Calcul et affecte la métrique dans la scene graphique donnée, pour l'objet
     * et tous ses fils.
     * 
     */
    public void scale(GScene gScene) {
        if (this.text != null) {
            // World origin plus accumulated move plus text offset is converted to pixels. The
            // pixel offset, anchor offset and descent correction are then added, and any rotation
            // pivots on the resulting point.
            xText = gScene.getXLocalCoordinates(xOriginTextUser + xMove + xTextUser) + xOfset;
            yText = gScene.getYLocalCoordinates(yOriginTextUser + yMove + yTextUser) + yOfset;
            xText += xAnchorTextOfset + xFontTextOfset;
            yText += yAnchorTextOfset + yFontTextOfset;
            if (this.alpha != 0.0) {
                this.textRotation =
                    AffineTransform.getRotateInstance(this.alpha, xText, yText);
            }
        }
        if (fill == false && shape != null && selectable == true) {
            // A thickened outline is built only for unfilled selectable shapes; hit tests on
            // unfilled shapes use it because a bare outline contains almost no points.
            strokeShape = GScene.intersectionStroke.createStrokedShape(shape);
        }
        for (int i = 0; i < children.length; i++) {
            children[i].scale(gScene);
        }
    }

    /**
     * Tracage d'un objet graphique. Ainsi tous les fils de l'objet seront egalement dessines
     * et donc par consequent les enfants dans l'arborescence graphique.
     *
     * @param g2 L'pbjet graphique courant.
     */
    public void paint(Graphics2D g2) {

        // An object is painted when visible, and also when hidden but selected or under the mouse.
        if (rollover == true || selected == true || visible == true) {

            if (fill == true) {
                // Rollover takes priority over selected, which takes priority over normal.
                if (rollover) {
                    fillColor = getFillRolloverColor();
                } else if (selected) {
                    fillColor = getFillSelectedColor();
                } else {
                    fillColor = getFillNormalColor();
                }
                if (fillColor != null) {
                    if (xOrMode) {
                        g2.setXORMode(fillColor);
                    } else {
                        // Compared by reference to skip redundant state changes. When this object
                        // resolves no composite, whatever is already on g2 stays in effect.
                        if (fillColor != g2.getPaint()) {
                            g2.setPaint(fillColor);
                        }
                        fillComposite = getFillComposite();
                        if (fillComposite != null && fillComposite != g2.getComposite()) {
                            g2.setComposite(fillComposite);
                        }
                    }
                    if (shape != null) {
                        g2.fill(shape);
                    }
                }
            }

            if (draw == true) {
                if (rollover) {
                    lineColor = getLineRolloverColor();
                } else if (selected) {
                    lineColor = getLineSelectedColor();
                } else {
                    lineColor = getLineNormalColor();
                }
                if (lineColor != null) {
                    if (xOrMode) {
                        // In XOR mode the outline uses the normal fill color as its XOR partner;
                        // lineColor only decides whether the outline is drawn.
                        fillColor = getFillNormalColor();
                        g2.setXORMode(fillColor);
                    } else {
                        if (lineColor != null && lineColor != g2.getPaint()) {
                            g2.setPaint(lineColor);
                        }
                        drawComposite = getDrawComposite();
                        if (drawComposite != null && drawComposite != g2.getComposite()) {
                            g2.setComposite(drawComposite);
                        }
                    }

                    stroke = getStroke();
                    if (stroke != null && stroke != g2.getStroke()) {
                        g2.setStroke(stroke);
                    }
                    if(shape!=null) {
                        g2.draw(shape);
                    }
                }
            }

            if (this.text != null) {
                if (this.textRotation != null) {
                    identity = g2.getTransform();
                    g2.transform(this.textRotation);
                }
                Font font = getFont();
                if (font != null && font != g2.getFont()) {
                    g2.setFont(font);
                }
                fontColor = getNormalFontColor();
                if (fontColor != null && fontColor != g2.getPaint()) {
                    g2.setPaint(fontColor);
                }
                g2.drawString(this.text, (int) xText, (int) yText);
                if (this.textRotation != null) {
                    g2.setTransform(identity);
                }
            }
            // Normal painting is restored so that later objects are not drawn in XOR.
            if (xOrMode) {
                g2.setPaintMode();
            }
        }

        // Children are painted in array order whatever this object's visibility, so later children
        // cover earlier ones.
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                children[i].paint(g2);
            }
        }

    }


    public Rectangle2D getBounds() {
        if (shape != null) {
            return shape.getBounds();
        } else {
            return null;
        }
    }

    public Rectangle2D getAllBounds() {
        // Union of this object's bounds and all of its descendants' bounds; null when none of them
        // has a shape.
        Rectangle2D rectangle = getBounds();
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                Rectangle2D rectangle2 = children[i].getAllBounds();
                if (rectangle2 != null) {
                    if (rectangle == null) {
                        rectangle = rectangle2;
                    } else {
                        rectangle.add(rectangle2);
                    }
                }
            }
        }
        return rectangle;
    }

    public boolean isFirstObjectIn(Rectangle2D rectangle) {
        // normalement shape != null si selectable
        if (selectable == true) {
            if (rectangle.contains(shape.getBounds2D())) {
                return true;
            }
        }
        return false;
    }
    // Permet de tester si contient une gobject
    public boolean contains(GObject gObject) {
        // Tests the other object's bounding rectangle, not its exact shape.
        if (selectable && shape != null) {
            // Etant donne que la limite n'a pas d'epaisseur le contains renvoit faux
            if (fill == true) {
                if (shape.contains(gObject.getBounds()) == true) {
                    return true;
                }
            } else {
                if (strokeShape != null) {
                    if (strokeShape.contains(gObject.getBounds()) == true) {
                        return true;
                    }
                }
            }
        }
        if (traversable) {
            for (int i = 0; i < children.length; i++) {
                if (children[i].contains(gObject)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean contains(Point point) {
        if (selectable && shape != null) {
            // Etant donne que la limite n'a pas d'epaisseur le contains renvoit faux
            if (fill == true) {
                if (shape.contains(point) == true) {
                    return true;
                }
            } else {
                if (strokeShape != null) {
                    if (strokeShape.contains(point) == true) {
                        return true;
                    }
                }
            }
        }
        if (traversable) {
            for (int i = 0; i < children.length; i++) {
                if (children[i].contains(point)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Teste pour tout element du document graphique si objet est contenu dans l'objets point.
     * @param point L'objet point que l'on chercher a selectionner.
     * @return Recherche si l'objet selectionne inclus le point. Positionne au premier element
     * contenant le point  sinon positionne a null.
     */
    public GObject firstThatContains(Point point) {
        // Tests this object first, then the children from last to first, so the topmost painted
        // child is found before the ones beneath it.
        if (selectable && shape != null) {
            // Etant donne que la limite n'a pas d'epaisseur le contains renvoit faux
            if (fill == true) {
                if (shape.contains(point) == true) {
                    return this;
                }
            } else {
                if (strokeShape != null) {
                    if (strokeShape.contains(point) == true) {
                        return this;
                    }
                }
            }
        }
        if (traversable) {
            for (int i = children.length - 1; i >= 0; i--) {
                GObject ancestor = children[i].firstThatContains(point);
                if (ancestor != null) {
                    return ancestor;
                }
            }
        }

        return null;
    }

    /**
     * Teste pour tout element du document graphique si objet est contenu dans l'objets point.
     * @param point L'objet point que l'on chercher a selectionner.
     * @return Recherche si l'objet selectionne inclus le point. Positionne au dernier element
     * contenant le point  sinon positionne a null.
     */
    public GObject lastThatContains(Point point) {
        // Opposite order: children depth-first in paint order, with this object tested last.
        if (traversable) {
            for (int i = 0; i < children.length; i++) {
                GObject ancestor = children[i].lastThatContains(point);
                if (ancestor != null) {
                    return ancestor;
                }
            }
        }
        if (selectable && shape != null) {
            // Etant donne que la limite n'a pas d'epaisseur le contains renvoit faux
            if (fill == true) {
                if (shape.contains(point) == true) {
                    return this;
                }
            } else {
                if (strokeShape != null) {
                    if (strokeShape.contains(point) == true) {
                        return this;
                    }
                }
            }
        }

        return null;
    }

    public boolean contains(Point2d point) {
        if (selectable && shape != null) {
            // Etant donne que la limite n'a pas d'epaisseur le contains renvoit faux
            if (fill == true) {
                if (shape.contains(point.x, point.y) == true) {
                    return true;
                }
            } else {
                if (strokeShape != null && strokeShape.contains(point.x, point.y) == true) {
                    return true;
                }
            }
        }
        if (traversable) {
            for (int i = 0; i < children.length; i++) {
                if (children[i].contains(point)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean contains(Rectangle2D rectangle) {
        if (selectable && shape != null) {
            // Etant donne que la limite n'a pas d'epaisseur le contains renvoit faux
            if (fill == true) {
                if (shape.contains(rectangle) == true) {
                    return true;
                }
            } else {
                if (strokeShape != null) {
                    if (strokeShape.contains(rectangle) == true) {
                        return true;
                    }
                }
            }
        }
        if (traversable) {
            for (int i = 0; i < children.length; i++) {
                if (children[i].contains(rectangle)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Retourne le point transformé par l'objet. L'implémentation de base
     * renvoie le point inchangé.
     *
     * @param point2d Le point source.
     * @return Le point transformé.
     */
    public Point2d getTransformedPoint(Point2d point2d) {
        return point2d;
    }

    /**
     * Retourne le point par la transformation inverse de l'objet. L'implémentation
     * de base renvoie le point inchangé.
     *
     * @param point2d Le point source.
     * @return Le point transformé.
     */
    public Point2d getInvertedTransformedPoint(Point2d point2d) {
        return point2d;
    }


    /**
     * Crée une chaine representant l'objet en cour.
     *
     * @return La chaine d'objet.
     */
    public String getString() {
        return "A implementer dans les GObject pour debug";
    }
    
    /**
     * Cette méthode donne les fils de la racine de l'arborescence.
     *
     * @return GObject[] Un tableau d'objet contenant les enfants de l'objet graphique.
     */
    public GObject[] getChildren(){
        // Returns the live array. add and remove replace it, but _setFirst and _setLast reorder it
        // in place.
        return this.children;
    }
    
    /**
     * Cette méthode donne tous les objets dans une arboresence sous jacente a l'objet.
     *
     * @return GObject[] Un tableau d'objet contenant les enfants de l'objet graphique.
     */
    public  GObject[] getAllChildren(){
        Vector<GObject> vGObjects = this.getAllChildren(new Vector<GObject>());
        GObject[] objects = new GObject[vGObjects.size()];
        vGObjects.copyInto(objects);
        return objects;
    }
    
    public Vector<GObject> getAllChildren(Vector<GObject> vGObjects){
        // Post-order, with this object added last. For example, root holding A holding B gives [B,
        // A, root].
        for(int i=0;i<children.length;i++){
            children[i].getAllChildren(vGObjects);
        }
        vGObjects.addElement(this);
        return vGObjects;
    }

    /**
     * Cette méthode donne le nombre de fils de l'objet graphique.
     *
     * @return Le nombre de fils.
     */
    public int getNumberOfChildren(){
        return this.children.length;
    }
}
