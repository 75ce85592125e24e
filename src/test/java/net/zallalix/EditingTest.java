/*
 * Drives editing commands through the menus of a running editor and checks the project's bundles
 * afterward. It covers renaming and adding keys along with their refusals, editing comments in
 * place, finding across bundles, preferences kept in the project file, undo and redo, copy and
 * paste between cells, and the public calls on RBEdit. Most tests start from threeBundles: a root
 * with the keys greeting and title, and the children de and de_CH. Each menu click is queued with
 * later and then followed by click, answer or settle. This is needed because a modal dialog blocks
 * the event thread until the test thread presses one of its buttons.
 */
package net.zallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.KeyboardFocusManager;
import java.io.File;

import javax.swing.JColorChooser;
import javax.swing.JTextField;

import org.junit.Test;

public class EditingTest extends GuiTest {

	/** a project of a root and two children with the keys greeting and title */
	private MainWindow threeBundles() throws Exception {
		MainWindow mw = start();
		newProject(mw, "Strings", false);
		addKey(mw, "greeting", 6);
		addKey(mw, "title", 6);
		newBundle(mw, "de", "", "de");
		newBundle(mw, "de", "CH", "de_CH");
		return mw;
	}

	/**
	 * Selects the first root row, opens Rename Key and presses OK in the first dialog with that
	 * title. The caller handles the next Rename Key dialog, the one that takes the new name.
	 */
	private void renameFirstKey(MainWindow mw) throws Exception {
		EditorWindow root = editor(mw, project().getRootBundle());
		onEdt(() -> { root.table.setRowSelectionInterval(0, 0); return null; });
		later(mw.miRenameKey::doClick);
		click("Rename Key", "OK");
	}

	@Test
	public void renameKeyRenamesInEveryBundle() throws Exception {
		MainWindow mw = threeBundles();
		File rbp = new File(tmp.getRoot(), "strings.rbp");
		saveAs(mw, rbp);
		renameFirstKey(mw);
		answer("Rename Key", "salutation");
		onEdt(() -> { mw.doSave(); return null; });

		// Only the root is checked in the reloaded file. The children are checked in the live
		// project.
		Project reopened = Project.load(rbp);
		assertEquals("salutation", reopened.getRootBundle().getEntry(0).getKey());
		assertEquals("salutation", project().getBundle("de").getEntry(0).getKey());
		assertEquals("salutation", project().getBundle("de_CH").getEntry(0).getKey());
	}

	@Test
	public void renameKeyRefusesEmptyAndExistingNames() throws Exception {
		MainWindow mw = threeBundles();
		renameFirstKey(mw);
		// An empty name brings an Error dialog, and so does a name already used by title. After
		// each one the Rename Key input shows again, so the test ends with Cancel and greeting
		// unchanged.
		answer("Rename Key", "");
		click("Error", "OK");
		answer("Rename Key", "title");
		click("Error", "OK");
		click("Rename Key", "Cancel");
		assertEquals("greeting", project().getRootBundle().getEntry(0).getKey());

		// Cancel in the first Rename Key dialog must close it without a second one following.
		EditorWindow root = editor(mw, project().getRootBundle());
		onEdt(() -> { root.table.setRowSelectionInterval(0, 0); return null; });
		later(mw.miRenameKey::doClick);
		click("Rename Key", "Cancel");
		assertFalse(showing("Rename Key"));
	}

	@Test
	public void addKeyRefusesEmptyAndExistingNames() throws Exception {
		MainWindow mw = threeBundles();
		// Add Key answers an empty name and an existing name with Error, then stays open for
		// another try. After Cancel, neither the root nor de_CH has gained an entry.
		later(mw.miAddKey::doClick);
		type("Add Key", 0, "");
		click("Add Key", "OK");
		click("Error", "OK");
		type("Add Key", 0, "title");
		click("Add Key", "OK");
		click("Error", "OK");
		click("Add Key", "Cancel");
		assertEquals(2, project().getRootBundle().getAllEntries().size());
		assertEquals(2, project().getBundle("de_CH").getAllEntries().size());
	}

