/*
 * Forwards the counters dialog's window-closing event to its this_windowClosing, so the title-bar
 * close acts like the Close button.
 */
package monitor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AdslCellCountersWindowListener extends WindowAdapter {
  private AdslCellCounters adaptee;
  AdslCellCountersWindowListener(AdslCellCounters adaptee) {
    this.adaptee = adaptee;
  }
  public void windowClosing(WindowEvent e) {
    adaptee.this_windowClosing(e);
  }
}
