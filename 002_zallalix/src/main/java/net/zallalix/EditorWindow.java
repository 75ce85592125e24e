/*
 * Shows one resource bundle as an internal frame with a toolbar and a four-column table of key,
 * value, parent and comments. The constructor builds the layout first, then the popup menu
 * attached to the table, then the listeners. RBEditTableModel reads every row straight from the
 * shared ResBundle and, registered as its RBListener, turns bundle events into table events. Edits
 * go through the model's setValueAt, which writes the entry and fires a change back through the
 * bundle. Add and remove actions are forwarded to the main window, and a frame listener handles
 * closing, asking whether to save before it disposes the frame.
 */
package net.zallalix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

public class EditorWindow extends InternalWindow
{
	// constants
	final int valCol = 1;
	/**
	 * Both are model column indices. The value column comes before the parent column, so it stays
	 * at view index 1. The comments column moves from view index 3 to 2 when the parent column is
	 * hidden, which is why every comments edit goes through convertColumnIndexToView.
	 */
	final int comCol = 3;

	// instance fields
	ImageIcon addKeyIcon;
	ImageIcon remKeyIcon;
	ImageIcon editValIcon;
	ImageIcon editComIcon;
	JPanel		toolbarPanel = new JPanel();
	JToolBar	toolbar		 = new JToolBar();
	JPopupMenu popup		 = new JPopupMenu();
	JButton		addKeyButton = new JButton();
	JButton		remKeyButton = new JButton();
	JButton		editValButton= new JButton();
	JButton		editComButton= new JButton();
	JMenuItem	menuItem;
	ResBundle	resBundle;
	JPopupMenu	popupMenu;
	JTable		table;
	RBEditTableModel	    model;
	RBEditTableCellRenderer renderer;
	RBEditTableCellEditor   editor;
	Locale			 currentLocale = Locale.getDefault();
	/**
	 * Supplies the icon resource names and the text of the save prompt.
	 */
	ResourceBundle	 bundle = ResourceBundle.getBundle( "RBEdit", currentLocale );
	
	// constructor
	public EditorWindow( ResBundle resBundle )
	{
		super("",true, true, true, true);
		
		// A loose file is titled by its path; otherwise the locale suffix names the frame, with an
		// empty suffix shown as root.
		if(resBundle.isLooseFile())
		{
			setTitle(resBundle.getFile().getPath());
		}
		else
		{
			if(resBundle.getSuffix().equals(""))		// if root bundle...
				setTitle("root");
			else										// else normal bundle.
				setTitle(resBundle.getSuffix());
		}

		// The frame listener added in doAddListeners decides on closing and disposes the frame
		// itself after any save prompt.
		setDefaultCloseOperation(InternalWindow.DO_NOTHING_ON_CLOSE);
		
		// Order matters: doTheLayout creates the table that doPopupMenu attaches the popup to, and
		// the listeners use the buttons and table already built.
		doTheLayout( resBundle );
		doPopupMenu();
		doAddListeners();

		pack();		
		setVisible(true);
	}


	// methods
	public void doTheLayout(ResBundle resBundle)
	{
 		this.doToolbar();
 		this.doIcons();

 		if(resBundle.getSuffix().equals(""))
 			menuItem = new JMenuItem("root");
 		else
 			menuItem = new JMenuItem(resBundle.getSuffix());
 		// Choosing this menu item selects the frame and its tab in the main window; if the
 		// selection is vetoed, the tab is not switched.
 		menuItem.addActionListener( new ActionListener() {
 				public void actionPerformed(ActionEvent e) {
 					try
					{
 						EditorWindow.this.setSelected(true);
						RBEdit.getRBEdit().getMainWindow().setSelectedTab(hiddenComponent);
					}
					catch (PropertyVetoException ex2)
					{

					}
 				}
 		}
 		);

 		// Assigned before the model is built, because the model reads owner.resBundle for every
 		// row count and cell.
 		this.resBundle = resBundle;
 		
		model = new RBEditTableModel(this);
		// With the model registered, bundle additions, removals and changes refresh the table.
		resBundle.addRBListener(model);

		JScrollPane scroller = new JScrollPane(table =  new JTable(model));
		table.setBounds(25, 5, 300, 220);
		
		// Only the value column gets the custom editor; the comments column falls back to the
		// table's default editor.
		table.getColumnModel().getColumn( valCol).setCellEditor(editor   = new RBEditTableCellEditor(this));
		table.addMouseListener(new PopupListener(this));

		renderer = new RBEditTableCellRenderer(this);
		// The renderer is set on all four columns before one is hidden, so whichever columns
		// remain use it.
		for( int i = 0; i < 4; i++ )
			table.getColumnModel().getColumn( i ).setCellRenderer( renderer );

		// remove the parent column for the root bundle or a loose file
		if( this.resBundle.getSuffix().equals("") || this.resBundle.isLooseFile() )
			table.removeColumn( table.getColumn( model.getColumnName( 2 ) ) );

		// Hiding the parent column affects only the view; the model still reports four columns, so
		// model indices 0 to 3 stay valid in getValueAt and setValueAt.
		getContentPane().add(toolbarPanel, BorderLayout.NORTH);
		getContentPane().add(scroller,     BorderLayout.CENTER);
		this.setBounds(25, 5, 300, 220);
	}
	