	@Test
	public void editCommentsEditsTheCommentCellInPlace() throws Exception {
		MainWindow mw = threeBundles();
		EditorWindow root = editor(mw, project().getRootBundle());
		// Row 1 holds title. Edit Comments starts an in-place edit whose editor is a JTextField.
		// Stopping the edit must store the comment and mark the root dirty.
		onEdt(() -> { root.table.setRowSelectionInterval(1, 1); return null; });
		later(mw.miEditComments::doClick);
		settle();
		onEdt(() -> {
			((JTextField) root.table.getEditorComponent()).setText("shown as the title");
			return root.table.getCellEditor().stopCellEditing();
		});
		assertEquals("shown as the title", project().getRootBundle().getEntry(1).getComment());
		assertTrue(project().getRootBundle().isDirty());
	}

	@Test
	public void findSelectsTheMatchInAnotherBundle() throws Exception {
		MainWindow mw = threeBundles();
		EditorWindow de = editor(mw, project().getBundle("de"));
		// Model column 1 holds the value. The root's title value stays empty, so the only match
		// for Titel is in de.
		editCell(de, 1, 1, "Der Titel");
		// Selecting the root editor afterward makes the search start away from de, so a match must
		// switch the selection to de's editor.
		editor(mw, project().getRootBundle());

		later(mw.miFind::doClick);
		FindDlg find = (FindDlg) dialog("Find");
		onEdt(() -> {
			find.searchField.setText("Titel");
			find.searchValuesCheckBox.setSelected(true);
			find.searchAllFilesCheckBox.setSelected(true);
			return null;
		});
		click("Find", "Find");
		assertEquals(1, de.table.getSelectedRow());
		assertTrue(de.isSelected());

		// Searching only the current file for text found nowhere ends in a message titled Find,
		// which is closed with OK.
		onEdt(() -> { find.searchAllFilesCheckBox.setSelected(false); find.searchField.setText("nowhere"); return null; });
		click("Find", "Find");
		click("Find", "OK");
	}

	@Test
	public void preferencesAreShownKeptAndSavedInTheProjectFile() throws Exception {
		MainWindow mw = threeBundles();
		later(mw.miPreferences::doClick);
		PrefDlg pref = (PrefDlg) dialog("Preferences");
		assertTrue(pref.displayKeyCBox.isSelected());
		// The yellow color and the two check boxes are confirmed with OK and must stay. The change
		// in the second dialog is cancelled and must not. Saving and reopening the project file
		// must bring back the yellow button, escaped writing on and comments hidden.
		later(pref.background1Button::doClick);
		JColorChooser chooser = find(dialog("Select Unchanged Background Color"), JColorChooser.class, 0);
		onEdt(() -> { chooser.setColor(Color.yellow); return null; });
		click("Select Unchanged Background Color", "OK");
		onEdt(() -> { pref.writeEscapedCBox.setSelected(true); pref.displayCommentsCBox.setSelected(false); return null; });
		click("Preferences", "OK");

		later(mw.miPreferences::doClick);
		PrefDlg cancelled = (PrefDlg) dialog("Preferences");
		onEdt(() -> { cancelled.writeEscapedCBox.setSelected(false); return null; });
		click("Preferences", "Cancel");

		File rbp = new File(tmp.getRoot(), "strings.rbp");
		saveAs(mw, rbp);
		mw.openDlg = choosing(mw, rbp);
		later(mw.miOpenProject::doClick);
		click("Close Project", "No");
		later(mw.miPreferences::doClick);
		PrefDlg shown = (PrefDlg) dialog("Preferences");
		assertEquals(Color.yellow, shown.background1Button.getBackground());
		assertTrue(shown.writeEscapedCBox.isSelected());
		assertFalse(shown.displayCommentsCBox.isSelected());
		click("Preferences", "Cancel");
	}

