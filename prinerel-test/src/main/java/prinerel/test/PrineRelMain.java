package prinerel.test;

import ampere.graphic2d.Curve.Graphe;
import ampere.graphic2d.geom.GRectangleScreen;
import ampere.tui.TuiException;
import ampere.util.icon.Icone;
import ampere.util.io.OutPanel;
import ampere.util.primitives.Table;
import ampere.util.primitives.TableElementExistException;
import ampere.util.security.KeyController;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;

import org.apache.commons.math3.analysis.polynomials.PolynomialSplineFunction;

import prinerel.LadderFileChooser;
import prinerel.TabPanel;
import prinerel.datas.DataSet;
import prinerel.datas.Sample;
import prinerel.datas.SampleReader;
import prinerel.datas.Spot;
import prinerel.datas.SpotLine;
import prinerel.datas.TuiSampleReader;
import prinerel.graphic.GuiLadder;
import prinerel.graphic.GuiSample;
import prinerel.graphic.ShadeSample;

/**
 * Main window. Each user action is applied and then appended as one ";"-separated command line to
 * the journal file saveFile. loadStudy replays such lines, so every command written here must stay
 * readable there.
 */
public class PrineRelMain extends javax.swing.JFrame implements ActionListener {

    // constante
    public static int STATE_NOTHING = 0;
    public static int STATE_SAMPLE = 1;
    public static int STATE_ALIGNABLE = 2;
    public static int STATE_LADDER_ALIGNED = 3;

    // variables membres
    int state = STATE_NOTHING;
    /**
     * View modes match view0Button, view1Button and view2Button, and are written as plain integers
     * in "setViewMode" journal lines.
     */
    public static int VIEW_SAMPLE = 0;
    public static int VIEW_LADDER_ALIGNED = 1;
    public static int VIEW_DATAS_ALIGNED = 2;

    int viewAlignMode = VIEW_SAMPLE;

    /**
     * Written as an integer in "setSampleViewMode" lines; shadeButton selected means SHADE_MODE.
     */
    public static int CURVES_MODE = 0;
    public static int SHADE_MODE = 1;

    int sampleViewMode = CURVES_MODE;

    final String separator = "\t";
    /**
     * Every journal and study line ends with this; loadStudy reads them back with readLine.
     */
    final String newLine = "\n";
    // tableaux des samples
    public Table<String, Sample> tab_samples;
    public Table<String, TabPanel> tab_tabPanels;
    /**
     * -1 means no sample is selected. The same index addresses tab_samples, tab_guiLadders,
     * tab_tabPanels and the tab of jTabbedPane1, because all four are appended and removed
     * together.
     */
    int selectedSampleIndex = -1;
    // pointeur sur le sample ladder et gui sélectionnés
    GuiLadder selectedGuiLadder = null;
    Sample selectedSample = null;
    // tableau de pointeurs sur les gui ladder
    public Table<String, GuiLadder> tab_guiLadders;
    GuiSample guiSample;
    ShadeSample shadeSample;
    ShadeSample imageSample;
    // échantillon de référence
    Sample refSample;
    // preférences
    Preferences userPrefs = null;
    Graphe graphe = null;
    GRectangleScreen[] gSpots;
    // persistance / restore
    public File saveFile = null;
    public File projectFile = null;
    File alignedFile = null;
    // type de courbes à lire
    int readerType = -1; // 0 : normal, 1: aligned, 2: aligned twice
    // stroke des courbes
    BasicStroke lineStroke = new BasicStroke(2.0f);
    // couleurs des courbes
    Color[] curveColors = {Color.BLUE, Color.CYAN, Color.GREEN, Color.MAGENTA, 
        Color.ORANGE, Color.PINK, Color.RED, Color.YELLOW};
    int colorIndice = 0;
    DataSet generalDataSet = null;
    //  gestion de la shade
    boolean shadeVisible = false;
    // gestion du verrouillage de la courbe de référence
    boolean lock;
    // gestion des boutons graphiques
    JButton alignLadderButton;
    JToggleButton lockButton;
    JButton alignDatasButton;
    private javax.swing.JTabbedPane jTabbedPane1;
    JToggleButton shadeButton;
    JToggleButton view0Button;
    JToggleButton view1Button;
    JToggleButton view2Button;
    Box.Filler filler0;
    Box.Filler filler1;
    Box.Filler filler2;
    Box.Filler filler3;
    Box.Filler filler4;
    JButton exportButton;
    // panel de messages
    OutPanel outPanel;
    // gestion du chargement du projet
    boolean loadingProject = false;
    // gestion de la licence
    boolean licenceOk = false;
    KeyController licence;
    private javax.swing.JMenuItem alignDatasMenuItem;
    private javax.swing.JMenuItem alignLadderMenuItem;
    private javax.swing.JMenuItem closeDirectoryMenuItem;
    private javax.swing.JMenuItem closeProjectMenuItem;
    private javax.swing.JMenuItem exportMenuItem;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenu jMenu2;
    private javax.swing.JMenu jMenu3;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JMenuItem jMenuItem2;
    private javax.swing.JMenuItem jMenuItem3;
    private javax.swing.JMenuItem jMenuItem4;
    private javax.swing.JMenuItem jMenuItem5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPopupMenu.Separator jSeparator1;
    private javax.swing.JPopupMenu.Separator jSeparator2;
    private javax.swing.JPopupMenu.Separator jSeparator3;
    private javax.swing.JPopupMenu.Separator jSeparator4;
    private javax.swing.JPopupMenu.Separator jSeparator5;
    private javax.swing.JSplitPane jSplitPane0;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JMenuItem openDirectoryMenuItem;
    private javax.swing.JMenuItem openProjectMenuItem;
    private javax.swing.JMenuItem printLadderMenuItem;
    private javax.swing.JMenu printMenu;
    private javax.swing.JMenuItem printSampleMenuItem;
    private javax.swing.JMenuItem quitmenuItem;

    /**
     * initComponents must run before buildButtons, which appends to jMenuBar1. outPanel must exist
     * before loadConfig, which writes a message.
     */
    public PrineRelMain() {

        tab_guiLadders = new Table<String, GuiLadder>();
        tab_tabPanels = new Table<String, TabPanel>();
        tab_samples = new Table<String, Sample>();

        initComponents();

        // la console de messages
        outPanel = new OutPanel();
        outPanel.setPreferredSize(new Dimension(10, 50));
        jSplitPane0.setBottomComponent(outPanel);

        // création des boutons
        buildButtons();

        // icône de l'application
        ImageIcon ampereIcon = new Icone("ampere3").getIcon();
        this.setIconImage(ampereIcon.getImage());

        // chargement de la configuration
        loadConfig();

        // pour dimensionner l'application, création d"un guiLadder
        GuiLadder guiLadder = new GuiLadder(null);
        jTabbedPane1 = new JTabbedPane();
        jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {

            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });
        jPanel2.add(jTabbedPane1, BorderLayout.CENTER);
        jTabbedPane1.setPreferredSize(guiLadder.getPreferredSize());

        // création des guiSample
        guiSample = new GuiSample();
        shadeSample = new ShadeSample();
        jPanel1.setPreferredSize(guiSample.getPreferredSize());

        // ajustement de la taille de l'application
        this.pack();

