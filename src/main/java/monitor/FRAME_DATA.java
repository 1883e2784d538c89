package monitor;

/**
 * Record for one frame; data is allocated with only one byte.
 */
public class FRAME_DATA
{
	byte		status;		/* Status of frame rx or tx */
	byte		passed_length;	/* Length of data passed via this structure */
	int		real_length;	/* Real length of frame */
	int		time_stamp;
	byte[] 	data = new byte[1];
}
