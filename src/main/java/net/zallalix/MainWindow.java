package net.zallalix;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.TextArea;
import java.awt.TextComponent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.TransferHandler;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.undo.UndoManager;

/*****************************************************************************/
/**
 * The main window for RBEdit.
 */
public class MainWindow extends JFrame {
   ImageIcon newIcon;
   ImageIcon openIcon;
   ImageIcon saveIcon;
   ImageIcon cutIcon;
   ImageIcon copyIcon;
   ImageIcon pasteIcon;
   ImageIcon addKeyIcon;
   ImageIcon remKeyIcon;
   ImageIcon aboutIcon;
   ImageIcon undoIcon;
   ImageIcon redoIcon;

   // these are the main interface pieces that show up at different times
   JDesktopPane desktop = new JDesktopPane();

   JLayeredPane editorPanel; ///< holds all windows (above desk or non menu)
   JPanel bottomPanel;       ///< sits at bottom of the frame
   JTabbedPane ezPane;       ///< for the minimized window tray

   FileDialog saveDlg = new FileDialog(this);
   FileDialog openDlg = new FileDialog(this);

   JPanel toolbarPanel = new JPanel(); // where the toolbar screws into
   JToolBar toolbar = new JToolBar();

   // buttons for the toolbar
   JButton newProjectButton = new JButton();
   JButton openButton = new JButton();
   JButton saveButton = new JButton();
   JButton cutButton = new JButton();
   JButton copyButton = new JButton();
   JButton pasteButton = new JButton();
   JButton addKeyButton = new JButton();
   JButton remKeyButton = new JButton();
   JButton aboutButton = new JButton();

   JMenuBar mainMenuBar = new JMenuBar();
   JMenu fileMenu = new JMenu();
   JMenuItem miNewProject = new JMenuItem();
   JMenuItem miOpen = new JMenuItem();
   JMenuItem miOpenProject = new JMenuItem();
   JMenuItem miClose = new JMenuItem();
   JMenuItem miSave = new JMenuItem();
   JMenuItem miSaveProjectAs = new JMenuItem();
   JMenuItem miExit = new JMenuItem();

   JMenu editMenu = new JMenu();
   JMenuItem miUndo = new JMenuItem();
   JMenuItem miRedo = new JMenuItem();
   JMenuItem miCut = new JMenuItem();
   JMenuItem miCopy = new JMenuItem();
   JMenuItem miPaste = new JMenuItem();
   JMenuItem miFind = new JMenuItem();

   JMenu projectMenu = new JMenu();
   JMenuItem miNewBundle = new JMenuItem();
   JMenuItem miImportBundle = new JMenuItem();
   JMenuItem miRemoveBundle = new JMenuItem();
   JMenuItem miPreferences = new JMenuItem();

   JMenu bundleMenu = new JMenu();
   JMenuItem miAddKey = new JMenuItem();
   JMenuItem miRenameKey = new JMenuItem();
   JMenuItem miDeleteKey = new JMenuItem();
   JMenuItem miEditValue = new JMenuItem();
   JMenuItem miEditComments = new JMenuItem();

   JMenu viewMenu = new JMenu();
   JCheckBoxMenuItem miShowKeys = new JCheckBoxMenuItem("", true);
   JCheckBoxMenuItem miShowValues = new JCheckBoxMenuItem("", true);
   JCheckBoxMenuItem miShowParentsValue = new JCheckBoxMenuItem("", true);
   JCheckBoxMenuItem miShowComments = new JCheckBoxMenuItem("", true);
   // the Show items in the order of the editor's columns: key, value, parent, comments
   JCheckBoxMenuItem[] showItems = {miShowKeys, miShowValues, miShowParentsValue, miShowComments};

   JMenu windowMenu = new JMenu();
   JMenuItem miCascadeWindows = new JMenuItem();
   JMenuItem miTileHorizontally = new JMenuItem();
   JMenuItem miTileVertically = new JMenuItem();

   JMenu helpMenu = new JMenu();
   JMenuItem miHelpTopics = new JMenuItem();
   JMenuItem miAbout = new JMenuItem();

   /**
    * Holds the project window at index 0 while a project is open, then the editor windows in the
    * order they were opened.
    */
   Vector windows = new Vector();   // what windows do we have open?
   JFileChooser fileChooser;

   RBEdit rbedit;                   // who created us?
   /**
    * Starts true, so a project counts as unsaved until setDirty says otherwise.
    */
   boolean dirty = true;            // does project match disk version?

   HelpDlg helpSystem = new HelpDlg();

   /** the value and comment edits of the editor windows, for Edit > Undo and Redo */
   UndoManager undoManager = new UndoManager();

   Locale currentLocale; ///< locale of user
   ResourceBundle bundle; ///< language specific info


  /****************************************************************************/
   /**
    * Default constructor, creates and initializes everything
    */
   public MainWindow(RBEdit rb) {
      currentLocale = Locale.getDefault();
      bundle = ResourceBundle.getBundle("RBEdit", currentLocale);
      rbedit = rb;
      // Order matters here. doTheLayout creates ezPane and editorPanel, which doAddListeners and
      // the next line use. pack() then sizes the frame from getPreferredSize, which is 640x480.
      doTheLayout();
      doAddListeners();
      // A null layout lets internal windows keep the positions set by setLocation. editorPanel
      // exists only after doTheLayout, so this call must follow it.
      editorPanel.setLayout(null);
      pack();
      setVisible(true);
   }


  /****************************************************************************/
   /**
    * intializes windows, buttons, etc...
    */
   public void doTheLayout() {
      // While a window is dragged, only its outline is drawn.
      desktop.setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
      // The desktop becomes the content pane. Every menu listener takes the current window from
      // desktop.getSelectedFrame().
      setContentPane(desktop);
      this.getContentPane().setLayout(new BorderLayout());
      setTitle(bundle.getString("mainWindow"));
      // The frame does nothing on its own when closed. The window listener in doAddListeners
      // decides what happens.
      setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      setSize(640, 480);

      saveDlg.setMode(FileDialog.SAVE);
      saveDlg.setTitle(bundle.getString("saveDlg"));
      openDlg.setMode(FileDialog.LOAD);
      openDlg.setTitle(bundle.getString("openDlg"));

      doIcons();

      doFileMenu();
      doEditMenu();
      doProjectMenu();
      doBundleMenu();
      doViewMenu();
      doWindowsMenu();
      // do help menu
      doHelpMenu();
      setJMenuBar(mainMenuBar);

      doToolbar();

      bottomPanel = new JPanel(new BorderLayout());
      doEZTabs();
      doStatusBar();

      editorPanel = new JLayeredPane();
      editorPanel.setOpaque(false);
      getContentPane().add(editorPanel);

      JPanel southern = new JPanel();
      southern.setLayout(new BorderLayout());
      southern.add(toolbarPanel, BorderLayout.NORTH);
      southern.add(bottomPanel, BorderLayout.SOUTH);
      getContentPane().add(southern, BorderLayout.SOUTH);
   }