        // Relative name, resolved against the working directory. quit and a normal window close
        // delete it, so finding it at start means the previous run ended without either.
        saveFile = new File("~saveFile.jof");
        licence = new KeyController();
        // The licence-gated menu items start disabled in initComponents and are enabled only here
        // or from the Tools menu.
        if (licence.verifyLicence()) {
            licenceOk = true;
            enableLicence(true);
        } else {
            licenceOk = licence.tryPassword();
            enableLicence(licenceOk);
        }
        // Restore is offered only when the licence check passed.
        if (licenceOk && saveFile.exists()) {
            // boite de dialogue pour rétablir ou abandonner la session précédente
            int n = JOptionPane.showConfirmDialog(
                    this,
                    "PrineRel has abnormally shutdowned. Restore previous session ?",
                    "",
                    JOptionPane.YES_NO_OPTION);
            // oui pour rétablir la session
            // non pour supprimer le fichier de sauvegarde
            if (n == JOptionPane.YES_OPTION) {
                restore(saveFile);
            } else {
                // Declining discards the old journal; the next action starts a new one in append
                // mode.
                saveFile.delete();
            }
        }
    }

    /**
     * Turns on or off the menu items that need a valid licence. updateButtons later sets some of
     * the same items by application state.
     */
    private void enableLicence(boolean enabled) {
        jMenuItem1.setEnabled(enabled);
        jMenuItem2.setEnabled(enabled);
        closeProjectMenuItem.setEnabled(enabled);
        closeProjectMenuItem.setEnabled(enabled);
        openDirectoryMenuItem.setEnabled(enabled);
        closeDirectoryMenuItem.setEnabled(enabled);
        exportMenuItem.setEnabled(enabled);
        printMenu.setEnabled(enabled);
    }

    /**
     * The journal is copied first because replaying it calls writeInSaveFile, which appends to
     * saveFile. Reading and appending the same file would make readLine meet the lines it just
     * caused. After replay, saveFile holds the old lines plus their replayed copies, so it is
     * rewritten as a compact snapshot.
     */
    private void restore(File file) {
        // recopier le fichier de sauvegarde dans un nouveau
        // puis recharger depuis le nouveau
        File newFile = new File("~saveFile1.jof");
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(file);
            out = new FileOutputStream(newFile);
            int c;
            // Byte-by-byte copy. On a copy error the partial copy is still replayed.
            while ((c = in.read()) != -1) {
                out.write(c);
            }
        } catch (FileNotFoundException ex) {
            // erreur si file non trouvé
            writeError("> File not found\n");
        } catch (IOException ex) {
            // erreur de lecture
            writeError("> Reading error\n");
        } finally {
            // Close errors are ignored; the copy has already been written or has failed.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
            }
        }

        // lecture du fichier de sauvegarde
        loadStudy(newFile);

        // raffichage
        scaleAndRepaint();

        // réecriture du fichier de sauvegarde
        saveStudy(saveFile);
    }

    /**
     * Opens a .jof study and replays it. Falls back to a fixed default directory when no directory
     * is remembered.
     */
    public void chooseStudyFile() {
        // choix du répertoire contenant le fichier 
        // d'"enregistrement
        if (projectFile == null) {
            projectFile = new File("C:\\travail\\labo\\recherche\\risa_aligner\\datas\\donnees-brutes");
        }
        // lancement de la boite de dialogue pour choisir les données
        // à afficher
        LadderFileChooser fileChooser = new LadderFileChooser(this, true, projectFile);
        // définition des différents type de fichiers à traiter
        fileChooser.addType("project file", ".jof", "fichiers d'études");

        // ouverture de la boite de dialogue pour choisir le projet à charger
        File studyFile = fileChooser.getFile("Ouvrir");
        if (studyFile != null) {
            writeMsg("> Load project from " + studyFile.getPath() + '\n');
            loadStudy(studyFile);
        }
    }

    /**
     * One command per line. Fields are split on ";" and trimmed. Blank lines and unknown commands
     * are skipped. Any exception, such as a missing field or a non-numeric value, stops the replay
     * at that line: earlier lines stay applied and only a message is shown. Most replayed commands
     * journal themselves again through the methods they call.
     */
    private void loadStudy(File file) {
        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            String line = null;
            while ((line = br.readLine()) != null) {
                if (line == null || line.length() == 0) {
                    continue;
                }
                // découpage de la commande et de ses paramètres
                String[] fields = line.split(";");
                // These command names must match those written by saveStudy and by the
                // writeInSaveFile calls.
                if (fields[0].equals("loadDirectories")) {
                    // les répertoires du projets
                    String projectPath = fields[1].trim();
                    // A local variable that hides the projectFile field; the field is not changed
                    // by this command.
                    File projectFile = new File(projectPath);
                    // le type de données à lire
                    int type = Integer.valueOf(fields[2].trim()).intValue();
                    loadDirectories(projectFile, type);
                } else if (fields[0].equals("closeDirectories")) {
                    closeDirectories();
                } else if (fields[0].equals("setProject")) {
                    // global project
                    String projectPath = fields[1].trim();
                    this.projectFile = new File(projectPath);
                } else if (fields[0].equals("loadDirectory")) {
                    // le répertoire d'échantillons
                    String directoryPath = fields[1].trim();
                    File directoryFile = new File(directoryPath);
                    // le type de données à lire
                    this.readerType = Integer.valueOf(fields[2].trim()).intValue();
                    loadDirectory(directoryFile, readerType);
                } else if (fields[0].equals("closeDirectory")) {
                    // le nom de l'échantillon à fermer
                    String directoryName = fields[1].trim();
                    closeDirectory(directoryName);
                } else if (fields[0].equals("setSampleRef")) {
                    // String.split drops trailing empty fields, so both "setSampleRef" and
                    // "setSampleRef;" arrive here with length 1 and clear the reference.
                    if (fields.length > 1) {
                        // l'échantillon de référence
                        String sampleName = fields[1].trim();
                        setSampleRef(sampleName);
                    } else {
                        // pas d'échantillon de référence
                        setSampleRef(null);
                    }
                } else if (fields[0].equals("setLevel")) {
                    // nom de l'échantillon à relever
                    String sampleName = fields[1].trim();
                    // le niveau
                    double level = Double.valueOf(fields[2].trim()).doubleValue();
                    // relève le niveau
                    setLevel(sampleName, level);
                } else if (fields[0].equals("setSpotState")) {
                    // nom de l'échantillon modifier
                    String sampleName = fields[1].trim();
                    // le type du spot du spot (0 : ladder ou 1 : ref)
                    int type = Integer.valueOf(fields[2].trim()).intValue();
                    // l'index du spot
                    int index = Integer.valueOf(fields[3].trim()).intValue();
                    // le nouvel status du spot
                    int state = Integer.valueOf(fields[4].trim()).intValue();
                    // m-à-j de l'état du spot
                    setSpotState(sampleName, type, index, state);
                } else if (fields[0].equals("alignLadders")) {
                    // aligne les ladders
                    alignLadders();
                } else if (fields[0].equals("removeLadderAlignment")) {
                    // supprime l'alignement des ladders
                    removeLadderAlignment();
                } else if (fields[0].equals("createSpotLineAuto")) {
                    // Acts on the sample selected at this point in the replay, so the
                    // "setVisibleSample" line that comes before it matters.
                    double xValue = Double.valueOf(fields[1].trim()).doubleValue();
                    createSpotLineAuto(xValue);
                } else if (fields[0].equals("createSpotLine")) {
                    // nom de le chantillon
                    String sampleName = fields[1].trim();
                    // index du dataSet
                    int dataSetIndex = Integer.valueOf(fields[2].trim()).intValue();
                    // index du spotLine
                    int index = Integer.valueOf(fields[3].trim()).intValue();
                    // index en x du spotLine
                    int xIndex = Integer.valueOf(fields[4].trim()).intValue();
                    // état du spotLine
                    int state = Integer.valueOf(fields[5].trim()).intValue();
                    // Replayed spot lines are always created visible.
                    createSpotLine(sampleName, dataSetIndex, index, xIndex, state, true);
                } else if (fields[0].equals("removeSpotLine")) {
                    // index du spotLine à détruire
                    int index = Integer.valueOf(fields[1].trim()).intValue();
                    // Acts on the currently selected sample, like removeSpotLine in live use.
                    removeSpotLine(index);
                } else if (fields[0].equals("changeSpotLineState")) {
                    // index du dataSet
                    int noDataSet = Integer.valueOf(fields[1].trim()).intValue();
                    // index du spotLine dans le dataSet
                    int index = Integer.valueOf(fields[2].trim()).intValue();
                    changeSpotLineState(noDataSet, index);
                } else if (fields[0].equals("moveSpotLine")) {
                    // index du dataSet
                    int noDataSet = Integer.valueOf(fields[1].trim()).intValue();
                    // index du spotLine dans le dataSet
                    int index = Integer.valueOf(fields[2].trim()).intValue();
                    // déplacement effectué
                    double value = Double.valueOf(fields[3].trim()).doubleValue();
                    // A replayed move goes through moveFinalSpotLine, so it is journalled again.
                    moveFinalSpotLine(noDataSet, index, value);
                } else if (fields[0].equals("alignDatas")) {
                    // aligne les données
                    alignDatas();
                } else if (fields[0].equals("alignSampleDatas")) {
                    String sampleName = fields[1].trim();
                    alignDatas(sampleName);
                } else if (fields[0].equals("removeAllDatasAlignment")) {
                    removeAllDatasAlignment();
                } else if (fields[0].equals("removeDatasAlignment")) {
                    // nom de l'échantillon
                    String sampleName = fields[1].trim();
                    removeDatasAlignment(sampleName);
                } else if (fields[0].equals("setVisibleSample")) {
                    // index de l'échantillon 
                    int sampleIndex = Integer.valueOf(fields[1].trim()).intValue();
                    setVisibleSample(sampleIndex);
                } else if (fields[0].equals("setViewMode")) {
                    // mode de visualisation
                    int viewMode = Integer.valueOf(fields[1].trim()).intValue();
                    setViewMode(viewMode);
                } else if (fields[0].equals("setSampleViewMode")) {
                    // mode de visualisation
                    int sampleViewMode = Integer.valueOf(fields[1].trim()).intValue();
                    setSampleViewMode(sampleViewMode);
                }
                // otherwise nothing
            }
            // Also printed for studies opened from the menu.
            writeMsg("> Load restore file " + file.getPath() + '\n');
        } catch (Exception ex) {
            writeMsg("> Error while loading project " + file.getPath() + " : " + ex + '\n');
        }
    }

    /**
     * Asks for a file name and forces the ".jof" extension by replacing everything after the last
     * dot. Examples: "study.txt" becomes "study.jof", "study" becomes "study.jof", "a.b.c" becomes
     * "a.b.jof", and ".x" becomes ".jof".
     */
    private void saveStudy() {
        // la boite de dialogue pour enregistrer le fichier 
        LadderFileChooser fileChooser = new LadderFileChooser(this, true, projectFile);
        // définition des différents type de fichiers à traiter
        fileChooser.addType("project file", ".jof", "fichiers d'études");

        // ouverture de la boite de dialogue pour choisir le fichier
        File studyFile = fileChooser.getFile("Save");
        if (studyFile == null) {
            return;
        }
        String fileName = studyFile.getName();
        int index = fileName.lastIndexOf(".");
        if (index >= 0) {
            fileName = fileName.substring(0, index);
        }
        fileName = fileName.concat(".jof");
        // A null parent is accepted by the File(String, String) constructor and leaves a bare file
        // name.
        studyFile = new File(studyFile.getParent(), fileName);
        if (studyFile != null) {
            if (studyFile.exists()) {
                // boite de dialogue pour savoir si l'écrasement du fichier se fait ou pas
                int n = JOptionPane.showConfirmDialog(
                        this,
                        "File exists. Sure to overwrite ?",
                        "",
                        JOptionPane.YES_NO_OPTION);
                // Only an explicit No cancels; closing the dialog goes on and overwrites.
                if (n == JOptionPane.NO_OPTION) {
                    return;
                }
            }
            writeMsg("> Save project in " + studyFile.getPath() + '\n');
            saveStudy(studyFile);
        }
    }

    /**
     * Writes the current state as replayable commands. The order is required: setLevel and
     * setSpotState both clear ladder alignment, so "alignLadders" must follow them. Spot lines
     * must come before "alignSampleDatas". Selection and view mode come last.
     */
    private void saveStudy(File file) {
        // détruit le fichier s'il existe pour le réécrire à neuf
        file.delete();
        // ouverture du flux d'écriture, enveloppe buffer du flux d'écriture
        try (BufferedWriter w = new BufferedWriter(new FileWriter(file, true))) {
            // écriture du path du projet
            if (projectFile != null) {
                String string = "setProject;" + projectFile.getAbsolutePath();
                w.write(string + newLine);
            }
            // ouverture des échantillons
            for (int i = 0; i < tab_samples.size(); i++) {
                Sample sample = tab_samples.getObject(i);
                // Every sample is written with the single current readerType.
                String string = "loadDirectory;" + sample.repPath + ";" + readerType;
                w.write(string + newLine);
            }
            // définition de l'échantillon de référence
            if (refSample != null) {
                String string = "setSampleRef;" + refSample.repName;
                w.write(string + newLine);
            }
            // état des spots de chaque échantillon
            for (int i = 0; i < tab_samples.size(); i++) {
                Sample sample = tab_samples.getObject(i);
                for (int j = 0; j < sample.spots.length; j++) {
                    Spot spot = sample.spots[j];
                    // Only spots changed from Spot.AUTO are written; the others are assumed to
                    // reload as AUTO.
                    if (spot.state != Spot.AUTO) {
                        String string = "setSpotState;" + sample.repName + ";" + String.valueOf(spot.type) + ";" + String.valueOf(spot.index) + ";" + String.valueOf(spot.state);
                        w.write(string + newLine);
                    }
                }
                // refSpots can be null; those samples only record their ladder spots.
                if (sample.refSpots != null) {
                    for (int j = 0; j < sample.refSpots.length; j++) {
                        Spot spot = sample.refSpots[j];
                        if (spot.state != Spot.AUTO) {
                            String string = "setSpotState;" + sample.repName + ";" + String.valueOf(spot.type) + ";" + String.valueOf(spot.index) + ";" + String.valueOf(spot.state);
                            w.write(string + newLine);
                        }
                    }
                }
            }
            // niveau de chaque échantillon
            for (int i = 0; i < tab_samples.size(); i++) {
                Sample sample = tab_samples.getObject(i);
                String string = "setLevel;" + sample.repName + ";" + String.valueOf(sample.level);
                w.write(string + newLine);
            }
            // alignement des ladders si nécessaire
            if (state >= STATE_LADDER_ALIGNED) {
                String string = "alignLadders";
                w.write(string + newLine);
            }
            // création des spotLines
            for (int i = 0; i < tab_samples.size(); i++) {
                Sample sample = tab_samples.getObject(i);
                DataSet dataSet = sample.ladderDataSet;
                for (int k = 0; k < dataSet.spotLines.length; k++) {
                    SpotLine spotLine = dataSet.spotLines[k];
                    // -1 as the data set index marks the ladder data set. The start index xIndex0
                    // is written, not the current one.
                    String string = "createSpotLine;" + sample.repName + ";-1;" + String.valueOf(spotLine.index) + ";" + String.valueOf(spotLine.xIndex0) + ";" + String.valueOf(spotLine.state);
                    w.write(string + newLine);
                }
                for (int j = 0; j < sample.dataSets.length; j++) {
                    dataSet = sample.dataSets[j];
                    for (int k = 0; k < dataSet.spotLines.length; k++) {
                        SpotLine spotLine = dataSet.spotLines[k];
                        String string = "createSpotLine;" + sample.repName + ";" + String.valueOf(j) + ";" + String.valueOf(spotLine.index) + ";" + String.valueOf(spotLine.xIndex0) + ";" + String.valueOf(spotLine.state);
                        w.write(string + newLine);
                    }
                }
                if (sample.isDatasAligned()) {
                    String string = "alignSampleDatas;" + sample.repName;
                    w.write(string + newLine);
                }
            }
            // l'échantillon sélectionné
            if (selectedSampleIndex >= 0) {
                String string = "setVisibleSample;" + selectedSampleIndex;
                w.write(string + newLine);
            }
            // la manière de voir les courbes
            String string = "setSampleViewMode;" + sampleViewMode;
            w.write(string + newLine);

            // fermeture des flux d'écriture
            w.close();
        } catch (IOException ex) {
            // The file was deleted first, so after an error it may be missing or partly written.
            writeMsg("> Error while saving project " + file.getPath() + " : " + ex.getMessage() + '\n');
        }
    }

    /**
     * Keeps the selection in step with a tab clicked by the user.
     */
    private void jTabbedPane1StateChanged(javax.swing.event.ChangeEvent evt) {
        if (loadingProject) {
            return;
        }
        int index = jTabbedPane1.getSelectedIndex();
        setVisibleSample(index);
    }

    /**
     * Adds four framed button groups to the right of the menus: lock and ladder alignment; shade
     * and data alignment; the three exclusive view toggles; export. Fixed gaps sit between them
     * and a stretching filler follows. All buttons start disabled; updateButtons enables them by
     * state.
     */
    void buildButtons() {
        // filler
        filler0 = new Box.Filler(new Dimension(20, 0),
                new Dimension(20, 0),
                new Dimension(20, Short.MAX_VALUE));
        jMenuBar1.add(filler0);

        // panel de droite pour contenir les boutons
        JPanel jPanelA = new JPanel();
        jPanelA.setLayout(new BoxLayout(jPanelA, BoxLayout.LINE_AXIS));
        jPanelA.setBorder(BorderFactory.createEtchedBorder());

        // bouton du verrouillage de la référence
        lockButton = new JToggleButton();
        // The open padlock shows while unselected, the closed one while selected; lockButton's
        // selection is the lock state.
        ImageIcon lock = new Icone("cadenas").getIcon();
        ImageIcon unlock = new Icone("cadenas2").getIcon();
        lockButton.setIcon(unlock);
        lockButton.setSelectedIcon(lock);
        lockButton.setMargin(new Insets(0, 0, 0, 0));
        lockButton.setEnabled(false);
        lockButton.addActionListener(this);
        lockButton.setToolTipText("lock reference");
        jPanelA.add(lockButton);

        // bouton de l'alignement de la ladder
        alignLadderButton = new JButton();
        ImageIcon align = new Icone("align_ladders").getIcon();
        alignLadderButton.setIcon(align);
        alignLadderButton.setMargin(new Insets(0, 0, 0, 0));
        alignLadderButton.setEnabled(false);
        alignLadderButton.addActionListener(this);
        alignLadderButton.setToolTipText("align ladders");
        jPanelA.add(alignLadderButton);

        // ajout du panel à la tool bar
        jMenuBar1.add(jPanelA);

        // filler
        filler1 = new Box.Filler(new Dimension(20, 0),
                new Dimension(20, 0),
                new Dimension(20, Short.MAX_VALUE));
        jMenuBar1.add(filler1);

        // panel de droite pour contenir les boutons
        JPanel jPanelB = new JPanel();
        jPanelB.setLayout(new BoxLayout(jPanelB, BoxLayout.LINE_AXIS));
        jPanelB.setBorder(BorderFactory.createEtchedBorder());

        // bouton de l'affichage de la shade des échantillons
        shadeButton = new JToggleButton();
        ImageIcon shadeIcon = new Icone("shade").getIcon();
        shadeButton.setIcon(shadeIcon);
        shadeButton.setMargin(new Insets(0, 0, 0, 0));
        shadeButton.setEnabled(false);
        shadeButton.addActionListener(this);
        shadeButton.setToolTipText("Show shade");
        jPanelB.add(shadeButton);

        // bouton du calcul de l'alignement
        alignDatasButton = new JButton();
        ImageIcon compute = new Icone("align_datas").getIcon();
        alignDatasButton.setIcon(compute);
        alignDatasButton.setMargin(new Insets(0, 0, 0, 0));
        alignDatasButton.setEnabled(false);
        alignDatasButton.addActionListener(this);
        alignDatasButton.setToolTipText("align datas");
        // ajout au panel
        jPanelB.add(alignDatasButton);

        // ajout du panel à la tool bar
        jMenuBar1.add(jPanelB);

        // filler
        filler2 = new Box.Filler(new Dimension(20, 0),
                new Dimension(20, 0),
                new Dimension(20, Short.MAX_VALUE));
        jMenuBar1.add(filler2);

        // paneL de droite  contenant les boutons
        JPanel jPanelC = new JPanel();
        jPanelC.setLayout(new BoxLayout(jPanelC, BoxLayout.LINE_AXIS));
        jPanelC.setBorder(BorderFactory.createEtchedBorder());

        // conteneur de boutons exclusifs
        ButtonGroup buttonGroup = new ButtonGroup();

        // bouton pour voir les échantillons non alignés
        view0Button = new JToggleButton();
        ImageIcon noAlignedIcon = new Icone("wiew_noAligned").getIcon();
        view0Button.setIcon(noAlignedIcon);
        view0Button.setMargin(new Insets(0, 0, 0, 0));
        view0Button.setEnabled(false);
        view0Button.addActionListener(this);
        view0Button.setToolTipText("View no aligned datas");
        buttonGroup.add(view0Button);
        jPanelC.add(view0Button);

        // bouton pour voir les échantillons ladder aligned datas
        view1Button = new JToggleButton();
        ImageIcon alignedIcon = new Icone("wiew_aligned").getIcon();
        view1Button.setIcon(alignedIcon);
        view1Button.setMargin(new Insets(0, 0, 0, 0));
        view1Button.setEnabled(false);
        view1Button.addActionListener(this);
        view1Button.setToolTipText("View aligned datas");
        buttonGroup.add(view1Button);
        jPanelC.add(view1Button);

        // bouton pour voir les échantillons twice aligned datas
        view2Button = new JToggleButton();
        ImageIcon alignedTwiceIcon = new Icone("wiew_aligned2").getIcon();
        view2Button.setIcon(alignedTwiceIcon);
        view2Button.setMargin(new Insets(0, 0, 0, 0));
        view2Button.setEnabled(false);
        view2Button.addActionListener(this);
        view2Button.setToolTipText("View twice aligned datas");
        buttonGroup.add(view2Button);
        jPanelC.add(view2Button);

        // ajout du panel à la tool bar
        jMenuBar1.add(jPanelC);

        // filler
        filler3 = new Box.Filler(new Dimension(20, 0),
                new Dimension(20, 0),
                new Dimension(20, Short.MAX_VALUE));
        jMenuBar1.add(filler3);

        // paneL de droite  contenant les boutons
        JPanel jPanelD = new JPanel();
        jPanelD.setLayout(new BoxLayout(jPanelD, BoxLayout.LINE_AXIS));
        jPanelD.setBorder(BorderFactory.createEtchedBorder());

        // bouton de la sauvegarde des données
        exportButton = new JButton();
        ImageIcon save = new Icone("export").getIcon();
        exportButton.setIcon(save);
        exportButton.setMargin(new Insets(0, 0, 0, 0));
        exportButton.setEnabled(false);
        exportButton.addActionListener(this);
        exportButton.setToolTipText("save aligned datas");
        // ajout au panel
        jPanelD.add(exportButton);

        // ajout du panel à la tool bar
        jMenuBar1.add(jPanelD);

        // filler
        filler4 = new Box.Filler(new Dimension(0, 0),
                new Dimension(0, 0),
                new Dimension(Short.MAX_VALUE, 0));
        jMenuBar1.add(filler4);
    }

    /**
     * Reads the default directory stored per package. A missing key leaves projectFile null, and
     * the choosers then use their default.
     */
    private void loadConfig() {
        // chargement des préférences utilisateur
        userPrefs = Preferences.userNodeForPackage(this.getClass());
        String projectFileName = null;
        // récupération de la préférence
        projectFileName = userPrefs.get("projectFile", projectFileName);
        writeMsg("> Load user config ...\n");
        // affectation de la préférence
        // chemin du dossier par défaut
        if (projectFileName != null) {
            projectFile = new File(projectFileName);
        }
    }

    /**
     * Stores the last directory only when one is known, so an existing preference is kept
     * otherwise.
     */
    private void saveConfig() {
        // enregistrement des préférences utilisateur
        if (projectFile != null) {
            writeMsg("> Save default directory :  " + projectFile.getPath() + '\n');
            userPrefs.put("projectFile", projectFile.getPath());
        }
    }

    /**
     * Empties the journal. I/O errors are ignored.
     */
    public void initSaveFile() {
        try {
            // ouverture du flux d'écriture
            FileWriter writer = new FileWriter(saveFile);

            // enveloppe buffer du flux d'écriture 
            BufferedWriter w = new BufferedWriter(writer);
            // écriture de la string 
            w.write("");
            // fermeture des flux d'écriture
            w.close();
        } catch (IOException ex) {
        }
    }

    /**
     * Opens, appends one line and closes on each call, so each action reaches the disk at once and
     * survives a crash. Write errors are ignored, and the line is then missing from the journal.
     */
    public void writeInSaveFile(String string) {
        try {
            // ouverture du flux d'écriture en mode append
            FileWriter writer = new FileWriter(saveFile, true);

            // enveloppe buffer du flux d'écriture 
            BufferedWriter w = new BufferedWriter(writer);
            // écriture de la string suivi d'un retour à la
            // ligne
            w.write(string + newLine);
            // fermeture des flux d'écriture
            w.close();
        } catch (IOException ex) {
        }
    }

    /**
     * Each entry of the chosen directory is one sample directory. The data kinds found across all
     * entries are merged, and one reader type is chosen for the whole project.
     */
    public void chooseDirectories() {
        // choix du répertoire contenant les échantillons à charger
        if (projectFile == null) {
            projectFile = new File("C:\\travail\\labo\\recherche\\risa_aligner\\datas\\donnees-brutes");
        }
        // lancement de la boite de dialogue pour choisir les données
        // à affichers
        LadderFileChooser fileChooser = new LadderFileChooser(this, true, projectFile);
        fileChooser.allowOnlyDirectory();
        // définition des différents type de fichiers à traiter
        fileChooser.addType("Risa Aligner", ".csv", "fichiers de données");

        // bouton de chargement
        File file = fileChooser.getFile("Ouvrir");
        if (file == null) {
            return;
        } else {
            // recopie le path dans la variable membre
            projectFile = file;
        }
        int type = -1;
        boolean existNormal = false;
        boolean existAligned = false;
        boolean existAligned2 = false;
        boolean existAlignedNegat = false;
        boolean existAligned2Negat = false;
        File[] files = projectFile.listFiles();
        // recherche du ou des types de données
        // le type de données est le meme dans le projet
        for (int i = 0; i < files.length; i++) {
            SampleReader sampleReader = new SampleReader(files[i]);
            if (sampleReader.existNormal()) {
                existNormal = true;
            }
            if (sampleReader.existAligned()) {
                existAligned = true;
            }
            if (sampleReader.existAligned2()) {
                existAligned2 = true;
            }
            if (sampleReader.existAlignedNegat()) {
                existAlignedNegat = true;
            }
            if (sampleReader.existAligned2Negat()) {
                existAligned2Negat = true;
            }
        }
        try {
            // A negative type means no readable kind was found; nothing is loaded. A TuiException
            // from the type dialog also ends the load without a message.
            type = getReaderType(existNormal, existAligned, existAligned2, existAlignedNegat, existAligned2Negat);
            if (type < 0) {
                return;
            }
            loadDirectories(projectFile, type);
            writeMsg("> Load all directories " + projectFile.getPath() + '\n');
        } catch (TuiException ex) {
        }
    }

    /**
     * Opens every entry of the directory and selects the first tab. A single "loadDirectories"
     * line is journalled, because openDirectory does not journal the samples it opens.
     */
    private void loadDirectories(File directory, int type) {
        // le fichier est vide
        if (directory == null) {
            return;
        }
        // indication pour ne pas repeindre le tout à
        // chaque chargement de ladder
        loadingProject = true;
        // liste des fichiers ou répertoires contenus dans le répertory
        File[] files = directory.listFiles();
        // boucle sur chaque sous fichier
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            // ouverture d'un échantillon
            openDirectory(file, type);
        }
        // The state changes only if at least one sample is shown.
        if (tab_tabPanels.size() > 0) {
            state = STATE_SAMPLE;
            _setVisibleSample(0);
        }
        // fin du chargement
        loadingProject = false;
        // ecriture dans le fichier .jof
        String string = "loadDirectories;" + directory.getAbsolutePath() + ";" + type;
        writeInSaveFile(string);
    }

    public void closeDirectories() {
        // ferme tous les directories
        removeAllSamplesFromGui();
        writeMsg("> Close all directories" + (projectFile != null ? projectFile.getPath() : "") + '\n');
        // écriture dans le fichier de sauvegarde
        writeInSaveFile("closeDirectories");
    }

    /**
     * Loads one sample directory. projectFile becomes its parent, so the next chooser opens beside
     * it.
     */
    public void chooseDirectory() {
        // choix du répertoire contenant les échantillons à convoquer
        // lancement de la boite de dialogue pour choisir les données
        // à affichers
        LadderFileChooser fileChooser = new LadderFileChooser(this, true, projectFile);
        fileChooser.allowOnlyDirectory();
        // bouton de chargement

        File file = fileChooser.getFile("Ouvrir");
        if (file == null) {
            return;
        }

        // recopie le path dans la variable membre
        projectFile = file.getParentFile();
        writeMsg("> Load directory " + file.getPath() + '\n');

        // type de données à lire
        boolean existNormal = false;
        boolean existAligned = false;
        boolean existAligned2 = false;
        boolean existAlignedNegat = false;
        boolean existAligned2Negat = false;
        // lecture du type
        SampleReader sampleReader = new SampleReader(file);
        if (sampleReader.existNormal()) {
            existNormal = true;
        }
        if (sampleReader.existAligned()) {
            existAligned = true;
        }
        if (sampleReader.existAligned2()) {
            existAligned2 = true;
        }
        if (sampleReader.existAlignedNegat()) {
            existAlignedNegat = true;
        }
        if (sampleReader.existAligned2Negat()) {
            existAligned2Negat = true;
        }
        try {
            int type = getReaderType(existNormal, existAligned, existAligned2, existAlignedNegat, existAligned2Negat);
            if (type < 0) {
                return;
            }
            loadDirectory(file, type);
        } catch (TuiException ex) {
        }
    }

    /**
     * The last true flag gives the default: with normal and aligned-twice data present, the
     * default is 2. With a single kind it is returned without asking; with none it is -1. With two
     * or more kinds a dialog preselects the default. Also stores the result in readerType.
     */
    public int getReaderType(boolean existNormal, boolean existAligned, boolean existAligned2,
            boolean existAlignedNegat, boolean existAligned2Negat) throws TuiException {
        int nbTypes = 0;
        readerType = -1;
        // recherche du ou des types de données
        // le type de données est le meme dans le projet
        if (existNormal) {
            readerType = 0;
            nbTypes++;
        }
        if (existAligned) {
            readerType = 1;
            nbTypes++;
        }
        if (existAligned2) {
            readerType = 2;
            nbTypes++;
        }
        if (existAlignedNegat) {
            readerType = 3;
            nbTypes++;
        }
        if (existAligned2Negat) {
            readerType = 4;
            nbTypes++;
        }
        // s'il y a plus d'un choix alors on propose une
        // boite de dialogue
        if (nbTypes > 1) {
            TuiSampleReader tuiReader = new TuiSampleReader(
                    this, "Type de données à lire", "Type de données", existNormal, existAligned, existAligned2,
                    existAlignedNegat, existAligned2Negat, readerType);
            readerType = tuiReader.getType();
        }
        return readerType;
    }

    /**
     * openDirectory appends, so the last index is the new sample. The command is journalled
     * whether or not a sample was added; on replay the same duplicate is met and reported again.
     */
    public void loadDirectory(File file, int type) {
        // indication pour ne pas repeindre le tout à
        // chaque chargement de ladder
        loadingProject = true;
        // ouverture du directory
        openDirectory(file, type);
        // changement d'état
        state = STATE_SAMPLE;
        // m-à-j de l'affichage
        _setVisibleSample(this.tab_samples.size() - 1);
        // fin du chargement
        loadingProject = false;
        // écriture du chargement de puce dans le fichier
        String string = "loadDirectory;" + file.getAbsolutePath() + ";" + type;
        writeInSaveFile(string);
    }

    /**
     * A null sample from the reader is skipped without a message. A duplicate name is reported and
     * not added.
     */
    public void openDirectory(File file, int type) {
        try {
            // lecture de l'échantillon et création des objets
            // Sample et GuiLadder
            SampleReader sampleReader = new SampleReader(file);
            Sample sample = sampleReader.getSample(type);
            if (sample != null) {
                // l'ajout dans le tableau
                addSampleToGui(sample);
            }
        } catch (TableElementExistException ex) {
            writeMsg("> Puce with same name already exists\n");
        }
    }

    /**
     * The duplicate check fires on the first add, before any table or tab changes, since all
     * tables use repName as key. Adding in the same order to every table keeps their indices equal
     * to the tab index. Callers set loadingProject, so selecting the new tab does not journal a
     * selection.
     */
    private void addSampleToGui(Sample sample) throws TableElementExistException {
        // création du guiLadder
        GuiLadder guiLadder = new GuiLadder(sample);
        tab_guiLadders.add(sample.repName, guiLadder);
        tab_samples.add(sample.repName, sample);
        // ajout de l'onglet
        jTabbedPane1.addTab(sample.repName, guiLadder);
        // création d'un tabPanel 
        TabPanel tabPanel = new TabPanel(
                sample.repName, sample);
        // installation du tabPanel à l'onglet à l'onglet
        jTabbedPane1.setTabComponentAt(jTabbedPane1.getTabCount() - 1, tabPanel);

        // affichage de l'onglet
        jTabbedPane1.setSelectedComponent(guiLadder);

        // ajout des objets au tableau des onglets
        tab_tabPanels.add(sample.repName, tabPanel);

        // activation du bouton shade s'il était désactivé
        shadeButton.setEnabled(true);
    }

    /**
     * The tab title is the sample's repName, the key used by every table.
     */
    private void closeCurrentDirectory() {
        // index du directory sélectionner
        if (jTabbedPane1.getSelectedIndex() < 0) {
            return;
        }
        String dirName = jTabbedPane1.getTitleAt(jTabbedPane1.getSelectedIndex());
        closeDirectory(dirName);
        writeMsg("> Close directory " + dirName + '\n');
    }

    private void closeDirectory(String dirName) {
        // fermeture du directory
        removeSampleFromGui(dirName);
        // écriture dans le fichier de sauvegarde
        String string = "closeDirectory;" + dirName;
        writeInSaveFile(string);
    }

    /**
     * The tab panel's index is also the index in the other tables and in jTabbedPane1.
     */
    private void removeSampleFromGui(String sampleName) {
        // suppression de l'échantillon de la liste de l'onglet
        // par l'index
        int index = this.tab_tabPanels.getIndexFromKey(sampleName);
        jTabbedPane1.remove(index);
        // suppression du guiLadder du tableau de gui ladders
        tab_guiLadders.removeObject(index);
        tab_samples.removeObject(index);
        tab_tabPanels.removeObject(index);
        // sélection d'un nouvel échantillon
        // si l'échantillon sélectionné est celui qui a été supprimé
        int toSelect = selectedSampleIndex;
        if (selectedSampleIndex > index) {
            toSelect = selectedSampleIndex - 1;
        } // l'échantillon supprimé est l'échantillon sélectionné
        else if (selectedSampleIndex == index) {
            toSelect--;
            if (toSelect < 0 && tab_samples.size() > 0) {
                // sélection du premier échantillon de la liste
                toSelect = 0;
            }
            // affichage de l'échantillon
            _setVisibleSample(toSelect);
            // forcer à repeindre
            scaleAndRepaint();
            // m-à-j des boutons
            updateButtons();
        }
        // Once empty, a full reset puts the state and buttons back to the start.
        if (tab_guiLadders.size() == 0) {
            // il n'y a plus de puces à afficher
            removeAllSamplesFromGui();
        }
    }

    /**
     * Clears the view before the tables, so _setVisibleSample(-1) finds no selection and stops
     * early.
     */
    void removeAllSamplesFromGui() {
        // suppression de toutes les puces affichées
        jTabbedPane1.removeAll();
        jPanel1.removeAll();
        _setVisibleSample(-1);
        this.validate();
        this.repaint();
        // suppression des tableaux
        tab_guiLadders.clear();
        tab_samples.clear();
        tab_tabPanels.clear();
        // rétablissement de l'état intial
        state = STATE_NOTHING;
        // m-à-j des boutons
        updateButtons();
    }

    public void updateTab(Sample sample) {
    }

    /**
     * First sets the controls by application state, then sets the view toggles and data alignment
     * from the selected sample. The second part always decides alignDatasButton and
     * alignDatasMenuItem.
     */
    public void updateButtons() {
        if (state == STATE_NOTHING) {
            // le bouton de fermeture des échantillons est inaccessible
            closeProjectMenuItem.setEnabled(false);
            closeDirectoryMenuItem.setEnabled(false);
            // le bouton d'impression est inaccessible
            printMenu.setEnabled(false);
            // désactivation du bouton de vérouillage
            lockButton.setSelected(false);
            lockButton.setEnabled(false);
            // le bouton montrer la shade est inaccessible
            shadeButton.setEnabled(false);
            // le bouton d'alignement de la ladder est inaccessible
            alignLadderButton.setEnabled(false);
            // le bouton d'alignement des échantillon est inaccessible
            alignDatasButton.setEnabled(false);
            // le bouton d'exportation des données est inaccessible
            exportButton.setEnabled(false);
            alignLadderMenuItem.setEnabled(false);
            alignDatasMenuItem.setEnabled(false);
            exportMenuItem.setEnabled(false);

        } else if (state == STATE_SAMPLE) {
            // le bouton de fermeture des échantillons est accessible
            closeProjectMenuItem.setEnabled(true);
            closeDirectoryMenuItem.setEnabled(true);
            // le bouton d'impression est accessible
            printMenu.setEnabled(true);
            // désactivation du vérouillage du guiLadder
            lockButton.setSelected(false);
            lockButton.setEnabled(false);
            // le bouton montrer la shade est accessible
            shadeButton.setEnabled(true);
            // le bouton d'alignement de la ladder est inactif
            alignLadderButton.setEnabled(false);
            // le bouton d'alignement des échantillon est inaccessible
            alignDatasButton.setEnabled(false);
            // le bouton d'exportation des données est inaccessible
            exportButton.setEnabled(false);
            alignLadderMenuItem.setEnabled(false);
            alignDatasMenuItem.setEnabled(false);
            exportMenuItem.setEnabled(false);
        } else if (state == STATE_ALIGNABLE) {
            // le bouton de fermeture des échantillons est accessible
            closeProjectMenuItem.setEnabled(true);
            closeDirectoryMenuItem.setEnabled(true);
            // le bouton d'impression est accessible
            printMenu.setEnabled(true);
            // le bouton de verrouillage est accessible
            lockButton.setEnabled(true);
            // le bouton montrer la shade est accessible
            shadeButton.setEnabled(true);
            // le bouton d'alignement de la ladder est accessible,
            // car la ladder n'est pas encore alignée
            alignLadderButton.setEnabled(true);
            // le bouton d'alignement des échantillon est inaccessible
            alignDatasButton.setEnabled(false);
            // le bouton d'exportation des données est inaccessible
            exportButton.setEnabled(false);
            alignLadderMenuItem.setEnabled(true);
            alignDatasMenuItem.setEnabled(false);
            exportMenuItem.setEnabled(false);
        } else if (state == STATE_LADDER_ALIGNED) {
            // le bouton de fermeture des échantillons est accessible
            closeProjectMenuItem.setEnabled(true);
            closeDirectoryMenuItem.setEnabled(true);
            // le bouton d'impression est accessible
            printMenu.setEnabled(true);
            // le bouton de verrouillage est accessible
            lockButton.setEnabled(true);
            // le bouton montrer la shade est accessible
            shadeButton.setEnabled(true);
            // le bouton d'alignement de la ladder selon le vérouillage
            if (lockButton.isSelected()) {
                alignLadderButton.setEnabled(false);
            } else {
                alignLadderButton.setEnabled(true);
            }
            // le bouton d'exportation des données est accessible
            exportButton.setEnabled(true);
            alignLadderMenuItem.setEnabled(false);
            exportMenuItem.setEnabled(true);
        }
        // selectedSampleIndex can be -1 here; the null branch handles having no selection.
        Sample sample = tab_samples.getObject(selectedSampleIndex);
        if (sample == null) {
            // pas de puces
            view0Button.setSelected(true);
            view0Button.setEnabled(false);
            view1Button.setEnabled(false);
            view2Button.setEnabled(false);
            alignDatasButton.setEnabled(false);
            alignDatasMenuItem.setEnabled(false);
        } else {
            // bouton enfoncé selon le mode de visiualisation de sample
            if (sample.bestViewMode == VIEW_SAMPLE) {
                view0Button.setSelected(true);
            } else if (sample.bestViewMode == VIEW_LADDER_ALIGNED) {
                view1Button.setSelected(true);
            } else {
                view2Button.setSelected(true);
            }
            if (sample.isDatasAligned()) {
                // les données sont alignées
                // alignement inaccessible
                alignDatasButton.setEnabled(false);
                alignDatasMenuItem.setEnabled(false);
                // voir en vu 0 ou 1 ou 2
                view0Button.setEnabled(true);
                view1Button.setEnabled(true);
                view2Button.setEnabled(true);
            } else if (sample.isLadderAligned()) {
                // les données sont alignables si ladder alignée
                alignDatasButton.setEnabled(true);
                alignDatasMenuItem.setEnabled(true);
                // voir en vu 0 ou 1
                view0Button.setEnabled(true);
                view1Button.setEnabled(true);
                view2Button.setEnabled(false);
            } else {
                // ladder non alignée
                alignDatasButton.setEnabled(false);
                alignDatasMenuItem.setEnabled(false);
                // voir dans la vue 0
                view0Button.setEnabled(true);
                view1Button.setEnabled(false);
                view2Button.setEnabled(false);
            }
        }
    }

    /**
     * Called when the shade closes, so the toggle shows it as off.
     */
    public void shadeIsClosing() {
        // la shade est refermée
        shadeVisible = false; // le bouton de la shade n'est plus enfoncé
        shadeButton.setSelected(shadeVisible);
    }

    /**
     * Deleting the journal means the next start offers no restore. System.exit skips
     * formWindowClosing, so the preferences are saved here too.
     */
    public void quit() {
        saveFile.delete();
        saveConfig();
        System.exit(0);
    }

    /**
     * The ladder repaints only with a selection. Only the sample panel of the current mode
     * repaints.
     */
    public void scaleAndRepaint() {
        if (selectedSampleIndex >= 0) {
            tab_guiLadders.getObject(selectedSampleIndex).scaleAndRepaint();
        }
        if (sampleViewMode == CURVES_MODE) {
            guiSample.scaleAndRepaint();
        } else if (sampleViewMode == SHADE_MODE) {
            shadeSample.scaleAndRepaint();
        }
    }

    public void updateLaddersMinMax() {
        for (int i = 0; i < tab_guiLadders.size(); i++) {
            GuiLadder guiLadder = tab_guiLadders.getObject(i);
            guiLadder.updateMinMax();
        }
    }

    /**
     * Does nothing while the reference is locked, not even a journal line. Naming the current
     * reference again, or an unknown name or null, goes to the unset branch, so choosing the same
     * reference twice clears it. The view always returns to VIEW_SAMPLE.
     */
    public void setSampleRef(String sampleName) {
        // définition de l'échantillon de référence
        if (lockButton.isSelected()) {
            return;
        }
        Sample refSample = tab_samples.getObject(sampleName);
        // updateButtons re-enables this button from the new state.
        alignLadderButton.setEnabled(false);
        // transfert de l'échantillon de référence aux dataSets
        // et aux guiLadders
        if (refSample != null && refSample != this.refSample) {
            // m-à-j de la ladder ref de chaque guiLadder
            for (int i = 0; i < tab_guiLadders.size(); i++) {
                Sample sample = tab_samples.getObject(i);
                sample.setRefSample(refSample);
                GuiLadder guiLadder = tab_guiLadders.getObject(i);
                guiLadder.setRefSample(refSample);
                TabPanel tabPanel = tab_tabPanels.getObject(i);
                if (guiLadder.sample.isReference()) {
                    tabPanel.setSelected(true);
                } else {
                    tabPanel.setSelected(false);
                }
            }
            // enregistrement de l'échantillon de référence
            this.refSample = refSample;
            // état aligneable
            state = STATE_ALIGNABLE;
            writeMsg("> Set reference " + refSample.repName + '\n');
            String string = "setSampleRef;" + sampleName;
            writeInSaveFile(string);
        } else {
            // pas d'échantillon de référence défini
            for (int i = 0; i < tab_samples.size(); i++) {
                Sample sample = tab_samples.getObject(i);
                sample.removeRefSample();
                GuiLadder guiLadder = tab_guiLadders.getObject(i);
                guiLadder.removeRefSample();
                TabPanel tabPanel = tab_tabPanels.getObject(i);
                tabPanel.setSelected(false);
            }
            this.refSample = null;
            state = STATE_SAMPLE;
            writeMsg("> Unset reference \n");
            // écriture dans le fichier de sauvegarde
            writeInSaveFile("setSampleRef");
        }
        _setViewMode(VIEW_SAMPLE);
        updateButtons();
        updateLaddersMinMax();
        scaleAndRepaint();
    }

    /**
     * Used by replay and does not journal itself. Any level change first clears ladder alignment
     * for every sample.
     */
    public void setLevel(String sampleName, double level) {
        // échantillon à relever
        Sample sample = tab_samples.getObject(sampleName);
        GuiLadder guiLadder = tab_guiLadders.getObject(sampleName);
        // alignement de l'aire d'affectation : effacé
        _removeLadderAlignment();
        // niveau à appliquer
        if (sample != null) {
            sample.setLevel(level);
        }

        if (guiLadder != null) {
            guiLadder.updateLevel();
        }
        if (sample != null) {
            // The alignable flag is taken from the GuiLadder after its level update.
            sample.setAlignable(guiLadder.isAlignable());
        }
    }

    /**
     * Called many times while the level is dragged. Nothing is journalled here; setFinalLevel
     * records the final value once.
     */
    public void setLevel(double level) {
        // niveau à appliquer
        // alignement de l'aire d'affectation : effacé
        _removeLadderAlignment();
        if (selectedSample != null) {
            selectedSample.setLevel(level);
        }
        if (selectedGuiLadder != null) {
            selectedGuiLadder.updateLevel();
        }
        if (selectedSample != null) {
            selectedSample.setAlignable(this.selectedGuiLadder.isAlignable());
        }
        _setViewMode(VIEW_SAMPLE);
        updateButtons();
    }

    /**
     * The level has already been applied by setLevel(double); this only records it for the
     * selected sample.
     */
    public void setFinalLevel(double level) {
        // écriture dans le fichier de sauvegarde
        // le niveau définitif est réalisé en fin
        // de mouvement de souris
        String string = "setLevel;" + selectedSample.repName + ";" + String.valueOf(level);
        writeInSaveFile(string);
    }

    /**
     * Toggles a spot of the selected sample. The resulting state is journalled as a value, so
     * replay goes through setSpotState and does not toggle again.
     */
    public void changeSpotState(int spotType, int spotIndex) {
        int spotState = state;
        // alignement de l'aire d'affectation : effacé
        _removeLadderAlignment();
        // changement d'état du spot
        if (selectedSample != null) {
            spotState = selectedSample.changeSpotState(spotType, spotIndex);
        }
        if (this.selectedGuiLadder != null) {
            selectedGuiLadder.updateSpotState(spotType, spotIndex);
        }
        if (this.selectedSample != null) {
            selectedSample.setAlignable(this.selectedGuiLadder.isAlignable());
        }
        // écriture dans le fichier de sauvegarde
        String string = "setSpotState;" + selectedSample.repName + ";" + String.valueOf(spotType) + ";" + String.valueOf(spotIndex) + ";" + String.valueOf(spotState);
        writeInSaveFile(string);
    }

    /**
     * Journals only when the sample exists.
     */
    public void setSpotState(String sampleName, int spotType,
            int spotIndex, int state) {
        // effacement de l'alignement de l'aire d'affectation
        _removeLadderAlignment();
        // échantillon concerné
        Sample sample = tab_samples.getObject(sampleName);
        GuiLadder guiLadder = tab_guiLadders.getObject(sampleName);
        // m-à-j de l'état du spot
        if (sample != null) {
            sample.setSpotState(spotType, spotIndex, state);
            guiLadder.updateSpotState(spotType, spotIndex);
            sample.setAlignable(guiLadder.isAlignable());
            // écriture dans le fichier de sauvegarde

            String string = "setSpotState;" + sample.repName + ";" + String.valueOf(spotType) + ";" + String.valueOf(spotIndex) + ";" + String.valueOf(state);
            writeInSaveFile(string);
        }
    }

    /**
     * Only ladders reported alignable get a spline, which then corrects their sample's x axis; the
     * others are left unaligned. An exception stops the loop partway, keeps the earlier samples
     * aligned, and leaves the state and journal unchanged.
     */
    private void alignLadders() {
        // effacement de l'alignement précédent
        _removeLadderAlignment();
        // ajustement de l'axe des x des échantillons selon
        // celui de l'échantillon de référence
        try {
            for (int i = 0; i < tab_guiLadders.size(); i++) {
                GuiLadder guiSample = tab_guiLadders.getObject(i);
                if (guiSample.isAlignable()) {
                    // une fonction d'interpolation du GuiLadder
                    PolynomialSplineFunction psf = guiSample.getAlignFunction();
                    // passée au sample
                    Sample sample = guiSample.sample;
                    // qui va se corriger en x par cette fonction
                    sample.alignLadder(psf);
                }
            }
            state = STATE_LADDER_ALIGNED;
            writeMsg("> Align ladders with reference ladder\n");
            // écriture dans le fichier de sauvegarde
            writeInSaveFile("alignLadders");
            _setViewMode(VIEW_LADDER_ALIGNED);
            // activation du bouton de vérouillage
            // le vérouillage empeche l'appuis sur le bouton d'alignement
            lockButton.setSelected(true);
            updateButtons();
        } catch (Exception e) {
            writeMsg("> Error alignment " + e.getMessage() + '\n');
        }
    }

    /**
     * Stores the flag only; isLocked reads lockButton, not this field.
     */
    public void setLock(boolean lock) {
        // vérouillage de l'échantillon de référence
        this.lock = lock;
        updateButtons();
    }

    public void removeLadderAlignment() {
        _removeLadderAlignment();
        _setViewMode(VIEW_SAMPLE);
        updateButtons();
        writeMsg("> Remove ladders alignment\n");
        // écriture dans le fichier de sauvegarde
        writeInSaveFile("removeLadderAlignment");
    }

    /**
     * Data alignments are removed before ladder alignments. Without a reference the state falls
     * back to STATE_SAMPLE, otherwise to STATE_ALIGNABLE. Nothing is journalled.
     */
    public void _removeLadderAlignment() {
        // suppression de l'alignement des échantillons
        _removeAllDatasAlignment();
        // suppression de l'alignement des ladders
        for (int i = 0; i < tab_guiLadders.size(); i++) {
            GuiLadder guiSample = tab_guiLadders.getObject(i);
            Sample sample = guiSample.sample;
            sample.removeAlignLadder();
        }
        state = refSample != null ? STATE_ALIGNABLE : STATE_SAMPLE;
    }

    /**
     * Changing spot lines drops the selected sample's data alignment and shows the ladder-aligned
     * view. The journal line is written even with no sample selected.
     */
    public void createSpotLineAuto(double xValue) {
        // crétion d'une spotLine auto
        if (selectedSample != null) {
            _removeDatasAlignment(selectedSample);
            selectedSample.createSpotLineAuto(xValue, SpotLine.NORMAL, SpotLine.VISIBLE);
        }
        if (selectedGuiLadder != null) {
            shadeSample.createSpotLines();
        }
        _setViewMode(VIEW_LADDER_ALIGNED);
        updateButtons();
        // écriture dans le fichier de sauvegarde
        String string = "createSpotLineAuto;" + String.valueOf(xValue).trim();
        writeInSaveFile(string);
    }

    /**
     * Used by replay. Unlike the live spot line actions, it neither drops data alignment nor
     * changes the view.
     */
    public void createSpotLine(String sampleName, int dataSetIndex,
            int spotLineIndex, int xIndex, int state, boolean visible) {
        Sample sample = tab_samples.getObject(sampleName);
        if (sample != null) {
            sample.createSpotLine(dataSetIndex, spotLineIndex, xIndex, state, visible);
        }
        String string = "createSpotLine;" + sampleName + ";" + String.valueOf(dataSetIndex).trim() + ";" + String.valueOf(spotLineIndex).trim() + ";" + String.valueOf(xIndex).trim() + ";" + String.valueOf(state);
        writeInSaveFile(string);
    }

    public void removeSpotLine(int index) {
        if (selectedSample != null) {
            _removeDatasAlignment(selectedSample);
            selectedSample.removeSpotLine(index);
        }
        if (selectedGuiLadder != null) {
            shadeSample.createSpotLines();
        }
        _setViewMode(VIEW_LADDER_ALIGNED);
        updateButtons();
        // écriture dans le fichier de sauvegarde
        String string = "removeSpotLine;" + index;
        writeInSaveFile(string);
    }

    public void changeSpotLineState(int noDataSet, int index) {
        if (selectedSample != null) {
            _removeDatasAlignment(selectedSample);
            // changement de l'état du spotLine
            selectedSample.changeSpotLineState(noDataSet, index);
        }
        if (selectedGuiLadder != null) {
            shadeSample.updateSpotLines();
        }
        _setViewMode(VIEW_LADDER_ALIGNED);
        updateButtons();

        String string = "changeSpotLineState;" + noDataSet + ";" + index;
        writeInSaveFile(string);
    }

    /**
     * Called during a drag: applied but not journalled. moveFinalSpotLine applies and journals the
     * last position.
     */
    public void moveSpotLine(int noDataSet, int index, double value) {
        if (selectedSample != null) {
            _removeDatasAlignment(selectedSample);
            selectedSample.moveSpotLine(noDataSet, index, value);
        }
        if (selectedGuiLadder != null) {
            shadeSample.updateSpotLines();
        }
        _setViewMode(VIEW_LADDER_ALIGNED);
        updateButtons();
        // le déplacement d'un spotLine est enregistré lors
        // de la fin du mouvement
    }

    public void moveFinalSpotLine(int noDataSet, int index, double value) {

        if (selectedSample != null) {
            _removeDatasAlignment(selectedSample);
            selectedSample.moveSpotLine(noDataSet, index, value);
        }
        if (selectedGuiLadder != null) {
            shadeSample.updateSpotLines();
        }
        _setViewMode(VIEW_LADDER_ALIGNED);
        updateButtons();
        // écriture dans le fichier de sauvegarde
        // le déplacement d'un spotLine est enregistré lors
        // de la fin du mouvement
        String string = "moveSpotLine;" + noDataSet + ";" + index + ";" + value;
        writeInSaveFile(string);
    }

    /**
     * Uses the selected sample.
     */
    private void alignDatas() {
        // alignement des données de l'échantillon sélectionné
        Sample sample = tab_samples.getObject(selectedSampleIndex);
        alignSampleDatas(sample);
    }

    private void alignDatas(String sampleName) {
        Sample sample = tab_samples.getObject(sampleName);
        alignSampleDatas(sample);
    }

    /**
     * On failure only a message is shown; the data alignment that was removed stays removed and
     * nothing is journalled.
     */
    private void alignSampleDatas(Sample sample) {
        try {
            // suppression d'éventuels alignements en cours
            _removeDatasAlignment(sample);
            // calcul de l'alignement des datas
            sample.alignDatas();
            _setViewMode(VIEW_DATAS_ALIGNED);
            updateButtons();
            writeMsg("> Align datas from sample " + sample.repName + '\n');
            // écriture dans le fichier de sauvegarde
            writeInSaveFile("alignSampleDatas;" + sample.repName);
        } catch (Exception e) {
            writeMsg("> Error alignment " + e.getMessage() + '\n');
        }
    }

    private void removeAllDatasAlignment() {
        _removeAllDatasAlignment();
        _setViewMode(VIEW_LADDER_ALIGNED);
        updateButtons();
        // écriture dans le fichier de sauvegarde
        writeInSaveFile("removeAllDatasAlignment");
    }

    private void removeDatasAlignment(String sampleName) {
        Sample sample = tab_samples.getObject(sampleName);
        _removeDatasAlignment(sample);
        _setViewMode(VIEW_LADDER_ALIGNED);
        updateButtons();
        // écriture dans le fichier de sauvegarde
        String string = "removeDatasAlignment;" + sampleName;
        writeInSaveFile(string);
    }

    private void _removeAllDatasAlignment() {
        for (int i = 0; i < tab_samples.size(); i++) {
            Sample sample = tab_samples.getObject(i);
            _removeDatasAlignment(sample);
        }
    }

    private void _removeDatasAlignment(Sample sample) {
        // suppression de l'alignement de l'échantillon
        sample.removeAlignDatas();
    }

    /**
     * Applies, refreshes the buttons and journals; the underscored version only applies.
     */
    public void setViewMode(int viewAlignMode) {
        _setViewMode(viewAlignMode);
        updateButtons();
        // écriture dans le fichier de sauvegarde
        String string = "setViewMode;" + viewAlignMode;
        writeInSaveFile(string);
    }

    /**
     * Does nothing, not even a repaint, when the mode is unchanged. Expects a selected sample. The
     * sample maps the requested view to the one it can show, and the three views update only when
     * that result differs.
     */
    public void _setViewMode(int viewAlignMode) {
        if (this.viewAlignMode != viewAlignMode) {
            this.viewAlignMode = viewAlignMode;
            // mode du sample correspondant au mode en cours
            int sampleViewAlignMode = selectedSample.getBestViewFor(viewAlignMode);
            // si le mode est différent de celui du sample
            if (sampleViewAlignMode != selectedSample.viewMode) {
                // alors on donne le mode du sample
                // en y appliquant la visualisation des données
                // correspondantes
                selectedSample.viewMode = sampleViewAlignMode;
                selectedGuiLadder.viewAlignedDatas(sampleViewAlignMode);
                shadeSample.viewAlignedDatas(sampleViewAlignMode);
                guiSample.viewAlignedDatas(sampleViewAlignMode);
            }
            // on s'assure du bon affichage de la vue
            scaleAndRepaint();
        }
    }

    public void setSampleViewMode(int sampleViewMode) {
        _setSampleViewMode(sampleViewMode);
        scaleAndRepaint();
        updateButtons();
        // écriture dans le fichier de sauvegarde
        String string = "setSampleViewMode;" + String.valueOf(sampleViewMode);
        writeInSaveFile(string);
    }

    /**
     * Swaps the panel shown in jPanel1. A value other than the two modes leaves it empty.
     */
    public void _setSampleViewMode(int sampleViewMode) {
        if (this.sampleViewMode != sampleViewMode) {
            this.sampleViewMode = sampleViewMode;
            // changement de panel du guiSample 
            // et du shadeSample
            jPanel1.removeAll();
            if (sampleViewMode == CURVES_MODE) {
                // panel du guiSample
                jPanel1.add(guiSample, BorderLayout.CENTER);
            } else if (sampleViewMode == SHADE_MODE) {
                // ajout du shadeSample
                jPanel1.add(shadeSample, BorderLayout.CENTER);
            }
            // validation des changements
            jPanel1.validate();
        }
        // rien à faire si le sampleViewMode est le mode actuel
    }

    private void setVisibleSample(int sampleIndex) {
        _setVisibleSample(sampleIndex);
        scaleAndRepaint();
        updateButtons();
        // écriture dans le fichier de sauvegarde
        String string = "setVisibleSample;" + String.valueOf(sampleIndex);
        writeInSaveFile(string);
    }

    /**
     * loadingProject is raised around setSelectedIndex so the tab listener does not call
     * setVisibleSample again. The selection index still changes when the tables hold no sample
     * there; selectedSample is then null and the panels are not rebuilt.
     */
    private void _setVisibleSample(int sampleIndex) {
        // sélection de l'onglet si pas encore actif
        if (selectedSampleIndex != sampleIndex) {
            loadingProject = true;
            selectedSampleIndex = sampleIndex;
            jTabbedPane1.setSelectedIndex(selectedSampleIndex);
            loadingProject = false;
        }

        selectedSample = tab_samples.getObject(selectedSampleIndex);
        if (selectedSample == null) {
            return;
        }

        selectedGuiLadder = tab_guiLadders.getObject(selectedSampleIndex);
        int sampleViewAlignMode = selectedSample.getBestViewFor(this.viewAlignMode);
        // Compared with the GuiLadder's mode, not with selectedSample.viewMode, so a newly
        // selected ladder is brought in line.
        if (sampleViewAlignMode != selectedGuiLadder.getAlignMode()) {
            // alors on donne le mode du sample
            // en y appliquant la visualisation des données
            // correspondantes
            selectedSample.viewMode = sampleViewAlignMode;
            selectedGuiLadder.viewAlignedDatas(sampleViewAlignMode);
        }

        // Both sample views get the sample, so switching between curves and shade later needs no
        // reload.
        jPanel1.removeAll();
        guiSample.setSample(selectedSample, sampleViewAlignMode);
        shadeSample.setSample(selectedSample, sampleViewAlignMode);
        if (sampleViewMode == CURVES_MODE) {
            // panel du guiSample
            jPanel1.add(guiSample, BorderLayout.CENTER);
        } else if (sampleViewMode == SHADE_MODE) {
            // ajout du shadeSample
            jPanel1.add(shadeSample, BorderLayout.CENTER);

        }
        jPanel1.validate();
    }

    public boolean isLocked() {
        return (lockButton.isSelected());
    }

    /**
     * The chosen directory replaces the default "aligned_datas" one; cancelling ends the export.
     * At the overwrite prompt only No cancels.
     */
    private void export() {
        // répertoire de sauvegarde
        File exportDir = new File(projectFile.getParentFile(), "aligned_datas");
        // la boite de dialogue pour choisir le répertoire d'exportation
        LadderFileChooser fileChooser = new LadderFileChooser(this, true, projectFile.getParentFile());
        fileChooser.allowOnlyDirectory();
        File file = fileChooser.getFile("Exporter");
        if (file != null) {
            exportDir = file;
        } else {
            return;
        }
        if (exportDir.exists()) {
            // boite de dialogue pour savoir si l'écrasement du répertoire se fait ou pas
            int n = JOptionPane.showConfirmDialog(
                    this,
                    "Directory exists. Sure to overwrite ?",
                    "",
                    JOptionPane.YES_NO_OPTION);
            if (n == JOptionPane.NO_OPTION) {
                return;
            }
        }
        // boite de dialogue pour la prise en compte de tout l'échantillon
        // ou seulement de la sélection en x
        int minima = (int) refSample.xMinOfDatasets;
        int maxima = (int) refSample.xMaxOfDatasets;

        boolean allRange = false;

        try {
            prinerel.TuiExport tuiExport = new prinerel.TuiExport(this, "Selection of range",
                    "", "Normalize on all range", allRange, "minimum",
                    minima, "maxima", maxima,
                    minima, maxima);

            // récupération des valeurs min et max saisie
            // dans la boite de dialogue
            minima = tuiExport.getX();
            maxima = tuiExport.getY();
            allRange = tuiExport.getB1();
        } catch (TuiException ex) {
            return;
        }

        // création du répertoire
        exportDir.mkdirs();
        // ajout d'un message
        writeMsg("> Export aligned datas in directory " + exportDir.getPath() + '\n');

        // écriture de chaque sample
        for (int i = 0; i < tab_samples.size(); i++) {
            Sample sample = tab_samples.getObject(i);
            // Only ladder-aligned samples are exported. A failure is logged and the other samples
            // still export.
            if (sample.isLadderAligned()) {
                try {
                    sample.export(exportDir, minima, maxima, allRange, 1);
                    writeMsg(">     Export " + sample.repName + '\n');
                } catch (IOException ex) {
                    writeMsg("> Error : no writing  \n");
                }
            }
        }
        // repaint
        scaleAndRepaint();
    }

    /**
     * Deletes depth first. A plain file has no listing, so it is deleted directly.
     */
    public void makeDirClean(File rep) {
        File[] fileList = rep.listFiles();
        if (fileList != null) {
            for (int i = 0; i < fileList.length; i++) {
                makeDirClean(fileList[i]);
            }
        }
        rep.delete();
    }

    private int lookForGuiDataSet(String name) {
        // indexage du nom de la courbe
        return tab_guiLadders.getIndexFromKey(name);
    }

    private GuiLadder getGuiDataSet(int index) {
        // guiLadder à l'index donné
        return tab_guiLadders.getObject(index);
    }

    public void writeMsg(String msg) {
        outPanel.write(msg);
    }

    public void writeError(String msg) {
        outPanel.write(msg, Color.RED, 0);
    }

    /**
     * Every tab component is the GuiLadder added by addSampleToGui.
     */
    public void printLadder() {
        GuiLadder guiLadder = (GuiLadder) jTabbedPane1.getSelectedComponent();
        if (guiLadder != null) {
            guiLadder.printLadder();
        }
    }

    public void printSample() {
        if (sampleViewMode == CURVES_MODE) {
            guiSample.printSample();
        } else if (sampleViewMode == SHADE_MODE) {
            shadeSample.printSample();
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        jSplitPane0 = new javax.swing.JSplitPane();
        jSplitPane1 = new javax.swing.JSplitPane();
        jPanel2 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jMenuBar1 = new javax.swing.JMenuBar();
        jMenu1 = new javax.swing.JMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jMenuItem2 = new javax.swing.JMenuItem();
        jSeparator5 = new javax.swing.JPopupMenu.Separator();
        openProjectMenuItem = new javax.swing.JMenuItem();
        closeProjectMenuItem = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        openDirectoryMenuItem = new javax.swing.JMenuItem();
        closeDirectoryMenuItem = new javax.swing.JMenuItem();
        jSeparator4 = new javax.swing.JPopupMenu.Separator();
        exportMenuItem = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JPopupMenu.Separator();
        printMenu = new javax.swing.JMenu();
        printLadderMenuItem = new javax.swing.JMenuItem();
        printSampleMenuItem = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JPopupMenu.Separator();
        quitmenuItem = new javax.swing.JMenuItem();
        jMenu2 = new javax.swing.JMenu();
        alignLadderMenuItem = new javax.swing.JMenuItem();
        alignDatasMenuItem = new javax.swing.JMenuItem();
        jMenu3 = new javax.swing.JMenu();
        jMenuItem3 = new javax.swing.JMenuItem();
        jMenuItem4 = new javax.swing.JMenuItem();
        jMenuItem5 = new javax.swing.JMenuItem();

        // The windowClosing listener runs before the application exits, so the journal is deleted
        // on a normal close.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jSplitPane0.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        // Extra height goes to the views; the message panel keeps its size.
        jSplitPane0.setResizeWeight(1.0);
        jSplitPane0.setOneTouchExpandable(true);

        jSplitPane1.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        jSplitPane1.setResizeWeight(0.5);
        jSplitPane1.setAutoscrolls(true);
        jSplitPane1.setOneTouchExpandable(true);
        jSplitPane1.setVerifyInputWhenFocusTarget(false);

        jPanel2.setLayout(new java.awt.BorderLayout());
        jSplitPane1.setTopComponent(jPanel2);

        jPanel1.setLayout(new java.awt.BorderLayout());
        jSplitPane1.setBottomComponent(jPanel1);

        jSplitPane0.setTopComponent(jSplitPane1);

        getContentPane().add(jSplitPane0, java.awt.BorderLayout.CENTER);

        jMenu1.setText("File");

        jMenuItem1.setText("load project");
        // Licence-gated; enableLicence turns it on.
        jMenuItem1.setEnabled(false);
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });

        jMenu1.add(jMenuItem1);

        jMenuItem2.setText("save project");
        jMenuItem2.setEnabled(false);
        jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });

        jMenu1.add(jMenuItem2);

        jMenu1.add(jSeparator5);

        openProjectMenuItem.setText("open several puces");
        openProjectMenuItem.setEnabled(false);
        openProjectMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openProjectMenuItemActionPerformed(evt);
            }
        });

        jMenu1.add(openProjectMenuItem);

        closeProjectMenuItem.setText("close all puces");
        closeProjectMenuItem.setEnabled(false);
        closeProjectMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeProjectMenuItemActionPerformed(evt);
            }
        });

        jMenu1.add(closeProjectMenuItem);

        jMenu1.add(jSeparator1);

        openDirectoryMenuItem.setText("open puce");
        openDirectoryMenuItem.setEnabled(false);
        openDirectoryMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openDirectoryMenuItemActionPerformed(evt);
            }
        });

        jMenu1.add(openDirectoryMenuItem);

        closeDirectoryMenuItem.setText("close puce");
        closeDirectoryMenuItem.setEnabled(false);
        closeDirectoryMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeDirectoryMenuItemActionPerformed(evt);
            }
        });

        jMenu1.add(closeDirectoryMenuItem);

        jMenu1.add(jSeparator4);

        exportMenuItem.setText("Export");
        exportMenuItem.setEnabled(false);
        exportMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exportMenuItemActionPerformed(evt);
            }
        });

        jMenu1.add(exportMenuItem);

        jMenu1.add(jSeparator2);

        printMenu.setText("print");
        printMenu.setEnabled(false);

        printLadderMenuItem.setText("ladder");
        printLadderMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printLadderMenuItemActionPerformed(evt);
            }
        });

        printMenu.add(printLadderMenuItem);

        printSampleMenuItem.setText("sample");
        printSampleMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printSampleMenuItemActionPerformed(evt);
            }
        });

        printMenu.add(printSampleMenuItem);

        jMenu1.add(printMenu);

        jMenu1.add(jSeparator3);

        quitmenuItem.setText("quit");
        quitmenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                quitmenuItemActionPerformed(evt);
            }
        });

        jMenu1.add(quitmenuItem);

        jMenuBar1.add(jMenu1);

        jMenu2.setText("Edit");

        alignLadderMenuItem.setText("Align ladder");
        alignLadderMenuItem.setEnabled(false);
        alignLadderMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                alignLadderMenuItemActionPerformed(evt);
            }
        });

        jMenu2.add(alignLadderMenuItem);

        alignDatasMenuItem.setText("align sample");
        alignDatasMenuItem.setEnabled(false);
        alignDatasMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                alignDatasMenuItemActionPerformed(evt);
            }
        });

        jMenu2.add(alignDatasMenuItem);

        jMenuBar1.add(jMenu2);

        jMenu3.setText("Tools");

        jMenuItem3.setText("init licence");
        jMenuItem3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem3ActionPerformed(evt);
            }
        });

        jMenu3.add(jMenuItem3);

        jMenuItem4.setText("enter licence");
        jMenuItem4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem4ActionPerformed(evt);
            }
        });

        jMenu3.add(jMenuItem4);

        jMenuItem5.setText("expiration");
        jMenuItem5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem5ActionPerformed(evt);
            }
        });

        jMenu3.add(jMenuItem5);

        jMenuBar1.add(jMenu3);

        setJMenuBar(jMenuBar1);

        pack();
    }
    // </editor-fold>//GEN-END:initComponents

    private void openDirectoryMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openDirectoryMenuItemActionPerformed
        chooseDirectory();
    }//GEN-LAST:event_openDirectoryMenuItemActionPerformed

    private void closeDirectoryMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeDirectoryMenuItemActionPerformed
        closeCurrentDirectory();
    }//GEN-LAST:event_closeDirectoryMenuItemActionPerformed

    private void alignLadderMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_alignLadderMenuItemActionPerformed
        alignLadders();
    }//GEN-LAST:event_alignLadderMenuItemActionPerformed

    private void openProjectMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openProjectMenuItemActionPerformed
        chooseDirectories();
    }//GEN-LAST:event_openProjectMenuItemActionPerformed

    private void exportMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exportMenuItemActionPerformed
        export();
    }//GEN-LAST:event_exportMenuItemActionPerformed

    private void alignDatasMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_alignDatasMenuItemActionPerformed
        alignDatas();
    }//GEN-LAST:event_alignDatasMenuItemActionPerformed

    /**
     * A normal close deletes the journal so the next start offers no restore.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        // fermeture normale : le fichier de sauvegarde n'est pas conservé
        saveFile.delete();
        saveConfig();
    }//GEN-LAST:event_formWindowClosing

    private void closeProjectMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeProjectMenuItemActionPerformed
        closeDirectories();
    }//GEN-LAST:event_closeProjectMenuItemActionPerformed

    private void quitmenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_quitmenuItemActionPerformed
        quit();
    }//GEN-LAST:event_quitmenuItemActionPerformed

    private void printLadderMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printLadderMenuItemActionPerformed
        printLadder();
    }//GEN-LAST:event_printLadderMenuItemActionPerformed

    private void printSampleMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printSampleMenuItemActionPerformed
        printSample();
    }//GEN-LAST:event_printSampleMenuItemActionPerformed

private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
    chooseStudyFile();
}//GEN-LAST:event_jMenuItem1ActionPerformed

private void jMenuItem2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem2ActionPerformed
    saveStudy();
}//GEN-LAST:event_jMenuItem2ActionPerformed

/**
 * Clears the licence and disables the gated items until a licence is entered again.
 */
