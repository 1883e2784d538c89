/*
 * Plain container for PPP link settings: timers, retry limits, authentication and IP/IPX options,
 * and buffer counts; it has no methods.
 */
package monitor;

public class ALL_PPP_CONFIG {
    int info_set;
    long baud_rate_bps;
 	int percent_tx_buffers;
 	int misc_config_bits;
 	int local_mru_mtu;
 	int min_remote_mru;
 	int restart_timer;
 	int auth_restart_timer;
 	int auth_wait_timer;
 	int modem_failure_timer;
 	int drop_dtr_timer;
 	int connection_timeout;
 	int max_configure;
 	int max_terminate;
 	int max_failure;
 	int max_authenticate;
 	int authenticate_options;
 	int ip_options;
 	/**
 	 * Address and name arrays are allocated with fixed sizes at construction, so every instance
 	 * already has them filled with zeros.
 	 */
 	int local_ip_address[] = new int [4];
 	int remote_ip_address[] = new int[4];
 	short ipx_options;
 	short ipx_net_number;
 	short ipx_local_node_number [] = new short [6];
 	short ipx_remote_node_number [] = new short [6];
 	short ipx_router_name [] = new short[48];
 	short alternate_adapter_frequency;
 	short tx_buffs;
 	short rx_buffs;



}
