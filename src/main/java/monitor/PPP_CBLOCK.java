/*
 * Command block fields; PPP_C56K_Status sets command and buffer_length before DoCommand.
 */
package monitor;

public class PPP_CBLOCK
{
	final public int MDATALEN = 2024;

	byte[] signature = new byte[8];
	byte requestreply;
	byte id;
	byte[] reserved2 = new byte[6];
	byte opp_flag;
	public byte command;
	public int buffer_length;
	int return_code;
	byte[] padding = new byte[11];
}
