package net.zallalix;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

public class RBEdit  {

    //////////////////////////////////////////////////////////////////////////////////////
    /**
     * The user Locale (as returned by Locale.getDefault())
     */
    //////////////////////////////////////////////////////////////////////////////////////
    Locale currentLocale = Locale.getDefault();

    //////////////////////////////////////////////////////////////////////////////////////
    /**
     * A reference to this Apps "RBEdit.Properties" resource bundle
     * Used for Localization
     */
    //////////////////////////////////////////////////////////////////////////////////////
    ResourceBundle bundle = ResourceBundle.getBundle("RBEdit", currentLocale);

    //////////////////////////////////////////////////////////////////////////////////////
    /**
     * A reference to the application preferences Dlg
     */
    //////////////////////////////////////////////////////////////////////////////////////
    private PrefDlg prefDlg;

    //////////////////////////////////////////////////////////////////////////////////////
    /**
     * A reference to the search Dlg
     */
    //////////////////////////////////////////////////////////////////////////////////////
    private FindDlg searchDlg;

	/** the current project */
	Project project;

	/** the main application window */
	MainWindow mainWindow;

	/** the instance of this class */
	static RBEdit rbedit;


    //////////////////////////////////////////////////////////////////////////////////////
    /**
     * Constructs the main window and sets its icon
     */
    //////////////////////////////////////////////////////////////////////////////////////
    public RBEdit() {

		//use heavyweight popups for all windows
		JPopupMenu.setDefaultLightWeightPopupEnabled(false);

		//create a reference to the mainWindow
		mainWindow =  new MainWindow(this);
		// The icon path comes from the "minimizeAppIcon" key; getString throws
		// MissingResourceException if that key is missing.
		mainWindow.setIconImage(new ImageIcon(RBEdit.class.getResource(bundle.getString("minimizeAppIcon"))).getImage() );

	  }//end Class Constructor

    //////////////////////////////////////////////////////////////////////////////////////
    /**
     * The Main method when running in standlone mode
     *
     * @param argv the command line aruments
     *        if no arguments are passed the program does a
     *        normal load process. if arguments are passed
     *        some dialogs are shown and the program exits
     *
     * Applets and Applications run the application the same way here
     */
    //////////////////////////////////////////////////////////////////////////////////////
    public static void main(String[] argv) {

        //analize commandline for arguments if they
        //exist take action
        // Any argument switches to dialog mode. Each dialog is modal and shows itself from its
        // constructor, so each blocks until it is closed.
        if (argv != null && argv.length > 0) {
            //create some dialogs that don't appear in the main window 
            new KeyDoesNotExistDlg();
            new RemoveBundleDlg();
            new RenameKeyDlg();
            // Reached only after all three dialogs have been closed. No main window is built in
            // this mode.
            System.exit(0);
        }

        else {
            //create the main window
            rbedit  = new RBEdit();
        }

    }//end main

	public void setProject(Project project) {
		this.project = project;
	}

	public Project getProject() {
		return project;
	}

	public MainWindow getMainWindow() {
		return mainWindow;
	}

	/**
	 * Stays null until main has taken the standalone path. ResBundle.doSetup depends on it for
	 * non-root bundles.
	 */
	static public RBEdit getRBEdit() {
		return rbedit;
	}
	
	/**
	 * Asks for a new project as File > New Project does; true when one was created.
	 */
	public boolean showNewProjectDlg() {
		Project before = project;
		mainWindow.doNewProject();
		return (project != null) && (project != before);
	}

    //////////////////////////////////////////////////////////////////////////////////////
    /**
     * Show the new Key Dlg
     */
    //////////////////////////////////////////////////////////////////////////////////////
    public void newKey() {
        // Delegates so that callers and menu actions share one entry point.
        showNewKeyDlg();
    }

	public void showNewKeyDlg(){
		mainWindow.doAddKey();
	}

}//end Class RBEdit
