/*
 * Exercises the Project menu: importing a bundle under a chosen locale, the checks made when a new
 * bundle is added, and the removal of bundles. Tests pick bundles in the tree of the project
 * window, the first of the main window's windows, before Remove Bundle acts on that selection.
 */
package net.zallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.tree.TreePath;

import org.junit.Test;

public class ProjectMenuTest extends GuiTest {

	/**
	 * Imports f through the stub open dialog and accepts New Bundle with only the language set.
	 */
	private void importBundle(MainWindow mw, File f, String language) throws Exception {
		mw.openDlg = choosing(mw, f);
		later(mw.miImportBundle::doClick);
		NewBundleDlg d = (NewBundleDlg) dialog("New Bundle");
		onEdt(() -> { d.languageField.setText(language); return null; });
		click("New Bundle", "OK");
		settle();
	}

	@Test
	public void importedBundleJoinsTheProjectUnderTheChosenLocale() throws Exception {
		MainWindow mw = start();
		newProject(mw, "Strings", false);
		addKey(mw, "greeting", 6);
		File rbp = new File(tmp.getRoot(), "strings.rbp");
		saveAs(mw, rbp);
		File f = tmp.newFile("German.properties");
		Files.writeString(f.toPath(), "farewell = Tschuess\n");

		importBundle(mw, f, "de");
		ResBundle de = project().getBundle("de");
		// The imported file's own key comes first. The root's key greeting follows it as a
		// non-unique entry that takes the root's value.
		assertEquals(2, de.getAllEntries().size());
		assertEquals("farewell", de.getEntry(0).getKey());
		assertFalse(de.getEntry(1).isUnique());
		EditorWindow root = editor(mw, project().getRootBundle());
		editCell(root, 0, 1, "Hello");
		assertEquals("Hello", de.getEntry(1).getValue().toString());

		onEdt(() -> { mw.doSave(); return null; });
		assertEquals(2, Project.load(rbp).getAllBundles().size());

		// A second import under the same locale is refused with Error. A cancelled open dialog
		// shows no New Bundle dialog at all.
		importBundle(mw, f, "de");
		click("Error", "OK");
		settle();
		assertEquals(2, project().getAllBundles().size());

		mw.openDlg = choosing(mw, null);
		later(mw.miImportBundle::doClick);
		settle();
		assertFalse(showing("New Bundle"));
	}

	@Test
	public void newBundleNeedsItsParentAndANewLocale() throws Exception {
		MainWindow mw = start();
		newProject(mw, "Strings", false);
		later(mw.miNewBundle::doClick);
		NewBundleDlg d = (NewBundleDlg) dialog("New Bundle");
		// fr_FR has no fr parent yet, so it is refused. Once fr exists, typing fr into field 2 of
		// New Bundle brings Error and leaves two bundles.
		onEdt(() -> { d.languageField.setText("fr"); d.countryField.setText("FR"); return null; });
		click("New Bundle", "OK");
		click("Parent Bundle Does Not Exist", "OK");
		assertNull(project().getBundle("fr_FR"));

		newBundle(mw, "fr", "", "fr");
		later(mw.miNewBundle::doClick);
		type("New Bundle", 2, "fr");
		click("New Bundle", "OK");
		click("Error", "OK");
		assertEquals(2, project().getAllBundles().size());
	}

	@Test
	public void theRootBundleIsNotRemoved() throws Exception {
		MainWindow mw = start();
		newProject(mw, "Strings", false);
		ProjectWindow pw = (ProjectWindow) mw.windows.elementAt(0);
		// Row 0 of the tree is the root bundle, which Remove Bundle refuses with Error.
		onEdt(() -> { pw.tree.setSelectionRow(0); return null; });
		later(mw.miRemoveBundle::doClick);
		click("Error", "OK");
		assertEquals(1, project().getAllBundles().size());
	}

	@Test
	public void removeBundleNeedsOk() throws Exception {
		MainWindow mw = start();
		newProject(mw, "Strings", false);
		newBundle(mw, "de", "", "de");
		newBundle(mw, "de", "CH", "de_CH");
		ResBundle de = project().getBundle("de");
		editor(mw, project().getBundle("de_CH"));
		ProjectWindow pw = (ProjectWindow) mw.windows.elementAt(0);
		// Selects de by its path from the root. Closing the confirmation by its close box removes
		// nothing. OK removes de together with its child de_CH and closes de_CH's open editor,
		// leaving only the project window.
		onEdt(() -> { pw.tree.setSelectionPath(new TreePath(new Object[] {project().getRootBundle(), de})); return null; });

		later(mw.miRemoveBundle::doClick);
		dismiss("Remove Bundle");
		assertNotNull(project().getBundle("de"));

		later(mw.miRemoveBundle::doClick);
		click("Remove Bundle", "OK");
		settle();
		assertNull(project().getBundle("de"));
		assertNull(project().getBundle("de_CH"));
		assertEquals(1, mw.windows.size());
		assertTrue(mw.windows.elementAt(0) instanceof ProjectWindow);
	}
}
