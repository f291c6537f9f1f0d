/*
 * Wraps a JFileChooser in a dialog. Callers register filters under a name of their choice with
 * addType, optionally pick one by that name with chooseFilter, then call getFile to show the
 * chooser and get the selected file. Each filter is kept in a name-keyed map and also added to the
 * chooser's list.
 */
package prinerel;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Hashtable;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

/** 
 * file chooser dialog with named file filters
 */
public class LadderFileChooser extends JDialog {
  static final long serialVersionUID =0;
  String fileName="";
  /**
   * Reusing a name in addType replaces the map entry, but the earlier filter stays in the
   * chooser's list.
   */
  Hashtable <String,ImageFilter> filterList;
  /** Creates new form LadderFileChooser */
  public LadderFileChooser(Frame parent, boolean modal,File directory) {
    super(parent, modal);
    initComponents();
    // A null directory leaves the chooser's default directory.
    if(directory!=null){
        jFileChooser1.setCurrentDirectory(directory);
    }
    filterList =new Hashtable<>();
  }
  
  public void allowDirectory(){
          jFileChooser1.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
  }
  
  public void allowOnlyDirectory(){
          jFileChooser1.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
  }
  
  public void addType(String logiciel, String extension, String descript){
    ImageFilter imageFilter =new ImageFilter(extension,descript);
    filterList.put(logiciel,imageFilter);
    jFileChooser1.addChoosableFileFilter(imageFilter);
  }

  public void addType(String logiciel, String prefix,String extension, String descript){
    ImageFilter imageFilter =new ImageFilter(prefix,extension,descript);
    filterList.put(logiciel,imageFilter);
    jFileChooser1.addChoosableFileFilter(imageFilter);
  }

  public void chooseFilter(String filter){
      // A null name makes the Hashtable throw NullPointerException; an unregistered name hands
      // null to the chooser.
      jFileChooser1.setFileFilter(filterList.get(filter));
  }

  public File getFile(String message){
      File file=null;
      // The message serves as the approve button text and the dialog title; cancelling or an error
      // leaves file null.
      int returnVal = jFileChooser1.showDialog(null,message);
      if(returnVal==JFileChooser.APPROVE_OPTION){
          file=jFileChooser1.getSelectedFile();
      }
      return file;
  }

  private void initComponents() {//GEN-BEGIN:initComponents
    jFileChooser1 = new JFileChooser();

    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent evt) {
        closeDialog(evt);
      }
    });

    getContentPane().add(jFileChooser1, BorderLayout.CENTER);

    pack();
  }//GEN-END:initComponents

  /** Closes the dialog */
  private void closeDialog(WindowEvent evt) {//GEN-FIRST:event_closeDialog
    // Closing the window hides the dialog and then releases it.
    setVisible(false);
    dispose();
  }//GEN-LAST:event_closeDialog
  
  
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JFileChooser jFileChooser1;
  // End of variables declaration//GEN-END:variables
  
}
