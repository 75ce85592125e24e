/*
 * Modal dialog that asks for a new resource key and the type of its value. OK rejects an empty key
 * or one already in resBundle, then builds a Value of the chosen type by reflection and hides the
 * dialog. Because the dialog is modal, showing it blocks until it is hidden; the caller then reads
 * getKeyName and getValue.
 */
package net.zallalix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class AddKeyDlg extends CenterDlg {
	public AddKeyDlg(String title) {
		this();
		setTitle (title);
	}

	public AddKeyDlg () {
		this ((Frame)null);
	}

	/**
	 * The duplicate check on OK uses this bundle, which replaces the field's default after
	 * construction.
	 */
	public AddKeyDlg (ResBundle bundle) {
		this ((Frame)null);
		this.resBundle = bundle;
	}

	public AddKeyDlg (Frame frame) {
		super (frame);
		// Field initializers, bundle among them, run after super returns and before this line, so
		// the localized strings are ready here.
		this.setTitle(bundle.getString("addKeyDlg"));
		this.doTheLayout ();	
		this.pack();
	}

	private void doTheLayout() {
		this.setResizable(false);
		this.setModal(true);
		// With no layout manager each component keeps the fixed bounds below, inside the 245 by
		// 160 size that pack takes from getPreferredSize.
		this.getContentPane().setLayout(null);
		this.keyLabel.setText(this.bundle.getString("keyLabel"));
		this.keyLabel.setForeground(Color.black);
		this.keyLabel.setBounds(12,12,75,25);
		this.getContentPane().add(keyLabel);
		this.entryLabel.setText(this.bundle.getString("entryLabel"));
		this.entryLabel.setForeground(Color.black);
		this.entryLabel.setBounds(12,48,75,25);
		this.getContentPane().add(entryLabel);
		this.keyField.setBounds(84,12,150,25);
		this.getContentPane().add(keyField);
		this.entryComboBox.setMaximumRowCount(15);
		this.entryComboBox.setBounds(84,48,150,25);
		// Index 6 is "String", so a StringVal is built unless the user picks another entry.
		this.entryComboBox.setSelectedIndex(6);
		this.getContentPane().add(entryComboBox);
		this.okButton.setText(this.bundle.getString("okButton"));
		this.okButton.setMnemonic('O');
		this.okButton.setBounds(12,96,100,25);
		this.getContentPane().add(okButton);
		this.cancelButton.setText(this.bundle.getString("cancelButton"));
		this.cancelButton.setMnemonic('C');
		this.cancelButton.setBounds(132,96,100,25);
		this.getContentPane().add(cancelButton);
		this.okButton.addActionListener(
			new ActionListener() {
				public void actionPerformed (ActionEvent e) {
					key = keyField.getText();
					// key is set before validation, so after a rejected OK getKeyName returns the
					// rejected text while getValue is unchanged.
					if (key.equals("")) {
						JOptionPane.showMessageDialog(AddKeyDlg.this, bundle.getString("enterKeyName"), bundle.getString("error"), JOptionPane.ERROR_MESSAGE);
						return;
					}
					// Exact, case-sensitive match against every existing key.
					Vector vector = resBundle.getAllEntries();
					for (int i=0; i < vector.size(); i++) {
						Entry entry = (Entry)vector.elementAt(i);
						if (entry.getKey().equals(key)) {
							JOptionPane.showMessageDialog(AddKeyDlg.this, bundle.getString("keyExists"), bundle.getString("error"), JOptionPane.ERROR_MESSAGE);
							return;
						}
					}
					try {
						// The combo index picks the class from ValueClasses, so both lists must
						// keep one order; for example, index 2, "Integer", gives a new IntegerVal.
						val = (Value)(ValueClasses[entryComboBox.getSelectedIndex()]).newInstance();
						setVisible(false);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
		);
		this.cancelButton.addActionListener(
			new ActionListener() {
				public void actionPerformed (ActionEvent e) {
					// Cancel leaves val and key as they were.
					setVisible(false);
				}
			}
		);
	}

	public Dimension getPreferredSize() {
		return (new Dimension(245,160));
	}

	public Value getValue() {
		return (val);
	}

	public String getKeyName() {
		return (key);
	}

	public void setVisible(boolean b) {
		if (b) {
			// The dialog moves to 50,50 each time it is shown.
			this.setLocation(50,50);
		}
		super.setVisible(b);
	}

	ResBundle resBundle = new ResBundle("", null, false);
	JLabel keyLabel = new JLabel();
	JLabel entryLabel = new JLabel();
	JTextField keyField = new JTextField ("button1");
	JComboBox entryComboBox = new JComboBox<String>(new String[] {"Binary File", "Binary Number", "Integer", "Integer Array", "Message", "Object", "String", "String Array", "Tagged Array"});
	// value types, in the same order as the entries of entryComboBox
	Class[] ValueClasses = {
		BinaryPath.class,
		BinaryVal.class,
		IntegerVal.class,
		IntArray.class,
		Message.class,
		ObjectVal.class,
		StringVal.class,
		StringArray.class,
		TaggedArray.class
	};
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	Value val;
	String key;
	Locale currentLocale = Locale.getDefault();
	ResourceBundle bundle = ResourceBundle.getBundle ("RBEdit", currentLocale);
}
