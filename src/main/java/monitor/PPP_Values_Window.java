package monitor;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * What the PPP windows that show a value beside each caption share: the grid of captions and
 * values ("?" until read), Close, Flush where the window clears counters on the card, and the
 * closing that turns the window's menu item back on (Closed). With column titles, each caption
 * has a value under each title. The statistics windows are polled: run() sends read_command and
 * the reply is one u16 counter a value, little-endian from offset 32, column by column (all the
 * received counters, then all the transmitted ones). The configuration windows fill the values
 * themselves.
 */
public abstract class PPP_Values_Window extends JDialog
{
	static final String[] RX_TX = { "Received", "Transmitted" };

	SDLA local_card;
	PpipeMainFrame parent_frame;
	byte read_command;
	byte flush_command;
	int rc;
	JLabel values[];
	JPanel jPanel_Upper = new JPanel();
	JPanel jPanel_Lower = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JButton jButton_Flush = new JButton();
	JButton jButton_Close = new JButton();

	/**
	 * A flush command of 0 leaves the Flush button out.
	 */
	PPP_Values_Window(SDLA card, PpipeMainFrame caller, String title, String[] columns,
		String[] captions, byte read, byte flush)
	{
		super(caller, title);
		parent_frame = caller;
		local_card = card;
		read_command = read;
		flush_command = flush;
		try
		{
			jbInit(columns, captions);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void jbInit(String[] columns, String[] captions) throws Exception
	{
		int cols = (columns == null) ? 1 : columns.length;

		values = new JLabel[captions.length * cols];
		this.getContentPane().setLayout(gridBagLayout1);
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				this_windowClosing(e);
			}
		});
		jPanel_Upper.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ""));
		jPanel_Upper.setLayout(new GridLayout(0, cols + 1));
		if (columns != null)
		{
			jPanel_Upper.add(new JLabel(""));
			for (int c = 0; c < cols; c++)
				jPanel_Upper.add(new JLabel(columns[c]));
		}
		for (int r = 0; r < captions.length; r++)
		{
			jPanel_Upper.add(new JLabel(captions[r] + ":  ", SwingConstants.RIGHT));
			for (int c = 0; c < cols; c++)
			{
				values[c * captions.length + r] = new JLabel("?");
				jPanel_Upper.add(values[c * captions.length + r]);
			}
		}
		jPanel_Lower.setLayout(new FlowLayout());
		jButton_Flush.setPreferredSize(new Dimension(79, 27));
		jButton_Flush.setText("Flush");
		jButton_Flush.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_Flush_actionPerformed(e);
			}
		});
		jButton_Close.setPreferredSize(new Dimension(79, 27));
		jButton_Close.setText("Close");
		jButton_Close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_Close_actionPerformed(e);
			}
		});
		this.getContentPane().add(jPanel_Upper, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 60, 20));
		this.getContentPane().add(jPanel_Lower, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
		if (flush_command != 0)
			jPanel_Lower.add(jButton_Flush, null);
		jPanel_Lower.add(jButton_Close, null);

		this.pack();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation((int)((screenSize.width - this.getSize().getWidth()) / 2),
			(int)((screenSize.height - this.getSize().getHeight()) / 2));
		this.setVisible(true);
	}

	/**
	 * One read; on a failed command the values keep their text.
	 */
	public void run()
	{
		local_card.ppp_cb.command = read_command;
		local_card.ppp_cb.buffer_length = 0;
		rc = local_card.DoCommand(local_card.ppp_cb);
		local_card.UpdateConnectionInfo();
		if (rc == 0)
			ShowValues();
	}

	void ShowValues()
	{
		for (int i = 0; i < values.length; i++)
			values[i].setText("" + SDLA.GET_INTEL_UNSIGHNED_SHORT(SDLA.buff, 32 + 2 * i));
	}

	/**
	 * The values change on the next poll.
	 */
	void jButton_Flush_actionPerformed(ActionEvent e)
	{
		local_card.ppp_cb.command = flush_command;
		local_card.ppp_cb.buffer_length = 0;
		rc = local_card.DoCommand(local_card.ppp_cb);
		local_card.UpdateConnectionInfo();
	}

	void jButton_Close_actionPerformed(ActionEvent e)
	{
		this.hide();
		Closed();
	}

	void this_windowClosing(WindowEvent e)
	{
		Closed();
	}

	/**
	 * Turns the window's menu item back on; a polled window also clears the frame's field, so
	 * the frame stops polling it.
	 */
	abstract void Closed();
}
