package net.zallalix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class StringArrayDlg extends CenterDlg {

	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	JButton modifyButton = new JButton();
	JButton addButton = new JButton();
	JButton removeButton = new JButton();
	JButton upArrowButton = new JButton();
	JButton downArrowButton = new JButton();
	JTable table = new JTable();
	ImageIcon upArrowIcon;
	ImageIcon downArrowIcon;

	
	Locale currentLocale = Locale.getDefault();
	ResourceBundle bundle = ResourceBundle.getBundle("RBEdit", currentLocale);
	
	private StringArray array = new StringArray();
	
	/**
	 * A null argument keeps the empty StringArray from the field initializer, so the table then
	 * has no rows.
	 */
	public StringArrayDlg(StringArray a) {
		if (a != null) {
			array = a;
		}
		doTheLayout();
		doAddListeners();
		pack();
		setVisible(true);
	}
	
	/**
	 * Positions every component by absolute pixel coordinates and loads every caption from the
	 * "RBEdit" bundle, so a missing key fails construction.
	 */
	private void doTheLayout() {
		this.setTitle(bundle.getString("stringArrayDlg"));
		// With no layout manager, each component appears only where its setBounds puts it.
		getContentPane().setLayout(null);
		// Modal must be set before the constructor calls setVisible(true), so that call blocks
		// until OK or Cancel hides the dialog.
		this.setModal(true);
		this.setSize(405, 195);
		this.setVisible(false);
		
		// Create the 'OK' button
		okButton.setText(bundle.getString("okButton"));
		okButton.setMnemonic('O');
		okButton.setBounds(288, 12, 100, 25);
		getContentPane().add(okButton);

		// Create the 'Cancel' button
		cancelButton.setText(bundle.getString("cancelButton"));
		cancelButton.setMnemonic('C');
		cancelButton.setBounds(288, 48, 100, 25);
		getContentPane().add(cancelButton);

		// Create the 'Modify' button
		modifyButton.setText(bundle.getString("modifyButton"));
		modifyButton.setMnemonic('M');
		modifyButton.setBounds(288, 84, 100, 25);
		getContentPane().add(modifyButton);

		// Create the 'Add' button
		addButton.setText(bundle.getString("addButton"));
		addButton.setMnemonic('A');
		addButton.setBounds(288, 120, 100, 25);
		getContentPane().add(addButton);
		
		// Create the 'Remove' button
		removeButton.setText(bundle.getString("removeButton"));
		removeButton.setMnemonic('R');
		getContentPane().add(removeButton);
		removeButton.setBounds(288, 156, 100, 25);

		// Create the up arrow
		upArrowButton.setBounds(216, 60, 50, 25);
		getContentPane().add(upArrowButton);
		// The icon name comes from the bundle and is resolved as a class-path resource relative to
		// RBEdit.
		upArrowIcon = new ImageIcon(RBEdit.class.getResource(bundle.getString("upArrowIcon")));
		upArrowButton.setIcon(upArrowIcon);

		//Create the down arrow
		downArrowButton.setBounds(216, 108, 50, 25);
		getContentPane().add(downArrowButton);
		downArrowIcon = new ImageIcon(RBEdit.class.getResource(bundle.getString("downArrowIcon")));
		downArrowButton.setIcon(downArrowIcon);
				
		//Create the table
		Vector rowData = new Vector();
		// Each row repeats the element in both columns, so "Value" and "Parent Value" start out
		// equal; three strings give three rows of two cells.
		for (int i = 0; i < array.getValue().size(); i++) {
			Vector temp = new Vector();
			temp.add(array.getValue().elementAt(i));
			temp.add(array.getValue().elementAt(i));
			rowData.add(temp);
		}
		Vector columnLabels = new Vector();
		columnLabels.add("Value");
		columnLabels.add("Parent Value");
		DefaultTableModel tModel = new DefaultTableModel(rowData, columnLabels);
		// Replaces the JTable created at field initialization; only this instance is added to the
		// dialog, in a scroll pane that shows its column headers and scrolls its rows.
		table = new JTable(tModel);
		JScrollPane scroller = new JScrollPane(table);
		scroller.setBounds(12, 12, 180, 168);
		getContentPane().add(scroller);
	}
	
	 // Add Listeners to buttons
 	public void doAddListeners() {
		// Hiding the modal dialog is what returns control to the constructor's caller.
		cancelButton.addActionListener(
			// Close the dialog when the Cancel button is pressed
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
				}
			}
		);

		okButton.addActionListener(
			// Close the dialog when the OK button is pressed
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// the rows' values become the strings of the array
					if (table.isEditing())
						table.getCellEditor().stopCellEditing();
					array.getValue().clear();
					for (int i = 0; i < table.getRowCount(); i++)
						array.getValue().add(table.getValueAt(i, 0));
					StringArrayDlg.this.setVisible(false);
				}
			}
		);

		modifyButton.addActionListener(
			// Modify a string in the list
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// starts editing the selected string in its cell
					if (table.getSelectedRow() >= 0) {
						table.editCellAt(table.getSelectedRow(), 0);
						table.getEditorComponent().requestFocusInWindow();
					}
				}
			}
		);

		addButton.addActionListener(
			// Add a new string to the list
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// a new, empty string at the end, selected and ready to edit
					model().addRow(new Object[] {"", ""});
					table.setRowSelectionInterval(table.getRowCount() - 1, table.getRowCount() - 1);
					table.editCellAt(table.getRowCount() - 1, 0);
				}
			}
		);

		removeButton.addActionListener(
			// Remove a string from the list
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (table.getSelectedRow() >= 0)
						model().removeRow(table.getSelectedRow());
				}
			}
		);

		upArrowButton.addActionListener(
			// Move the currently selected string up in the list
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int row = table.getSelectedRow();
					if (row > 0) {
						model().moveRow(row, row, row - 1);
						table.setRowSelectionInterval(row - 1, row - 1);
					}
				}
			}
		);

		downArrowButton.addActionListener(
			// Move the currently selected string down in the list
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int row = table.getSelectedRow();
					if (row >= 0 && row < table.getRowCount() - 1) {
						model().moveRow(row, row, row + 1);
						table.setRowSelectionInterval(row + 1, row + 1);
					}
				}
			}
		);

	}

	public void doTest() {
	}

	private DefaultTableModel model() {
		return (DefaultTableModel)table.getModel();
	}

}
