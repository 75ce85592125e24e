/*
 * Opens a frame showing help/index.html from the working directory in a read-only editor pane
 * inside a scroll pane. The frame is built hidden, so the caller must make it visible.
 */
package net.zallalix;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class HelpDlg extends JFrame {

	JEditorPane htmlPane;
	URL helpURL;
	JScrollPane htmlView;
	Locale currentLocale = Locale.getDefault();
	ResourceBundle bundle = ResourceBundle.getBundle("RBEdit", currentLocale);
	
	public HelpDlg() {
		this.getContentPane().setLayout(new BorderLayout(0,0));
		this.setVisible(false);

		htmlPane = new JEditorPane();
		htmlPane.setEditable(false);
		this.getContentPane().add(htmlPane);

		String pageLocation = null;

		try {
			// The path is built from the directory the program was started in, so the help is
			// found only when launched from the folder that holds help.
			pageLocation = "file:" + System.getProperty("user.dir") +
			               System.getProperty("file.separator") + "help" +
						   System.getProperty("file.separator") + "index.html";
			helpURL = new URL(pageLocation);
			htmlPane.setPage(helpURL);
	    }
	    catch (Exception e) {
			// A failure is only printed, and the frame is still built with an empty pane.
			System.err.println("Error opening help file: " + pageLocation);
		}

		htmlView = new JScrollPane(htmlPane);
		this.getContentPane().add(htmlView, BorderLayout.CENTER);
		
		this.setTitle(bundle.getString("helpDlg"));
        this.pack();
	}

	/**
	 * The fixed preferred size is what pack sizes the frame to.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(600, 400);
	}
}