 	public void doToolbar()
 	{
 		// Zero gaps keep the toolbar flush at the top left. The buttons are made not default
 		// capable, so none can become the default button, and they get their icons later in
 		// doIcons.
 		toolbarPanel.setLayout( new FlowLayout(
 				FlowLayout.LEFT,
				/*hgap*/ 0,
				/*vgap*/ 0 ) );
 		// addKeyButton
 		addKeyButton.setDefaultCapable( false );
 		toolbar.add(addKeyButton);

 		// remKeyButton
 		remKeyButton.setDefaultCapable( false );
 		toolbar.add(remKeyButton);

 		toolbar.add(new JToolBar.Separator());

 		// editValButton
 		editValButton.setDefaultCapable( false );
 		toolbar.add(editValButton);

 		// editComButton
 		editComButton.setDefaultCapable( false );
 		toolbar.add(editComButton);

 		toolbar.setFloatable( false );
 		toolbar.setAlignmentY( ( float ) 0.222222 );
 		toolbarPanel.add(toolbar);
 	}
 	
 	public void doIcons()
 	{
 		// Icon paths are resolved relative to RBEdit, using names read from the RBEdit bundle.
 		addKeyIcon = new ImageIcon(
				RBEdit.class.getResource(
				   bundle.getString( "addKeyIcon" )
				));
 		remKeyIcon = new ImageIcon(
				RBEdit.class.getResource(
				   bundle.getString( "remKeyIcon" )
				));
 		editValIcon = new ImageIcon(
				RBEdit.class.getResource(
				   bundle.getString( "editValIcon" )
				));
 		editComIcon = new ImageIcon(
				RBEdit.class.getResource(
				   bundle.getString( "editComIcon" )
				));
 		addKeyButton.setIcon( addKeyIcon );
 		remKeyButton.setIcon( remKeyIcon );
 		editValButton.setIcon( editValIcon );
 		editComButton.setIcon( editComIcon);

 	}
 	
