/*
 * Passes the OK button's action to FpModemStatus.jButton_OK_actionPerformed, which disposes the
 * dialog and restores the parent's menu item.
 */
package monitor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FpModemStatusActionListener implements ActionListener{
  private FpModemStatus adaptee;
  FpModemStatusActionListener(FpModemStatus adaptee){
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e){
    adaptee.jButton_OK_actionPerformed(e);
  }
}
