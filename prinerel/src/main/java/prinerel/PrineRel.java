/*
 * Shows a set of samples, each loaded from a directory, as one ladder tab per sample, with the
 * selected sample drawn below as curves or as a shaded strip and messages at the bottom. Most user
 * actions change the samples and then append a semicolon-separated command line to a journal file,
 * so a session can be rebuilt by replaying those lines through loadStudy, either after a crash or
 * from a saved .jof study. The state field moves from nothing loaded, to samples loaded, to a
 * reference chosen, to ladders aligned. Edits that touch ladders drop ladder and data alignment
 * first, and edits to spot lines drop the data alignment of the selected sample. The
 * loadingProject flag stops the tab listener from re-entering selection while tabs change under
 * program control.
 */
package prinerel;

import ampere.graphic2d.Curve.Graphe;
import ampere.graphic2d.geom.GRectangleScreen;
import ampere.tui.TuiException;
import ampere.util.file.FileUtil;
import ampere.util.io.OutPanel;
import ampere.util.primitives.Table;
import ampere.util.primitives.TableElementExistException;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.prefs.Preferences;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import org.apache.commons.math3.analysis.polynomials.PolynomialSplineFunction;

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
 * PrineRel
 * 
 */
public class PrineRel extends javax.swing.JPanel {

	// etat du programme: 
    int state = 0;//0 rien; 1 echantillons charges; 2 alignable; 3 alignement ladders fait
    /**
     * Possible values of state, in increasing order; saveStudy relies on that order when it tests
     * state >= STATE_LADDER_ALIGNED.
     */
    public static int STATE_NOTHING = 0  , STATE_SAMPLE = 1 , STATE_ALIGNABLE = 2 , STATE_LADDER_ALIGNED = 3 ;

    /**
     * Requested alignment view; Sample.getBestViewFor maps it to the view the sample can actually
     * show.
     */
    int viewAlignMode = 0;
    public static int VIEW_SAMPLE = 0 , VIEW_LADDER_ALIGNED = 1 , VIEW_DATAS_ALIGNED = 2;

    /**
     * Decides which viewer fills jPanel1: guiSample for CURVES_MODE, shadeSample for SHADE_MODE.
     */
    int sampleViewMode = 0;
	public static int CURVES_MODE = 0 , SHADE_MODE = 1 ;
 

    final String separator = "\t";
    /**
     * Appended after every command line, so the journal and study files hold one command per line.
     */
    final String newLine = "\n";
    
    /**
     * Set by the constructor to the instance being built.
     */
    public static PrineRel prineRel;

    // les echantillons:
    public Table<String,Sample> tab_samples;//les echantillons
    /**
     * tab_samples, tab_guiLadders and tab_tabPanels are keyed by the sample's repName and kept in
     * the same order as the tabs of jTabbedPane1, so one index addresses the same sample in all
     * four; removeSampleFromGui depends on this.
     */
    public Table<String,TabPanel> tab_tabPanels;     

    /**
     * Index into the tables and the tab pane; -1 means no sample is selected.
     */
    int selectedSampleIndex = -1;//indice de l'echantillon selectionne ; -1 aucun
    GuiLadder selectedGuiLadder = null;//l'echantillon selectionne 
    Sample selectedSample = null;//l'echantillon selectionne 
    
    
    /**
     * One ladder view per sample, in the same order as tab_samples.
     */
    public Table<String,GuiLadder> tab_guiLadders;// les echantillons graphiques
    
    /**
     * guiSample and shadeSample are both handed the selected sample on every selection change, so
     * switching sampleViewMode only swaps which one is shown.
     */
    GuiSample guiSample;//viewer du sample
    ShadeSample shadeSample;//viewer du sample
    ShadeSample imageSample;//viewer du sample
    
    /**
     * Chosen by setSampleRef; when ladder alignment is removed, its presence decides whether state
     * falls back to STATE_ALIGNABLE or to STATE_SAMPLE, and export takes its x range as the
     * default range.
     */
    Sample refSample;//l'echantillon de reference
       
    //zone de sauvegarde
    Preferences userPrefs = null;
    Graphe graphe = null;
    GRectangleScreen gSpots[];
    /**
     * Journal of commands, written in append mode by writeInSaveFile; if it exists at start-up a
     * restore is offered, and quit deletes it.
     */
    public File saveFile = null;//fichier de sauvegarde
    /**
     * Start directory for the file choosers and parent of the export directory; loadDirectories
     * sets it to the chosen directory, loadDirectory to the parent of the loaded one.
     */
    public File projectFile = null;//le projet: repertoire d'echantillons, fichier+repertoire, ...
    File alignedFile = null;

	/**
	 * A single value for all samples: set by getReaderType or by replayed load commands, and
	 * written on every loadDirectory line by saveStudy.
	 */
	int readerType = -1; // le type lecture des donnees
    
    //dessin   
    BasicStroke lineStroke = new BasicStroke(2.0f);   
    Color curveColors[] = { Color.BLUE, Color.CYAN, Color.GREEN, Color.MAGENTA, Color.ORANGE, Color.PINK, Color.RED, Color.YELLOW };
    int colorIndice=0;//indice de couleur  
	DataSet generalDataSet = null;
	boolean shadeVisible = false;//la barre d'ombrage est visible ou non

    /**
     * Set after ladder alignment; while true, setSampleRef does nothing. removeAllSamplesFromGui
     * clears it.
     */
    public boolean locked;
    private JTabbedPane jTabbedPane1;
    OutPanel outPanel;

	/**
	 * True while tabs are added, removed or selected by code, so jTabbedPane1StateChanged ignores
	 * the resulting events.
	 */
	boolean loadingProject = false;
	
	//licence
	boolean licenceOk=false;
	
	/**
	 * Host that checks the licence, enables the buttons from the current state and stores the
	 * project path.
	 */
	MainInterface mainProgram;
    
