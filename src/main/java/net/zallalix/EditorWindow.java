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
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.undo.AbstractUndoableEdit;

// The Editor Window has two parts, the resource bundle for the file wrapped in
// a ResBundle object, and a JTable used to display that.  The table model
// listens to the bundle, so other objects can send events to signal that the
// table has to be updated.

public class EditorWindow extends InternalWindow {
	
	// the columns used in the RBEditTableModel
	final int valCol = 1;
	/**
	 * These are model column indexes: key 0, value 1, parent 2, comments 3. They match the order
	 * in Entry.elementAt and in the model's column names.
	 */
	final int comCol = 3;

	// the toolbar buttons and icons
	ImageIcon addKeyIcon;
	ImageIcon remKeyIcon;
	ImageIcon editValIcon;
	ImageIcon editComIcon;
	JPanel toolbarPanel = new JPanel();
	JToolBar toolbar = new JToolBar();
	JButton addKeyButton = new JButton();
	JButton remKeyButton = new JButton();
	JButton editValButton = new JButton();
	JButton editComButton = new JButton();

	// the menu item that selects this window
	JMenuItem menuItem;

	// the resource bundle
	ResBundle resBundle;
	JPopupMenu popup = new JPopupMenu();
	JPopupMenu popupMenu;

	// the JTable object that shows the entries of the bundle
	JTable table;
	RBEditTableModel model;
	RBEditTableCellRenderer renderer;
	RBEditTableCellEditor editor;
	// the table's columns by model index, so that a hidden one can be shown again
	TableColumn[] columns = new TableColumn[4];

	Locale currentLocale = Locale.getDefault();
	ResourceBundle bundle = ResourceBundle.getBundle("RBEdit", currentLocale);

	//---------------------------------------------------------------------------


	public EditorWindow(ResBundle newResBundle) {	
		super( "", true, true, true, true );

		// A loose file is titled with its path, a root bundle (empty suffix) with "root", and any
		// other bundle with its suffix.
		if(newResBundle.isLooseFile())
			this.setTitle(newResBundle.getFile().getPath());
		else if(newResBundle.getSuffix().equals(""))
			this.setTitle("root");
		else
			this.setTitle(newResBundle.getSuffix());
		
		// Closing is decided in internalFrameClosing. That listener may keep the window open, save
		// the bundle, or dispose it.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		// Order matters here. doPopupMenu adds the popup to the table, which only exists after
		// doTheLayout. doAddListeners needs the buttons and the bundle that doTheLayout sets up.
		doTheLayout(newResBundle);
		doPopupMenu();
		doAddListeners();
		pack();
		this.setVisible(true);
	}

	//---------------------------------------------------------------------------
	// This part instantiates the objects, sets their boundries, and places them
	// in the window.