private void jMenuItem3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem3ActionPerformed
    licence.reinit();
    enableLicence(false);
}//GEN-LAST:event_jMenuItem3ActionPerformed

/**
 * Same check as at start-up: an existing licence, or else a password prompt.
 */
private void jMenuItem4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem4ActionPerformed
    if (licence.verifyLicence()) {
        licenceOk = true;
        enableLicence(true);
    } else {
        licenceOk = licence.tryPassword();
        enableLicence(licenceOk);
    }
}//GEN-LAST:event_jMenuItem4ActionPerformed

private void jMenuItem5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem5ActionPerformed
    String expiration = licence.getExpirationDate();
    writeMsg("> Expiration date : " + expiration + '\n');
}//GEN-LAST:event_jMenuItem5ActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // The window is built and shown on the event dispatch thread.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                PrineRelMain prineRel = new PrineRelMain();

                prineRel.setVisible(true);
            }
        });
    }

    /**
     * Handles the toolbar buttons built in buildButtons.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == alignLadderButton) {
            alignLadders();
        } else if (source == this.lockButton) {
            updateButtons();
        } else if (source == alignDatasButton) {
            alignDatas();
        } else if (source == shadeButton) {
            // modification du panel 1
            if (shadeButton.isSelected()) {
                setSampleViewMode(SHADE_MODE);
            } else {
                setSampleViewMode(CURVES_MODE);
            }
        } else if (source == view0Button) {
            setViewMode(VIEW_SAMPLE);
        } else if (source == view1Button) {
            setViewMode(VIEW_LADDER_ALIGNED);
        } else if (source == view2Button) {
            setViewMode(VIEW_DATAS_ALIGNED);
        } else if (source == exportButton) {
            export();
        }
    }
}
