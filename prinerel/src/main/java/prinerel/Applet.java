/*
 * Builds the applet's user interface around a PrineRel panel and keeps its menu items and toolbar
 * buttons in step with PrineRel's state. init runs on the Swing event thread and does four things
 * in order: it creates the menu bar, appends the toolbar button groups to it, creates the PrineRel
 * panel with this applet as its MainInterface, and restores the last project path from user
 * preferences. Menu items and buttons do no work of their own: each forwards to a PrineRel method.
 * PrineRel's state comes back through the updateButtons overloads, which cache locked, state and
 * sample in fields and recompute which controls are enabled and selected.
 */
package prinerel;

import ampere.util.icon.Icone;
import ampere.util.io.ErrorMsg;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import prinerel.datas.Sample;

/**
 * The applet is the ActionListener for the eight toolbar buttons only. Menu items use their own
 * anonymous listeners, set up in initComponents.
 */
public class Applet extends JApplet implements MainInterface, ActionListener{

    static final long serialVersionUID = 0;
    
    
    /**
     * Applet parameter names that loadConfig looks up one by one with getParameter.
     */
    public static String[] parametersNames={"HEIGHT", "WIDTH", };
    
    
    /**
     * Created in startProgram during init and null before that, so stop and every handler that
     * forwards to it depend on init having completed.
     */
    PrineRel prineRel;
    
    
    JButton alignLadderButton;
    JToggleButton lockButton;
    JButton alignDatasButton;
    JToggleButton shadeButton;
    JToggleButton view0Button;
    JToggleButton view1Button;
    JToggleButton view2Button;
    
    /**
     * Spacers placed between the button groups in the menu bar; filler4 is the last one and takes
     * up the remaining width.
     */
    Box.Filler filler0;
    Box.Filler filler1;
    Box.Filler filler2;
    Box.Filler filler3;
    Box.Filler filler4;    
    
    JButton exportButton;
          
    
    /*
     * Applet are always licenced. licenced variable has no sense
     */
    boolean licenced;
    /**
     * Last values passed to updateButtons. The one-argument and three-argument overloads reuse
     * them, so a partial update keeps the other settings.
     */
    boolean locked;
    int state;
    Sample sample;
    
    
    
    
    boolean local=false;
    
    boolean debug=false;
    
    File userHome;
    