	public void doTheLayout(ResBundle newResBundle) {
		doToolbar();
		doIcons();

		if(newResBundle.getSuffix().equals(""))
			menuItem = new JMenuItem("root");
		else
			menuItem = new JMenuItem(newResBundle.getSuffix());
		
		// Selecting the menu item brings this frame forward and switches the main window to its
		// tab. If the selection is vetoed, the tab switch is skipped as well.
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					setSelected(true);
					RBEdit.getRBEdit().getMainWindow().setSelectedTab(hiddenComponent);
				}
				catch(PropertyVetoException pve) {}
			}
		});

		// resBundle must be set before the JTable is built. Building the table asks the model for
		// its row count, which reads resBundle.
		resBundle = newResBundle;
		model = new RBEditTableModel(this);
		
		// The model listens to the bundle, so entry events from anywhere become table row events.
		resBundle.addRBListener(model);
		
		JScrollPane scroller = new JScrollPane(table = new JTable(model));
		table.setBounds(25, 5, 300, 220);
		// Only the value column gets the custom editor. The comments column uses the table's
		// default String editor.
		table.getColumnModel().getColumn(valCol).setCellEditor(editor = new RBEditTableCellEditor(this));
		table.addMouseListener(new PopupListener(this));
		
		// One renderer is shared by all cells. The loop looks up view columns 0 to 3, so it must
		// run before column 2 is removed.
		renderer = new RBEditTableCellRenderer(this);
		for(int i = 0; i < 4; i++) {
			table.getColumnModel().getColumn(i).setCellRenderer(renderer);
			columns[i] = table.getColumnModel().getColumn(i);
		}
		
		
		// if we're a root bundle or a loose file, drop the third column - only
		// children use it, and there's no point in showing an empty column
		if((resBundle.getSuffix().equals("")) || (resBundle.isLooseFile()))
			table.removeColumn(table.getColumn(model.getColumnName(2)));
			
		this.getContentPane().add(toolbarPanel, BorderLayout.NORTH);
		this.getContentPane().add(scroller, BorderLayout.CENTER);
		// pack() in the constructor later resizes the frame to getPreferredSize, so only the 25,5
		// position takes effect.
		setBounds(25, 5, 300, 220);
	}
		
	public void doToolbar(){
		toolbarPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		
		// toolbar icons setup
		addKeyButton.setDefaultCapable(false);
		toolbar.add(addKeyButton);
		remKeyButton.setDefaultCapable(false);
		toolbar.add(remKeyButton);
		toolbar.add(new JToolBar.Separator());
		
		editValButton.setDefaultCapable(false);
		toolbar.add(editValButton);
		editComButton.setDefaultCapable(false);
		toolbar.add(editComButton);
				
		toolbar.setFloatable(false);
		toolbar.setAlignmentY(0.222222F);
		toolbarPanel.add(toolbar);
	}
	
	public void doIcons() {
		// set up the toolbar icons
		addKeyIcon  = new ImageIcon(RBEdit.class.getResource(bundle.getString("addKeyIcon")));
		remKeyIcon  = new ImageIcon(RBEdit.class.getResource(bundle.getString("remKeyIcon")));

		editValIcon = new ImageIcon(RBEdit.class.getResource(bundle.getString("editValIcon")));
		editComIcon = new ImageIcon(RBEdit.class.getResource(bundle.getString("editComIcon")));

		addKeyButton.setIcon(addKeyIcon);
		remKeyButton.setIcon(remKeyIcon);
		editValButton.setIcon(editValIcon);
		editComButton.setIcon(editComIcon);
	}

    // When someone right clicks on the table, this menu displays
	public void doPopupMenu() {
		// Add Key and Remove Key delegate to the main window, the same as the toolbar buttons.
		popup.add("Add Key").addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				RBEdit.getRBEdit().getMainWindow().doAddKey();
			}
		});

		popup.add("Rename Key").addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				RBEdit.getRBEdit().getMainWindow().doRenameKey();
			}
		});

		popup.add("Remove Key").addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				RBEdit.getRBEdit().getMainWindow().doRemoveKey();
			}
		});
		
		popup.addSeparator();

		popup.add("Edit Value").addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// With no selection the row is -1, and JTable.editCellAt returns false without
				// starting an edit.
				editCurVal();
			}
		});

		popup.add("Edit Comments").addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				editCurCom();
			}
		});

		table.add(popup);
	}
	
	public void doAddListeners() {
		addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosing(InternalFrameEvent ife) {
				
				// if we close a dirty loose file, ask the user whether to
				// save their changes.
				if(resBundle.isLooseFile() && resBundle.isDirty()) {
					int answer = JOptionPane.showConfirmDialog(EditorWindow.this, bundle.getString("closeLooseWarningMessage") + " " + resBundle.getFile().getPath() + "?", bundle.getString("closeLooseFileDlg"), JOptionPane.YES_NO_CANCEL_OPTION);
					
					// Cancel returns without disposing, so the frame stays open because of
					// DO_NOTHING_ON_CLOSE. Dismissing the dialog gives CLOSED_OPTION, which, like
					// Cancel, keeps the file's changes in the open window.
					if(answer == JOptionPane.CANCEL_OPTION || answer == JOptionPane.CLOSED_OPTION) {
						return;
					}
					else if(answer == JOptionPane.YES_OPTION) {
						RBEdit.getRBEdit().getProject().saveBundle(resBundle);
					}
				}
				// a dirty bundle of the project asks too, naming the bundle by its file path
				// while its file or the project has no folder yet, else as project name / tab name
				else if(resBundle.isDirty()) {
					String bundleName;
					if(resBundle.getFile().getParent() == null || RBEdit.getRBEdit().getProject().getProjectFile() == null)
						bundleName = resBundle.getFile().getPath();
					else
						bundleName = RBEdit.getRBEdit().getProject().getProjectFile().getName() + "/" + getTabName();

					int answer = JOptionPane.showConfirmDialog(null, bundleName + " " + bundle.getString("saveChangesBundle"));

					// Cancel keeps the window open; closing the dialog falls through like No.
					if(answer == JOptionPane.CANCEL_OPTION)
						return;
					if(answer == JOptionPane.YES_OPTION)
						RBEdit.getRBEdit().getMainWindow().doSave();
				}

				RBEdit.getRBEdit().getMainWindow().removeWindow(EditorWindow.this);
				EditorWindow.this.dispose();
			}
			
			// Activating the frame by any means keeps the main window's selected tab in step with
			// it.
			public void internalFrameActivated(InternalFrameEvent ife) {
				RBEdit.getRBEdit().getMainWindow().setSelectedTab(hiddenComponent);
			}
		});
		
		// if a user clicks on anything in the toolbar, respond to that event
		// by performing the appropriate action on the table
		addKeyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				RBEdit.getRBEdit().getMainWindow().doAddKey();
			}
		});
	
		remKeyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				RBEdit.getRBEdit().getMainWindow().doRemoveKey();
			}
		});
		
		editValButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				editCurVal();
			}
		});
		
		editComButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				editCurCom();
			}
		});
	}
	
	/**
	 * Does nothing when no row is selected. valCol and comCol are model columns; the table shows
	 * fewer columns without the parent column or with hidden ones, so they are turned into the
	 * columns shown.
	 */
	public void editCurVal() {
		table.editCellAt(table.getSelectedRow(), table.convertColumnIndexToView(valCol));
	}

	public void editCurCom() {
		table.editCellAt(table.getSelectedRow(), table.convertColumnIndexToView(comCol));
	}
	
	/**
	 * True while the column with this model index is shown.
	 */
	public boolean isColumnShown(int col) {
		return table.convertColumnIndexToView(col) >= 0;
	}

	/**
	 * Hides or shows the column with this model index. A column shown again goes back to its
	 * place among the others.
	 */
	public void showColumn(int col, boolean show) {
		if(show == isColumnShown(col))
			return;
		if(!show) {
			table.removeColumn(columns[col]);
			return;
		}
		table.addColumn(columns[col]);
		int place = 0;
		for(int i = 0; i < col; i++) {
			if(isColumnShown(i))
				place++;
		}
		table.moveColumn(table.getColumnCount() - 1, place);
	}

	/**
	 * Selects the row, shows it and brings this window forward.
	 */
	public void selectRow(int row) {
		table.setRowSelectionInterval(row, row);
		table.scrollRectToVisible(table.getCellRect(row, 0, true));
		try {
			setSelected(true);
		}
		catch(PropertyVetoException pve) {}
	}

	/**
	 * The text of the value or the comment of an entry.
	 */
	String cellText(Entry entry, int col) {
		return (col == valCol) ? entry.getValue().toString() : entry.getComment();
	}

	// an edit of a value or a comment cell, which Edit > Undo and Redo take back and make again
	class CellEdit extends AbstractUndoableEdit {
		Entry entry;
		int col;
		String before;
		String after;

		CellEdit(Entry entry, int col, String before, String after) {
			this.entry = entry;
			this.col = col;
			this.before = before;
			this.after = after;
		}

		public void undo() {
			super.undo();
			put(before);
		}

		public void redo() {
			super.redo();
			put(after);
		}

		private void put(String text) {
			if(col == valCol)
				entry.setValue(text);
			else
				entry.setComment(text);
			resBundle.setDirty(true);
			resBundle.fireEntryChanged(entry, resBundle.getAllEntries().indexOf(entry));
		}
	}

	public JMenuItem getMenuItem() {
		return menuItem;
	}
	
	/**
	 * Unlike the title, a loose file is also named by its suffix here.
	 */
	public String getTabName() {
		if(resBundle.getSuffix().equals(""))
			return "root";
		else
			return resBundle.getSuffix();
	}
	
	public String getTooltipText() {
		return "Editor Window";
	}
	
	public boolean isDirty() {
		return resBundle.isDirty();
	}
	
	public boolean isLooseFile() {
		return resBundle.isLooseFile();
	}

	public ResBundle getBundle() {
		return resBundle;
	}

	/**
	 * This is the size pack() applies in the constructor.
	 */
	public Dimension getPreferredSize() {
		return new Dimension( 320, 240 );
	}

	/**
	 * Returns null with no selection. Otherwise the table row index is used directly as the
	 * bundle's entry index, as in the model's getValueAt.
	 */
	public Entry getSelectedEntry() {
		if(table.getSelectedRow() < 0)
			return null;
		else
			return resBundle.getEntry(table.getSelectedRow());
	}

	// the RBEditTableModel contains 4 columns; the table drops the parent
	// column for a root bundle or a loose file.
	public static class RBEditTableModel extends AbstractTableModel
		implements RBListener {

		Locale currentLocale;
		ResourceBundle bundle;

		private String[] columnNames;

		private final EditorWindow editorWindow;

		public RBEditTableModel(EditorWindow editorWindow) {

			this.editorWindow = editorWindow;
			
			currentLocale = Locale.getDefault();
			bundle = ResourceBundle.getBundle("RBEdit", currentLocale);

			// This order must match Entry.elementAt: key, value, parent, comments.
			columnNames = new String[] { bundle.getString("editorWindowKeyColumn"),
			                             bundle.getString("editorWindowValueColumn"),
										 bundle.getString("editorWindowParentColumn"),
			                             bundle.getString("editorWindowCommentsColumn")
			};
		}

		public Class getColumnClass(int columnIndex) {
			if((columnIndex == 1) || (columnIndex == 2)) {
				return Value.class;
			}
			// the 0 and 3 columns contain text (the key, and comments)
			else if((columnIndex == 0) || (columnIndex == 3)) {
				return String.class;
			}
			else
				return Object.class;
		}

		public int getColumnCount() {
			return 4;
		}

		/**
		 * An index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
		 */
		public String getColumnName( int columnIndex ) {
			return columnNames[ columnIndex ];
		}

		public int getRowCount() {
			// Read live on every call, so the count follows the bundle with no local copy.
			return editorWindow.resBundle.getAllEntries().size();
		}

		public Object getValueAt(int r, int c) {
			return editorWindow.resBundle.getEntry(r).elementAt(editorWindow.resBundle, c);
		}

		/**
		 * Key and parent cells are read-only.
		 */
		public boolean isCellEditable(int r, int c) {
			if((c == editorWindow.valCol) || (c == editorWindow.comCol))
				return true;
			else
				return false;
		}

		/**
		 * The new value is cast to String and written into the entry's existing Value. The change
		 * event then refreshes the row through entryChanged. The bundle is marked for saving, and
		 * a change can be undone from the Edit menu.
		 */
		public void setValueAt(Object aValue, int r, int c) {
			Entry entry = editorWindow.resBundle.getEntry(r);
			String before = editorWindow.cellText(entry, c);
			if(c == editorWindow.valCol)
				editorWindow.resBundle.getEntry(r).setValue((String)aValue);
			else if(c == editorWindow.comCol)
				editorWindow.resBundle.getEntry(r).setComment((String)aValue);

			editorWindow.resBundle.fireEntryChanged(editorWindow.resBundle.getEntry(r), r);
			editorWindow.resBundle.setDirty(true);
			String after = editorWindow.cellText(entry, c);
			if(!before.equals(after))
				RBEdit.getRBEdit().getMainWindow().undoManager.addEdit(editorWindow.new CellEdit(entry, c, before, after));
		}

		public void entryAdded(RBEvent e) {
			// This assumes the new entry was appended and is already in the bundle. For example,
			// with 5 entries it updates row 4.
			fireTableRowsInserted(editorWindow.resBundle.getAllEntries().size() - 1, editorWindow.resBundle.getAllEntries().size() - 1);
		}

		public void entryInserted(RBEvent e) {
			fireTableRowsInserted(e.getIndex(), e.getIndex());
		}

		public void entryRemoved(RBEvent e) {
			fireTableRowsDeleted(e.getIndex(), e.getIndex());
		}

		public void entryChanged(RBEvent e) {
			fireTableRowsUpdated(e.getIndex(), e.getIndex());
		}
	}

	public static class RBEditTableCellRenderer extends DefaultTableCellRenderer {
		private final EditorWindow editorWindow;

		public RBEditTableCellRenderer(EditorWindow editorWindow) {
			this.editorWindow = editorWindow;
		}

		// Renderer to draw values properly
		public Component getTableCellRendererComponent(JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int col)
		{
			// Every cell fetches its row's Value, so column 0 can show that value's icon.
			Value vValue = (Value)editorWindow.model.getValueAt(row, editorWindow.valCol);
			JComponent jc = null;

			if(col == 0)
				jc = new JLabel("" + value, vValue.getIcon(), JLabel.LEFT);
			else
				jc = new JLabel("" + value, JLabel.LEFT);
				
			jc.setOpaque(true);
			if (isSelected) {
				// Fixed navy on white for selection, rather than the table's own selection colors.
				jc.setBackground(new Color(0, 0, 128));
				jc.setForeground(Color.white);
			}
			else {
				jc.setBackground(Color.white);
				jc.setForeground(Color.black);
			}
			return jc;
		}
	}

	// our custom cell editor - values are edited through the Value itself,
	// and the text field is only used when the value allows it
	public static class RBEditTableCellEditor extends DefaultCellEditor {

		private final EditorWindow editorWindow;

		public RBEditTableCellEditor(EditorWindow editorWindow) {
			super(new JTextField());
			this.editorWindow = editorWindow;
		}

		public Component getTableCellEditorComponent(JTable table,
			Object value, boolean isSelected, int row, int column)
		{
			// set the bundle dirty
			editorWindow.resBundle.setDirty(true);
			// Opening the editor marks the bundle dirty and the entry unique, even if the edit is
			// then cancelled.
			Entry myEntry = editorWindow.resBundle.getEntry(row);
			
			// if the value is not unique, it makes it so before
			// editing can commence
			myEntry.setUnique(true);

			// if we're editing anything other than the comment, let the
			// value edit itself; if it refuses, cancel and refresh the row
			if(column != editorWindow.comCol) {
				// This editor is installed only on the value column, so this branch always runs.
				// The cast relies on column 1 holding a Value.
				if(!((Value)value).editValue()) {
					cancelCellEditing();
					editorWindow.resBundle.fireEntryChanged(myEntry, row);
					// When JTable.editCellAt gets a null editor component, it removes the editor
					// and returns false. The row was refreshed first, since editValue may have
					// changed it.
					return null;
				}
			}

			// last, just do default stuff
			return super.getTableCellEditorComponent(table, value, isSelected, row, column);
		}
	}

	// popupListener - launches a popup menu when the mouse is right clicked
	// on the table
	public static class PopupListener extends MouseAdapter {
		private final EditorWindow editorWindow;
		
		public PopupListener(EditorWindow editorWindow) {
			this.editorWindow = editorWindow;
		}

		/**
		 * Both press and release are checked because platforms differ on which of them is the
		 * popup trigger.
		 */
		public void mousePressed(MouseEvent e) {
			maybeShowPopup(e);
		}
		public void mouseReleased(MouseEvent e) {
			maybeShowPopup(e);
		}
		private void maybeShowPopup(MouseEvent e) {
			if(e.isPopupTrigger()) {
				editorWindow.popup.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}
}
