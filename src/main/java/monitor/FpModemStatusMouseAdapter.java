/*
 * Forwards mouse enter and exit on the OK button to FpModemStatus, which greys the button and then
 * restores its saved background.
 */
package monitor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FpModemStatusMouseAdapter extends MouseAdapter{
  private FpModemStatus adaptee;
  FpModemStatusMouseAdapter(FpModemStatus adaptee){
    this.adaptee = adaptee;
  }
  public void mouseEntered(MouseEvent e){
    adaptee.jButton_OK_mouseEntered(e);
  }
  public void mouseExited(MouseEvent e){
    adaptee.jButton_OK_mouseExited(e);
  }
}
