package net.zallalix;

import java.awt.FileDialog;
import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

/**
	Manages references to binary files. The path to
	the binary file can be set explicitly or using
	a file dialog box.
*/
public class BinaryPath extends Value {
	/** constructs an empty instance */
	public BinaryPath() {
	}

	/**
		Creates a BinaryPath object using File object <code>file</code>
		to specify the path to the binary file.
	*/
	public BinaryPath (File file) {
		this.path = file;
	}

	/**
		Creates a BinaryPath object using String object <code>name</code>
		to specify the path to the binary file.
	*/
	public BinaryPath (String name) {
		this.path = new File(name);
	}

	/** Brings up a file dialog box for edit value */
	public boolean editValue() {
		FileDialog bd =	new FileDialog (RBEdit.getRBEdit().getMainWindow(), bundle.getString("binaryPathDlg"));
		bd.setMode (FileDialog.LOAD);
		bd.setVisible(true);
		// a cancelled dialog leaves the current path unchanged
		if (bd.getFile() != null) {
			path = new File (bd.getDirectory() + bd.getFile());
		}
		// Returns false whether or not a file was chosen.
		return false;
	}

	/** Sets the path to the binary file without the file dialog box */
	public void setValue(String name) {
		path = new File(name);
	}

	/** Returns the path to the binary file */
	public String toString() {
		// Path is null only when the File constructor was given null.
		if (path != null) {
			return path.getPath();
		}
		return "";
	}

	/**
	 * Copies the path string, so the clone and the original do not share state. Requires a
	 * non-null path.
	 */
	protected Object clone() {
		BinaryPath newPath = new BinaryPath();
		newPath.setValue(new String (path.getPath()));
		return newPath;
	}

	private File path = new File ("");
	Locale currentLocale = Locale.getDefault();
	ResourceBundle bundle = ResourceBundle.getBundle ("RBEdit", currentLocale);
}
