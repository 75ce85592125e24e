/*
 * Covers File menu paths that end in a prompt or a refusal: the close box, a new project started
 * from an existing root, opening an unreadable file type, and closing a loose file. It also covers
 * keeping a project when its close is abandoned, and opening a project that lists a bundle it
 * cannot read. Files are supplied through choosing, which returns a stub file dialog that never
 * shows.
 */
package net.zallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class FileMenuTest extends GuiTest {

	@Test
	public void closeBoxAsksToSaveFirst() throws Exception {
		MainWindow mw = start();
		newProject(mw, "Strings", false);
		// Sends the window-closing event a close box would. Cancelling the prompt must keep both
		// the window and the project.
		later(() -> mw.dispatchEvent(new WindowEvent(mw, WindowEvent.WINDOW_CLOSING)));
		click("Close Project", "Cancel");
		settle();
		assertTrue(mw.isShowing());
		assertNotNull(project());
	}

	@Test
	public void newProjectCanStartFromAnExistingRoot() throws Exception {
		MainWindow mw = start();
		File f = tmp.newFile("Base.properties");
		Files.writeString(f.toPath(), "a = b\n");
		mw.openDlg = choosing(mw, f);
		later(mw.miNewProject::doClick);
		click("New Project", "Use Existing Root");
		// Field 1 of the root dialog gets the name Root. The root comes back as Root.properties
		// holding the entries of Base, and it belongs to the project instead of being loose.
		type("Enter root's filename", 1, "Root");
		click("Enter root's filename", "OK");
		assertEquals("Root.properties", project().getRootBundle().getFile().getName());
		assertEquals("a", project().getRootBundle().getEntry(0).getKey());
		assertFalse(project().getRootBundle().isLooseFile());
	}

	@Test
	public void openRefusesTypesItCannotRead() throws Exception {
		MainWindow mw = start();
		// An empty .xml file is refused with a Warning, and no window opens.
		mw.openDlg = choosing(mw, tmp.newFile("Strings.xml"));
		later(mw.miOpen::doClick);
		click("Warning", "OK");
		assertTrue(mw.windows.isEmpty());
	}

	@Test
	public void closeWithoutProjectClosesTheLooseEditorAfterItsPrompt() throws Exception {
		MainWindow mw = start();
		File f = tmp.newFile("Loose.properties");
		Files.writeString(f.toPath(), "a = b\n");
		mw.openDlg = choosing(mw, f);
		later(mw.miOpen::doClick);
		settle();
		EditorWindow ew = (EditorWindow) mw.windows.elementAt(0);
		onEdt(() -> { ew.setSelected(true); return null; });
		editCell(ew, 0, 1, "c");

		// Closing the prompt by its close box keeps the editor. Yes then saves the edited value
		// into the file and closes the editor.
		later(mw.miClose::doClick);
		dismiss("Close File");
		assertTrue(mw.windows.contains(ew));
		later(mw.miClose::doClick);
		click("Close File", "Yes");
		settle();
		assertFalse(mw.windows.contains(ew));
		assertTrue(Files.readString(f.toPath()).contains("a = c"));
	}

	@Test
	public void closeKeepsTheProjectWhenItsPromptIsClosedOrItsSaveAsCancelled() throws Exception {
		MainWindow mw = start();
		newProject(mw, "Strings", false);
		later(mw.miClose::doClick);
		dismiss("Close Project");
		assertNotNull(project());

		// A stub dialog with no file leaves Save As without a choice, so answering Yes still keeps
		// the project and its one window.
		mw.saveDlg = choosing(mw, null);
		later(mw.miClose::doClick);
		click("Close Project", "Yes");
		settle();
		assertNotNull(project());
		assertEquals(1, mw.windows.size());
	}

	@Test
	public void openProjectLeavesOutABundleItCannotRead() throws Exception {
		MainWindow mw = start();
		File root = tmp.newFile("Strings.properties");
		Files.writeString(root.toPath(), "a = b\n");
		File rbp = tmp.newFile("strings.rbp");
		// The project file lists two bundles, and the second is an .xml file. It is reported with
		// a Warning and left out, leaving one bundle shown in the project window.
		Files.writeString(rbp.toPath(), "bundleCount=2\nbundleFile0=Strings.properties\nbundleSuffix0=\n"
				+ "bundleFile1=Strings_de.xml\nbundleSuffix1=de\nunchFG=0\nunchBG=0\nchFG=0\nchBG=0\n"
				+ "writeEscapeChar=false\nlistKeysAphabetically=true\ndisplayKey=true\ndisplayValue=true\n"
				+ "displayParent=true\ndisplayComments=true\n");
		mw.openDlg = choosing(mw, rbp);
		later(mw.miOpenProject::doClick);
		click("Warning", "OK");
		settle();
		assertEquals(1, project().getAllBundles().size());
		assertEquals("a", project().getRootBundle().getEntry(0).getKey());
		assertTrue(mw.windows.elementAt(0) instanceof ProjectWindow);
	}
}
