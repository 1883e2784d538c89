package monitor;

/*
 *	Frame Pipe Communications Block
 */
public class FP_CBLOCK
{
	/**
	 * Sizes the data array; no reply can carry more bytes than this.
	 */
	final int 	MDATALEN = 	2024;	/* max data length */

	byte[] 	signature = new byte[8]; /* signature for command identification */
	byte		requestreply;
	byte		id;				  /* command id */
	byte[]	reserved2 = new byte[6];	  /* padding */
	byte		opp_flag;
	byte		command;			  /* command code */
	/**
	 * For the DLCI list reply, this holds three bytes per DLCI.
	 */
	public int		buffer_length;		  /* length of data buffer */
	int		return_code;		  /* return code for completed command */

	public short	dlci;			  		/* DLCI */
	byte		FECN_BECN_DE_CR_bits;	/* FECN, BECN, DE and CR bits */
	short		rx_frm_disc_int;		/* Rx frame discard count */
	int		rx_frm_disc_app;		/* Rx frame discard count */
	byte[] 	reserved = new byte[2];	  /* padding */
	byte[] 	data = new byte[MDATALEN];
}
