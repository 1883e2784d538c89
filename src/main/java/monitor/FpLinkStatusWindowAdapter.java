/*
 * Forwards window closing and opening to FpLinkStatus; closing re-enables the parent's menu item
 * and clears its reference to the dialog.
 */
package monitor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FpLinkStatusWindowAdapter extends WindowAdapter{
  private FpLinkStatus adaptee;
  FpLinkStatusWindowAdapter(FpLinkStatus adaptee){
    this.adaptee = adaptee;
  }
  public void windowClosing(WindowEvent e){
    adaptee.this_windowClosing(e);
  }
  public void windowOpened(WindowEvent e){
    adaptee.this_windowOpened(e);
  }
}