    /** Creates new form PrineRel */
    public PrineRel(MainInterface mainProgram) {
        
    	// The three tables must exist before any sample can be added, and outPanel must exist
    	// before writeMsg or writeError is called.
    	this.mainProgram = mainProgram;
        prineRel = this;
		tab_guiLadders= new Table<String,GuiLadder>();
		tab_tabPanels= new Table<String,TabPanel>();
		tab_samples= new Table<String,Sample>();
        initComponents();
        
        outPanel = new OutPanel();
        outPanel.setPreferredSize(new Dimension(10,50));
        jSplitPane0.setBottomComponent(outPanel);

        // This GuiLadder has no sample and is built only to give the tab pane its preferred size.
        GuiLadder guiLadder = new GuiLadder(null);
        jTabbedPane1 = new javax.swing.JTabbedPane();
        
        // User tab clicks reach setVisibleSample through this listener.
        jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });
        
        
		jPanel2.add(jTabbedPane1, BorderLayout.CENTER);
		jTabbedPane1.setPreferredSize(guiLadder.getPreferredSize());

        guiSample = new GuiSample();
        shadeSample = new ShadeSample();
        jPanel1.setPreferredSize(guiSample.getPreferredSize());
        
        // Relative path, so the journal lives in the working directory.
        saveFile = new File("~saveFile.jof");

        // Buttons are first set for STATE_NOTHING with no selected sample, before anything is
        // loaded.
        licenceOk = mainProgram.verifyLicence();//verifie si la licence est valide
        mainProgram.updateButtons( licenceOk, locked, STATE_NOTHING, null );
        if(licenceOk==true){//on peut utiliser le programme
	        // A journal left on disk means the previous run did not go through quit, which deletes
	        // it.
	        if ((saveFile != null)&&( saveFile.exists())&&(licenceOk==true)){
	            int n = JOptionPane.showConfirmDialog(this, "PrineRel has abnormally shutdowned. Restore previous session ?","",JOptionPane.YES_NO_OPTION);
	            if(n==JOptionPane.YES_OPTION){
	               // Replays the previous session from the journal.
	               restore( saveFile );}
	            else{
	               // Declining discards the old journal so the new session starts with an empty
	               // one.
	               saveFile.delete();}
	        }
        }
    }

    /**
     * A null name leaves projectFile as it was.
     */
    public void loadConfig( String projectFileName ) {
        if (projectFileName != null) {
        	projectFile = new File( projectFileName );
        }
    }

    /**
     * Nothing is stored when no project directory has been set.
     */
    private void saveConfig() {
       if( projectFile != null )
    	   mainProgram.saveConfig( projectFile.getPath() );
    }

    /**
     * The journal is copied to ~saveFile1.jof before replay because every replayed command appends
     * to saveFile again; afterwards saveStudy deletes saveFile and rewrites it as a compact script
     * of the restored state.
     */
    private void restore( File saveFile ){
    	try {
			File newFile = FileUtil.copyFile( saveFile , "~saveFile1.jof" );
			loadStudy( newFile );
			scaleAndRepaint();
	        updateButtons();
			saveStudy(this.saveFile);
		} catch (FileNotFoundException ex) {
			writeError("> File not found\n");
		} catch (IOException ex) {
			writeError("> Reading error\n");
			}
    }

    /**
     * After loading, the view is rescaled and the buttons are refreshed from the replayed state.
     */
    public void chooseStudyFile(){
    	LadderFileChooser fileChooser  = new LadderFileChooser(null, true, projectFile );
    	fileChooser.addType("project file", ".jof","fichiers d'études");
        File studyFile = fileChooser.getFile( "Ouvrir" );
        if( studyFile != null ){ writeMsg("> Load project from "+studyFile.getPath()+'\n'); loadStudy(studyFile);
        	scaleAndRepaint();
            updateButtons();
        }
    }
    /**
     * Each non-empty line is split on ';' and the first field names the command, which is routed
     * to the same method a user action would call, so most replayed commands are journalled again.
     * Example: "setSpotState;S1;0;3;2" calls setSpotState("S1", 0, 3, 2). Unknown command names
     * are skipped. A missing field or bad number throws, which ends reading at that line; the
     * commands already applied stay applied, and the error is written to the output panel.
     */
    private void loadStudy(File file){    	
		try (BufferedReader br = new BufferedReader(new FileReader(file))) {
			
			String line = null;
			while ((line = br.readLine()) != null) {
				// Blank lines are skipped.
				if(line==null || line.length()==0){continue;}
				String[] fields = line.split(";");
				
				// After a whole parent directory is loaded, the first tab is selected.
				if( fields[0].equals("loadDirectories" )){ String projectPath = fields[1].trim(); File projectFile = new File( projectPath ); int type = Integer.valueOf(fields[2].trim()).intValue(); readerType = type;
					loadDirectories( projectFile , type);
					_setVisibleSample( 0 );
				}else if( fields[0].equals("closeDirectories" )){
					closeDirectories();
				}
				else if( fields[0].equals("setProject" )){ String projectPath = fields[1].trim(); this.projectFile = new File( projectPath );
				}
				else if( fields[0].equals("loadDirectory" )){ String directoryPath = fields[1].trim(); File directoryFile = new File( directoryPath );  int type = Integer.valueOf(fields[2].trim()).intValue(); readerType = type;
					loadDirectory( directoryFile ,type);
					// A newly loaded sample is the last entry in the tables, so size()-1 selects
					// it.
					_setVisibleSample( this.tab_samples.size()-1 );
				}else if( fields[0].equals("closeDirectory" )){ String directoryName = fields[1].trim();
					closeDirectory( directoryName );
				}
				
				else if( fields[0].equals("setSampleRef" )){
					// The bare form "setSampleRef" is what setSampleRef itself journals when it
					// removes the reference; it is replayed with a null name.
					if( fields.length > 1){ String sampleName = fields[1].trim(); setSampleRef( sampleName );} else setSampleRef( null );
				}else if( fields[0].equals("setLevel" )){ String sampleName = fields[1].trim(); double level = Double.valueOf(fields[2].trim()).doubleValue();
					setLevel( sampleName , level );
				}else if( fields[0].equals("setSpotState" )){ String sampleName = fields[1].trim(); int type = Integer.valueOf(fields[2].trim()).intValue(); int index = Integer.valueOf(fields[3].trim()).intValue(); int state = Integer.valueOf(fields[4].trim()).intValue();
					setSpotState( sampleName , type , index , state );
				}else if( fields[0].equals("alignLadders" )){
					 alignLadders();
				}else if( fields[0].equals("removeLadderAlignment" )){
					removeLadderAlignment();
				}
				
				else if( fields[0].equals("createSpotLineAuto" )){ double xValue = Double.valueOf(fields[1].trim()).doubleValue(); createSpotLineAuto( xValue );
				}else if( fields[0].equals("createSpotLine" )){ String sampleName = fields[1].trim(); int dataSetIndex = Integer.valueOf(fields[2].trim()).intValue(); int index = Integer.valueOf(fields[3].trim()).intValue(); int xIndex = Integer.valueOf(fields[4].trim()).intValue(); int state = Integer.valueOf(fields[5].trim()).intValue();
					createSpotLine( sampleName , dataSetIndex , index , xIndex , state , true );
				}else if( fields[0].equals("removeSpotLine" )){ int index = Integer.valueOf(fields[1].trim()).intValue(); removeSpotLine( index );
				}else if( fields[0].equals("changeSpotLineState" )){ int noDataSet = Integer.valueOf(fields[1].trim()).intValue(); int index = Integer.valueOf(fields[2].trim()).intValue(); changeSpotLineState( noDataSet , index );
				}
				else if( fields[0].equals("moveSpotLine" )){ int noDataSet = Integer.valueOf(fields[1].trim()).intValue(); int index = Integer.valueOf(fields[2].trim()).intValue();double value = Double.valueOf(fields[3].trim()).doubleValue();
					// Replayed through moveFinalSpotLine, which journals, and not through
					// moveSpotLine, which does not.
					moveFinalSpotLine( noDataSet , index , value);
				}
				else if( fields[0].equals("alignDatas" )){ alignDatas();
				}else if( fields[0].equals("alignSampleDatas" )){ String sampleName = fields[1].trim(); alignDatas( sampleName );
				}else if( fields[0].equals("removeAllDatasAlignment" )){ removeAllDatasAlignment();
				}else if( fields[0].equals("removeDatasAlignment" )){ String sampleName = fields[1].trim(); removeDatasAlignment( sampleName );
				}else if( fields[0].equals("setVisibleSample" )){ int sampleIndex = Integer.valueOf(fields[1].trim()).intValue(); setVisibleSample( sampleIndex );
				}else if( fields[0].equals("setViewMode" )){ int viewMode = Integer.valueOf(fields[1].trim()).intValue(); setViewMode( viewMode );
				}else if( fields[0].equals("setSampleViewMode" )){ int sampleViewMode = Integer.valueOf(fields[1].trim()).intValue(); setSampleViewMode( sampleViewMode );
				}
				}//while
			}//try
		catch (Exception ex) { writeMsg("> Error while loading project "+file.getPath()+" : "+ex+'\n'); }	
    }
    
    /**
     * The chosen name always ends with .jof: "run.txt" becomes "run.jof" and "run" becomes
     * "run.jof". lastIndexOf is applied to the name only, so dots in parent directories are not
     * affected.
     */
    public void saveStudy(){    	
    	LadderFileChooser fileChooser  = new LadderFileChooser(null, true, projectFile );
    	fileChooser.addType("project file", ".jof","fichiers d'études");
        File studyFile = fileChooser.getFile( "Save" );
        if( studyFile ==null ) return;
        String fileName = studyFile.getName();
        int index = fileName.lastIndexOf(".");
        if( index>=0 ) fileName = fileName.substring(0,index); 
        fileName = fileName.concat(".jof");
        studyFile = new File( studyFile.getParent(), fileName);
    	
        if( studyFile != null ){
        	if( studyFile.exists() ){
        		// Overwriting needs an explicit yes; any other answer cancels the save.
        		int n = JOptionPane.showConfirmDialog(this, "File exists. Sure to overwrite ?","",JOptionPane.YES_NO_OPTION);
        		if(n!=JOptionPane.YES_OPTION){
        		return;}
        	}
        	
        	writeMsg("> Save project in "+studyFile.getPath()+'\n');
        	saveStudy( studyFile);
        }
    }
    /**
     * Commands are written in the order replay needs. Spot states and levels each drop ladder
     * alignment, so alignLadders must follow them, and spot lines must exist before
     * alignSampleDatas. The file is deleted first and then opened in append mode, so it ends up
     * holding only this script.
     */
    private void saveStudy(File studyFile){
    	//Suppression du fichier précedant
    	if( studyFile.exists() ) studyFile.delete();	    	
    	//Ecriture du fichier 
    	try ( BufferedWriter w = new BufferedWriter(new FileWriter(studyFile, true)) ) { 	
			
			//on écrit: 
			if( projectFile != null ){ String string = "setProject"+ ';' + projectFile.getAbsolutePath();w.write(string+newLine);}
			
			// 1. les répertoires des samples
			for( int i=0; i<tab_samples.size(); i++ ){ Sample sample = tab_samples.getObject(i);
				// Every directory is written with the current readerType, the one value shared by
				// all samples.
				String string = "loadDirectory"+ ';' + sample.repPath+ ';'+this.readerType;w.write(string+newLine);}
			
			// 2. le sample de reference
			if( refSample != null ){ String string = "setSampleRef;"+refSample.repName;w.write(string+newLine);}
			
			// 3. les Spots de chaque sample dont l'etat n'est pas automatique
			for( int i=0; i<tab_samples.size(); i++ ){ Sample sample = tab_samples.getObject(i);
				for(int j=0;j<sample.spots.length;j++){ Spot spot = sample.spots[j];
					// Only spots whose state differs from Spot.AUTO are written; the others are
					// rebuilt automatically when the directory is loaded again.
					if( spot.state != Spot.AUTO ){
						String string = "setSpotState"+ ';' + sample.repName
														+ ';' + String.valueOf(spot.type)
														+ ';' + String.valueOf(spot.index)
														+ ';' + String.valueOf(spot.state);
						w.write(string+newLine);
				}	}
				// refSpots can be null, so it is checked before its spots are written.
				if(sample.refSpots!=null){
					for(int j=0;j<sample.refSpots.length;j++){ Spot spot = sample.refSpots[j];
					if( spot.state != Spot.AUTO ){
						String string = "setSpotState"+ ';' + sample.repName
														+ ';' + String.valueOf(spot.type)
														+ ';' + String.valueOf(spot.index)
														+ ';' + String.valueOf(spot.state);
						w.write(string+newLine);
				}	}}
			}
			// 4. le Level de chaque sample
			for( int i=0; i<tab_samples.size(); i++ ){ Sample sample = tab_samples.getObject(i);
				// Every sample's level is written, whether or not it has been changed.
				String string = "setLevel"+ ';' + sample.repName+ ';' + String.valueOf(sample.level);w.write(string+newLine); }
			
			//Alignment
			if( this.state >= STATE_LADDER_ALIGNED ){ String string = "alignLadders"; w.write(string+newLine); }
			
			//Spot Lines et alignement datas			
			for( int i=0; i<tab_samples.size(); i++ ){ Sample sample = tab_samples.getObject(i);				
				DataSet dataSet = sample.ladderDataSet;
			    for( int k=0; k<dataSet.spotLines.length; k++ ){ SpotLine spotLine = dataSet.spotLines[ k ];
			    	// -1 is the index that stands for the ladder data set; the sample's other data
			    	// sets are numbered from 0 by j below.
			    	int dataSetIndex = -1; //LadderDataSet
			    	String string = "createSpotLine"+ ';' + sample.repName
														+ ';' + String.valueOf(dataSetIndex)
														+ ';' + String.valueOf(spotLine.index)
														+ ';' + String.valueOf(spotLine.xIndex0)
														+ ';' + String.valueOf(spotLine.state);
														w.write(string+newLine);
			    }
				for( int j=0; j<sample.dataSets.length; j++ ){ dataSet = sample.dataSets[j];
				    for( int k=0; k<dataSet.spotLines.length; k++ ){ SpotLine spotLine = dataSet.spotLines[ k ];
				    	int dataSetIndex = j;
				    	String string = "createSpotLine"+ ';' + sample.repName
															+ ';' + String.valueOf(dataSetIndex)
															+ ';' + String.valueOf(spotLine.index)
															+ ';' + String.valueOf(spotLine.xIndex0)
															+ ';' + String.valueOf(spotLine.state);
															w.write(string+newLine);
				}   }
				// Written after that sample's spot lines so the data alignment is rebuilt from
				// them.
				if( sample.isDatasAligned() ){ String string = "alignSampleDatas"+ ';' + sample.repName;w.write(string+newLine); }					
			}
			
			//on sauvegarde la vue en cours
			if( selectedSampleIndex >=0 ){ String string = "setVisibleSample"+ ';' + String.valueOf(selectedSampleIndex);w.write(string+newLine);}
			String string = "setSampleViewMode"+ ';' + String.valueOf(sampleViewMode);w.write(string+newLine);
			
			//fermeture du fichier
			w.close();
		} catch (IOException ex) { writeMsg("> Error while saving project "+studyFile.getPath()+" : "+ex.getMessage()+'\n'); }
    }

    /**
     * Programmatic tab changes are ignored; a user click selects that sample, which is also
     * journalled.
     */
    private void jTabbedPane1StateChanged(javax.swing.event.ChangeEvent evt) {                                          
        if( loadingProject ) return;
        int index = jTabbedPane1.getSelectedIndex();
        setVisibleSample(index);
    }                

    /**
     * The file is opened and closed for every line, so the journal on disk is complete after each
     * action. Write failures are ignored.
     */
    public void writeInSaveFile( String string ){    	
		//on écrit au bout du fichier
		try { FileWriter writer = new FileWriter(saveFile, true);
			BufferedWriter w = new BufferedWriter(writer);
			w.write(string+newLine);
			w.close();
		} catch (IOException ex) {}
    }

    /**
     * The chosen directory is treated as a parent: each entry it contains is opened as one sample
     * directory.
     */
    public void chooseDirectories(){        
    	LadderFileChooser fileChooser  = new LadderFileChooser(null, true, projectFile );
    	fileChooser.allowOnlyDirectory();
    	fileChooser.addType("Risa Aligner", ".csv","fichiers de données");
        File file = fileChooser.getFile( "Ouvrir" );
        if( file == null ) return;
        
		try {
	        File[] files = file.listFiles();
	        int type = this.getReaderType( files );
	        // A negative type means none of the known data formats was found.
	        if( type < 0 )return;
			loadDirectories( file, type );
	        _setVisibleSample(0);
	        scaleAndRepaint();
			updateButtons();
			writeMsg("> Load all directories "+file.getPath()+'\n');
		} catch (TuiException ex) {}
    }    
    /**
     * Every entry is loaded with the same reader type while loadingProject keeps the tab listener
     * quiet. state becomes STATE_SAMPLE only if at least one tab was added, and the journal line
     * is written after loading.
     */
    private void loadDirectories( File dir, int type ){
    	if( dir == null ) return;
    	projectFile = dir;
    	
        loadingProject = true;	
        File[] files = dir.listFiles();//récupération du tableau de fichiers
        for(int i=0; i<files.length;i++){
            File file = files[i];
            openDirectory( file, type );
        }
        if( this.tab_tabPanels.size() > 0 ) state = STATE_SAMPLE;
        loadingProject = false;
    	
        String string = "loadDirectories"+ ';' + dir.getAbsolutePath() + ';'+type;
        writeInSaveFile( string );
    }
    
    /**
     * Clears every sample and journals one closeDirectories line, which replays the same way.
     */
    public void closeDirectories(){
        removeAllSamplesFromGui();
		writeMsg("> Close all directories"+projectFile.getPath()+'\n');
        writeInSaveFile("closeDirectories");
    }
    
    public void chooseDirectory(){
    	LadderFileChooser fileChooser  = new LadderFileChooser(null, true, projectFile );
    	fileChooser.allowOnlyDirectory();
        File file = fileChooser.getFile( "Ouvrir" );
        if( file == null ) return;
        
		writeMsg("> Load directory "+file.getPath()+'\n');
        
		try {
			// Wraps the single directory in an array so the same format detection is used as for a
			// whole parent.
			File file_s[] = new File[1]; file_s[0] = file;
			int type = this.getReaderType( file_s );
			if( type < 0 ) return;
			
			this.loadDirectory( file, type );
	        _setVisibleSample( this.tab_samples.size()-1 );
	        scaleAndRepaint();
			updateButtons();
			writeMsg("> Load all directories "+file.getPath()+'\n');
		} catch (TuiException ex) {}
        
    }


    /**
     * Collects which formats exist across all files. When several are found, the later tests
     * overwrite readerType, so the value proposed in the dialog follows the order 2, then 1, then
     * 4, then 3, then 0. Example: normal and aligned data both present gives nbTypes 2 and
     * preselects 1. With exactly one format, its type is returned without a dialog; with none, -1.
     */
    public int getReaderType( File files[] ) throws TuiException{
    	this.readerType = -1;
    	boolean existNormal = false, existAligned = false, existAligned2= false, existAlignedNegat = false, existAligned2Negat = false;
        for(int i=0; i<files.length;i++){
            File file = files[i];
            SampleReader guiFileReader = new SampleReader(file);
            if( guiFileReader.existNormal() ) existNormal = true;
            if( guiFileReader.existAligned() ) existAligned = true;
	        if( guiFileReader.existAligned2() ) existAligned2 = true;
    	    if( guiFileReader.existAlignedNegat() ) existAlignedNegat = true;    	    
    	    if( guiFileReader.existAligned2Negat() ) existAligned2Negat = true;
        }
        int nbTypes = 0;
        if( existNormal ){ readerType = 0; nbTypes++; }
    	if( existAlignedNegat ){readerType = 3; nbTypes++;}
    	if( existAligned2Negat ){readerType = 4; nbTypes++;}
        if( existAligned ){ readerType = 1; nbTypes++; }
    	if( existAligned2 ){ readerType = 2; nbTypes++; }
        if(nbTypes > 1 ){
        	TuiSampleReader tuiReader = new TuiSampleReader(null, "Type de données à lire", "Type de données",
        			existNormal, existAligned, existAligned2, existAlignedNegat, existAligned2Negat,readerType);
        	readerType = tuiReader.getType();
        }
        return readerType;
    }
   
    /**
     * Sets the project directory to the parent and journals one loadDirectory line with the
     * absolute path and type.
     */
    public void loadDirectory( File file, int type ){	
        projectFile = file.getParentFile();
    	
        loadingProject = true;	
        openDirectory( file, type );
        state = STATE_SAMPLE;
        loadingProject = false;
        
        String string = "loadDirectory"+ ';' + file.getAbsolutePath() + ';'+type;
        writeInSaveFile( string );
    }

    
    /**
     * SampleReader builds the sample for the given type; a null sample adds nothing, and a repName
     * already present is reported as a duplicate instead of being added.
     */
    public void openDirectory( File file, int type ){
        try {
            SampleReader guiFileReader = new SampleReader(file);
            Sample sample = guiFileReader.getSample( type );
            if( sample != null ){
            	addSampleToGui(sample);//ajouter l'échantillon au Panel      
            }
        } catch( TableElementExistException ex ){ writeMsg("> Puce with same name already exists\n");}
    }

    /**
     * If tab_guiLadders.add throws TableElementExistException, nothing below runs, so the tables
     * and tabs stay aligned. The tab header is replaced by a TabPanel that can show the reference
     * mark. When reached through loadDirectory or loadDirectories, loadingProject is true, so the
     * tab selection here does not trigger setVisibleSample.
     */
    private void addSampleToGui(Sample sample) throws TableElementExistException{
        GuiLadder guiLadder  = new GuiLadder( sample );
        
        tab_guiLadders.add( sample.repName , guiLadder);
        tab_samples.add( sample.repName , sample);
        
        jTabbedPane1.addTab(sample.repName, guiLadder );
        TabPanel tabPanel = new TabPanel(sample.repName, sample);
        jTabbedPane1.setTabComponentAt( jTabbedPane1.getTabCount()-1, tabPanel);
        jTabbedPane1.setSelectedComponent( guiLadder );
        tab_tabPanels.add(sample.repName, tabPanel);
    }

    public void closeCurrentDirectory(){
   		// The tab title is the sample's repName, which is also the key of the tables.
   		String dirName = jTabbedPane1.getTitleAt( jTabbedPane1.getSelectedIndex() );
        closeDirectory( dirName );
        writeMsg("> Close directory "+dirName+'\n');
    }
    private void closeDirectory( String dirName ){
        removeSampleFromGui( dirName );
        String string = "closeDirectory"+ ';' + dirName;
        writeInSaveFile( string );
    }

    /**
     * The index taken from tab_tabPanels also addresses the tab and the other two tables, because
     * all four share the same order. Example of reselection: with index 3 selected and index 1
     * removed, the selection becomes 2 without a redraw. If the selected sample is removed, the
     * previous one is selected; if that was index 0 and samples remain, the one that moved into
     * slot 0 is selected.
     */
    private void removeSampleFromGui( String sampleName ){
    	int index= tab_tabPanels.getIndexFromKey(sampleName);

        // Removing a tab can change the tab pane's selection, so loadingProject keeps that from
        // reaching setVisibleSample.
        loadingProject = true;
        jTabbedPane1.remove( index );//on enleve l'onglet graphique
        loadingProject = false;
        
        //on efface l'echantillon des tables
        tab_guiLadders.removeObject( index );
        tab_samples.removeObject( index );
        tab_tabPanels.removeObject( index );
        
        int toSelect = selectedSampleIndex;
        if( selectedSampleIndex > index ) selectedSampleIndex = --toSelect;
        else if( selectedSampleIndex == index ){
        	toSelect--;
        	if( toSelect < 0 && tab_samples.size() > 0 ) toSelect=0;
            _setVisibleSample( toSelect );
            scaleAndRepaint();
        	updateButtons();
        }
    	// Once the last sample is gone, everything is reset to the empty state.
    	if( tab_guiLadders.size() == 0 ) removeAllSamplesFromGui();
    }
    /**
     * The selection is cleared before the tables are emptied. The reference, state and lock are
     * reset so a fresh load starts at STATE_NOTHING. Nothing is journalled here; callers do that.
     */
    void removeAllSamplesFromGui(){
    	jTabbedPane1.removeAll();
        jPanel1.removeAll();
        _setVisibleSample( -1 );
        validate();repaint();
        tab_guiLadders.clear();
        tab_samples.clear();
		tab_tabPanels.clear();
		refSample = null;
		state = STATE_NOTHING;
        locked = false;
        updateButtons();
    }

    /**
     * Sends the selected sample, looked up with selectedSampleIndex, so the host can enable the
     * actions that fit it.
     */
    public void updateButtons(){
    	mainProgram.updateButtons( licenceOk , locked, state, tab_samples.getObject(this.selectedSampleIndex));
    }
    /**
     * Deleting the journal first means the next start-up will not offer to restore.
     */
    public void quit(){
    	saveFile.delete();
		saveConfig();
		System.exit(0);
    }
    /**
     * Rescales the selected ladder, if any, and only the sample viewer that is currently shown.
     */
    public void scaleAndRepaint(){
        if( selectedSampleIndex >=0 ) tab_guiLadders.getObject( selectedSampleIndex ).scaleAndRepaint();
    	if(sampleViewMode == CURVES_MODE ) { guiSample.scaleAndRepaint(); }
		else if(sampleViewMode == SHADE_MODE ) {shadeSample.scaleAndRepaint();}
    }

    public void updateLaddersMinMax(){
        for( int i=0; i< tab_guiLadders.size(); i++) {
            GuiLadder guiLadder = tab_guiLadders.getObject( i );
            guiLadder.updateMinMax();
        }
    }
    
    /**
     * Ignored while locked. If the name matches a sample other than the current reference, that
     * sample becomes the reference of every sample and ladder, and only the tab whose sample
     * reports isReference is marked. Any other case removes the reference from all samples.
     * Example: with "A" as reference, setSampleRef("A") clears it. Both branches reset the view to
     * VIEW_SAMPLE and recompute ladder min/max.
     */
    public void setSampleRef(String sampleName) {
    	if( locked ) return;
		
    	// This local variable hides the refSample field until the field is assigned below.
    	Sample refSample = tab_samples.getObject( sampleName );
       if( refSample != null && refSample != this.refSample ){
    	        for( int i=0; i< tab_guiLadders.size(); i++) {
    	        	Sample sample = tab_samples.getObject( i );
    	            sample.setRefSample( refSample );
    	        	
    	            GuiLadder guiLadder = tab_guiLadders.getObject( i );
    	            guiLadder.setRefSample( refSample );
    	            
    	            TabPanel tabPanel = tab_tabPanels.getObject( i );
    	            if( guiLadder.sample.isReference() ){
	            		tabPanel.setSelected( true );
    	            }
    	            else{
	            		tabPanel.setSelected( false );
	            	}
    	        }
    	        
	            this.refSample = refSample;
   	        
	        // A reference makes the samples alignable; the reference name is journalled.
	        state = STATE_ALIGNABLE ;
	        writeMsg("> Set reference "+refSample.repName+'\n');
	        String string = "setSampleRef"+ ';' + sampleName ;
	        writeInSaveFile( string );
    	        
        } else {//On enleve le refSample
    	        for( int i=0; i< tab_samples.size(); i++) {
	        	Sample sample = tab_samples.getObject( i );
	            sample.removeRefSample();
    	            
    	        	GuiLadder guiLadder = tab_guiLadders.getObject( i );
    	            guiLadder.removeRefSample();
    	            
    	            TabPanel tabPanel = tab_tabPanels.getObject( i );
            		tabPanel.setSelected( false );    	            
    	        }

	            this.refSample = null;
    	        state = STATE_SAMPLE;
		        writeMsg("> Unset reference \n");
		        writeInSaveFile("setSampleRef");
        }
    	_setViewMode( VIEW_SAMPLE );
    	updateButtons();
        updateLaddersMinMax();
        scaleAndRepaint();
    }     

    /**
     * Used when a level is set for a sample by name, including during replay. Ladder and data
     * alignment are dropped first, so state falls back to STATE_ALIGNABLE or STATE_SAMPLE.
     * Alignability is read from the GuiLadder after updateLevel has run, so that call must come
     * first.
     */
    public void setLevel(String sampleName, double level ) {
    	Sample sample = tab_samples.getObject( sampleName );
        GuiLadder guiLadder = tab_guiLadders.getObject( sampleName );

        _removeLadderAlignment();
        if( sample != null ){ sample.setLevel( level );
        }
        if( guiLadder != null ){ guiLadder.updateLevel();
         }
        if( sample != null ){ sample.setAlignable( guiLadder.isAlignable() ); }
		writeInSaveFile( "setLevel"+ ';' + sampleName+ ';' + Double.toString(level) );
    }
    /**
     * Applies a level to the selected sample without journalling; setFinalLevel writes the last
     * value, so repeated calls here leave no lines in the journal.
     */
    public void setLevel(double level) {
    	_removeLadderAlignment();
    	if( selectedSample != null ){ 
        	selectedSample.setLevel( level );
        }
        if( selectedGuiLadder != null ){ selectedGuiLadder.updateLevel();
         }
        if( selectedSample != null ){ selectedSample.setAlignable( selectedGuiLadder.isAlignable() ); }
    	_setViewMode( VIEW_SAMPLE );
    	updateButtons();
    }   
    public void setFinalLevel( double level) {
		String string = "setLevel"+ ';' + selectedSample.repName+ ';' + Double.toString(level);
		writeInSaveFile( string );
    }

    /**
     * spotState starts as the panel state and is replaced by the spot state that the sample
     * returns after changing it. The journal holds that absolute state as a setSpotState line, so
     * replay sets it directly instead of changing it a second time.
     */
    public void changeSpotState( int spotType, int spotIndex ) {
    	int spotState = state;
    	_removeLadderAlignment();
        if( selectedSample != null ){ 
			spotState = selectedSample.changeSpotState( spotType , spotIndex );
        }
        if( selectedGuiLadder != null ){ 
			selectedGuiLadder.updateSpotState( spotType, spotIndex );
         }
        if( selectedSample != null ) { selectedSample.setAlignable( selectedGuiLadder.isAlignable() ); }
		String string = "setSpotState"+ ';' + selectedSample.repName	+ ';' + String.valueOf(spotType) + ';' + String.valueOf(spotIndex) + ';' + String.valueOf(spotState);
		writeInSaveFile( string );
    }

    /**
     * Journals only when the sample is found.
     */
    public void setSpotState(String sampleName, int spotType, int spotIndex, int state ) {
    	_removeLadderAlignment();
    	Sample sample = tab_samples.getObject( sampleName );
    	GuiLadder guiLadder = tab_guiLadders.getObject( sampleName );
    	if( sample != null ){
			sample.setSpotState( spotType, spotIndex, state );
			guiLadder.updateSpotState( spotType, spotIndex );
    		sample.setAlignable( guiLadder.isAlignable() );
    	  
			String string = "setSpotState"+ ';' + sample.repName	+ ';' + String.valueOf(spotType) + ';' + String.valueOf(spotIndex)	+ ';' + String.valueOf(state);    
			writeInSaveFile( string );
	    }    
    }

    /**
     * Removes any old alignment, then aligns each alignable sample with the spline its GuiLadder
     * computes; samples that are not alignable are left unaligned. On success the view changes to
     * the aligned ladders and the panel is locked. If an exception occurs, samples aligned before
     * it keep their alignment, state is not raised, and the error is reported. The local guiSample
     * here is a GuiLadder and hides the field of that name.
     */
    public void alignLadders() {
        _removeLadderAlignment();    	
      
    	int i=0;
        try{
        	//aligne les ladders
	        for( ; i<tab_guiLadders.size(); i++) {
	            GuiLadder guiSample = tab_guiLadders.getObject( i );
	            if( guiSample.isAlignable() ) {
		            PolynomialSplineFunction psf = guiSample.getAlignFunction();//Spline function
					Sample sample = guiSample.sample;
		            sample.alignLadder( psf );
	            }
	        }
	        state = STATE_LADDER_ALIGNED;
	        writeMsg("> Align ladders with reference ladder\n");
	        writeInSaveFile( "alignLadders" );
	    	_setViewMode( VIEW_LADDER_ALIGNED );
	    	setLocked(true);
    		updateButtons();
        }catch( Exception e){ writeMsg("> Error alignment "+e.getMessage()+'\n');}
    }
    /**
     * Drops all alignments, shows the samples unaligned and journals the removal.
     */
    public void removeLadderAlignment() {
        _removeLadderAlignment();    	
        _setViewMode( VIEW_SAMPLE );
    	updateButtons();
        writeMsg("> Remove ladders alignment\n");
        writeInSaveFile("removeLadderAlignment");
    }
    
    /**
     * Data alignment of every sample is removed first, then each sample's ladder alignment; state
     * falls back according to whether a reference is set.
     */
    public void _removeLadderAlignment(){
        _removeAllDatasAlignment();
        for( int i=0; i<tab_guiLadders.size(); i++){
            GuiLadder guiSample = tab_guiLadders.getObject( i );
            Sample sample = guiSample.sample;
        	sample.removeAlignLadder();
        }
        state = refSample != null ? STATE_ALIGNABLE : STATE_SAMPLE;
    }
    
    /**
     * Acts on the selected sample: its data alignment is dropped, a spot line is added at xValue,
     * the shaded view rebuilds its lines and the view changes to the aligned ladders.
     */
    public void createSpotLineAuto( double xValue) {
        if( selectedSample != null ){ 
        	_removeDatasAlignment( selectedSample );
        	selectedSample.createSpotLineAuto( xValue, SpotLine.NORMAL, SpotLine.VISIBLE );}
        if( selectedGuiLadder != null ){
        	shadeSample.createSpotLines();
        }
        _setViewMode( VIEW_LADDER_ALIGNED );
        updateButtons();
		String string = "createSpotLineAuto"+ ';' + String.valueOf( xValue ).trim();
		writeInSaveFile( string );
    }

    /**
     * dataSetIndex -1 targets the ladder data set. The shaded view is rebuilt only when the sample
     * is the one shown. The journal line is written even when no sample has that name.
     */
    public void createSpotLine( String sampleName, int dataSetIndex, int spotLineIndex, int xIndex, int state , boolean visible) {
        Sample sample = tab_samples.getObject( sampleName );
        if( sample != null ){ 
			sample.createSpotLine( dataSetIndex, spotLineIndex, xIndex, state , visible );//ladderdataset=-1
			if( sample == selectedSample ) shadeSample.createSpotLines();
        }
		String string = "createSpotLine"+ ';' + sampleName
											+ ';' + String.valueOf(dataSetIndex).trim()
											+ ';' + String.valueOf(spotLineIndex).trim()
											+ ';' + String.valueOf(xIndex).trim()
											+ ';' + state;
		writeInSaveFile( string );
    }

    /**
     * index refers to a spot line of the selected sample; that sample's data alignment is dropped
     * before the line is removed.
     */
    public void removeSpotLine( int index ) {
    	if( selectedSample != null ){
            _removeDatasAlignment(selectedSample);
            selectedSample.removeSpotLine( index );
        }
        if( selectedGuiLadder != null ){
        	shadeSample.createSpotLines();
        }
        _setViewMode( VIEW_LADDER_ALIGNED );
        updateButtons();
		String string = "removeSpotLine"+ ';' + index;
		writeInSaveFile( string );
    }

    /**
     * Only the line states are redrawn (updateSpotLines), not rebuilt.
     */
    public void changeSpotLineState( int noDataSet, int index ) {
        if( selectedSample != null ){ 
        	_removeDatasAlignment(selectedSample);
        	selectedSample.changeSpotLineState( noDataSet, index );
        }
        if( selectedGuiLadder != null ){
        	shadeSample.updateSpotLines();
        }
        _setViewMode( VIEW_LADDER_ALIGNED );    		
        updateButtons();        
		String string = "changeSpotLineState"+ ';' + noDataSet + ';' + index;
		writeInSaveFile( string );
    }

    /**
     * Same effect as moveFinalSpotLine, but nothing is journalled; only the final position is
     * written, by moveFinalSpotLine.
     */
    public void moveSpotLine( int noDataSet, int index, double value) {
        if( selectedSample != null ){
        	_removeDatasAlignment(selectedSample);
			selectedSample.moveSpotLine( noDataSet, index, value );
		}
        if( selectedGuiLadder != null ){ 
        	shadeSample.updateSpotLines();
        }
        _setViewMode( VIEW_LADDER_ALIGNED );
        updateButtons();
    }
    
    public void moveFinalSpotLine( int noDataSet, int index, double value) {
        if( selectedSample != null ){ 
        	_removeDatasAlignment(selectedSample);
        	selectedSample.moveSpotLine( noDataSet, index, value );
        }
        if( selectedGuiLadder != null ){ 
        	shadeSample.updateSpotLines();
        }
        _setViewMode( VIEW_LADDER_ALIGNED );
        updateButtons();
		String string = "moveSpotLine"+ ';' + noDataSet+ ';' + index+ ';' + value;
		writeInSaveFile( string );
    }
    
    /**
     * Aligns the data of the selected sample only.
     */
    public void alignDatas() {
        Sample sample = tab_samples.getObject( selectedSampleIndex );
		alignSampleDatas( sample );
    }

    private void alignDatas( String sampleName ) {
        Sample sample = tab_samples.getObject( sampleName );
		alignSampleDatas( sample );
    }
    /**
     * Any previous data alignment of the sample is removed first. The journal line follows
     * sample.alignDatas inside the try, so it is written only if alignment succeeded.
     */
    private void alignSampleDatas( Sample sample ){
	    try{
            _removeDatasAlignment(sample);
			sample.alignDatas();
	    	_setViewMode( VIEW_DATAS_ALIGNED );
	    	updateButtons();
	        writeMsg("> Align datas from sample "+sample.repName+'\n');
	       writeInSaveFile( "alignSampleDatas"+ ';' + sample.repName );
	    }catch( Exception e){ writeMsg("> Error alignment "+e.getMessage()+'\n');}        
    }
    
    /**
     * Drops data alignment for all samples and shows ladder-aligned data.
     */
    private void removeAllDatasAlignment() {
    	_removeAllDatasAlignment();
    	_setViewMode( VIEW_LADDER_ALIGNED );
    	updateButtons();
        writeInSaveFile("removeAllDatasAlignment");
    }

    private void removeDatasAlignment( String sampleName ) {
    	Sample sample = tab_samples.getObject( sampleName );
        _removeDatasAlignment( sample );
    	_setViewMode( VIEW_LADDER_ALIGNED );
    	updateButtons();
  		String string = "removeDatasAlignment"+ ';' + sampleName;
		writeInSaveFile( string );
    }

    private void _removeAllDatasAlignment(){
     	for( int i=0; i<tab_samples.size(); i++){
            Sample sample = tab_samples.getObject( i );
            _removeDatasAlignment( sample );
        }
    }

    private void _removeDatasAlignment( Sample sample ){
    	sample.removeAlignDatas();
    }
    
    /**
     * The host buttons are refreshed because they depend on the lock.
     */
    public void setLocked( boolean val) {
        this.locked = val;
    	updateButtons();
    }
    
    /**
     * Applies the mode, then refreshes the buttons and journals the change.
     */
    public void setViewMode( int viewAlignMode ){    
    	_setViewMode( viewAlignMode );
    	updateButtons();
		String string = "setViewMode"+ ';' + viewAlignMode ;
		writeInSaveFile( string );
    }
    /**
     * Does nothing when the mode is unchanged. Otherwise the selected sample chooses the best view
     * it has for the mode, and the ladder and both viewers are switched only if that differs from
     * the sample's current view. A change of mode requires selectedSample and selectedGuiLadder to
     * be set.
     */
    public void _setViewMode( int viewAlignMode ){
        if( this.viewAlignMode != viewAlignMode){     	
			 this.viewAlignMode = viewAlignMode;
			
        	//mise a jour des datas selon le mode de vue
	        int sampleViewAlignMode = selectedSample.getBestViewFor( viewAlignMode );
			if( sampleViewAlignMode != selectedSample.viewMode ){
				  
		        selectedSample.viewMode = sampleViewAlignMode;
		        selectedGuiLadder.viewAlignedDatas( sampleViewAlignMode );
		        shadeSample.viewAlignedDatas( sampleViewAlignMode );
		        guiSample.viewAlignedDatas( sampleViewAlignMode );        	            
			}
		
	       	scaleAndRepaint();
        }
    }

    /**
     * Swaps the viewer, then rescales, refreshes the buttons and journals the change.
     */
    public void setSampleViewMode( int sampleViewMode){    
    	_setSampleViewMode(sampleViewMode);
    	scaleAndRepaint();
    	updateButtons();
		String string = "setSampleViewMode"+ ';' + String.valueOf(sampleViewMode) ;
		writeInSaveFile( string );
    }
    /**
     * Replaces the content of jPanel1 only when the mode changes; validate lays out the new
     * viewer.
     */
    public void _setSampleViewMode( int sampleViewMode){
    	if( this.sampleViewMode != sampleViewMode ){    
			 this.sampleViewMode = sampleViewMode;
				
				jPanel1.removeAll();
				
				if(sampleViewMode==CURVES_MODE){
						jPanel1.add(guiSample, BorderLayout.CENTER);
				}else if(sampleViewMode==SHADE_MODE){
						jPanel1.add(shadeSample, BorderLayout.CENTER);
				}
				
				jPanel1.validate();
    	}
    }    
    
    /**
     * Selects the sample, redraws, refreshes the buttons and journals the index.
     */
    private void setVisibleSample( int sampleIndex ) {
    	_setVisibleSample( sampleIndex );
    	scaleAndRepaint();
    	updateButtons();
		String string = "setVisibleSample"+ ';' + String.valueOf(sampleIndex);
		writeInSaveFile( string );
    }
    /**
     * The tab is selected under loadingProject so the listener does not call back here. If no
     * sample exists at the index, the method stops and selectedGuiLadder keeps its old value.
     * Otherwise the sample's view is fitted to viewAlignMode, both viewers receive the sample, and
     * only the active one is placed in jPanel1.
     */
    private void _setVisibleSample( int sampleIndex ) {
    	if( selectedSampleIndex != sampleIndex || jTabbedPane1.getSelectedIndex() != sampleIndex ){
	        loadingProject = true;
	    	selectedSampleIndex = sampleIndex;    	
	        jTabbedPane1.setSelectedIndex( selectedSampleIndex );
	        loadingProject = false;
    	}
    	
        selectedSample = tab_samples.getObject( selectedSampleIndex );
        if( selectedSample == null ) return;
        
        selectedGuiLadder = tab_guiLadders.getObject( selectedSampleIndex );
        
        //mise a jour des datas selon le mode de vue
        int sampleViewAlignMode = selectedSample.getBestViewFor( viewAlignMode );
        selectedSample.viewMode = sampleViewAlignMode;
		if( sampleViewAlignMode != selectedGuiLadder.getAlignMode() ){
	        selectedGuiLadder.viewAlignedDatas( sampleViewAlignMode );
		}
		
        jPanel1.removeAll();
        guiSample.setSample( selectedSample, sampleViewAlignMode);
        shadeSample.setSample( selectedSample, sampleViewAlignMode );
			
		if(sampleViewMode==CURVES_MODE){
			jPanel1.add(guiSample, BorderLayout.CENTER);
		}else if(sampleViewMode==SHADE_MODE){
			jPanel1.add(shadeSample, BorderLayout.CENTER);
		}
		jPanel1.validate();
}
    /**
     * Proposes projectFile/aligned_datas, creating it if needed. A non-empty target is emptied
     * only after a yes, and anything else cancels. The default range is the reference sample's x
     * extent truncated to int, so a reference is needed. Only ladder-aligned samples are exported;
     * a write error is reported for that sample and the loop continues.
     */
    public void export(){
    	File exportDir = new File( projectFile, "aligned_datas");
    	exportDir.mkdirs();
    	
		LadderFileChooser fileChooser  = new LadderFileChooser(null, true, exportDir );
    	fileChooser.allowOnlyDirectory();
        File file = fileChooser.getFile( "Exporter" );
        if( file == null ) return;
        
        exportDir = file;
        
		String[] files = exportDir.list();
		if(  files !=null && files.length > 0 ){
        	int n = JOptionPane.showConfirmDialog(this, "Directory "+exportDir+" not empty; Cleaning before writing ?"
        			,"",JOptionPane.YES_NO_OPTION);
        	if( n != JOptionPane.YES_OPTION){ return; }
        	FileUtil.makeDirClean( exportDir );
		}

		int minima = (int) refSample.xMinOfDatasets;
		int maxima = (int) refSample.xMaxOfDatasets;
		boolean allRange = false;
		
		try{
			TuiExport tuiExport = new TuiExport(null, "Selection of range" ,"", "Normalize on all range", allRange, "minimum", minima, "maxima", maxima, minima, maxima );
			minima = tuiExport.getX();
			maxima = tuiExport.getY();
			allRange = tuiExport.getB1();
		}catch( TuiException ex){ return; }

        writeMsg("> Export aligned datas in directory "+exportDir.getPath()+'\n');
        for( int i=0; i<tab_samples.size(); i++ ){
        	Sample sample = tab_samples.getObject(i);
        	if(sample.isLadderAligned()){    
				try {
					sample.export( exportDir, minima, maxima, allRange, 1 );
					writeMsg(">     Export "+sample.repName+'\n');
				} catch (IOException ex) {writeMsg("> Error : no writing  \n");}	
        	}
        }	
    	scaleAndRepaint();
    }
    
    /**
     * Returns the index in tab_guiLadders stored under the given name.
     */
    private int lookForGuiDataSet( String name ){
     	return tab_guiLadders.getIndexFromKey( name );
    }

    private GuiLadder getGuiDataSet( int index ){
     	return tab_guiLadders.getObject( index );
    	}
 
  /**
   * Appends plain text to the output panel.
   */
  public void writeMsg( String msg ){
      outPanel.write( msg );
  }
    /**
     * Same as writeMsg but in red.
     */
    public void writeError( String msg ){
        outPanel.write( msg , Color.RED, 0);
    }
    
    /**
     * The selected tab's component is always a GuiLadder; with no tab it is null and nothing is
     * printed.
     */
    public void printLadder(){
    	GuiLadder guiLadder = (GuiLadder)jTabbedPane1.getSelectedComponent();
    	if( guiLadder == null ) return;
    	guiLadder.printLadder();
    }

    /**
     * Prints whichever sample viewer is currently shown.
     */
    public void printSample(){
    	if(sampleViewMode==CURVES_MODE){
			guiSample.printSample();						
		}else if(sampleViewMode==SHADE_MODE){
			shadeSample.printSample();						
		}
		
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Layout: the outer vertical split holds, on top, an inner split of the ladder tabs
        // (jPanel2) above the sample viewer (jPanel1); the constructor puts the output panel in
        // the bottom half.
        jSplitPane0 = new javax.swing.JSplitPane();
        jSplitPane1 = new javax.swing.JSplitPane();
        jPanel2 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();

        setLayout(new java.awt.BorderLayout());

        jSplitPane0.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        // A weight of 1.0 gives all extra height to the top, so the output panel keeps its size on
        // resize.
        jSplitPane0.setResizeWeight(1.0);
        jSplitPane0.setOneTouchExpandable(true);

        jSplitPane1.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        // Extra height is shared equally between the ladder tabs and the sample viewer.
        jSplitPane1.setResizeWeight(0.5);
        jSplitPane1.setAutoscrolls(true);
        jSplitPane1.setOneTouchExpandable(true);
        jSplitPane1.setVerifyInputWhenFocusTarget(false);
        jPanel2.setLayout(new java.awt.BorderLayout());

        jSplitPane1.setTopComponent(jPanel2);

        jPanel1.setLayout(new java.awt.BorderLayout());

        jSplitPane1.setBottomComponent(jPanel1);

        jSplitPane0.setTopComponent(jSplitPane1);

        add(jSplitPane0, java.awt.BorderLayout.CENTER);

    }
    // Variables declaration
    private javax.swing.JPanel jPanel1;
    /**
     * Holds jTabbedPane1, added by the constructor.
     */
    private javax.swing.JPanel jPanel2;
    /**
     * Its bottom component is the output panel.
     */
    private javax.swing.JSplitPane jSplitPane0;
    private javax.swing.JSplitPane jSplitPane1;
    // End of variables declaration
    
}