	public void doPopupMenu()
	{
		// Edit Value and Edit Comments start editing on the selected row just as the toolbar edit
		// buttons do.
		popup.add( "Add Key" ).addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				RBEdit.getRBEdit().getMainWindow().doAddKey();
			}
		});

		popup.add( "Rename Key" ).addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				RenameKeyDlg dlg = new RenameKeyDlg();
			}
		});

		popup.add( "Remove Key" ).addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				RBEdit.getRBEdit().getMainWindow().doRemoveKey();
			}
		});
		popup.addSeparator();

		popup.add( "Edit Value"    ).addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e)
			{
				table.editCellAt(table.getSelectedRow(), valCol);
			}
		});
		popup.add( "Edit Comments" ).addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e)
			{
				table.editCellAt(table.getSelectedRow(), table.convertColumnIndexToView(comCol));
			}
		});

		// Needs the table created in doTheLayout, hence the constructor's call order;
		// PopupListener shows the menu.
		table.add(popup);
	}
	
	public void doAddListeners()
	{
		// internal frame listener (update Frames menu)
		this.addInternalFrameListener(new InternalFrameAdapter()
		{
			public void internalFrameClosing(InternalFrameEvent e)
			{
				// Only a dirty bundle triggers the prompt; a clean one is disposed at once.
				if(EditorWindow.this.isDirty())
				{
					String bundleName = EditorWindow.this.getBundle().getSuffix();
					if(bundleName==null || bundleName.equals(""))
						bundleName = "root";
					
					// A loose file, or a bundle with no parent directory, is named by its file
					// path; otherwise the prompt uses project name and tab name, for example
					// project/fr_CA.
					if(EditorWindow.this.isLooseFile() || EditorWindow.this.getBundle().getParentDir()==null)
						bundleName = EditorWindow.this.getBundle().getFile().getPath();
					else
						bundleName = new StringBuffer().append( EditorWindow.this.getBundle().getRbProj().projectName )
											 .append('/')
											 .append( EditorWindow.this.getTabName() ).toString();

					int ans = JOptionPane.showConfirmDialog(null,
							  bundleName + " " + EditorWindow.this.bundle.getString("saveChangesBundle"));

					// Cancel leaves the frames menu and project explorer untouched. Closing the
					// dialog returns CLOSED_OPTION, which keeps the window open like CANCEL, so a
					// loose file's changes are not lost.
					if(ans == JOptionPane.CANCEL_OPTION || ans == JOptionPane.CLOSED_OPTION)
						return;
					// Yes saves through the main window before disposing; No falls through and
					// disposes with the changes unsaved.
					if(ans == JOptionPane.YES_OPTION)
						RBEdit.getRBEdit().getMainWindow().doSave();
				}
				
				// the close operation does nothing, so the window is disposed here
				EditorWindow.this.dispose();
				// The frames menu and project explorer are refreshed after disposal.
				RBEdit.getRBEdit().getMainWindow().doUpdateFrames();
				RBEdit.getRBEdit().getMainWindow().refreshProjectExplorer(currentLocale);
			}
		});
		
		// buttons 	
		addKeyButton.addActionListener(new ActionListener()
		{	// add key button
			public void actionPerformed(ActionEvent evt)
			{
				RBEdit.getRBEdit().getMainWindow().doAddKey();
			}
		});

		remKeyButton.addActionListener(new ActionListener()
		{ 	// remove key button
			public void actionPerformed(ActionEvent evt)
			{
				RBEdit.getRBEdit().getMainWindow().doRemoveKey();
			}
		});
		
		editValButton.addActionListener(new ActionListener()
		{ 	// edit value button
			public void actionPerformed(ActionEvent evt)
			{
				table.editCellAt(table.getSelectedRow(), valCol);
			}
		});
		
		editComButton.addActionListener(new ActionListener()
		{ 	// edit comment button
			public void actionPerformed(ActionEvent evt)
			{
				table.editCellAt(table.getSelectedRow(), table.convertColumnIndexToView(comCol));
			}
		});
	}
	
	/**
	 * Public counterparts of the edit buttons' actions, with the same column handling.
	 */
	public void editCurVal()
	{
		table.editCellAt(table.getSelectedRow(), valCol);
	}
	
	public void editCurCom()
	{
		table.editCellAt(table.getSelectedRow(), table.convertColumnIndexToView(comCol));
	}
	
	public JMenuItem getMenuItem()
	{
		return menuItem;
	}
	
	public String getTabName()
	{
		if(resBundle.getSuffix().equals(""))		// if root bundle...
			return "root";							// return that text
		else										// else normal bundle.
			return resBundle.getSuffix();			// return name.
	}
	
	public String getTooltipText()
	{
		return "Editor Window";
	}
	
	public boolean isDirty()
	{
		return resBundle.isDirty();
	}
	
	public boolean isLooseFile()
	{
		return resBundle.isLooseFile();
	}
	
	public ResBundle getBundle()
	{
		return resBundle;
	}
	
	public Dimension getPreferredSize()
	{
		return new Dimension( 320, 240 );
	}
	
	public Entry getSelectedEntry()
	{
		// getSelectedRow returns -1 when nothing is selected, which maps to null; otherwise the
		// view row is used directly as the entry index.
		if( table.getSelectedRow() < 0 )
			return null;
		return resBundle.getEntry( table.getSelectedRow() );
	}
	

	/////////////////////////////////////////////////////////////////////////////////////////////////
	//    Inner Classes                                                                            //
	/////////////////////////////////////////////////////////////////////////////////////////////////
	
	public static class RBEditTableModel extends AbstractTableModel implements RBListener
	{
	    Locale			currentLocale;
	    ResourceBundle  bundle;
		private String[]   columnNames;
		/**
		 * The frame whose resBundle supplies every row; the model holds no entries of its own.
		 */
		private final EditorWindow owner;

		public RBEditTableModel(EditorWindow owner) {
			super();
			this.owner = owner;
			currentLocale = Locale.getDefault();
			bundle = ResourceBundle.getBundle( "RBEdit", currentLocale );
	    	// Header names come from the RBEdit bundle in model order: key, value, parent,
	    	// comments.
	    	columnNames = new String[]{
		    	bundle.getString( "editorWindowKeyColumn" ),
		    	bundle.getString( "editorWindowValueColumn" ),
		    	bundle.getString( "editorWindowParentColumn" ),
		    	bundle.getString( "editorWindowCommentsColumn" )
		    };
		}
		
	    public Class getColumnClass(int c) {
	    	// Columns 1 and 2 hold Value objects and columns 0 and 3 hold Strings. Any other index
	    	// reports Object.
	    	if(c == 1 || c == 2)
	    		return Value.class;
	    	else if(c == 0 || c == 3)
	    		return String.class;

	    	return Object.class;
	    }
		
		public int getColumnCount()
		{
			return 4;
		}
		
		public String getColumnName(int col)
		{
	        return columnNames[col];
		}
		
		public int getRowCount()
		{
			return owner.resBundle.getAllEntries().size();
		}

		public Object getValueAt(int row, int col)
		{
    		// Delegates each cell to the entry at that row, passing the bundle and the model
    		// column index.
    		return owner.resBundle.getEntry(row).elementAt(owner.resBundle, col);
		}

		public boolean isCellEditable(int row, int col)
		{
			// only the value and comment columns are editable
			if(col == 1 || col == 3)
				return true;
			return false;
		}
		
		/**
		 * The editor supplies Strings, so values and comments are stored as text. Firing
		 * entryChanged afterward comes back through entryChanged below to repaint the row.
		 */
		public void setValueAt(Object obj, int row, int col)
		{
			if(col == 1)
			{
				owner.resBundle.getEntry(row).setValue((String)obj);
			}
			else if(col == 3)
			{
				owner.resBundle.getEntry(row).setComment((String)obj);
			}
			owner.resBundle.fireEntryChanged(owner.resBundle.getEntry(row), row);
		}
		
		public void entryAdded(RBEvent e)
		{
			// New entries are appended, so the inserted row is the last one: with five entries
			// after the add, row 4 is announced.
			fireTableRowsInserted(owner.resBundle.getAllEntries().size()-1, owner.resBundle.getAllEntries().size()-1);
		}
	
		public void entryInserted(RBEvent e)
		{
			// Insertions and removals use the position carried by the event.
			fireTableRowsInserted(e.getIndex(),e.getIndex());
		}
	
	    public void entryRemoved(RBEvent e)
	    {
	        fireTableRowsDeleted(e.getIndex(), e.getIndex());
	    }
	    
	    public void entryChanged(RBEvent e)
	    {
	    	fireTableRowsUpdated(e.getIndex(), e.getIndex());
	    }
	}
	
	public static class RBEditTableCellRenderer extends DefaultTableCellRenderer {
			private final EditorWindow owner;

			public RBEditTableCellRenderer(EditorWindow owner) {
				super();
				this.owner = owner;
			}

			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus, int row,
					int column) {
				JComponent c = null;
				// Each cell looks up its row's Value from model column 1, so the key column can
				// show that value's icon.
				Value val = (Value) owner.model.getValueAt(row, 1);
				// the key column shows the value's icon
				if (column == 0) {
					c = new JLabel("" + value, val.getIcon(), SwingConstants.LEFT);
				} else
					c = new JLabel("" + value, SwingConstants.LEFT);

				// The labels must be opaque for their backgrounds to paint. Selected rows get
				// white text on navy, others black on white, and focus is not drawn.
				c.setOpaque( true );
				if ( isSelected ) {
					c.setBackground( new Color( 0, 0, 128 ) );
					c.setForeground( Color.white );
				} else {
					c.setBackground( Color.white );
					c.setForeground( Color.black );
				}
				return c;
			}
	}
	
	public static class RBEditTableCellEditor extends DefaultCellEditor
	{
		private final EditorWindow owner;

		public RBEditTableCellEditor(EditorWindow owner) {
			super(new JTextField());
			this.owner = owner;
		}
		
		// This method is called when a cell value is edited by the user.
		public Component getTableCellEditorComponent(JTable table, Object value,
				    boolean isSelected, int row, int col) {
		
		    // Any edit start marks the bundle dirty and the entry unique, even when the value then
		    // cannot be edited here.
		    owner.resBundle.setDirty(true);
		    Entry entry = owner.resBundle.getEntry(row);
			entry.setUnique(true);			// assume unique
			// The column test comes first, so a comments cell, which holds a String, is never cast
			// to Value. For the value column, editValue() decides whether a text field is offered.
			if(col == 3 || ((Value)value).editValue())	// if this is the comment column or the
				return super.getTableCellEditorComponent(	// value may be edited:
					   table, value, isSelected, row, col);	// this will edit that object
			else				     	 		// else the value is not
			{									// edited here
				// Otherwise editing is cancelled and a change is fired so the row repaints;
				// returning null gives the table no editor.
				cancelCellEditing();
				owner.resBundle.fireEntryChanged(entry, row);
				return null;					// no editor for the cell
			}
		}

	}
	
	public static class PopupListener extends MouseAdapter {
		private final EditorWindow owner;

		public PopupListener(EditorWindow owner) {
			super();
			this.owner = owner;
		}
		//Conditionally show the popup menu.
		public void mousePressed(MouseEvent e) {
		    // Both press and release are checked, because platforms differ in which event is the
		    // popup trigger.
		    maybeShowPopup(e);
		}

		public void mouseReleased(MouseEvent e) {
		    maybeShowPopup(e);
		}

		private void maybeShowPopup(MouseEvent e) {
		    if (e.isPopupTrigger()) {
		        owner.popup.show(e.getComponent(),
		                   e.getX(), e.getY());
		    }
		}
	}
}
