/*
 * Passes the OK button's action to FpLinkStatus.jButton_OK_actionPerformed, which hides the dialog
 * and restores the parent's menu item.
 */
package monitor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FpLinkStatusActionListener implements ActionListener{
  private FpLinkStatus adaptee;
  FpLinkStatusActionListener(FpLinkStatus adaptee){
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e){
    adaptee.jButton_OK_actionPerformed(e);
  }
}
