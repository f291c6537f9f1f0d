/*
 * Shows a TuiDialog with one boolean option and a min/max integer pair inside one panel. The
 * constructor builds the widgets from the given labels and starting values, shows the dialog, and
 * then copies the entered values into the public fields. The getters only return those stored
 * results.
 */
package prinerel;

import ampere.tui.TuiBoolean;
import ampere.tui.TuiComponent;
import ampere.tui.TuiException;
import ampere.tui.TuiPanel;
import ampere.tui.compound.TuiDialog;
import ampere.tui.compound.TuiIntegerMinMax;

import java.awt.Frame;

public class TuiExport {
    public int d0,d1;
    public boolean b1;
    public boolean modal;
    TuiDialog tuiDialog;
    TuiBoolean tuiBoolean;
    TuiIntegerMinMax tuiIntegerMinMax;
    
    public TuiExport (Frame frame,
            String title,
            String containerLabel,
            String rangeLabel,boolean allRange,
            String d0Label,Integer d0,
            String d1Label,Integer d1,
            Integer dMin,Integer dMax) throws TuiException{
        
        tuiDialog=new TuiDialog(frame,true, title, "ok", "cancel");
        TuiPanel tuiPanel0=new TuiPanel(TuiComponent.PAGE_AXIS_BOX_PANEL,"panel0","panel0",containerLabel);
            tuiBoolean=new TuiBoolean("b1","b1",rangeLabel,allRange);
        tuiPanel0.addComponent(tuiBoolean);
            tuiIntegerMinMax=new TuiIntegerMinMax("minMax","minMax","Range",d0Label,d1Label,d0,d1,dMin,dMax,10);
        tuiPanel0.addComponent(tuiIntegerMinMax);
        
        tuiDialog.show(tuiPanel0);
        // The values are read after show returns, so the fields hold what the widgets contain at
        // that point.
        this.d0=tuiIntegerMinMax.getMin();
        this.d1=tuiIntegerMinMax.getMax();
        this.b1=tuiBoolean.getBoolean();
    }
    
    /**
     * Returns the minimum d0; getY returns the maximum d1.
     */
    public int getX() {
        return d0;
    }
    
    public int getY() {
        return d1;
    }
    
    public boolean getB1(){
        return b1;
    }
    
}