  /****************************************************************************/
   /**
    * add the contents to the file menu
    */
   public void doFileMenu() {
      fileMenu.setText(bundle.getString("fileMenu"));
      fileMenu.setMnemonic(KeyEvent.VK_F);
      mainMenuBar.add(fileMenu);

      miNewProject.setText(bundle.getString("miNewProject"));
      miNewProject.setMnemonic(KeyEvent.VK_N);
      fileMenu.add(miNewProject);

      miOpen.setText(bundle.getString("miOpen"));
      miOpen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
      miOpen.setMnemonic(KeyEvent.VK_O);
      fileMenu.add(miOpen);

      miOpenProject.setText(bundle.getString("miOpenProject"));
      miOpenProject.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
      miOpenProject.setMnemonic(KeyEvent.VK_P);
      fileMenu.add(miOpenProject);

      miClose.setText(bundle.getString("miClose"));
      miClose.setMnemonic(KeyEvent.VK_C);
      fileMenu.add(miClose);

      fileMenu.add(new JSeparator());

      miSave.setText(bundle.getString("miSave"));
      miSave.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
      miSave.setMnemonic(KeyEvent.VK_S);
      fileMenu.add(miSave);

      miSaveProjectAs.setText(bundle.getString("miSaveProjectAs"));
      miSaveProjectAs.setMnemonic(KeyEvent.VK_A);
      fileMenu.add(miSaveProjectAs);

      fileMenu.add(new JSeparator());

      miExit.setText(bundle.getString("miExit"));
      miExit.setMnemonic(KeyEvent.VK_X);
      fileMenu.add(miExit);
   }


