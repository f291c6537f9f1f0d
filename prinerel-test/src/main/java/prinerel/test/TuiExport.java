/*
 * Builds a page-axis panel holding one boolean component, labelled rangeLabel and starting at
 * allRange. It shows that panel in a TuiDialog owned by the given frame, with ok and cancel
 * buttons.
 */
package prinerel.test;

import ampere.tui.TuiBoolean;
import ampere.tui.TuiComponent;
import ampere.tui.TuiException;
import ampere.tui.TuiPanel;
import ampere.tui.compound.TuiDialog;
import ampere.tui.compound.TuiIntegerMinMax;

import java.awt.Frame;

public class TuiExport {
    
    public int d0 , d1;
    
    public boolean b1;
    
    public boolean modal;
    
    TuiDialog tuiDialog;
    
    TuiBoolean tuiBoolean;
    
    TuiIntegerMinMax tuiIntegerMinMax;
    
    public TuiExport(Frame frame , String title, String containerLabel, String rangeLabel, 
        boolean allRange, String d0Label, Integer d0, String d1Label, Integer d1, Integer dMin, Integer dMax)
        throws TuiException
    {
        TuiPanel tuiPanel = new TuiPanel( TuiComponent.PAGE_AXIS_BOX_PANEL , "panel0" , "panel0" , containerLabel );

        tuiBoolean = new TuiBoolean( "b1" , "b1" , rangeLabel , allRange );
        tuiPanel.addComponent( tuiBoolean );
        
        tuiDialog = new TuiDialog( frame , true , title , "ok" , "cancel" );
        tuiDialog.show( tuiPanel );
        // Read after show returns, so b1 holds the component's value at that point, not just the
        // initial allRange.
        this.b1 = tuiBoolean.getBoolean();
        
    }
}
