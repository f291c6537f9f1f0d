/*
 * Opens an empty, always-on-top frame on the Swing event thread. While that frame is being
 * constructed, it builds and shows a range-selection dialog owned by the frame.
 */
package prinerel.test;

import ampere.tui.TuiException;

import java.awt.EventQueue;

import javax.swing.JFrame;

public class MainTest extends JFrame {
    
    static final long serialVersionUID = 0;
            
    public MainTest() {
        initComponents();
        try {
            // Any TuiException from building or showing the dialog is caught with no handling, so
            // construction and display of the frame continue.
            new TuiExport(this , "Selection of range" , "" , "Normalize on all range" , true , "minimum" , 0 , "maxima" , 100 , 0 , 100);
        } catch (TuiException ex) {
        }
    }

    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setAlwaysOnTop(true);
        pack();
    }

    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() { public void run() { new MainTest().setVisible(true); } });
    }
    
}
