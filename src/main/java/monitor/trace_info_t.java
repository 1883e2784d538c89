package monitor;

/**
 * Trace information carried by CBLOCK and ADSL_CBLOCK. No caller reads a member of it: the trace
 * windows take the frame count and more-data flag straight from SDLA.buff.
 */
public class trace_info_t {
}
