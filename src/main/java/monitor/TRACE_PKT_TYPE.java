/*
 * Holds one trace packet's status, length, timestamp and data fields.
 */
package monitor;

class TRACE_PKT_TYPE {
    byte status;
    byte data_avail;
    int real_length;
    int time_stamp;
    byte data;
}