  /****************************************************************************/
   /**
    * add the contests of the Edit menu
    */
   public void doEditMenu() {
      editMenu.setText(bundle.getString("editMenu"));
      editMenu.setDoubleBuffered(true);
      editMenu.setMnemonic(KeyEvent.VK_E);
      mainMenuBar.add(editMenu);


      miUndo.setText(bundle.getString("miUndo"));
      miUndo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK));
      miUndo.setMnemonic(KeyEvent.VK_U);
      editMenu.add(miUndo);

      miRedo.setText(bundle.getString("miRedo"));
      miRedo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK));
      miRedo.setMnemonic(KeyEvent.VK_R);
      editMenu.add(miRedo);

      editMenu.add(new JSeparator());

      miCut.setText(bundle.getString("miCut"));
      miCut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
      miCut.setMnemonic(KeyEvent.VK_T);
      editMenu.add(miCut);

      miCopy.setText(bundle.getString("miCopy"));
      miCopy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
      miCopy.setMnemonic(KeyEvent.VK_C);
      editMenu.add(miCopy);

      miPaste.setText(bundle.getString("miPaste"));
      miPaste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));
      miPaste.setMnemonic(KeyEvent.VK_P);
      editMenu.add(miPaste);

      editMenu.add(new JSeparator());

      miFind.setText(bundle.getString("miFind"));
      miFind.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK));
      editMenu.add(miFind);
   }



  /****************************************************************************/
   /**
    * add items to the project menu
    */
   public void doProjectMenu() {
      projectMenu.setText(bundle.getString("projectMenu"));
      projectMenu.setDoubleBuffered(true);
      projectMenu.setMnemonic(KeyEvent.VK_P);
      mainMenuBar.add(projectMenu);


      miNewBundle.setText(bundle.getString("miNewBundle"));
      miNewBundle.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
      miNewBundle.setMnemonic(KeyEvent.VK_N);
      projectMenu.add(miNewBundle);

      miImportBundle.setText(bundle.getString("miImportBundle"));
      miImportBundle.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
      miImportBundle.setMnemonic(KeyEvent.VK_A);
      projectMenu.add(miImportBundle);

      miRemoveBundle.setText(bundle.getString("miRemoveBundle"));
      miRemoveBundle.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
      miRemoveBundle.setMnemonic(KeyEvent.VK_R);
      projectMenu.add(miRemoveBundle);

      projectMenu.add(new JSeparator());

      miPreferences.setText(bundle.getString("miPreferences"));
      miPreferences.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK));
      miPreferences.setMnemonic(KeyEvent.VK_P);
      projectMenu.add(miPreferences);
   }


  /****************************************************************************/
   /**
    * add items to the bundle menu
    */
   public void doBundleMenu() {
      bundleMenu.setText(bundle.getString("bundleMenu"));
      bundleMenu.setDoubleBuffered(true);
      bundleMenu.setMnemonic(KeyEvent.VK_B);
      mainMenuBar.add(bundleMenu);


      miAddKey.setText(bundle.getString("miAddKey"));
      bundleMenu.add(miAddKey);

      miRenameKey.setText(bundle.getString("miRenameKey"));
      bundleMenu.add(miRenameKey);

      miDeleteKey.setText(bundle.getString("miDeleteKey"));
      bundleMenu.add(miDeleteKey);

      bundleMenu.add(new JSeparator());

      miEditValue.setText(bundle.getString("miEditValue"));
      miEditValue.setMnemonic(KeyEvent.VK_A);
      bundleMenu.add(miEditValue);

      miEditComments.setText(bundle.getString("miEditComments"));
      miEditComments.setMnemonic(KeyEvent.VK_M);
      bundleMenu.add(miEditComments);

   }


  /****************************************************************************/
   /**
    * add things to the view menu
    */
   public void doViewMenu() {
      viewMenu.setText(bundle.getString("viewMenu"));
      viewMenu.setMnemonic(KeyEvent.VK_V);
      mainMenuBar.add(viewMenu);


      miShowKeys.setText(bundle.getString("miShowKeys"));
      miShowKeys.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1, InputEvent.CTRL_MASK));
      miShowKeys.setMnemonic(KeyEvent.VK_K);
      viewMenu.add(miShowKeys);

      miShowValues.setText(bundle.getString("miShowValues"));
      miShowValues.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_2, InputEvent.CTRL_MASK));
      miShowValues.setMnemonic(KeyEvent.VK_V);
      viewMenu.add(miShowValues);

      miShowParentsValue.setText(bundle.getString("miShowParentsValue"));
      miShowParentsValue.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_3, InputEvent.CTRL_MASK));
      miShowParentsValue.setMnemonic(KeyEvent.VK_P);
      viewMenu.add(miShowParentsValue);

      miShowComments.setText(bundle.getString("miShowComments"));
      miShowComments.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_4, InputEvent.CTRL_MASK));
      miShowComments.setMnemonic(KeyEvent.VK_C);
      viewMenu.add(miShowComments);
   }


  /****************************************************************************/
   /**
    * add things to the windows menu
    */
   public void doWindowsMenu() {
      windowMenu.setText(bundle.getString("windowMenu"));
      windowMenu.setMnemonic(KeyEvent.VK_W);
      mainMenuBar.add(windowMenu);


      miCascadeWindows.setText(bundle.getString("miCascadeWindows"));
      miCascadeWindows.setMnemonic(KeyEvent.VK_C);
      windowMenu.add(miCascadeWindows);

      miTileHorizontally.setText(bundle.getString("miTileHorizontally"));
      miTileHorizontally.setMnemonic(KeyEvent.VK_H);
      windowMenu.add(miTileHorizontally);

      miTileVertically.setText(bundle.getString("miTileVertically"));
      miTileVertically.setMnemonic(KeyEvent.VK_V);
      windowMenu.add(miTileVertically);

      windowMenu.add(new JSeparator());
   }


   /****************************************************************************/
   /**
    * add things to the help menu
    */
   public void doHelpMenu() {
      helpMenu.setText(bundle.getString("helpMenu"));
      helpMenu.setMnemonic(KeyEvent.VK_H);
      mainMenuBar.add(helpMenu);

      miHelpTopics.setText(bundle.getString("miHelpTopics"));
      helpMenu.add(miHelpTopics);

      helpMenu.add(new JSeparator());

      miAbout.setText(bundle.getString("miAbout"));
      miAbout.setMnemonic(KeyEvent.VK_A);
      helpMenu.add(miAbout);
   }

  /****************************************************************************/
   /**
    * create the icons to be stuck on menus and buttons
    */
   public void doIcons() {
      // Icon names come from the resource bundle and are looked up as resources relative to
      // RBEdit's class.
      newIcon = new ImageIcon(RBEdit.class.getResource(bundle.getString("newIcon")));
      openIcon = new ImageIcon(RBEdit.class.getResource(bundle.getString("openIcon")));
      saveIcon = new ImageIcon(RBEdit.class.getResource(bundle.getString("saveIcon")));
      cutIcon = new ImageIcon(RBEdit.class.getResource(bundle.getString("cutIcon")));
      copyIcon = new ImageIcon(RBEdit.class.getResource(bundle.getString("copyIcon")));
      undoIcon = new ImageIcon(RBEdit.class.getResource(bundle.getString("undoIcon")));
      redoIcon = new ImageIcon(RBEdit.class.getResource(bundle.getString("redoIcon")));
      pasteIcon = new ImageIcon(RBEdit.class.getResource(bundle.getString("pasteIcon")));
      addKeyIcon = new ImageIcon(RBEdit.class.getResource(bundle.getString("addKeyIcon")));
      remKeyIcon = new ImageIcon(RBEdit.class.getResource(bundle.getString("remKeyIcon")));
      aboutIcon = new ImageIcon(RBEdit.class.getResource(bundle.getString("aboutIcon")));

      miNewProject.setIcon(newIcon);
      miOpen.setIcon(openIcon);
      miOpenProject.setIcon(openIcon);
      miSave.setIcon(saveIcon);
      miSaveProjectAs.setIcon(saveIcon);
      miCut.setIcon(cutIcon);
      miCopy.setIcon(copyIcon);
      miPaste.setIcon(pasteIcon);
      miAbout.setIcon(aboutIcon);

      newProjectButton.setIcon(newIcon);
      openButton.setIcon(openIcon);
      saveButton.setIcon(saveIcon);
      cutButton.setIcon(cutIcon);
      copyButton.setIcon(copyIcon);
      pasteButton.setIcon(pasteIcon);
      addKeyButton.setIcon(addKeyIcon);
      remKeyButton.setIcon(remKeyIcon);
      aboutButton.setIcon(aboutIcon);
   }


   /****************************************************************************/
   /**
    * creates a JTabbedPane in the Bottom that will hold the icons
    * of minimized windows
    */
   public void doEZTabs() {
      ezPane = new JTabbedPane();
      ezPane.setTabPlacement(JTabbedPane.BOTTOM);
      // In a BorderLayout, NORTH and SOUTH use the preferred height and stretch the width. The
      // tray is therefore 20 pixels high and the 50 has no effect.
      ezPane.setPreferredSize(new Dimension(50, 20));
      bottomPanel.add(ezPane, BorderLayout.NORTH);
   }


  /****************************************************************************/
   /**
    * creates a status bar at the very bottom of the frame
    */
   public void doStatusBar() {
      JComponent southPanel = new JPanel();
      // Gives a 17-pixel strip at the very bottom, below the tray.
      southPanel.setPreferredSize(new Dimension(50, 17));
      southPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
      bottomPanel.add(southPanel, BorderLayout.SOUTH);
   }


  /****************************************************************************/
   /**
    * adds the toolbar and all it's components
    */
   public void doToolbar() {
      // Left alignment with zero gaps keeps the toolbar flush with the left edge.
      toolbarPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

      // Not default-capable, so none of these buttons becomes the frame's default button for
      // Enter.
      newProjectButton.setDefaultCapable(false);
      newProjectButton.setToolTipText(bundle.getString("newProjectButtonToolTip"));
      toolbar.add(newProjectButton);

      openButton.setDefaultCapable(false);
      openButton.setToolTipText(bundle.getString("openButtonToolTip"));
      toolbar.add(openButton);

      saveButton.setDefaultCapable(false);
      saveButton.setToolTipText(bundle.getString("saveButtonToolTip"));
      toolbar.add(saveButton);

      toolbar.add(new JToolBar.Separator());

      cutButton.setDefaultCapable(false);
      // Cut, Copy and Paste act on the focused component, so these buttons never take the focus.
      cutButton.setFocusable(false);
      cutButton.setToolTipText(bundle.getString("cutButtonToolTip"));
      toolbar.add(cutButton);

      copyButton.setDefaultCapable(false);
      copyButton.setFocusable(false);
      copyButton.setToolTipText(bundle.getString("copyButtonToolTip"));
      toolbar.add(copyButton);

      pasteButton.setDefaultCapable(false);
      pasteButton.setFocusable(false);
      pasteButton.setToolTipText(bundle.getString("pasteButtonToolTip"));
      toolbar.add(pasteButton);

      toolbar.add(new JToolBar.Separator());

      addKeyButton.setDefaultCapable(false);
      toolbar.add(addKeyButton);

      remKeyButton.setDefaultCapable(false);
      toolbar.add(remKeyButton);

      toolbar.add(new JToolBar.Separator());

      aboutButton.setDefaultCapable(false);
      aboutButton.setToolTipText(bundle.getString("aboutButtonToolTip"));
      toolbar.add(aboutButton);


      toolbar.setFloatable(false);
      toolbar.setAlignmentY(0.222222F);
      toolbar.setDoubleBuffered(true);
      toolbarPanel.add(toolbar);
   }

  /****************************************************************************/
   /**
    * adds listener and events to the window and its components
    */
   public void doAddListeners() {
      // Picking a tab in the tray selects that tab's internal window. Every tab component must be
      // an InternalWindow.HiddenComponent, or the cast fails. If the selection is vetoed, the
      // current window stays selected.
      ezPane.addChangeListener(new ChangeListener() {
         public void stateChanged(ChangeEvent ce) {
            try {
               Component c = ezPane.getSelectedComponent();
               if(c != null)
                  (((InternalWindow.HiddenComponent)c).getFrame()).setSelected(true);
            } catch(PropertyVetoException e) {
               // ignore me
            }
         }
      });

      // The close box asks to save through doClose, as File > Exit does; Cancel keeps the program.
      addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
             if(doClose())
                System.exit(0);
          }
      });

      miNewProject.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            doNewProject();
         }
      });

      miOpen.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            doOpenLooseFile();
         }
      });

      miSave.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            doSave();
         }
      });

      miExit.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            if(doClose())
               System.exit(0);
         }
      });

      miAbout.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            new JAboutDialog(MainWindow.this);
         }
      });

      miHelpTopics.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            helpSystem.setVisible(true);
         }
      });

      miFind.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            new FindDlg();
         }
      });

      miClose.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // With no project the selected window closes through its own close handling, save
            // prompt included.
            if(RBEdit.getRBEdit().getProject() != null)
               doClose();
            else if(desktop.getSelectedFrame() != null)
               desktop.getSelectedFrame().doDefaultCloseAction();
         }
      });

      // Each Show item hides or shows its column in the selected editor window.
      for(int i = 0; i < showItems.length; i++) {
         final int col = i;
         showItems[i].addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               if(desktop.getSelectedFrame() instanceof EditorWindow) {
                  EditorWindow ew = (EditorWindow)desktop.getSelectedFrame();
                  ew.showColumn(col, !ew.isColumnShown(col));
                  showItems[col].setSelected(ew.isColumnShown(col));
               }
            }
         });
      }

      miCascadeWindows.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            doCascadeWindows();
         }
      });

      miTileHorizontally.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            doTileWindows(true);
         }
      });

      miTileVertically.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            doTileWindows(false);
         }
      });

      miEditValue.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // More than one window means at least one editor next to the project window. The
            // selected frame must also be an editor.
            if((windows.size() > 1) && (desktop.getSelectedFrame() instanceof EditorWindow))
               ((EditorWindow)desktop.getSelectedFrame()).editCurVal();
         }
      });

      miEditComments.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            if((windows.size() > 1) && (desktop.getSelectedFrame() instanceof EditorWindow))
               ((EditorWindow)desktop.getSelectedFrame()).editCurCom();
         }
      });

      miNewBundle.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            doNewBundle();
         }
      });

      miImportBundle.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // The open dialog is shared with File > Open, so its title is swapped only while it is
            // shown. The modal FileDialog blocks in setVisible until it closes, and then the old
            // title is restored.
            String temp = openDlg.getTitle();
            openDlg.setTitle("Import Bundle");
            openDlg.setVisible(true);
            openDlg.setTitle(temp);
            // Cancel adds nothing; a file that reads is added under the locale the user enters.
            if(openDlg.getFile() == null)
               return;
            ResBundle imported = Project.loadBundle(new File(openDlg.getDirectory() + openDlg.getFile()));
            if(imported != null)
               doNewBundle(imported);
         }
      });

      miPreferences.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // Preferences are read from the project window at index 0.
            if(RBEdit.getRBEdit().getProject() != null)  {
               new PrefDlg(((ProjectWindow)windows.elementAt(0)).getProject().getConfig());
            }
         }
      });

      miRemoveBundle.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // While a project is open, index 0 of windows holds the project window. The Project
            // menu enables this item only when a non-root bundle is selected there.
            ResBundle rb = ((ProjectWindow)windows.elementAt(0)).getSelectedBundle();

            // The root bundle has the empty suffix, and every suffix starts with "". The prefix
            // test below would then close every editor and remove the whole project, so the root
            // is refused before anything happens.
            if(rb.getSuffix().equals("")) { // bad, we'd delete everything...
               TextComponent message = new TextArea(bundle.getString("remRootError"), 6, 25, TextArea.SCROLLBARS_NONE);
               message.setEditable(false);
               JOptionPane.showMessageDialog(MainWindow.this, message, bundle.getString("error"), JOptionPane.ERROR_MESSAGE);
               return;
            }

            // The prompt is the localized text followed by the suffix and "?".
            TextComponent message = new TextArea(bundle.getString("remBundleMsg") + " " + rb.getSuffix() + "?", 6, 25, TextArea.SCROLLBARS_NONE);
            message.setEditable(false);
            int result = JOptionPane.showConfirmDialog(MainWindow.this, message, bundle.getString("removeBundleDlg"), JOptionPane.OK_CANCEL_OPTION);

            // Only OK goes on with the removal, as with Delete Key.
            if(result != JOptionPane.OK_OPTION) {
               return;
            }

            // Walks down from the last window to index 1 because removeWindow shrinks the vector,
            // and going downward keeps the indexes not yet visited valid. Index 0 holds the
            // project window and is never closed here.
            for(int i = windows.size() - 1; i > 0; i--) {
               EditorWindow ew = (EditorWindow)windows.elementAt(i);
               // A prefix match also closes the bundle's children: removing "de" closes the
               // editors for "de_CH" and "de_AT" too, but not "deu", in step with
               // removeBundleAndChildren below.
               String suffix = ew.getBundle().getSuffix();
               if(suffix.equals(rb.getSuffix()) || suffix.startsWith(rb.getSuffix() + "_")) {
                  ew.dispose();
                  removeWindow(ew);
               }
            }

            RBEdit.getRBEdit().getProject().removeBundleAndChildren(rb.getSuffix());
         }
      });

      miOpenProject.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            doOpenProject();
         }
      });


      miSaveProjectAs.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            doSaveAs();
         }
      });

      miAddKey.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            doAddKey();
         }
      });

      miRenameKey.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            doRenameKey();
         }
      });

      miUndo.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            if(undoManager.canUndo())
               undoManager.undo();
         }
      });

      miRedo.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            if(undoManager.canRedo())
               undoManager.redo();
         }
      });

      miCut.addActionListener(toFocused(TransferHandler.getCutAction()));
      miCopy.addActionListener(toFocused(TransferHandler.getCopyAction()));
      miPaste.addActionListener(toFocused(TransferHandler.getPasteAction()));
      cutButton.addActionListener(toFocused(TransferHandler.getCutAction()));
      copyButton.addActionListener(toFocused(TransferHandler.getCopyAction()));
      pasteButton.addActionListener(toFocused(TransferHandler.getPasteAction()));

      miDeleteKey.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            doRemoveKey();
         }
      });

      openButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            doOpenLooseFile();
         }
      });

      saveButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            doSave();
         }
      });

      aboutButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            new JAboutDialog(MainWindow.this);
         }
      });

      newProjectButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            doNewProject();
         }
      });

      addKeyButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            doAddKey();
         }
      });

      remKeyButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            doRemoveKey();
         }
      });

      fileMenu.addMenuListener(new MenuListener() {
         public void menuCanceled(MenuEvent e) { }
         public void menuDeselected(MenuEvent e) { }
         public void menuSelected(MenuEvent e) {
            boolean project = (RBEdit.getRBEdit().getProject() != null);
            boolean win = (desktop.getSelectedFrame() != null);

            miClose.setEnabled(project || win);
            // Save works on the selected window even without a project. Save As needs a project.
            miSave.setEnabled(win);
            miSaveProjectAs.setEnabled(project);
         }
      });

      editMenu.addMenuListener(new MenuListener() {
         public void menuCanceled(MenuEvent e) { }
         public void menuDeselected(MenuEvent e) { }
         public void menuSelected(MenuEvent e) {
            boolean project = (RBEdit.getRBEdit().getProject() != null);
            boolean win = (desktop.getSelectedFrame() != null);

            miFind.setEnabled(project || win);
         }
      });

      projectMenu.addMenuListener(new MenuListener() {
         public void menuCanceled(MenuEvent e) { }
         public void menuDeselected(MenuEvent e) { }
         public void menuSelected(MenuEvent e) {
            boolean project = (RBEdit.getRBEdit().getProject() != null);
            boolean win = (desktop.getSelectedFrame() != null);

            miNewBundle.setEnabled(project);
            miImportBundle.setEnabled(project);
            miRemoveBundle.setEnabled(false);
            if(project)  {
               ProjectWindow pw = (ProjectWindow)windows.elementAt(0);
               // Remove is enabled only when a bundle is selected and it is not the root (empty
               // suffix).
               if(pw.getSelectedBundle() != null && !(pw.getSelectedBundle().getSuffix().equals("")))
                  miRemoveBundle.setEnabled(true);
            }
            miPreferences.setEnabled(project);
         }
      });

      bundleMenu.addMenuListener(new MenuListener() {
         public void menuCanceled(MenuEvent e) { }
         public void menuDeselected(MenuEvent e) { }
         public void menuSelected(MenuEvent e) {
            JInternalFrame win = desktop.getSelectedFrame();
            boolean project = (RBEdit.getRBEdit().getProject() != null);
            boolean selected = (desktop.getSelectedFrame() != null);
            // A loose file is an editor opened outside the project. Add and rename are disabled
            // while one is selected.
            boolean loose = selected && (win instanceof EditorWindow) && ((EditorWindow)win).isLooseFile();

            miAddKey.setEnabled(project && !loose);
            miRenameKey.setEnabled(project && !loose);
            // Deleting also needs a selected window, because doRemoveKey takes the selected entry
            // of that window.
            miDeleteKey.setEnabled(project && selected && !loose);

            miEditValue.setEnabled(selected);
            miEditComments.setEnabled(selected);
         }
      });

      viewMenu.addMenuListener(new MenuListener() {
         public void menuCanceled(MenuEvent e) { }
         public void menuDeselected(MenuEvent e) { }
         public void menuSelected(MenuEvent e) {
            boolean selected = (desktop.getSelectedFrame() != null);
            miShowKeys.setEnabled(selected);
            miShowValues.setEnabled(selected);
            miShowParentsValue.setEnabled(selected);
            JInternalFrame win = desktop.getSelectedFrame();
            // A loose file or the root bundle has no parent bundle, so there is no parent value to
            // show.
            if((win instanceof EditorWindow) &&
                  (((EditorWindow)win).isLooseFile() || ((EditorWindow)win).getBundle().getSuffix().equals(""))) {
               miShowParentsValue.setEnabled(false);
            }

            miShowComments.setEnabled(selected);

            // the check marks follow the selected editor window
            if(win instanceof EditorWindow) {
               for(int i = 0; i < showItems.length; i++)
                  showItems[i].setSelected(((EditorWindow)win).isColumnShown(i));
            }
         }
      });
   }

   /****************************************************************************/
   /**
    * a listener that hands the action to the focused component, which cuts, copies or pastes
    * through its own transfer handling: a field, a cell being edited, or an editor's selected rows
    */
   private ActionListener toFocused(final Action action) {
      return new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            Component focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
            if(focused instanceof JComponent)
               action.actionPerformed(new ActionEvent(focused, ActionEvent.ACTION_PERFORMED, null));
         }
      };
   }

   /****************************************************************************/
   /**
    * add a new window where the entries of the named bundle can be edited, and return it; a
    * bundle that has an editor already gets that one back
    */
   public EditorWindow openEditorWindow(ResBundle bundle) {
      // check if we already have a editor window open
      for(int i = 0; i < windows.size(); i++) {
         // The comparison is by identity: one ResBundle object never gets two editors, but a
         // separately loaded copy of the same file does. The project window is skipped.
         if((windows.elementAt(i) instanceof EditorWindow) && ((EditorWindow)windows.elementAt(i)).getBundle() == bundle)
            return (EditorWindow)windows.elementAt(i);
      }
      EditorWindow newWin = new EditorWindow(bundle);
      addTab(newWin, false);
      editorPanel.add(newWin);
      // editorPanel has a null layout, so this location alone places the window. Every new editor
      // opens at (200, 5).
      newWin.setLocation(200, 5);
      return newWin;
   }


   /****************************************************************************/
   /**
    * renames the key selected in the current editor in every bundle of the current project
    */
   public void doRenameKey() {
      Project proj = RBEdit.getRBEdit().getProject();
      JInternalFrame win = desktop.getSelectedFrame();
      if((proj == null) || !(win instanceof EditorWindow))
         return;
      Entry toRename = ((EditorWindow)win).getSelectedEntry();
      if((toRename == null) || !new RenameKeyDlg().isOk())
         return;

      // The new name is asked until it is one that Add Key would take, or the user cancels.
      String oldKey = toRename.getKey();
      String newKey = oldKey;
      while(true) {
         newKey = (String)JOptionPane.showInputDialog(this, bundle.getString("keyLabel"), bundle.getString("renameKeyDlg"), JOptionPane.QUESTION_MESSAGE, null, null, newKey);
         if(newKey == null)
            return;
         boolean exists = false;
         Vector rootEntries = proj.getRootBundle().getAllEntries();
         for(int i = 0; i < rootEntries.size(); i++)
            exists |= ((Entry)rootEntries.elementAt(i)).getKey().equals(newKey);
         if(newKey.equals(""))
            JOptionPane.showMessageDialog(this, bundle.getString("enterKeyName"), bundle.getString("error"), JOptionPane.ERROR_MESSAGE);
         else if(exists)
            JOptionPane.showMessageDialog(this, bundle.getString("keyExists"), bundle.getString("error"), JOptionPane.ERROR_MESSAGE);
         else
            break;
      }

      Vector bundles = proj.getAllBundles();
      for(int i = 0; i < bundles.size(); i++) {
         ResBundle rb = (ResBundle)bundles.elementAt(i);
         for(int j = 0; j < rb.getAllEntries().size(); j++) {
            if(rb.getEntry(j).getKey().equals(oldKey)) {
               rb.getEntry(j).setKey(newKey);
               rb.setDirty(true);
               rb.fireEntryChanged(rb.getEntry(j), j);
            }
         }
      }
   }


   /****************************************************************************/
   /**
    * adds a new key to all bundles in the current project (if neccessary)
    */
   public void doAddKey() {
      Project proj = RBEdit.getRBEdit().getProject();
      if(proj == null)
         return;

      ResBundle root = proj.getRootBundle();
      AddKeyDlg akd = new AddKeyDlg(root);
      akd.setVisible(true);
      // Nothing is added unless the dialog returned both a key and a value.
      if((akd.getKeyName() == null) || (akd.getValue() == null))
         return;

      proj.addKey(akd.getKeyName(), akd.getValue());
   }


  /****************************************************************************/
   /**
    * prompt user to select a loose file to edit
    */

   public void doOpenLooseFile() {
      openDlg.setVisible(true);
      if(openDlg.getFile() == null)
         return;

      // The chosen directory and file name are joined as plain strings. A null result from
      // loadBundle leaves nothing opened.
      ResBundle rb = Project.loadBundle(new File(openDlg.getDirectory() + openDlg.getFile()));
      if(rb == null)
         return;

      // A loose bundle turns off the project-only items in the Bundle and View menus.
      rb.setLooseFile(true);
      openEditorWindow(rb);
   }


   /****************************************************************************/
   /**
    * removes the currently selected keys from their respective bundles
    */
   public void doRemoveKey() {
      if(RBEdit.getRBEdit().getProject() == null)
         return;

      JInternalFrame win = desktop.getSelectedFrame();
      if((win == null) || !(win instanceof EditorWindow))
         return;

      EditorWindow ew = (EditorWindow)win;
      Entry toDel = ew.getSelectedEntry();
      if(toDel == null)
         return;

      // Only OK deletes; any other answer keeps the key.
      TextComponent message = new TextArea(bundle.getString("deleteKeyWarningMessage"), 6, 25, TextArea.SCROLLBARS_NONE);
      message.setEditable(false);
      int result = JOptionPane.showConfirmDialog(this, message, bundle.getString("deleteKeyDlg"), JOptionPane.OK_CANCEL_OPTION);
      if(result != JOptionPane.OK_OPTION)
         return;
      // The key is deleted through the project by its key, not only from this editor's bundle.
      RBEdit.getRBEdit().getProject().deleteKey(toDel.getKey());
   }


  /****************************************************************************/
   /**
    * create a new bundle for the current project. if project is null
    * nothing will happen
    */
   public void doNewBundle() {
      doNewBundle(null);
   }


  /****************************************************************************/
   /**
    * adds a bundle under the locale the user enters: a new, empty one when imported is null,
    * else the imported one
    */
   public void doNewBundle(ResBundle imported) {
      // Index 0 must hold the project window. An empty list returns.
      if(windows.size() <= 0) {
         return;
      }

      // The dialog is seeded with the selected bundle's suffix, or "" when nothing is selected.
      ResBundle rb = ((ProjectWindow)windows.elementAt(0)).getSelectedBundle();
      String projSuffix = "";
      if(rb != null)
         projSuffix = rb.getSuffix();

      // A new bundle takes the file type of the root bundle, an imported one keeps its own.
      ResBundle typed = (imported == null) ? RBEdit.getRBEdit().getProject().getRootBundle() : imported;
      boolean javaType = typed.getFile().getName().toLowerCase().endsWith(".java");
      NewBundleDlg dlg = new NewBundleDlg(projSuffix, bundle.getString(javaType ? "javaFile" : "propertyFile"), false);
      dlg.setVisible(true);

      String suffix = dlg.getSuffix();
      String filename = dlg.getFilename();
      if((suffix == null) || (filename == null))
         return;

      // Lower-casing the name lets "Strings.XML" keep its name. Any name not ending in one of the
      // four known extensions gets the root's extension, so "de" becomes "de.properties" in a
      // project of property files and "de.java" in one of Java files.
      String lowerCaseFileName = filename.toLowerCase();
      if(lowerCaseFileName.endsWith(".properties") || lowerCaseFileName.endsWith(".java") ||
         lowerCaseFileName.endsWith(".xml") || lowerCaseFileName.endsWith(".icu")) { }
      else
         filename += javaType ? ".java" : ".properties";

      // make sure the bundle doesn't exist
      if(RBEdit.getRBEdit().getProject().getBundle(suffix) != null) {
         JOptionPane.showMessageDialog(null, "Error.  A bundle for the language \"" + suffix + "\" alread exists", "Error", JOptionPane.ERROR_MESSAGE);
         return;
      }

      // every parent bundle (for fallback) must already exist
      String parentSuffix = suffix;
      // Each pass strips one "_" section, and every shorter suffix must already exist. For
      // "de_CH_x" it checks "de_CH", then "de". "de" has no underscore, so the new bundle is
      // added. If "de_CH" is absent, the loop ends with parentSuffix "de_CH" and the message names
      // it. A suffix without "_", such as "fr", is added at once.
      do {
         if(parentSuffix.lastIndexOf('_') < 0) {
            ResBundle newBundle;
            if(imported == null)
               newBundle = new ResBundle(suffix, new File(filename), false, false);
            else {
               // read as a root, the imported bundle takes its locale and registers with its parent
               newBundle = imported;
               newBundle.setSuffix(suffix);
               newBundle.doSetup();
            }
            // not written into the project yet, so the next save must write it
            newBundle.setDirty(true);
            RBEdit.getRBEdit().getProject().addBundle(newBundle);
            return;
         }
         parentSuffix = parentSuffix.substring(0,parentSuffix.lastIndexOf('_'));
      } while(RBEdit.getRBEdit().getProject().getBundle(parentSuffix) != null);

      JOptionPane.showMessageDialog(this, "Parent Bundle for the language " + parentSuffix + " does not" +
                                          " exist.  RBEdit currently requires that you add it first",
                                    "Parent Bundle Does Not Exist", JOptionPane.PLAIN_MESSAGE);
   }



  /****************************************************************************/
   /**
    * closes current project if neccessary, then creates a new project
    * from files specified by user
    */
   public void doNewProject() {
      // The current project is closed first. If that prompt is cancelled, nothing changes.
      if(!doClose())
         return;

      Project newProj = null;
      NewProjectDlg npd = new NewProjectDlg();
      npd.setVisible(true);
      // CANCELED ends here with nothing created. NEWROOT starts from an empty root bundle. Any
      // other value loads the root from a file the user picks.
      if(npd.getResult() == NewProjectDlg.CANCELED)
         return;

      ResBundle rb;
      if(npd.getResult() == NewProjectDlg.NEWROOT) {
         rb = new ResBundle("", new File("root"), false);
      } else {
         openDlg.setVisible(true);

         if(openDlg.getFile() == null)
            return;

         rb = Project.loadBundle(new File(openDlg.getDirectory() + openDlg.getFile()));
         if(rb == null)
            return;

         // The loaded file becomes the project root: it is marked as part of the project and given
         // the empty root suffix.
         rb.setLooseFile(false);
         rb.setSuffix("");
      }

      // ask for the root bundle's filename and file type
      NewBundleDlg nbd = new NewBundleDlg("", null, true);
      nbd.setTitle("Enter root's filename");
      nbd.setVisible(true);
      String filename = nbd.getFilename();
      if(filename == null)
         return;

      // This check is case-sensitive: "root.XML" becomes "root.XML.properties", or "root.XML.java"
      // when the Java file type was chosen.
      if(filename.endsWith(".properties") || filename.endsWith(".java") ||
         filename.endsWith(".xml") || filename.endsWith(".icu")) { }
      else if(bundle.getString("javaFile").equals(nbd.getFileType()))
         filename += ".java";
      else
         filename += ".properties";

      rb.setFile(new File(filename));

      try {
         newProj = new Project();
         // The project is set before the bundle is added, so getProject() already returns it.
         RBEdit.getRBEdit().setProject(newProj);
         RBEdit.getRBEdit().getProject().addBundle(rb);
         openProjectWindow(newProj);
      } catch(PropertyVetoException pve) { pve.printStackTrace(); }
   }


  /****************************************************************************/
   /**
    * Open a project and the files/languages it refers to. Presents GUI
    * in the form of an open FileDialog
    */
   public void doOpenProject() {
      if(!doClose())
         return;

      openDlg.setVisible(true);
      if(openDlg.getFile() == null)
         return;

      File toOpen = new File(openDlg.getDirectory() + openDlg.getFile());

      try {
         Project newProj = new Project(toOpen);
         RBEdit.getRBEdit().setProject(newProj);
         // The bundles were read with the empty suffix, so none registered with its parent; now
         // that the project is current each one can, and its inherited entries follow the parent.
         for(int i = 0; i < newProj.getAllBundles().size(); i++)
            ((ResBundle)newProj.getAllBundles().elementAt(i)).doSetup();
         openProjectWindow(newProj);
      }
      catch (PropertyVetoException pve) { pve.printStackTrace(); }
   }


  /****************************************************************************/
   /**
    * Saves the file that is focused
    */
   public void doSave() {
      JInternalFrame win = desktop.getSelectedFrame();
      Project proj = RBEdit.getRBEdit().getProject();

      if(win == null)   // we're missing something to save
         return;

      // A loose file is saved by itself. Anything else saves the whole project, and a project with
      // no file yet goes through Save As.
      if((win instanceof EditorWindow) && ((EditorWindow)win).isLooseFile()) {
         Project.saveBundle(((EditorWindow)win).getBundle());
      } else if(proj.getProjectFile() == null) {
         doSaveAs();
      } else
         proj.save(false);
   }


  /****************************************************************************/
   /**
    * Saves the project and bundles using a filepanel for the proejct
    */
   public void doSaveAs() {
      if(RBEdit.getRBEdit().getProject() == null) {
         return;
      }

      saveDlg.setVisible(true);
      String filename = saveDlg.getFile();
      if(filename == null)
         return;

      // The test ignores case: "strings" becomes "strings.rbp", and "Strings.RBP" is kept as is.
      if(!filename.toLowerCase().endsWith(".rbp"))
         filename += ".rbp";

      File f = new File(saveDlg.getDirectory() + filename);

      // The project file is set before saving.
      RBEdit.getRBEdit().getProject().setProjectFile(f);
      RBEdit.getRBEdit().getProject().save(true);
   }


  /****************************************************************************/
   /**
    * closes the current project. Prompts user for filename if current has
    * null name. Prompts user to whether or not to save Project first,
    * returns false if cancelled. Will close all open editor windows
    */
   public boolean doClose() {

      // Windows are closed whenever a project is open; only a dirty one asks first. With no
      // project this returns true and leaves every window in place. dirty starts true, so the
      // first close of a project always asks.
      if(RBEdit.getRBEdit().getProject() != null) {
         // ask to save
         int choice = !isDirty() ? JOptionPane.NO_OPTION :
                      JOptionPane.showConfirmDialog(this, bundle.getString("closeProjWarningMessage"),
                                                    bundle.getString("closeProjectDlg"), JOptionPane.YES_NO_CANCEL_OPTION);
         // Cancel, or closing the prompt, keeps everything and returns false, so doNewProject,
         // doOpenProject and File > Exit stop. Choosing No skips saving but still closes.
         if(choice == JOptionPane.CANCEL_OPTION || choice == JOptionPane.CLOSED_OPTION)
            return false;
         else if(choice == JOptionPane.YES_OPTION) {
            Project proj = RBEdit.getRBEdit().getProject();
            if(proj.getProjectFile() == null)
               doSaveAs();
            else
               proj.save(false);
            // a Save As that was cancelled saved nothing, so the project stays open
            if(proj.getProjectFile() == null)
               return false;
         }

         // The project is cleared before its windows are removed.
         RBEdit.getRBEdit().setProject(null);

// close all editor windows
         InternalWindow w;
         // Runs backwards because removeWindow takes each window out of the vector. Index 0, the
         // project window, is included here.
         for(int i = windows.size() - 1; i >= 0; i--) {
            w = (InternalWindow)windows.elementAt(i);
            removeWindow(w);
            w.dispose();
         }

         windows.removeAllElements();
         return true;
      }
      return true;
   }

  /****************************************************************************/
   /**
    * opens a project window
    */
   public void openProjectWindow(Project proj) throws PropertyVetoException {
      ProjectWindow projWindow = new ProjectWindow(proj);
      addTab(projWindow, true);
      editorPanel.add(projWindow);
   }


  /****************************************************************************/
   /**
    * removes references to the specified window
    */
   public void removeWindow(InternalWindow intr) {
      removeTab(intr);
      removeMenuItem(intr.getMenuItem());
      // The window leaves the tray, the window menu and the list, but it is not disposed here.
      // Callers dispose it themselves.
      windows.removeElement(intr);
   }


  /****************************************************************************/
   /**
    * removes the window's associated tab (if minimized
    */
   public void removeTab(InternalWindow intr) {
      ezPane.remove(intr.getHiddenComponent());
   }


  /****************************************************************************/
   /**
    * registers a window with the window list, the window menu and the tray,
    * putting it first if first is true, otherwise at the end
    */
   private void addTab(InternalWindow intr, boolean first) {
      // The project window goes first, so index 0 of windows and tab 0 of the tray always hold it.
      // Editors are appended after it. Its window-menu item is appended in both cases.
      if(first) {
         windows.insertElementAt(intr, 0);
         windowMenu.add(intr.getMenuItem());
         ezPane.insertTab(intr.getTabName(), null, intr.getHiddenComponent(), intr.getTooltipText(), 0);
      } else {
         windows.addElement(intr);
         windowMenu.add(intr.getMenuItem());
         ezPane.addTab(intr.getTabName(), null, intr.getHiddenComponent(), intr.getTooltipText());
      }
   }


  /****************************************************************************/
   /**
    * places the open windows over the editor area, each 20 pixels below and right of the one
    * before it, the last on top
    */
   public void doCascadeWindows() {
      for(int i = 0; i < windows.size(); i++) {
         InternalWindow win = (InternalWindow)windows.elementAt(i);
         win.setBounds(i * 20, i * 20, editorPanel.getWidth() * 2 / 3, editorPanel.getHeight() * 2 / 3);
         editorPanel.moveToFront(win);
      }
   }


  /****************************************************************************/
   /**
    * shares the editor area among the open windows: horizontally one above the other, else side
    * by side
    */
   public void doTileWindows(boolean horizontally) {
      int n = windows.size();
      int w = editorPanel.getWidth();
      int h = editorPanel.getHeight();
      for(int i = 0; i < n; i++) {
         InternalWindow win = (InternalWindow)windows.elementAt(i);
         if(horizontally)
            win.setBounds(0, i * h / n, w, h / n);
         else
            win.setBounds(i * w / n, 0, w / n, h);
      }
   }


  /****************************************************************************/
   /**
    * sets window as selected if on tray
    */
   public void setSelectedTab(Component toSelect) {
      ezPane.setSelectedComponent(toSelect);
   }

  /****************************************************************************/
   /**
    * removes a window item from the window menu
    */
   public void removeMenuItem(JMenuItem menu) {
      windowMenu.remove(menu);
   }

  /****************************************************************************/
   /**
    * gets the window menu to be modified
    */
   public JMenu getWindowMenu() {
      return windowMenu;
   }


  /*****************************************************************************/
   /**
    * Unused; always returns null.
    */
   public File selectFile(String filename) {
      return null;
   }

  /*****************************************************************************/
   /**
    * the preferred size of this window is 640x480
    */
   public Dimension getPreferredSize() {
      // Fixed at 640x480 whatever the contents. The constructor's pack() uses this size.
      return new Dimension(640,480);
   }


  /*****************************************************************************/
   /**
    * Determines if this project has been altered since the last save
    */
   public boolean isDirty() {
      return dirty;
   }

  /*****************************************************************************/
   /**
    * Sets state (dirty/clean) of project
    */
   public void setDirty(boolean dirt) {
      dirty = dirt;
   }



}