    String startFileName=null;

    
    @Override
    public void init(){
 
        try {
            // invokeAndWait runs the whole build on the event dispatch thread and blocks init
            // until it finishes. initComponents must come before buildButtons because buildButtons
            // adds to jMenuBar1, which only initComponents creates.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    initComponents();
                    buildButtons();
         
                    // load frame icon
                    Icone icone=new Icone("ampere3");
                    ImageIcon iconeImage=icone.getIcon();
                    
                    // Runs last in the Runnable, so the menu bar and all buttons exist before
                    // PrineRel is created with this applet as its interface.
                    startProgram();
                }
            });
        } catch (Exception e) {
            // Any exception from the build, including one thrown inside the Runnable and wrapped
            // by invokeAndWait, is only written as a message, and init then returns normally with
            // a possibly partly built interface.
            ErrorMsg.write("applet didn't successfully complete" + e);
        }
        
    }

    

    /**
     * Called by the applet container when the applet stops; shutdown is handed to PrineRel.
     */
    @Override
    public void stop(){
        prineRel.quit();
    }

    /**
     * Order matters here. The PrineRel panel must exist before loadConfig, which writes messages
     * and loads the project through it. pack sizes the panel only after it has been placed in the
     * content pane.
     */
    void startProgram(){
        prineRel=new PrineRel(this);

        getContentPane().add(prineRel);
        
        loadConfig();
        pack();
    }
		
		
		
    /**
     * Gives the PrineRel panel exactly the content pane's current size. If the pane has not been
     * laid out yet, that size may be 0 by 0.
     */
    public void pack(){
      	Container cp=this.getContentPane();
    	Dimension d1=cp.getSize();
        prineRel.setSize(d1);
    }    
    
    
    
    
    /**
     * Appends four etched button panels to the menu bar, to the right of the File, Edit and Tools
     * menus, with 20-pixel fillers between them. Every button starts disabled and is enabled later
     * only by updateButtons(boolean, boolean, int, Sample). Each button reports to this applet's
     * actionPerformed.
     */
    void buildButtons(){
        /// then add buttons
        filler0 = new Box.Filler(new Dimension(20,0), new Dimension(20, 0),
             new Dimension(20, Short.MAX_VALUE));
         // Each spacer filler has a minimum and preferred width of 20 and a height of 0, with a
         // maximum height of Short.MAX_VALUE. It therefore keeps a fixed 20-pixel gap while
         // stretching vertically with the bar.
         jMenuBar1.add(filler0);
        
        
        JPanel jPanelA=new JPanel();
        jPanelA.setLayout(new BoxLayout(jPanelA, BoxLayout.LINE_AXIS));
        jPanelA.setBorder(BorderFactory.createEtchedBorder());      

        lockButton = new JToggleButton();
        ImageIcon lock=new Icone("cadenas").getIcon();
        ImageIcon unlock=new Icone("cadenas2").getIcon();
        // The open padlock shows while the toggle is unselected and the closed one while it is
        // selected, so the icon matches the lock state that actionPerformed passes to
        // PrineRel.setLocked.
        lockButton.setIcon(unlock);
        lockButton.setSelectedIcon(lock);
        lockButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        lockButton.setEnabled(false);
        lockButton.addActionListener(this);
        lockButton.setToolTipText("lock reference");
        jPanelA.add(lockButton);   
     

             
        alignLadderButton = new JButton();
        ImageIcon align=new Icone("align_ladders").getIcon();
        alignLadderButton.setIcon(align);
        alignLadderButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        alignLadderButton.setEnabled(false);
        alignLadderButton.addActionListener(this);
        alignLadderButton.setToolTipText("align ladders");
        jPanelA.add(alignLadderButton);         
        
        jMenuBar1.add(jPanelA);
       

        filler1 = new Box.Filler(new Dimension(20,0), new Dimension(20, 0),
             new Dimension(20, Short.MAX_VALUE));
        jMenuBar1.add(filler1);
        
        JPanel jPanelB=new JPanel();
        jPanelB.setLayout(new BoxLayout(jPanelB, BoxLayout.LINE_AXIS));
        jPanelB.setBorder(BorderFactory.createEtchedBorder()); 

        // Only one icon is set on this toggle. In actionPerformed, selected means shade mode and
        // unselected means curves mode.
        shadeButton = new JToggleButton();
        ImageIcon shadeVisible=new Icone("shade").getIcon();
        shadeButton.setIcon(shadeVisible);
        
        shadeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        shadeButton.setEnabled(false);
        shadeButton.addActionListener(this);
        shadeButton.setToolTipText("Show shade");
        jPanelB.add(shadeButton);


        alignDatasButton = new JButton();
        ImageIcon compute=new Icone("align_datas").getIcon();
        alignDatasButton.setIcon(compute);
        alignDatasButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        alignDatasButton.setEnabled(false);
        alignDatasButton.addActionListener(this);
        alignDatasButton.setToolTipText("align datas");
        jPanelB.add(alignDatasButton);
        jMenuBar1.add(jPanelB);
        
    
         
        filler2 = new Box.Filler(new Dimension(20,0), new Dimension(20, 0),
            new Dimension(20, Short.MAX_VALUE));
        jMenuBar1.add(filler2);
        
        
        JPanel jPanelC=new JPanel();
        jPanelC.setLayout(new BoxLayout(jPanelC, BoxLayout.LINE_AXIS));
        jPanelC.setBorder(BorderFactory.createEtchedBorder()); 
        
        // The group lets at most one of the three view toggles be selected; selecting one, by
        // click or from code, clears the other two.
        ButtonGroup buttonGroup=new ButtonGroup();

        
        view0Button = new JToggleButton();
        ImageIcon viewMode0=new Icone("wiew_noAligned").getIcon();
        view0Button.setIcon(viewMode0);
        view0Button.setMargin(new java.awt.Insets(0, 0, 0, 0));
        view0Button.setEnabled(false);
        view0Button.addActionListener(this);
        view0Button.setToolTipText("View no aligned datas");
        buttonGroup.add(view0Button);
        jPanelC.add(view0Button);         
        
        view1Button = new JToggleButton();
        ImageIcon viewMode=new Icone("wiew_aligned").getIcon();
        view1Button.setIcon(viewMode);
        view1Button.setMargin(new java.awt.Insets(0, 0, 0, 0));
        view1Button.setEnabled(false);
        view1Button.addActionListener(this);
        view1Button.setToolTipText("View aligned datas");
        buttonGroup.add(view1Button);
        jPanelC.add(view1Button); 
        
        view2Button = new JToggleButton();
        ImageIcon viewMode2=new Icone("wiew_aligned2").getIcon();
        view2Button.setIcon(viewMode2);
        view2Button.setMargin(new java.awt.Insets(0, 0, 0, 0));
        view2Button.setEnabled(false);
        view2Button.addActionListener(this);
        view2Button.setToolTipText("View twice aligned datas");
        buttonGroup.add(view2Button);
        jPanelC.add(view2Button); 
        
        jMenuBar1.add(jPanelC);        
        
        
        filler3 = new Box.Filler(new Dimension(20,0), new Dimension(20, 0),
        new Dimension(20, Short.MAX_VALUE));
        jMenuBar1.add(filler3);
        
        
        JPanel jPanelD=new JPanel();
        jPanelD.setLayout(new BoxLayout(jPanelD, BoxLayout.LINE_AXIS));
        jPanelD.setBorder(BorderFactory.createEtchedBorder()); 
         
        exportButton = new JButton();
        ImageIcon save=new Icone("export").getIcon();
        exportButton.setIcon(save);
        exportButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        exportButton.setEnabled(false);
        exportButton.addActionListener(this);
        exportButton.setToolTipText("save aligned datas");
        jPanelD.add(exportButton);
        jMenuBar1.add(jPanelD);


        // The last filler has zero minimum and preferred size but an unbounded maximum width. It
        // absorbs any spare width at the right end and keeps the button groups packed against the
        // menus.
        filler4 = new Box.Filler(new Dimension(0,0), new Dimension(0, 0),
            new Dimension(Short.MAX_VALUE, 0));
        jMenuBar1.add(filler4);

    }
    
    
    
    
    /**
     * Reads the project path that saveConfig stored under the key projectFile in this package's
     * user preferences node and hands it to PrineRel.loadConfig. When no path was ever saved, the
     * default null is passed on instead.
     */
    private void loadConfig(){
               
        
        Preferences userPrefs = Preferences.userNodeForPackage(getClass());
        if(userPrefs!=null) {
            prineRel.writeMsg("> Load user config ...\n");

            String projectFileName=null;
            projectFileName = userPrefs.get("projectFile", projectFileName);
           
            prineRel.loadConfig(projectFileName);
        }     
        
        // Applet parameters absent from the page give null from getParameter and are skipped.
        for(int i=0; i<parametersNames.length; i++){
            String parameterName=parametersNames[i];
            String parameterValue=getParameter(parameterName);
            if(parameterValue!=null){
                if(parameterName.equals("WIDTH")){
                }
                if(parameterName.equals("HEIGHT")){
                }
            }
        }
        
    }
    
    
  
    /**
     * Stores the path under the same projectFile key that loadConfig reads on the next start. A
     * null path is ignored, so the previously saved path is kept.
     */
    public void saveConfig(String projectFilePath){
        if (projectFilePath != null) {
            prineRel.writeMsg("> Save default directory :  "+ projectFilePath+'\n');
            Preferences userPrefs = Preferences.userNodeForPackage(getClass());
            userPrefs.put("projectFile", projectFilePath);
        }
    }    
    
    /**
     * Always reports a valid licence; nothing is checked.
     */
    public boolean verifyLicence(){
        boolean licenceOk=true;
        return licenceOk;
    }
        
    public void reinitLicence(){
    }
    
    /**
     * Refreshes the controls as licenced, using the cached locked flag and state but a null
     * sample, which also clears the cached sample. The view toggles fall back to view0 selected
     * with all three disabled, and align datas is disabled, until a later update passes a sample
     * again. Example: in STATE_LADDER_ALIGNED with a data-aligned sample, choosing enter licence
     * leaves export enabled but disables all view toggles.
     */
    public void setLicence(){
        boolean licenceOk=true;
        updateButtons(licenceOk, locked, state, null);
    }
    
    public void showLicence(){
       prineRel.writeMsg("> Expiration date : Never\n");
    }

    /**
     * Changes only the licence flag and reapplies it with the cached locked flag, state and
     * sample.
     */
    public void updateButtons(boolean licenced){
        this.licenced=licenced;
        updateButtons(licenced, locked, state, sample);
    }    
    
        
    /**
     * Only caches the three values and changes no control. They take effect at the next call of
     * one of the other two overloads.
     */
    public void updateButtons(boolean locked, int state, Sample sample){
        this.locked=locked;
        this.state=state;
        this.sample=sample;
    } 
    
    /**
     * Recomputes the controls from scratch in three steps. First the state-dependent menu items
     * and toolbar buttons are disabled; then those allowed by state and locked are enabled; then
     * the view toggles and align datas controls are set from the sample. When licenced is false,
     * only the three licence menu items end up enabled, and the view toggles keep whatever enabled
     * and selected states they had.
     */
    public void updateButtons(boolean licenced, boolean locked, int state, Sample sample){
        this.licenced=licenced;
        this.locked=locked;
        this.state=state;
        this.sample=sample;
        
        
        // Everything starts switched off, so each state branch below only has to list what it
        // turns on.
        loadProjectMenuItem.setEnabled(false);
        saveProjectMenuItem.setEnabled(false);
        
        openDirectoriesMenuItem.setEnabled(false);
        closeDirectoriesMenuItem.setEnabled(false);
        
        openDirectoryMenuItem.setEnabled(false);
        closeDirectoryMenuItem.setEnabled(false);
        exportMenuItem.setEnabled(false);
        printMenu.setEnabled(false);
        
        alignLadderMenuItem.setEnabled(false);
        alignDatasMenuItem.setEnabled(false);
        
        
        //always enable for applet
        initLicenceMenuItem.setEnabled(true);
        setLicenceMenuItem.setEnabled(true);
        showLicenceMenuItem.setEnabled(true);
        
        
        alignLadderButton.setEnabled(false);
        alignDatasButton.setEnabled(false);
        lockButton.setEnabled(false);
        shadeButton.setEnabled(false);
        exportButton.setEnabled(false);  
        
        // Any state value other than the four handled below leaves all these controls disabled.
        if(licenced){
      
            // import and load
            if(state==PrineRel.STATE_NOTHING){
                // With nothing loaded, only loading a project or opening arrays is possible, and
                // the lock toggle is cleared.
                loadProjectMenuItem.setEnabled(true);
                openDirectoriesMenuItem.setEnabled(true);
                openDirectoryMenuItem.setEnabled(true);
                lockButton.setSelected(false);
            } 
            else if(state==PrineRel.STATE_SAMPLE){

                // A loaded sample allows opening and closing arrays, saving, printing and shading,
                // but no alignment yet.
                openDirectoriesMenuItem.setEnabled(true);
                openDirectoryMenuItem.setEnabled(true);
                closeDirectoriesMenuItem.setEnabled(true);
                closeDirectoryMenuItem.setEnabled(true);

                saveProjectMenuItem.setEnabled(true);
                printMenu.setEnabled(true);
                shadeButton.setEnabled(true);
            }
            else if(state==PrineRel.STATE_ALIGNABLE){
                // Same controls as for a loaded sample, plus locking and ladder alignment.
                openDirectoriesMenuItem.setEnabled(true);
                openDirectoryMenuItem.setEnabled(true);
                closeDirectoriesMenuItem.setEnabled(true);
                closeDirectoryMenuItem.setEnabled(true);

                saveProjectMenuItem.setEnabled(true);
                printMenu.setEnabled(true);

                lockButton.setEnabled(true);
                shadeButton.setEnabled(true);
                alignLadderButton.setEnabled(true);
                alignLadderMenuItem.setEnabled(true);
            }   
            else if(state==PrineRel.STATE_LADDER_ALIGNED){

                openDirectoriesMenuItem.setEnabled(true);
                openDirectoryMenuItem.setEnabled(true);
                closeDirectoriesMenuItem.setEnabled(true);
                closeDirectoryMenuItem.setEnabled(true);
                
                saveProjectMenuItem.setEnabled(true);
                printMenu.setEnabled(true);

                lockButton.setEnabled(true);   
                shadeButton.setEnabled(true);

                // Once ladders are aligned, a locked reference blocks realignment through both the
                // toolbar button and the Edit menu. Export is enabled only in this state.
                if(locked){
                    alignLadderButton.setEnabled(false);
                    alignLadderMenuItem.setEnabled(false);
                }
                else{
                    alignLadderButton.setEnabled(true);
                    alignLadderMenuItem.setEnabled(true);
                }
                exportButton.setEnabled(true);
                exportMenuItem.setEnabled(true);
            }  
            
          
            
            
            // This method turns the lock toggle on here and clears it only in STATE_NOTHING;
            // otherwise the toggle keeps its current selection.
            if(locked){
                lockButton.setSelected(true);  
            }        
            
            // Without a sample, no view but the first can be chosen and data alignment is off.
            if(sample==null){  
                view0Button.setSelected(true);  
                view0Button.setEnabled(false);  
                view1Button.setEnabled(false); 
                view2Button.setEnabled(false); 
                alignDatasButton.setEnabled(false);
                alignDatasMenuItem.setEnabled(false);
            }
            else{

                // setSelected on a JToggleButton fires no ActionEvent, so selecting the sample's
                // best view here only updates the display and does not call PrineRel.setViewMode.
                // Any bestViewMode other than VIEW_SAMPLE or VIEW_LADDER_ALIGNED selects view2.
                if(sample.bestViewMode==PrineRel.VIEW_SAMPLE)
                    view0Button.setSelected(true);  
                else if(sample.bestViewMode==PrineRel.VIEW_LADDER_ALIGNED)
                    view1Button.setSelected(true);
                else
                    view2Button.setSelected(true);

                // Views unlock in step with alignment. Data-aligned samples allow all three views;
                // ladder-aligned ones allow the first two plus data alignment; any other sample
                // allows only the first view. The align datas menu item is enabled only here,
                // never by the state branches above.
                if(sample.isDatasAligned()){
                    alignDatasButton.setEnabled(false);
                    alignDatasMenuItem.setEnabled(false);

                    view0Button.setEnabled(true);  
                    view1Button.setEnabled(true); 
                    view2Button.setEnabled(true); 
                }
                else if(sample.isLadderAligned()){
                    
                    alignDatasButton.setEnabled(true);
                    alignDatasMenuItem.setEnabled(true);

                    view0Button.setEnabled(true);  
                    view1Button.setEnabled(true); 
                    view2Button.setEnabled(false); 
                }
                else{
                    alignDatasButton.setEnabled(false);
                    alignDatasMenuItem.setEnabled(false);

                    view0Button.setEnabled(true);  
                    view1Button.setEnabled(false); 
                    view2Button.setEnabled(false); 
                }
            }
        }      
    }      
          
    
    
    
    
    /**
     * Creates the File, Edit and Tools menus and installs the menu bar; each item forwards through
     * its own anonymous listener to a private handler. Items tied to loaded data start disabled.
     * The licence items and the two print items are left enabled, but the print items can only be
     * reached once updateButtons enables printMenu.
     */
    private void initComponents()
    {

        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        loadProjectMenuItem = new JMenuItem();
        saveProjectMenuItem = new JMenuItem();
        jSeparator5 = new JPopupMenu.Separator();
        openDirectoriesMenuItem = new JMenuItem();
        closeDirectoriesMenuItem = new JMenuItem();
        jSeparator1 = new JPopupMenu.Separator();
        openDirectoryMenuItem = new JMenuItem();
        closeDirectoryMenuItem = new JMenuItem();
        jSeparator4 = new JPopupMenu.Separator();
        exportMenuItem = new JMenuItem();
        jSeparator2 = new JPopupMenu.Separator();
        printMenu = new JMenu();
        printLadderMenuItem = new JMenuItem();
        printSampleMenuItem = new JMenuItem();
        jMenu2 = new JMenu();
        alignLadderMenuItem = new JMenuItem();
        alignDatasMenuItem = new JMenuItem();
        jMenu3 = new JMenu();
        initLicenceMenuItem = new JMenuItem();
        setLicenceMenuItem = new JMenuItem();
        showLicenceMenuItem = new JMenuItem();

               
        addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                formPropertyChange(evt);
            }
        });

        jMenu1.setText("File");

        loadProjectMenuItem.setText("load project");
        loadProjectMenuItem.setEnabled(false);
        loadProjectMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                loadProjectMenuItemActionPerformed(evt);
            }
        });
        jMenu1.add(loadProjectMenuItem);

        saveProjectMenuItem.setText("save project");
        saveProjectMenuItem.setEnabled(false);
        saveProjectMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveProjectMenuItemActionPerformed(evt);
            }
        });
        jMenu1.add(saveProjectMenuItem);
        jMenu1.add(jSeparator5);


        openDirectoriesMenuItem.setText("open several arrays");
        openDirectoriesMenuItem.setEnabled(false);
        openDirectoriesMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openDirectoriesMenuItemActionPerformed(evt);
            }
        });
        jMenu1.add(openDirectoriesMenuItem);


        closeDirectoriesMenuItem.setText("close all arrays");
        closeDirectoriesMenuItem.setEnabled(false);
        closeDirectoriesMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeDirectoriesMenuItemActionPerformed(evt);
            }
        });
        jMenu1.add(closeDirectoriesMenuItem);

        jMenu1.add(jSeparator1);

        openDirectoryMenuItem.setText("open array");
        openDirectoryMenuItem.setActionCommand("open array");
        openDirectoryMenuItem.setEnabled(false);
        openDirectoryMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openDirectoryMenuItemActionPerformed(evt);
            }
        });
        jMenu1.add(openDirectoryMenuItem);

        closeDirectoryMenuItem.setText("close array");
        closeDirectoryMenuItem.setActionCommand("close array");
        closeDirectoryMenuItem.setEnabled(false);
        closeDirectoryMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeDirectoryMenuItemActionPerformed(evt);
            }
        });
        jMenu1.add(closeDirectoryMenuItem);

        
        
        jMenu1.add(jSeparator4);
        
        
        
        
        exportMenuItem.setText("Export");
        exportMenuItem.setEnabled(false);
        exportMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                exportMenuItemActionPerformed(evt);
            }
        });
        jMenu1.add(exportMenuItem);




        jMenu1.add(jSeparator2);

        printMenu.setText("print");
        printMenu.setEnabled(false);

        printLadderMenuItem.setText("ladder");
        printLadderMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printLadderMenuItemActionPerformed(evt);
            }
        });
        printMenu.add(printLadderMenuItem);

        printSampleMenuItem.setText("sample");
        printSampleMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printSampleMenuItemActionPerformed(evt);
            }
        });
        printMenu.add(printSampleMenuItem);

        jMenu1.add(printMenu);

        jMenuBar1.add(jMenu1);

        jMenu2.setText("Edit");

        alignLadderMenuItem.setText("Align ladder");
        alignLadderMenuItem.setEnabled(false);
        alignLadderMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                alignLadderMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(alignLadderMenuItem);

        alignDatasMenuItem.setText("align sample");
        alignDatasMenuItem.setEnabled(false);
        alignDatasMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                alignDatasMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(alignDatasMenuItem);

        jMenuBar1.add(jMenu2);

        jMenu3.setText("Tools");

        initLicenceMenuItem.setText("init licence");
        initLicenceMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                initLicenceMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(initLicenceMenuItem);
        
        setLicenceMenuItem.setText("enter licence");
        setLicenceMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setLicenceMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(setLicenceMenuItem);

        showLicenceMenuItem.setText("expiration");
        showLicenceMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                showLicenceMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(showLicenceMenuItem);

        jMenuBar1.add(jMenu3);

        setJMenuBar(jMenuBar1);

    }




  
    /**
     * Each handler below forwards straight to PrineRel. The toolbar buttons call the same
     * alignLadders, alignDatas and export methods through actionPerformed, so menu and toolbar
     * behave alike.
     */
    private void openDirectoryMenuItemActionPerformed(java.awt.event.ActionEvent evt) {                                                      
           prineRel.chooseDirectory();
    }                                                     

    private void closeDirectoryMenuItemActionPerformed(java.awt.event.ActionEvent evt) {                                                       
            prineRel.closeCurrentDirectory();
    }     
    
    private void alignLadderMenuItemActionPerformed(java.awt.event.ActionEvent evt) {                                                    
        prineRel.alignLadders();
    }                                                   

    private void openDirectoriesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {                                                       
        prineRel.chooseDirectories();
    }                                                    

    private void exportMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {                                                             
        prineRel.export();
    }     

    private void alignDatasMenuItemActionPerformed(java.awt.event.ActionEvent evt) {                                                   
        prineRel.alignDatas();
    }                                                  

    private void closeDirectoriesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {                                                        
        prineRel.closeDirectories();
    } 

    private void printLadderMenuItemActionPerformed(java.awt.event.ActionEvent evt) {                                                    
        prineRel.printLadder();
    }                                                   

    private void printSampleMenuItemActionPerformed(java.awt.event.ActionEvent evt) {                                                    
        prineRel.printSample();
    }                                                   
    
    
    private void loadProjectMenuItemActionPerformed(java.awt.event.ActionEvent evt) {                                                    
        prineRel.chooseStudyFile();
    }                                                   

    private void saveProjectMenuItemActionPerformed(java.awt.event.ActionEvent evt) {                                                    
        prineRel.saveStudy();
    }  
    
    
    /**
     * The licence handlers stay in this class: reinitLicence does nothing, and showLicence writes
     * that the licence never expires.
     */
    private void initLicenceMenuItemActionPerformed(java.awt.event.ActionEvent evt) {                                                    
        reinitLicence();
    }
    
    private void setLicenceMenuItemActionPerformed(java.awt.event.ActionEvent evt) {                                                    
        setLicence();
    }    
    
    private void showLicenceMenuItemActionPerformed(java.awt.event.ActionEvent evt) {                                                    
        showLicence();
    }  

    
    private void formPropertyChange(java.beans.PropertyChangeEvent evt) {                                    
    } 
          

    /**
     * Dispatches toolbar clicks by comparing the event source with each button field by reference.
     * A source that matches none of them is ignored.
     */
    public void actionPerformed(ActionEvent e){
        Object source=e.getSource();

        
  	  	if(source==alignLadderButton){
            prineRel.alignLadders();
        }
  	  	else if(source==lockButton){
            // By the time the action fires, the toggle has already switched, so isSelected gives
            // the new lock state.
            prineRel.setLocked(lockButton.isSelected());        
        }        
    	else if(source==alignDatasButton){
  	  		prineRel.alignDatas();
        }   
  	  	else if(source==shadeButton){
            // A selected toggle asks for shade mode and an unselected one for curves mode; both
            // constants are read through the prineRel instance.
            if(shadeButton.isSelected())
                prineRel.setSampleViewMode(prineRel.SHADE_MODE);
            else
                prineRel.setSampleViewMode(prineRel.CURVES_MODE);

  	  	}  
        else if(source==view0Button){
  	  		// A clicked view toggle asks PrineRel to switch view; the button group has already
  	  		// deselected the other two.
  	  		prineRel.setViewMode(prineRel.VIEW_SAMPLE);
  	  	}
        else if(source==view1Button){
  	  		prineRel.setViewMode(prineRel.VIEW_LADDER_ALIGNED);
  	  	}  
        else if(source==view2Button){
  	  		prineRel.setViewMode(prineRel.VIEW_DATAS_ALIGNED);
  	  	}           
        else if(source==exportButton){
  	  		prineRel.export();
        }
    
    }
    
    
    // Variables declaration                     
    private JMenuItem alignDatasMenuItem;
    /**
     * These menu fields are assigned only in initComponents, so updateButtons must not run before
     * init has built the menu.
     */
    private JMenuItem alignLadderMenuItem;
    private JMenuItem closeDirectoriesMenuItem;
    private JMenuItem closeDirectoryMenuItem;
    private JMenuItem exportMenuItem;
    private JMenuItem initLicenceMenuItem;
    private JMenu jMenu1;
    private JMenu jMenu2;
    private JMenu jMenu3;
    private JMenuBar jMenuBar1;
    private JPopupMenu.Separator jSeparator1;
    private JPopupMenu.Separator jSeparator2;
    private JPopupMenu.Separator jSeparator4;
    private JPopupMenu.Separator jSeparator5;
    private JMenuItem loadProjectMenuItem;
    private JMenuItem openDirectoriesMenuItem;
    private JMenuItem openDirectoryMenuItem;
    private JMenuItem printLadderMenuItem;
    private JMenu printMenu;
    private JMenuItem printSampleMenuItem;
    private JMenuItem saveProjectMenuItem;
    private JMenuItem setLicenceMenuItem;
    private JMenuItem showLicenceMenuItem;
    // End of variables declaration  
    
   
}
