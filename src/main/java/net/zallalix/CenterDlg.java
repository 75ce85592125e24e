/*
 * Dialog base whose constructors size it to the screen less a 50-pixel margin.
 */
package net.zallalix;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.JDialog;

public class CenterDlg extends JDialog {
	public CenterDlg() {
		this.center();
	}

	public CenterDlg(Frame frame) {
		super (frame);
		this.center();
	}

	public CenterDlg(Frame frame, String title) {
		super(frame, title);
		this.center();
	}

	private void center() {
		final int m = 50;
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// On a 1920 by 1080 screen this gives 1820 by 980 at 50,50.
		this.setBounds(m, m, screen.width-m*2, screen.height-m*2);	 
	}

	public Dimension getPreferredSize() {
		// Twenty pixels taller than now, so each pack grows the dialog.
		return new Dimension ((int)this.getSize().getWidth(), (int)this.getSize().getHeight()+20);
	}

}
