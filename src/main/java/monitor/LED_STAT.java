package monitor;

/**
 * Flash flag, current state and colour-change counts for one LED.
 */
public class LED_STAT
{
	int		flash;			/* LED does flash 			*/
	int		curr_state;		/* the current state of the LED */
	int		g_changes;		/* number of changes green 	*/
	int		r_changes;		/* number of changes red 	*/
	int		gr_changes;		/* number of changes green->red->green */
}
