/*
 * Forwards each Close button click to the counters dialog it was built with, through that dialog's
 * jButton_Close_actionPerformed.
 */
package monitor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdslCellCountersCloseListener implements ActionListener{
  private AdslCellCounters adaptee;
  AdslCellCountersCloseListener(AdslCellCounters adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton_Close_actionPerformed(e);
  }
}
