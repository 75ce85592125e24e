/*
 * Drives each value editor through its dialog or its table cell and checks the stored value
 * afterwards. Every test starts from oneKey, which builds a project holding one key of a chosen
 * type and opens that key's editor. Dialog tests then press buttons by their labels and read the
 * dialog's fields. The table tests type text into cell (0, 1) and expect bad input to leave the
 * old value. The message test also saves the project and loads it back to check the value's class
 * and text.
 */
package net.zallalix;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import javax.swing.DefaultListModel;
import javax.swing.JTextField;

import org.junit.Test;

public class ValueEditorsTest extends GuiTest {

	/** a new project with one key of the value type at this index of Add Key, its editor selected */
	private EditorWindow oneKey(int type) throws Exception {
		// The type argument is a position in Add Key's type list; these tests use 1 for a binary
		// number, 3 for an integer array, 4 for a message, 7 for a string array and 8 for a tagged
		// array.
		MainWindow mw = start();
		newProject(mw, "Labels", true);
		addKey(mw, "key", type);
		EditorWindow ew = editor(mw, project().getRootBundle());
		// Edit Value acts on the selected row, so the only key's row is selected before the menu
		// item is clicked.
		onEdt(() -> { ew.table.setRowSelectionInterval(0, 0); return null; });
		later(mw.miEditValue::doClick);
		return ew;
	}

	@Test
	public void messageEditorKeepsItsTextAndTestsIt() throws Exception {
		EditorWindow ew = oneKey(4);
		MessageDlg dlg = (MessageDlg) dialog("Message");
		onEdt(() -> { dlg.fullMessageField.setText("Hi {0}, {1} new"); return null; });
		click("Message", "New Element");
		// The pattern uses elements 0 and 1, so New Element adds a third item, labelled "2".
		assertEquals(3, dlg.elementNumberCombo.getItemCount());
		assertEquals("2", dlg.elementNumberCombo.getItemAt(2));
		click("Message", "Delete Element");
		assertEquals(2, dlg.elementNumberCombo.getItemCount());
		click("Message", "New Limit");
		// Index 4 holding the new limit "1" means the message starts with four limits; deleting
		// the first brings the count back to four.
		assertEquals("1", dlg.limitList.getModel().getElementAt(4));
		onEdt(() -> { dlg.limitList.setSelectedIndex(0); return null; });
		click("Message", "Delete Limit");
		assertEquals(4, dlg.limitList.getModel().getSize());

		click("Message", "Test");
		MessageTestDlg test = (MessageTestDlg) dialog("Message Test");
		onEdt(() -> { test.elementTable.setValueAt("Ann", 0, 1); return null; });
		click("Message Test", "Run Test");
		// Only element 0 is filled with "Ann"; element 1 renders as "1", which gives "Hi Ann, 1
		// new".
		assertEquals("Hi Ann, 1 new", test.fullTestMessageField.getText());
		click("Message Test", "Close");
		click("Message", "OK");
		assertEquals("Hi {0}, {1} new", ew.table.getValueAt(0, 1).toString());

		File rbp = new File(tmp.getRoot(), "labels.rbp");
		saveAs(RBEdit.getRBEdit().getMainWindow(), rbp);
		// Loading the saved file shows that the message survives as a Message with its pattern
		// unchanged.
		Value back = Project.load(rbp).getRootBundle().getEntry(0).getValue();
		assertEquals(Message.class, back.getClass());
		assertEquals("Hi {0}, {1} new", back.toString());
	}

	@Test
	public void stringArrayEditorKeepsItsRows() throws Exception {
		EditorWindow ew = oneKey(7);
		StringArrayDlg dlg = (StringArrayDlg) dialog("String Array");
		for (String s : new String[] {"one", "two", "three"}) {
			click("String Array", "Add");
			onEdt(() -> { ((JTextField) dlg.table.getEditorComponent()).setText(s); return null; });
		}
		// The third row's text sits in the cell editor until this call commits it to the table.
		onEdt(() -> { dlg.table.getCellEditor().stopCellEditing(); return null; });
		later(dlg.upArrowButton::doClick);
		settle();
		onEdt(() -> { dlg.table.setRowSelectionInterval(0, 0); return null; });
		click("String Array", "Remove");
		onEdt(() -> { dlg.table.setRowSelectionInterval(0, 0); return null; });
		later(dlg.downArrowButton::doClick);
		settle();
		click("String Array", "Modify");
		onEdt(() -> { ((JTextField) dlg.table.getEditorComponent()).setText("TWO"); return null; });
		click("String Array", "OK");
		// The expected [two, TWO] fits this trace: Up moves "three" above "two", Remove drops
		// "one" at row 0, Down swaps the rows back, and Modify renames the row left selected.
		assertEquals(Arrays.asList("two", "TWO"), ((StringArray) ew.getSelectedEntry().getValue()).getValue());
		assertEquals("two,TWO", ew.table.getValueAt(0, 1).toString());
	}

	@Test
	public void taggedArrayEditorChangesItsList() throws Exception {
		oneKey(8);
		TaggedArrayDlg dlg = (TaggedArrayDlg) dialog("Tagged Array");
		DefaultListModel list = (DefaultListModel) dlg.taggedArrayList.getModel();
		onEdt(() -> { dlg.taggedArrayList.setSelectedIndex(0); dlg.valueField.setText("File.New : New"); return null; });
		click("Tagged Array", "Set");
		assertEquals("File.New : New", list.getElementAt(0));
		click("Tagged Array", "New Entry");
		// The default list holds six entries, so New Entry makes seven and Remove Entry brings it
		// back to six.
		assertEquals(7, list.getSize());
		onEdt(() -> { dlg.taggedArrayList.setSelectedIndex(1); return null; });
		click("Tagged Array", "Remove Entry");
		assertEquals(6, list.getSize());
		assertEquals("File.Open.Project       :   Open Project", list.getElementAt(1));
		click("Tagged Array", "OK");
	}

	@Test
	public void integerArrayIsEditedInPlace() throws Exception {
		EditorWindow ew = oneKey(3);
		settle();
		editCell(ew, 0, 1, "4, 5,6");
		// Spaces after the commas are accepted, so "4, 5,6" becomes [4, 5, 6].
		assertEquals(Arrays.asList(4, 5, 6), ((IntArray) ew.getSelectedEntry().getValue()).getValue());
		editCell(ew, 0, 1, "4,x");
		// "4,x" is rejected and the cell keeps the earlier value, now shown without spaces.
		assertEquals("4,5,6", ew.table.getValueAt(0, 1).toString());
	}

	@Test
	public void binaryNumberKeepsHexadecimalText() throws Exception {
		EditorWindow ew = oneKey(1);
		settle();
		editCell(ew, 0, 1, "ff1");
		assertEquals("ff1", ew.table.getValueAt(0, 1).toString());
		editCell(ew, 0, 1, "xyz");
		// Text that is not hexadecimal, like "xyz", is refused and "ff1" stays.
		assertEquals("ff1", ew.table.getValueAt(0, 1).toString());
	}
}
