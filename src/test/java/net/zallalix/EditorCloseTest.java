/*
 * Checks that closing the editor of a changed project bundle asks first. Cancel keeps the editor
 * among the main window's windows, and Yes saves the bundle and closes the editor. The saved file
 * is expected to hold the key and value with spaces around the equals sign.
 */
package net.zallalix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class EditorCloseTest extends GuiTest {

	@Test
	public void closingADirtyProjectBundleAsks() throws Exception {
		MainWindow mw = start();
		newProject(mw, "Strings", false);
		saveAs(mw, new File(tmp.getRoot(), "strings.rbp"));
		addKey(mw, "greeting", 6);
		EditorWindow ew = editor(mw, project().getRootBundle());
		editCell(ew, 0, 1, "Hello");

		later(ew::doDefaultCloseAction);
		assertTrue(dialog("Select an Option") != null);
		click("Select an Option", "Cancel");
		settle();
		assertTrue(mw.windows.contains(ew));

		later(ew::doDefaultCloseAction);
		click("Select an Option", "Yes");
		settle();
		assertFalse(mw.windows.contains(ew));
		String saved = Files.readString(new File(tmp.getRoot(), "Strings.properties").toPath());
		assertTrue(saved, saved.contains("greeting = Hello"));
	}
}
