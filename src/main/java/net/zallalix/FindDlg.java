/*
 * Searches resource bundles for text typed in the dialog. The Find button reads the text field and
 * the four check boxes. It passes either the project's bundles or only the selected editor's
 * bundle to find. find then walks those bundles in turn, starting just after the selected row. It
 * opens the first match in its editor and selects it, or reports that nothing was found. Cancel
 * only hides the dialog.
 */
package net.zallalix;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

// The Find Box is a dialog used to find a string in one or more bundles.

public class FindDlg extends CenterDlg
    {
    JTextField searchField = new JTextField();

    JLabel searchForLabel     = new JLabel();
    JButton findButton         = new JButton();
    JButton cancelButton      = new JButton();
    JCheckBox searchKeysCheckBox    = new JCheckBox();
    JCheckBox searchValuesCheckBox  = new JCheckBox();
    JCheckBox searchCommentsCheckBox = new JCheckBox();
    JCheckBox searchAllFilesCheckBox = new JCheckBox();

    Locale currentLocale = Locale.getDefault();
    ResourceBundle bundle = ResourceBundle.getBundle("RBEdit", currentLocale);

    public FindDlg() {
    	doTheLayout();
		addListeners();
        pack();
        this.setVisible(true);
    }

	private void doTheLayout() {
        this.setTitle(bundle.getString("findDlg"));
        this.setResizable(false);
        // With a null layout every control is placed by the fixed bounds set below.
        getContentPane().setLayout(null);
        this.setSize(391, 132);

        searchField.setDoubleBuffered(true);
        searchField.setBounds(84, 12, 175, 25);
        this.getContentPane().add(searchField);

        searchForLabel.setText(bundle.getString("searchForLabel"));
        searchForLabel.setForeground(Color.black);
        searchForLabel.setBounds(12, 12, 75, 25);
        this.getContentPane().add(searchForLabel);

        findButton.setText(bundle.getString("findButton"));
        findButton.setActionCommand("Find");
        findButton.setSelected(true);
        findButton.setMnemonic('F');
        findButton.setBounds(276, 12, 100, 25);
        this.getContentPane().add(findButton);

        cancelButton.setText(bundle.getString("cancelButton"));
        cancelButton.setActionCommand("Cancel");
        cancelButton.setMnemonic('C');
        cancelButton.setBounds(276, 37, 100, 25);
        this.getContentPane().add(cancelButton);

        searchKeysCheckBox.setText(bundle.getString("searchKeysCheckBox"));
        searchKeysCheckBox.setActionCommand("jcheckBox");
        searchKeysCheckBox.setBounds(12, 48, 125, 25);
        this.getContentPane().add(searchKeysCheckBox);

        searchValuesCheckBox.setText(bundle.getString("searchValuesCheckBox"));
        searchValuesCheckBox.setActionCommand("jcheckBox");
        searchValuesCheckBox.setBounds(12, 72, 125, 25);
        this.getContentPane().add(searchValuesCheckBox);

        searchCommentsCheckBox.setText(bundle.getString("searchCommentsCheckBox"));
        searchCommentsCheckBox.setActionCommand("jcheckBox");
       	searchCommentsCheckBox.setBounds(12, 96, 140, 25);
        this.getContentPane().add(searchCommentsCheckBox);

       	searchAllFilesCheckBox.setText(bundle.getString("searchAllFilesCheckBox"));
        searchAllFilesCheckBox.setActionCommand("jcheckBox");
        searchAllFilesCheckBox.setBounds(252, 96, 125, 25);
        this.getContentPane().add(searchAllFilesCheckBox);
	}

    private void addListeners() {
        findButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
				// search either all files or just the current one
				if(searchAllFilesCheckBox.isSelected())
					searchAllFiles();
				else
					searchCurrentFile();
            }
        });

        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The dialog is hidden, not disposed.
                FindDlg.this.setVisible(false);
            }
        });
    }
    
    // searches all resource bundles of the project (the current one when there is no project)
    private void searchAllFiles() {
		String searchString = searchField.getText();
		boolean searchKeys = searchKeysCheckBox.isSelected();
		boolean searchValues = searchValuesCheckBox.isSelected();
		boolean searchComments = searchCommentsCheckBox.isSelected();
		Project project = RBEdit.getRBEdit().getProject();
		// Without a project there is no bundle list, so the search falls back to the selected
		// editor's bundle.
		if(project == null)
			searchCurrentFile();
		else
			find(project.getAllBundles(), searchString, searchKeys, searchValues, searchComments);
    }
    
    // searches the resource bundle of the selected editor
    private void searchCurrentFile() {
		String searchString = searchField.getText();
		boolean searchKeys = searchKeysCheckBox.isSelected();
		boolean searchValues = searchValuesCheckBox.isSelected();
		boolean searchComments = searchCommentsCheckBox.isSelected();
		// When no editor window is selected this stays empty, and find goes straight to the "not
		// found" message.
		Vector current = new Vector();
		if(selectedEditor() != null)
			current.add(selectedEditor().getBundle());
		find(current, searchString, searchKeys, searchValues, searchComments);
    }

    private EditorWindow selectedEditor() {
		// The selected frame can be some other kind of internal window, which is treated as no
		// editor.
		JInternalFrame win = RBEdit.getRBEdit().getMainWindow().desktop.getSelectedFrame();
		return (win instanceof EditorWindow) ? (EditorWindow)win : null;
    }

    /**
     * Selects the next entry after the selected one that holds the text in its key, value or
     * comment, as asked, going on through the following bundles and round to the start; the
     * bundle's editor is opened when needed. Says so when nothing matches.
     */
    private void find(Vector bundles, String text, boolean keys, boolean values, boolean comments) {
		EditorWindow current = selectedEditor();
		// This is -1 when no editor is selected or its bundle is not in the list; startRow is then
		// -1 too, so the search begins at row 0.
		int first = (current == null) ? -1 : bundles.indexOf(current.getBundle());
		int startRow = (first < 0) ? -1 : current.table.getSelectedRow();
		// Clamping to 0 makes the walk start at the list's first bundle when there was no match
		// for the selected one.
		first = Math.max(first, 0);

		// the last pass goes back to the first bundle for the rows up to the selected one
		for(int i = 0; i <= bundles.size() && !bundles.isEmpty(); i++) {
			ResBundle rb = (ResBundle)bundles.elementAt((first + i) % bundles.size());
			int from = (i == 0) ? startRow + 1 : 0;
			// When startRow is -1 the final pass gets to = 0 and scans nothing, since pass 0
			// already covered the whole bundle.
			int to = (i == bundles.size()) ? startRow + 1 : rb.getAllEntries().size();
			for(int row = from; row < to; row++) {
				Entry e = rb.getEntry(row);
				// The match is case sensitive, and an empty search text matches every entry in a
				// checked field. With no box checked, nothing ever matches.
				if((keys && e.getKey().indexOf(text) >= 0) ||
				   (values && e.getValue().toString().indexOf(text) >= 0) ||
				   (comments && e.getComment().indexOf(text) >= 0)) {
					// Only the first match is shown; pressing Find again continues from that row
					// because it is now selected.
					RBEdit.getRBEdit().getMainWindow().openEditorWindow(rb).selectRow(row);
					return;
				}
			}
		}
		JOptionPane.showMessageDialog(this, bundle.getString("textNotFound"), bundle.getString("findDlg"), JOptionPane.INFORMATION_MESSAGE);
    }
}
