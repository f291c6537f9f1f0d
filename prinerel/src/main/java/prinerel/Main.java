/*
 * Builds the program's main window: a Swing frame whose menu bar holds the File, Edit, Tools and
 * Help menus followed by small button groups, with a PrineRel panel in the center that does the
 * actual work. Each menu item and button only forwards to a PrineRel method; PrineRel is given
 * this frame as its MainInterface, through which updateButtons and saveConfig are reachable.
 * updateButtons stores the licence flag, lock flag, state constant and current Sample, and
 * recomputes every enabled and selected flag from them. The constructor order matters:
 * initComponents must create jMenuBar1 before buildButtons appends to it, and startProgram creates
 * PrineRel before loadConfig writes messages through it.
 */
package prinerel;

import ampere.util.help.Help;
import ampere.util.icon.Icone;
import ampere.util.security.KeyController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;

import prinerel.datas.Sample;

/** 
 * main Panel of the program
 */
public final class  Main extends  JFrame 
                          implements MainInterface, ActionListener {

     

	/**
	 * Names of the start-up parameters that loadConfig looks up one by one through getParameter.
	 */
	public static String[] parametersNames ={
        "HEIGHT",   
        "WIDTH"   
      };
	
	/**
	 * Central work panel, created in startProgram and null before then; every handler below
	 * dereferences it, so no action may fire before the constructor has finished.
	 */
	PrineRel prineRel;
	//pas de paramètres de départ
	String[] parameters = null;
	
	/**
	 * Toolbar buttons created in buildButtons. All start disabled, only updateButtons enables
	 * them, and each one registers this frame as its listener so that actionPerformed can tell
	 * them apart by reference.
	 */
	JButton alignLadderButton;
	JToggleButton lockButton;
	JButton alignDatasButton;
	JToggleButton shadeButton;
    JToggleButton view0Button;   // no aligned sample
    JToggleButton view1Button;  // ladder aligned sample
    JToggleButton view2Button; // twice aligned sample (=  datas aligned)
	/**
	 * Spacers placed between the button groups in the menu bar; filler0 to filler3 are fixed
	 * 20-pixel gaps and filler4 takes up the spare width.
	 */
	Box.Filler filler0;
	Box.Filler filler1;
    Box.Filler filler2;
    Box.Filler filler3;
    Box.Filler filler4;
	JButton exportButton; 
	private String[] args;
   
	/**
	 * Created only in verifyLicence, and only when noNeedLicence is false; reinitLicence,
	 * setLicence and showLicence use it, so verifyLicence must have run before them.
	 */
	KeyController licence;
	//pas la recherche d'une licence
	boolean noNeedLicence=true;
	//licence ok?
	boolean licenceOK;
	
	//gel
	boolean locked;
	/**
	 * Last state constant passed to updateButtons, compared there against the PrineRel.STATE_
	 * constants; the one-argument updateButtons reuses it.
	 */
	int state;
	/**
	 * Last Sample passed to updateButtons; it may be null, and null makes updateButtons select the
	 * unaligned view and disable all three view buttons.
	 */
	Sample sample;
	/**
	 * Help window, created on the first help request and reused after that.
	 */
	Help help;
	
	/**
	 * Menu components, all created in initComponents; updateButtons enables the action items and
	 * either hides or enables the licence items.
	 */
	private JMenuItem alignDatasMenuItem;
	private JMenuItem alignLadderMenuItem;
	private JMenuItem closeDirectoriesMenuItem;
	private JMenuItem closeDirectoryMenuItem;
	private JMenuItem erasePreferencesMenuItem1;
	private JMenuItem exportMenuItem;
	private JMenuItem helpMenuItem;
	private JMenuItem initLicenceMenuItem;
	private JMenu jMenu1;
	private JMenu jMenu2;
	private JMenu jMenu3;
	private JMenu jMenu4;
	private JMenuBar jMenuBar1;
	private JPopupMenu.Separator jSeparator1;
	private JPopupMenu.Separator jSeparator2;
	private JPopupMenu.Separator jSeparator3;
	private JPopupMenu.Separator jSeparator4;
	private JPopupMenu.Separator jSeparator5;
	private JPopupMenu.Separator jSeparator6;
	private JMenuItem loadProjectMenuItem;
	private JMenuItem openDirectoriesMenuItem;
	private JMenuItem openDirectoryMenuItem;
	private JMenuItem printLadderMenuItem;
	private JMenu printMenu;
	private JMenuItem printSampleMenuItem;
	private JMenuItem quitmenuItem;
	private JMenuItem saveProjectMenuItem;
	private JMenuItem setLicenceMenuItem;
	private JMenuItem showLicenceMenuItem;
    
	/**
	 * Constructor *
	 * @param args the command line arguments
	 */
	public Main(String[] args) {
		
		//ihm
		initComponents();
		//boutons
		buildButtons();
		
		//icone
		ImageIcon ampere = new Icone("ampere3").getIcon();
        // Uses the image of the icon as the frame icon, which the platform may show in the title
        // bar or task bar.
        setIconImage(ampere.getImage());	
		
		//démarre le programme en réinitialisant le programme
		startProgram();
		
	}
	
	/**
	 * Adds the work panel and reads the saved preferences; it must run after initComponents and
	 * buildButtons, because loadConfig can lead to updateButtons touching those components.
	 */
	void startProgram(){

		//partie centrale
	    prineRel = new PrineRel(this);
		// The default content pane of a JFrame uses BorderLayout, so the panel in CENTER receives
		// all of the space the menu bar leaves.
		getContentPane().add(prineRel,BorderLayout.CENTER);

		//charger les  préférences
		loadConfig();	
		// Packs a second time; the first pack, at the end of initComponents, ran before the panel
		// existed, and the frame is resized here to include its preferred size.
		pack();
		
	}
	
	/**
	 * construction des boutons
	 */
	void buildButtons(){
				
		//Filler
		filler0 = new Box.Filler(new Dimension(20, 0), 
	       		   new Dimension(20, 0), 
	      		   new Dimension(20, Short.MAX_VALUE));
		// A JMenuBar lays out its children along the X axis, so minimum, preferred and maximum
		// widths of 20 make this a fixed gap that grows only in height.
		jMenuBar1.add(filler0);
		
		//panel lock
		JPanel jPanelA = new JPanel();
		//horizontal
		jPanelA.setLayout(new BoxLayout(jPanelA, BoxLayout.LINE_AXIS));
		// The etched border visually frames the lock and align-ladder buttons as one group.
		jPanelA.setBorder(BorderFactory.createEtchedBorder());
		
		//button1
		lockButton = new JToggleButton();
		// The unlock image is shown while the toggle is unselected and the lock image while it is
		// selected, so the icon tracks the lock state with no extra code.
		ImageIcon lock = new Icone("cadenas").getIcon();
		ImageIcon unlock = new Icone("cadenas2").getIcon();
		lockButton.setIcon(unlock);
		lockButton.setSelectedIcon(lock);
		// A zero margin makes the button no larger than its icon.
		lockButton.setMargin(new Insets(0,0,0,0));
		// Stays disabled until updateButtons enables it in the ALIGNABLE or LADDER_ALIGNED state.
		lockButton.setEnabled(false);
		lockButton.addActionListener(this);
		lockButton.setToolTipText("lock reference");
		jPanelA.add(lockButton);
		
		//button2
		alignLadderButton = new JButton();
		ImageIcon align = new Icone("align_ladders").getIcon();
		alignLadderButton.setIcon(align);
		alignLadderButton.setMargin(new Insets(0,0,0,0));
		alignLadderButton.setEnabled(false);
		alignLadderButton.addActionListener(this);
		alignLadderButton.setToolTipText("align ladders");
		jPanelA.add(alignLadderButton);

		
		//ajouter à la barre de menus
		jMenuBar1.add(jPanelA);
		
		
		//Filler
		filler1 = new Box.Filler(new Dimension(20, 0), 
	       		   new Dimension(20, 0), 
	      		   new Dimension(20, Short.MAX_VALUE));
		jMenuBar1.add(filler1);

		
		//panel align datas
		JPanel jPanelB = new JPanel();
		//horizontal
		jPanelB.setLayout(new BoxLayout(jPanelB, BoxLayout.LINE_AXIS));
		jPanelB.setBorder(BorderFactory.createEtchedBorder());
		
		//button1
		shadeButton = new JToggleButton();
		// Only one icon is set, so the selected state shows as the pressed look of the toggle;
		// actionPerformed maps selected to SHADE_MODE and unselected to CURVES_MODE.
		ImageIcon shadeVisible = new Icone("shade").getIcon();
		shadeButton.setIcon(shadeVisible);
		shadeButton.setMargin(new Insets(0,0,0,0));
		shadeButton.setEnabled(false);
		shadeButton.addActionListener(this);
		shadeButton.setToolTipText("Show shade");
		jPanelB.add(shadeButton);

		//button2
		alignDatasButton = new JButton();
		ImageIcon compute = new Icone("align_datas").getIcon();
		alignDatasButton.setIcon(compute);
		alignDatasButton.setMargin(new Insets(0,0,0,0));
		alignDatasButton.setEnabled(false);
		alignDatasButton.addActionListener(this);
		alignDatasButton.setToolTipText("align datas");
		jPanelB.add(alignDatasButton);
	
		
		//ajouter à la barre de menus
		jMenuBar1.add(jPanelB);

		//filler
		filler2 = new Box.Filler(new Dimension(20, 0), 
	       		   new Dimension(20, 0), 
	      		   new Dimension(20, Short.MAX_VALUE));
		jMenuBar1.add(filler2);
		
		//panel affichage
		JPanel jPanelC = new JPanel();
		//horizontal
		jPanelC.setLayout(new BoxLayout(jPanelC, BoxLayout.LINE_AXIS));
		jPanelC.setBorder(BorderFactory.createEtchedBorder());
		
		// Makes the three view toggles mutually exclusive: selecting one, whether by a click or
		// through setSelected in updateButtons, deselects the other two.
		ButtonGroup buttonGroup = new ButtonGroup();
		
		//button //sample
		view0Button = new JToggleButton();
		// Unaligned view; updateButtons enables it whenever a sample is present.
		ImageIcon viewMode0 = new Icone("wiew_noAligned").getIcon();
		view0Button.setIcon(viewMode0);
		view0Button.setMargin(new Insets(0,0,0,0));
		view0Button.setEnabled(false);
		view0Button.addActionListener(this);
		view0Button.setToolTipText("View no aligned datas");
		buttonGroup.add(view0Button);
		jPanelC.add(view0Button);

		//button //sample aligned
		view1Button = new JToggleButton();
		// Ladder-aligned view; updateButtons enables it only when the sample reports ladder or
		// data alignment.
		ImageIcon viewMode = new Icone("wiew_aligned").getIcon();
		view1Button.setIcon(viewMode);
		view1Button.setMargin(new Insets(0,0,0,0));
		view1Button.setEnabled(false);
		view1Button.addActionListener(this);
		view1Button.setToolTipText("View aligned datas");
		buttonGroup.add(view1Button);
		jPanelC.add(view1Button);


		//button //sample twice aligned
		view2Button = new JToggleButton();
		// Data-aligned view; updateButtons enables it only when the sample reports data alignment.
		ImageIcon viewMode2 = new Icone("wiew_aligned2").getIcon();
		view2Button.setIcon(viewMode2);
		view2Button.setMargin(new Insets(0,0,0,0));
		view2Button.setEnabled(false);
		view2Button.addActionListener(this);
		view2Button.setToolTipText("View twice aligned datas");
		buttonGroup.add(view2Button);
		jPanelC.add(view2Button);
		
		//ajouter à la barre de menus
		jMenuBar1.add(jPanelC);

		//filler
		filler3 = new Box.Filler(new Dimension(20, 0), 
	       		   new Dimension(20, 0), 
	      		   new Dimension(20, Short.MAX_VALUE));
		jMenuBar1.add(filler3);
		
		//panel save
		JPanel jPanelD = new JPanel();
		//horizontal
		jPanelD.setLayout(new BoxLayout(jPanelD, BoxLayout.LINE_AXIS));
		jPanelD.setBorder(BorderFactory.createEtchedBorder());
	
		//button 1
		exportButton = new JButton();
		ImageIcon save = new Icone("export").getIcon();
		exportButton.setIcon(save);
		exportButton.setMargin(new Insets(0,0,0,0));
		// Export is enabled only in the LADDER_ALIGNED state, together with exportMenuItem.
		exportButton.setEnabled(false);
		exportButton.addActionListener(this);
		exportButton.setToolTipText("save aligned datas");
		jPanelD.add(exportButton);

		//ajouter à la barre de menus
		jMenuBar1.add(jPanelD);

		//ajouter un filler  
		filler4 = new Box.Filler(new Dimension(0, 0), 
	       		   new Dimension(0, 0), 
	      		   new Dimension(32767, 0));
		// A preferred width of zero with a maximum of 32767 lets this filler absorb the spare
		// width at the right end of the bar.
		jMenuBar1.add(filler4);
		
		
	}
	
	
	/*
	 * Lecture des paramètres
	 */
	private void loadConfig(){

  		    // userNodeForPackage selects the preference node of the prinerel package, so
  		    // saveConfig and erasePreferences, which call it the same way, read and write that
  		    // same node.
  		    Preferences userPrefs = Preferences.userNodeForPackage(this.getClass());
 			
 		    //project file preference
 		    if (userPrefs != null){
 			  prineRel.writeMsg("> Load user config ..."+'\n');
 			  String projectFileName = null;
 			  // With a default of null, get returns null when no project has been saved yet or
 			  // after erasePreferences, so prineRel.loadConfig can receive null.
 			  projectFileName = userPrefs.get("projectFile",projectFileName);
 			  prineRel.loadConfig(projectFileName);
 		     }
 		        
 		     //lecture des paramètres (si existent)
 		   for (int i=0;i<parametersNames.length;i++){
 			String parameterName = parametersNames[i];
 		    String parameterValue = getParameter(parameterName);
 		    if(parameterValue!=null){
 		    	//size
 		    	if (parameterName.equals("WIDTH")){
 		    	};
 		    	if (parameterName.equals("HEIGHT")){
 		    	};
              
		  }		         
		 }
		        
	}
			
	/*
	 * Recherche la valeur d'un paramètre (aucune valeur lue : renvoie toujours null)
	 */
	String getParameter (String parameterName){
	  //paramètres
      if(parameters!=null){				   
		    for (int i=0;i<parameters.length;i++){			    
		    }
	  }
      return null;
	}		
	
	 /********  Sauvegarde dans les préférences le chemin du projet ********/
	 @Override
	 public void saveConfig(String projectFilePath){
		    //vérifie qu'un chemin est donné
		    if(projectFilePath!=null){
			   // A null path is ignored; otherwise the path is stored under the key that
			   // loadConfig reads, so the next start reopens this project.
			   prineRel.writeMsg("> Save default directory :  "+projectFilePath  +'\n');
			   
		       Preferences userPrefs = Preferences.userNodeForPackage(this.getClass());
			   userPrefs.put("projectFile",projectFilePath);
		    }
	 }
	 
	
	/********  purge les préférences *************/  
	public void erasePreferences(){
			 
		   // clear removes every key of this node, including projectFile, so the next start passes
		   // null to prineRel.loadConfig.
		   Preferences userPrefs = Preferences.userNodeForPackage(this.getClass());
		   try {
				// A BackingStoreException is reported in the message area instead of being thrown,
				// so the menu action always returns normally.
				userPrefs.clear();
			} catch (BackingStoreException e) { prineRel.writeMsg("> Error erase preferences : "+e.getMessage()+'\n'); }
								
	 }
	
	/*
	 * Vérifier la licence d'utilisation du produit
	 */
	@Override
	public boolean verifyLicence(){
		
		//pas la recherche d'une licence
		if(noNeedLicence){
			// With noNeedLicence true, which is its initial value, the check succeeds without
			// creating a KeyController, so licence stays null.
			licenceOK=true;
			return licenceOK;
		}
		
		// Reset first, so that if both checks fail the method returns false.
		licenceOK=false;
		licence = new KeyController();
		// A stored licence accepted by verifyLicence is enough; only when it is rejected does the
		// code fall back to tryPassword, whose result becomes the answer.
		if(licence.verifyLicence()){
			licenceOK=true;
		}
		else{
		  licenceOK=licence.tryPassword();
		}
    
		return licenceOK;
		
	}
   
	/*
	 * Redemande une licence
	 */
	@Override
	public void reinitLicence(){
	
     // Does nothing when no licence is required.
     if(!noNeedLicence){
    	 licenceOK=false;
    	 licence.reinit();
    	 // Passing false stores STATE_NOTHING and a null sample, disables every action item and
    	 // returns early, leaving only the licence, tools, help and quit items usable; the view
    	 // buttons keep their previous enabled state.
    	 updateButtons(false,locked,PrineRel.STATE_NOTHING,null);
      }
	}
	
	/*
	 * Ajout d'un licence
	 */
	public void setLicence(){
	
     if(!noNeedLicence){
    	 // This local flag is separate from the licenceOK field; the field is updated through
    	 // updateButtons, which assigns it.
    	 boolean licenceOk=false;
    	 if(licence.verifyLicence()){
    		 licenceOk=true;
		}
		else{
	      licenceOk=licence.tryPassword();
		}
    
	
		// Keeps the stored lock flag and state but passes a null sample, so with a valid licence
		// the view buttons end up with the unaligned view selected and all three disabled.
		updateButtons(licenceOk,locked,state,null);
     }
		
	}
	
	/*
	 * Montrer la date d'expiration
	 */
	@Override
	public void showLicence(){
    
		// The expiration text is shown in the PrineRel message area rather than in a dialog.
		String expiration = licence.getExpirationDate();
		
		prineRel.writeMsg("> Expiration date : "+expiration +'\n');
		
	}
	
	/*
	 * Mettre à jour les boutons
	 */
	public void updateButtons(boolean licenced){
		
		 // Changes only the licence flag and keeps the stored lock flag, state and sample.
		 updateButtons(licenced,locked,state,sample);
		
	}
	
	/*
	 * Mettre à jour les boutons
	 */
	public void updateButtons(boolean locked,int state,Sample sample){
		
		 // Keeps the stored licence flag and takes new lock, state and sample values.
		 updateButtons(licenceOK,locked,state,sample);
		
	}
	
	/*
	 * Mettre à jour les boutons
	 */
	@Override
	public void updateButtons(boolean licenced,boolean locked,int state,Sample sample){
		
		 //mémoriser l'état
		this.licenceOK = licenced;
		// All four values are stored before anything else, so the shorter overloads can later
		// rebuild the same state from these fields.
		this.locked=locked;
		this.state=state;
		this.sample=sample;
		
		//désactiver tout par défaut

		//desactiver le menu arrays
		 loadProjectMenuItem.setEnabled(false);
		 // Everything is disabled first, so that each state branch below only lists what it
		 // enables; an item not named in the branch for the current state stays disabled.
		 saveProjectMenuItem.setEnabled(false);
		 openDirectoriesMenuItem.setEnabled(false);
         closeDirectoriesMenuItem.setEnabled(false);
         openDirectoryMenuItem.setEnabled(false);
         closeDirectoryMenuItem.setEnabled(false);
         exportMenuItem.setEnabled(false); 
         printMenu.setEnabled(false); 
         alignLadderMenuItem.setEnabled(false);
         alignDatasMenuItem.setEnabled(false); 
         // The licence items are hidden when no licence is needed and enabled otherwise; this
         // happens before the licence test, so they stay usable even when the licence is invalid.
         if(noNeedLicence){
           initLicenceMenuItem.setVisible(false);
           setLicenceMenuItem.setVisible(false); 
           showLicenceMenuItem.setVisible(false);
         }
         else{
           initLicenceMenuItem.setEnabled(true);
           setLicenceMenuItem.setEnabled(true); 
           showLicenceMenuItem.setEnabled(true);
         }
         
	     //boutons
		 alignLadderButton.setEnabled(false);
		 alignDatasButton.setEnabled(false);
		 lockButton.setEnabled(false);
		 shadeButton.setEnabled(false);
		 // From here on an invalid licence means an early return, which leaves the view buttons,
		 // the align-data item and the lock selection as they were.
		 exportButton.setEnabled(false);
		 
		 //désactiver automatiquement tous les menus si licence non valide
   	    if(!licenced)return;
		
    
	   //état possible
	   if(state==PrineRel.STATE_NOTHING){
		    //activer le menu arrays
		    loadProjectMenuItem.setEnabled(true);
			openDirectoriesMenuItem.setEnabled(true);
		    openDirectoryMenuItem.setEnabled(true);
	    	// Clears the lock when nothing is open; if locked is still true, the later check
	    	// selects it again, so with STATE_NOTHING and locked true the button ends up selected
	    	// but disabled.
	    	lockButton.setSelected(false);		    
		}
		else if(state==PrineRel.STATE_SAMPLE){
			// A sample without enough for ladder alignment allows file, save and print actions and
			// the shade toggle, but not the lock or alignment buttons.
			openDirectoriesMenuItem.setEnabled(true);
			openDirectoryMenuItem.setEnabled(true);
		    closeDirectoriesMenuItem.setEnabled(true);
		    closeDirectoryMenuItem.setEnabled(true);
		    saveProjectMenuItem.setEnabled(true);
		    printMenu.setEnabled(true);
		    //bouton de view  
			shadeButton.setEnabled(true);
		}
		else if(state==PrineRel.STATE_ALIGNABLE){			
			// Same as STATE_SAMPLE, plus the lock button and both align-ladder controls.
			openDirectoriesMenuItem.setEnabled(true);
		    openDirectoryMenuItem.setEnabled(true);
			closeDirectoriesMenuItem.setEnabled(true);
		    closeDirectoryMenuItem.setEnabled(true);
		    saveProjectMenuItem.setEnabled(true);
		    printMenu.setEnabled(true);
		    //bouton lock 
			lockButton.setEnabled(true);
		    shadeButton.setEnabled(true);
			alignLadderButton.setEnabled(true);
			alignLadderMenuItem.setEnabled(true);
		}
		else if(state==PrineRel.STATE_LADDER_ALIGNED){
		   // Same as ALIGNABLE, plus export; ladder alignment is offered again only while the
		   // reference is unlocked.
		   openDirectoriesMenuItem.setEnabled(true);
		   openDirectoryMenuItem.setEnabled(true);
		   closeDirectoriesMenuItem.setEnabled(true);
	       closeDirectoryMenuItem.setEnabled(true);
	       saveProjectMenuItem.setEnabled(true);	
	       printMenu.setEnabled(true);
	       //bouton lock 
		   lockButton.setEnabled(true);
		   shadeButton.setEnabled(true);
		   // While locked, both align-ladder controls stay disabled; for example, locked true in
		   // this state leaves alignLadderButton off and lockButton enabled and selected.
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
		   
		  // This only ever selects the lock; apart from a user click, it is cleared only in the
		  // STATE_NOTHING branch.
		  if(locked) lockButton.setSelected(true);
	      // The view buttons and align-data controls depend only on the sample, not on the state:
	      // with no sample, the unaligned view is selected and nothing can be switched.
	      if(sample==null){
			   view0Button.setSelected(true);
			   view0Button.setEnabled(false);
			   view1Button.setEnabled(false); 
			   view2Button.setEnabled(false); 
			   alignDatasButton.setEnabled(false);
			   alignDatasMenuItem.setEnabled(false);

		  }
		  else{

		       // setSelected on a toggle button does not fire an ActionEvent, so these selections
		       // do not call back into prineRel.setViewMode; any bestViewMode other than the two
		       // named ones selects view2Button.
		       if(sample.bestViewMode==PrineRel.VIEW_SAMPLE){
		    		view0Button.setSelected(true);
		       }
		       else if(sample.bestViewMode==PrineRel.VIEW_LADDER_ALIGNED){	
	    		view1Button.setSelected(true);
		       }
		       else{
		    	   view2Button.setSelected(true);
		       }

		       // Data alignment is tested before ladder alignment, so the three views become
		       // available in steps: aligned data enables views 0, 1 and 2; ladder only enables 0
		       // and 1 and offers align data; neither enables only 0.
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
	
     
    /** Quitter le programme *
     * 
     */
    public void quit(){
    	
    	   // prineRel.quit runs first, because System.exit ends the JVM and nothing after it
    	   // executes.
    	   prineRel.quit();
    	   System.exit(0);
    	
    }
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Creates every menu component and wires each item to its handler; it must run before
        // buildButtons, which appends the button groups to jMenuBar1.
        jMenuBar1 = new javax.swing.JMenuBar();
        jMenu1 = new javax.swing.JMenu();
        loadProjectMenuItem = new javax.swing.JMenuItem();
        saveProjectMenuItem = new javax.swing.JMenuItem();
        jSeparator5 = new javax.swing.JPopupMenu.Separator();
        openDirectoriesMenuItem = new javax.swing.JMenuItem();
        closeDirectoriesMenuItem = new javax.swing.JMenuItem();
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
        erasePreferencesMenuItem1 = new javax.swing.JMenuItem();
        jSeparator6 = new javax.swing.JPopupMenu.Separator();
        initLicenceMenuItem = new javax.swing.JMenuItem();
        setLicenceMenuItem = new javax.swing.JMenuItem();
        showLicenceMenuItem = new javax.swing.JMenuItem();
        jMenu4 = new javax.swing.JMenu();
        helpMenuItem = new javax.swing.JMenuItem();
        
        // JFrame runs the windowClosing listeners before applying EXIT_ON_CLOSE, so
        // formWindowClosing calls prineRel.quit before the JVM exits.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        
        jMenu1.setText("File");
        loadProjectMenuItem.setText("load project");
        // File actions start disabled and are enabled only by updateButtons; quit, the Tools and
        // Help items and the two print sub-items are never disabled individually.
        loadProjectMenuItem.setEnabled(false);
        loadProjectMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loadProjectMenuItemActionPerformed(evt);
            }
        });
        
        jMenu1.add(loadProjectMenuItem);
        
        saveProjectMenuItem.setText("save project");
        saveProjectMenuItem.setEnabled(false);
        saveProjectMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveProjectMenuItemActionPerformed(evt);
            }
        });
        
        jMenu1.add(saveProjectMenuItem);
        
        jMenu1.add(jSeparator5);
        
        openDirectoriesMenuItem.setText("open several arrays");
        openDirectoriesMenuItem.setEnabled(false);
        openDirectoriesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openDirectoriesMenuItemActionPerformed(evt);
            }
        });
        
        jMenu1.add(openDirectoriesMenuItem);
        
        closeDirectoriesMenuItem.setText("close all arrays");
        closeDirectoriesMenuItem.setEnabled(false);
        closeDirectoriesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeDirectoriesMenuItemActionPerformed(evt);
            }
        });
        
        jMenu1.add(closeDirectoriesMenuItem);
        
        jMenu1.add(jSeparator1);
        
        openDirectoryMenuItem.setText("open array");
        openDirectoryMenuItem.setEnabled(false);
        openDirectoryMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openDirectoryMenuItemActionPerformed(evt);
            }
        });
        
        jMenu1.add(openDirectoryMenuItem);
        
        closeDirectoryMenuItem.setText("close array");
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
        // Disabling the print menu blocks both of its items, which themselves stay enabled.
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
        
        // The menus are added before buildButtons runs, so the button groups appear to the right
        // of the Help menu.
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
        erasePreferencesMenuItem1.setText("erase preferences");
        erasePreferencesMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                erasePreferencesActionPerformed(evt);
            }
        });
        
        jMenu3.add(erasePreferencesMenuItem1);
        
        jMenu3.add(jSeparator6);
        
        initLicenceMenuItem.setText("init licence");
        initLicenceMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                initLicenceMenuItemActionPerformed(evt);
            }
        });
        
        jMenu3.add(initLicenceMenuItem);
        
        setLicenceMenuItem.setText("enter licence");
        setLicenceMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setLicenceMenuItemActionPerformed(evt);
            }
        });
        
        jMenu3.add(setLicenceMenuItem);
        
        showLicenceMenuItem.setText("expiration");
        showLicenceMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showLicenceMenuItemActionPerformed(evt);
            }
        });
        
        jMenu3.add(showLicenceMenuItem);
        
        jMenuBar1.add(jMenu3);
        
        jMenu4.setText("Help");
        helpMenuItem.setText("help contents");
        helpMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                helpMenuItemActionPerformed(evt);
            }
        });
        
        jMenu4.add(helpMenuItem);
        
        jMenuBar1.add(jMenu4);
        
        setJMenuBar(jMenuBar1);
        
        // First pack, before the work panel exists; startProgram packs again once the panel is
        // added.
        pack();
    }//GEN-END:initComponents

    
    private void openDirectoryMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openDirectoryMenuItemActionPerformed
      
    	// This handler and the ones below it are enabled or disabled by updateButtons according to
    	// the current state; each one simply hands the request to PrineRel.
    	prineRel.chooseDirectory();
    	
    }//GEN-LAST:event_openDirectoryMenuItemActionPerformed
    
    private void closeDirectoryMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeDirectoryMenuItemActionPerformed
        
    	prineRel.closeCurrentDirectory();

    }//GEN-LAST:event_closeDirectoryMenuItemActionPerformed

    private void alignLadderMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_alignLadderMenuItemActionPerformed
        
    	// Reached through the menu; alignLadderButton calls the same method from actionPerformed.
    	prineRel.alignLadders();
    	
    }//GEN-LAST:event_alignLadderMenuItemActionPerformed

    private void openDirectoriesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openDirectoriesMenuItemActionPerformed
    	
     	prineRel.chooseDirectories();
     	
    }//GEN-LAST:event_openDirectoriesMenuItemActionPerformed
    
    private void exportMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exportMenuItemActionPerformed
       
    	// Same PrineRel call as exportButton.
    	prineRel.export();
    	
    }//GEN-LAST:event_exportMenuItemActionPerformed
    
    private void alignDatasMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_alignDatasMenuItemActionPerformed
       
    	// Same PrineRel call as alignDatasButton; it is enabled only while the sample is ladder
    	// aligned but its data are not.
    	prineRel.alignDatas();            
    	
    }//GEN-LAST:event_alignDatasMenuItemActionPerformed
   
    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
       
    	// After this returns, EXIT_ON_CLOSE ends the program.
    	prineRel.quit();
    	
    }//GEN-LAST:event_formWindowClosing

    private void closeDirectoriesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeDirectoriesMenuItemActionPerformed
         
    	prineRel.closeDirectories();
    	
    }//GEN-LAST:event_closeDirectoriesMenuItemActionPerformed

    private void quitmenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_quitmenuItemActionPerformed
       
    	// Unlike the window-close path, nothing here calls System.exit; ending the program is left
    	// to prineRel.quit.
    	prineRel.quit();
    	
    }//GEN-LAST:event_quitmenuItemActionPerformed

    private void printLadderMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printLadderMenuItemActionPerformed
        
       prineRel.printLadder();       
    	
    }//GEN-LAST:event_printLadderMenuItemActionPerformed

    private void printSampleMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printSampleMenuItemActionPerformed
       
    	prineRel.printSample();       
    	
    }//GEN-LAST:event_printSampleMenuItemActionPerformed
   
    private void loadProjectMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_loadProjectMenuItemActionPerformed

    	prineRel.chooseStudyFile();
    	
    }//GEN-LAST:event_loadProjectMenuItemActionPerformed
    
    private void saveProjectMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveProjectMenuItemActionPerformed
        
    	prineRel.saveStudy();
    	
    }//GEN-LAST:event_saveProjectMenuItemActionPerformed
    
    private void initLicenceMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_initLicenceMenuItemActionPerformed
        
    	// Disables all action items when a licence is required; with noNeedLicence true the item
    	// is hidden and the call does nothing.
    	reinitLicence();
    	
    }//GEN-LAST:event_initLicenceMenuItemActionPerformed
    
    private void setLicenceMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_setLicenceMenuItemActionPerformed
      
    	setLicence();
       
    }//GEN-LAST:event_setLicenceMenuItemActionPerformed
    
    private void showLicenceMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_showLicenceMenuItemActionPerformed
      
    	// Menu item hidden by updateButtons while noNeedLicence is true.
    	showLicence();
       
    }//GEN-LAST:event_showLicenceMenuItemActionPerformed
    
    private void helpMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_helpMenuItemActionPerformed
      
    	// The help window is built from help.html on the first request; later requests show the
    	// same instance again.
    	if(help==null){
         help = new Help("Help","help.html");
         }
        help.setVisible(true);
    	
    }//GEN-LAST:event_helpMenuItemActionPerformed
    
    private void erasePreferencesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_erasePreferencesActionPerformed
       
    	erasePreferences();       
    	
    }//GEN-LAST:event_erasePreferencesActionPerformed
     
    
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
  
          // The frame is built and shown on the event dispatch thread, which is where Swing
          // components must be created and used.
          EventQueue.invokeLater(new Runnable() {
	            public void run() {
	                final  Main main = new Main(args);
	                main.setVisible(true);
	            }
	        });
    	
    	
    }
    
    /*
     * action des boutons
     */
	@Override
	public void actionPerformed(ActionEvent e) {
	    
		//l'évènement
		Object source = e.getSource();
		
		// The source is matched by reference against each button; an event from any other source
		// is ignored.
		if(source==alignLadderButton){
			prineRel.alignLadders();
		}
		else if(source==lockButton){
		    // A toggle button changes its selection before firing the ActionEvent, so isSelected
		    // already holds the new lock state.
		    prineRel.setLocked(lockButton.isSelected());
		}
		else if(source==alignDatasButton){
			prineRel.alignDatas();
		}
		else if(source==shadeButton){
			// Reads the selection after the click has flipped it: selected means SHADE_MODE,
			// unselected means CURVES_MODE.
			if(shadeButton.isSelected()){
				prineRel.setSampleViewMode(PrineRel.SHADE_MODE);
			}
			else{
				prineRel.setSampleViewMode(PrineRel.CURVES_MODE);
			}
		}
		else if(source==view0Button){
			// Because of the ButtonGroup, clicking a view button that is already selected leaves
			// it selected and sends the same mode again.
			prineRel.setViewMode(PrineRel.VIEW_SAMPLE);
		}
		else if(source==view1Button){
			prineRel.setViewMode(PrineRel.VIEW_LADDER_ALIGNED);
		}
		else if(source==view2Button){
			prineRel.setViewMode(PrineRel.VIEW_DATAS_ALIGNED);
		}		
		else if(source==exportButton){
			prineRel.export();
		}
		
	}
    
}
