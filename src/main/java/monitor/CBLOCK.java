/*
 * Holds the header fields of one command block: command code, buffer length, return code and trace
 * information.
 */
package monitor;

public class CBLOCK
{
  public final int MDATALEN=2024;
 
  byte [] signature = new byte [8];
  byte requestreply;
  byte id;
  byte [] reserved2 = new byte[6];
  byte opp_flag;
  byte command;
  int buffer_length;
  int return_code;
  byte [] padding = new byte[11];
  public trace_info_t trace_info = new trace_info_t();
}
