/*
 * Asks the user to pick one of five ways of reading sample files, shown as five check boxes in a
 * dialog. The constructor builds the boxes, enables the ones the caller allows, preselects the box
 * for noMode, shows the dialog and then copies each box's final state into b1 to b5. process is
 * called for each box event and reselects through setMode, so only the clicked box stays checked
 * and the five boxes act as a one-of-five choice. getType turns the copied flags into a mode
 * number, using the same numbering as setMode.
 */
package prinerel.datas;

import ampere.tui.TuiBoolean;
import ampere.tui.TuiComponent;
import ampere.tui.TuiComponentListener;
import ampere.tui.TuiEvent;
import ampere.tui.TuiException;
import ampere.tui.TuiPanel;
import ampere.tui.compound.TuiDialog;

import java.awt.Frame;

import javax.swing.JComponent;

public class TuiSampleReader implements TuiComponentListener
{

  /**
   * Filled only once the dialog returns; each flag mirrors its box, b1 for mode 0 through b5 for
   * mode 4.
   */
  public boolean b1 = false;
  public boolean b2 = false;
  public boolean b3 = false;
  public boolean b4 = false;
  public boolean b5 = false;
  public boolean modal;

  TuiDialog tuiDialog;
  JComponent jComponent;
  TuiBoolean tuiBoolean1;
  TuiBoolean tuiBoolean2;
  TuiBoolean tuiBoolean3;
  TuiBoolean tuiBoolean4;
  TuiBoolean tuiBoolean5;

  boolean changing = false;

  public TuiSampleReader(Frame frame,
			  String title,
			  String containerLabel,
			  boolean enableB1,
			  boolean enableB2,
			  boolean enableB3,
			  boolean enableB4,
			  boolean enableB5,
			  int noMode) throws TuiException
  {
    tuiDialog = new TuiDialog(frame, true, title, "ok", "cancel");
    TuiPanel tuiPanel =
      new TuiPanel(TuiComponent.PAGE_AXIS_BOX_PANEL, "panel1", "panel1", containerLabel);
    tuiBoolean1 = new TuiBoolean("b1","b1","original file",false);
    tuiBoolean2 = new TuiBoolean("b2","b2","files with aligned ladder",false);
    tuiBoolean3 = new TuiBoolean("b3","b3","files with aligned Datas",false);
    tuiBoolean4 =
      new TuiBoolean("b4","b4","files with aligned ladder and no negative values",false);
    tuiBoolean5 =
      new TuiBoolean("b5","b5","files with aligned datas and no negative values",false);
    tuiBoolean1.addTuiComponentListener(this);
    tuiBoolean2.addTuiComponentListener(this);
    tuiBoolean3.addTuiComponentListener(this);
    tuiBoolean4.addTuiComponentListener(this);
    tuiBoolean5.addTuiComponentListener(this);
    tuiPanel.addComponent(tuiBoolean1);
    tuiPanel.addComponent(tuiBoolean2);
    tuiPanel.addComponent(tuiBoolean3);
    tuiPanel.addComponent(tuiBoolean4);
    tuiPanel.addComponent(tuiBoolean5);
    tuiBoolean1.setEnabled(enableB1);
    tuiBoolean2.setEnabled(enableB2);
    tuiBoolean3.setEnabled(enableB3);
    tuiBoolean4.setEnabled(enableB4);
    tuiBoolean5.setEnabled(enableB5);
    // switch noMode
    setMode(noMode);

    // show the box
    tuiDialog.show(tuiPanel);// set return values
    // Read after show returns, so these record the state the dialog closed with.
    b1 = tuiBoolean1.getBoolean();
    b2 = tuiBoolean2.getBoolean();
    b3 = tuiBoolean3.getBoolean();
    b4 = tuiBoolean4.getBoolean();
    b5 = tuiBoolean5.getBoolean();
  }


  /**
   * Checks the flags in order b1 to b5 and returns the mode of the first one set, 0 to 4. It
   * returns -1 when none is set, for example when noMode was outside 0 to 4 and the user checked
   * nothing.
   */
  public int getType()
  {
    // find mode
    if (b1) return 0;
    else if (b2) return 1;
    else if (b3) return 2;
    else if (b4) return 3;
    else if (b5) return 4;
    else return -1;
  }




  // ---------------------------------------------------------
  public void process(TuiComponent source,
	  TuiEvent tuiEvent)
  {
    if (!changing) {}
    changing = true;
   // Boxes are told apart by identity; an event from any other source changes nothing.
   if (source == tuiBoolean1)
    {
      // The clicked box is reselected even when the click unchecked it, so clicking a checked box
      // again leaves it checked.
      setMode(0);
    }
    else if (source == tuiBoolean2)
    {
      setMode(1);
    }
    else if (source == tuiBoolean3)
    {
      setMode(2);
    }
    else if (source == tuiBoolean4)
    {
      setMode(3);
    }
    else if (source == tuiBoolean5)
    {
      setMode(4);
    }
    changing = false;
  }

  // modes
  // 0 original file
  // 1 aligned ladder
  // 2 aligned datas
  // 3 aligned ladder, no negative values
  // 4 aligned datas, no negative values
  void setMode(int noMode)
  {
    // All five are cleared first so at most one is checked afterwards; a noMode outside 0 to 4
    // leaves all of them unchecked.
    tuiBoolean1.setSelected(false);
    tuiBoolean2.setSelected(false);
    tuiBoolean3.setSelected(false);
    tuiBoolean4.setSelected(false);
    tuiBoolean5.setSelected(false);
    if (noMode == 0)
    {
      tuiBoolean1.setSelected(true);
    }
    else if (noMode == 1)
    {
      tuiBoolean2.setSelected(true);
    }
    else if (noMode == 2)
    {
      tuiBoolean3.setSelected(true);
    }
    else if (noMode == 3)
    {
      tuiBoolean4.setSelected(true);
    }
    else if (noMode == 4)
    {
      tuiBoolean5.setSelected(true);
    }
  }

}
