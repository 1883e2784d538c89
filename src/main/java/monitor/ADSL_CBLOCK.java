/*
 * Plain data holder for a control block's header fields, return code and trace info; it has no
 * methods.
 */
package monitor;

public class ADSL_CBLOCK {
	public final int MDATALEN = 2024;
	
	byte signature[] = new byte[8];
	byte requestreply;
	byte id;
	byte reserved2[] = new byte[6];
	byte opp_flag;
	byte command;
	int buffer_length;
	int return_code;
	byte padding[] = new byte[11]; 
	public trace_info_t trace_info = new trace_info_t();
}
