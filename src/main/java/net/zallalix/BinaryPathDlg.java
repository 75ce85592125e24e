/*
 * Opens a modal file dialog over the frame as soon as it is constructed.
 */
package net.zallalix;

import java.awt.FileDialog;
import java.awt.Frame;

public class BinaryPathDlg extends FileDialog {
	public BinaryPathDlg(Frame frame, BinaryPath path) {
		super (frame);
		this.setModal(true);
		this.path = path;
		this.setVisible(true);
	}

	private BinaryPath path;
}
