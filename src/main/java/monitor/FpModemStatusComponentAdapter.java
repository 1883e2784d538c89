/*
 * Forwards the dialog's componentShown events to FpModemStatus.this_componentShown; other
 * component events use ComponentAdapter's defaults.
 */
package monitor;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class FpModemStatusComponentAdapter extends ComponentAdapter{
  private FpModemStatus adaptee;
  FpModemStatusComponentAdapter(FpModemStatus adaptee){
    this.adaptee = adaptee;
  }
  public void componentShown(ComponentEvent e){
    adaptee.this_componentShown(e);
  }
}
