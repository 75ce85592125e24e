package net.zallalix;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;

public class TaggedArrayDlg extends CenterDlg {

	JList taggedArrayList = new JList(new String []{
			"File.New.Project        :   New Project", 
			"File.Open.Open          :   Open", 
			"File.Open.Project       :   Open Project", 
			"File.Close              :   Close", 
			"File.Save.Save          :   Save", 
			"File.Save.SaveProjectAs :   Save Project As" 
	});	
	JTextField valueField = new JTextField("Save Project As");
	JLabel valueLabel = new JLabel();
	JButton setButton = new JButton();
	JButton cancelButton = new JButton();
	JButton newEntryButton = new JButton();
	JButton removeEntryButton = new JButton();
	JButton okButton = new JButton();
	
	
	Locale currentLocale = Locale.getDefault();
	ResourceBundle bundle = ResourceBundle.getBundle("RBEdit", currentLocale);

	private TaggedArray array;
	
	/**
	 * The argument is stored without a null check, and the list always shows the fixed entries
	 * above, not its content.
	 */
	public TaggedArrayDlg(TaggedArray a) {
		array = a;
		doTheLayout();
		doAddListeners();
		pack();
		setVisible(true);
	}
	
	private DefaultListModel entries() {
		return (DefaultListModel)taggedArrayList.getModel();
	}

	/**
	 * Fixed size with absolute bounds; resizing is disabled so the positions stay valid.
	 */
	private void doTheLayout() {
		this.setTitle(bundle.getString("taggedArrayDlg"));
		// Must be modal before the constructor's setVisible(true), so the caller's editValue waits
		// here.
		this.setModal(true);
		this.setResizable(false);
		getContentPane().setLayout(null);
		this.setSize(405, 265);
		//Create the list, with a model that Set, New Entry and Remove Entry can change
		DefaultListModel entries = new DefaultListModel();
		for (int i = 0; i < taggedArrayList.getModel().getSize(); i++)
			entries.addElement(taggedArrayList.getModel().getElementAt(i));
		taggedArrayList.setModel(entries);
		taggedArrayList.setBounds(12, 12, 384, 132);
		getContentPane().add(taggedArrayList);
		//Create the value field
		valueField.setBounds(60, 156, 200, 25);
		getContentPane().add(valueField);
		//Create the value field label
		valueLabel.setText(bundle.getString("valueLabel"));
		valueLabel.setForeground(Color.black);
		valueLabel.setBounds(12, 156, 50, 25);
		getContentPane().add(valueLabel);
		
		// Create the 'Set' button
		setButton.setText(bundle.getString("setButton"));
		setButton.setMnemonic('S');
		setButton.setBounds(276, 156, 100, 25);
		getContentPane().add(setButton);
		
		// Create the 'Cancel' button
		cancelButton.setText(bundle.getString("cancelButton"));
		cancelButton.setMnemonic('C');
		cancelButton.setBounds(276, 228, 100, 25);
		getContentPane().add(cancelButton);

		// Create the 'New Entry' button
		newEntryButton.setText(bundle.getString("newEntryButton"));
		newEntryButton.setBounds(96, 192, 125, 25);
		getContentPane().add(newEntryButton);

		// Create the 'Remove Entry' button
		removeEntryButton.setText(bundle.getString("removeEntryButton"));
		removeEntryButton.setBounds(96, 228, 125, 25);
		getContentPane().add(removeEntryButton);

		// Create the 'OK' button
		okButton.setText(bundle.getString("okButton"));
		okButton.setMnemonic('O');
		okButton.setBounds(276, 192, 100, 25);
		getContentPane().add(okButton);

		
	}
	
	public void doAddListeners() {
		// Cancel and OK both only hide the dialog, which unblocks the constructor.
		cancelButton.addActionListener(
			// Close the dialog when the Cancel button is pressed
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					TaggedArrayDlg.this.setVisible(false);
				}
			}
		);

		okButton.addActionListener(
			// Close the dialog when the OK button is pressed
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					TaggedArrayDlg.this.setVisible(false);
				}
			}
		);

		setButton.addActionListener(
			// Modify a string in the list
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// the value field's text replaces the selected entry
					if (taggedArrayList.getSelectedIndex() >= 0)
						entries().set(taggedArrayList.getSelectedIndex(), valueField.getText());
				}
			}
		);

	
		newEntryButton.addActionListener(
			// Add a new string to the list
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					entries().addElement(valueField.getText());
				}
			}
		);

		removeEntryButton.addActionListener(
			// Remove a string from the list
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (taggedArrayList.getSelectedIndex() >= 0)
						entries().remove(taggedArrayList.getSelectedIndex());
				}
			}
		);
	
		
	}
}