	@Test
	public void valueEditsAreUndoneAndRedone() throws Exception {
		MainWindow mw = threeBundles();
		EditorWindow root = editor(mw, project().getRootBundle());
		// Two edits give two undo steps. The first undo clears the comment, and the second clears
		// the value in the root and in de, which shows the root's value. Redo brings Hello back in
		// both.
		editCell(root, 0, 1, "Hello");
		editCell(root, 0, 3, "a comment");
		later(mw.miUndo::doClick);
		settle();
		assertEquals("", project().getRootBundle().getEntry(0).getComment());
		later(mw.miUndo::doClick);
		settle();
		assertEquals("", project().getRootBundle().getEntry(0).getValue().toString());
		assertEquals("", project().getBundle("de").getEntry(0).getValue().toString());
		later(mw.miRedo::doClick);
		settle();
		assertEquals("Hello", project().getRootBundle().getEntry(0).getValue().toString());
		assertEquals("Hello", project().getBundle("de").getEntry(0).getValue().toString());
	}

	/** waits until c holds the focus that Cut, Copy and Paste act on */
	private static void focused(java.awt.Component c) throws Exception {
		// Polls up to 100 times at 20 ms, about two seconds. If focus never arrives it goes on
		// anyway, and the assertion that follows fails.
		for (int i = 0; i < 100 && KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner() != c; i++)
			Thread.sleep(20);
		settle();
	}

	@Test
	public void textCopiedFromOneCellIsPastedIntoAnother() throws Exception {
		MainWindow mw = threeBundles();
		EditorWindow root = editor(mw, project().getRootBundle());
		editCell(root, 0, 1, "Hello");
		// Starts an edit on the Hello cell, focuses its field and selects all its text, so Copy
		// has a selection to take.
		JTextField cell = onEdt(() -> {
			root.table.editCellAt(0, 1);
			JTextField field = (JTextField) root.table.getEditorComponent();
			field.requestFocusInWindow();
			field.selectAll();
			return field;
		});
		focused(cell);
		later(mw.copyButton::doClick);
		settle();
		// Ends the first edit and starts one on row 1, focusing its field so Paste goes there.
		onEdt(() -> {
			root.table.getCellEditor().stopCellEditing();
			root.table.editCellAt(1, 1);
			root.table.getEditorComponent().requestFocusInWindow();
			return null;
		});
		focused(root.table.getEditorComponent());
		later(mw.miPaste::doClick);
		JTextField pasted = (JTextField) root.table.getEditorComponent();
		// The pasted text may arrive after other queued events, so the field is polled for about
		// two seconds before the edit is stopped and the entry is checked.
		for (int i = 0; i < 100 && !"Hello".equals(onEdt(pasted::getText)); i++)
			Thread.sleep(20);
		onEdt(() -> root.table.getCellEditor().stopCellEditing());
		assertEquals("Hello", project().getRootBundle().getEntry(1).getValue().toString());
	}

	@Test
	public void publicCallsAddKeysAndProjects() throws Exception {
		MainWindow mw = start();
		// showNewProjectDlg is expected to return false when cancelled and true once a new root is
		// created. The result goes into an array because a lambda cannot assign a local variable.
		later(() -> assertFalse(RBEdit.getRBEdit().showNewProjectDlg()));
		click("New Project", "Cancel");

		boolean[] created = {false};
		later(() -> created[0] = RBEdit.getRBEdit().showNewProjectDlg());
		click("New Project", "Create New Root");
		click("Enter root's filename", "OK");
		assertTrue(created[0]);
		newBundle(mw, "de", "", "de");

		// A key added through the dialog and a key added by project().addKey both reach the child
		// de, in that order. The key added by the call gets a StringVal and marks de dirty.
		later(RBEdit.getRBEdit()::newKey);
		type("Add Key", 0, "fromDialog");
		click("Add Key", "OK");
		onEdt(() -> { project().addKey("byCall"); return null; });
		ResBundle de = project().getBundle("de");
		assertEquals("fromDialog", de.getEntry(0).getKey());
		assertEquals("byCall", de.getEntry(1).getKey());
		assertEquals(StringVal.class, de.getEntry(1).getValue().getClass());
		assertTrue(de.isDirty());
	}
}
