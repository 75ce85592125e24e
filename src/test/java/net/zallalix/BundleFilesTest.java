/*
 * Checks that bundles read from .properties and .java files keep their keys, value classes, values
 * and comments when they are written and read again, and that a saved project file restores its
 * bundles and keys. The two file tests write source text into the temporary folder and read it
 * with PropertyIO or JavaIO. They assert single entries, then write the bundle, read it back and
 * compare the two with assertSame. The two project tests drive the running editor through the
 * GuiTest helpers, which queue each menu click on the event thread and then answer the dialog it
 * opens from the test thread.
 */
package net.zallalix;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

public class BundleFilesTest extends GuiTest {

	/**
	 * Compares two bundles in order. The entry counts must match, and at each index the key, the
	 * value class, the value text and the comment must match. A bundle with the same entries in
	 * another order fails.
	 */
	private static void assertSame(ResBundle expected, ResBundle actual) {
		Vector e = expected.getAllEntries(), a = actual.getAllEntries();
		assertEquals(e.size(), a.size());
		for (int i = 0; i < e.size(); i++) {
			Entry x = (Entry) e.elementAt(i), y = (Entry) a.elementAt(i);
			assertEquals(x.getKey(), y.getKey());
			assertEquals(x.getValue().getClass(), y.getValue().getClass());
			assertEquals(x.getValue().toString(), y.getValue().toString());
			assertEquals(x.getComment(), y.getComment());
		}
	}

	@Test
	public void propertiesSplitAtTheEqualsSignAndComeBackAsSaved() throws Exception {
		File f = tmp.newFile("Strings.properties");
		// The second line is marked as a comment with //. The spaces around the equals sign in the
		// third line are expected to be dropped, giving the key title and the value Main Window.
		Files.writeString(f.toPath(), "greeting=Hello\n// the title\ntitle = Main Window\n");
		ResBundle read = new PropertyIO().readBundle(f);
		assertEquals("greeting", read.getEntry(0).getKey());
		assertEquals("Hello", read.getEntry(0).getValue().toString());
		assertEquals("title", read.getEntry(1).getKey());
		assertEquals("Main Window", read.getEntry(1).getValue().toString());
		assertEquals("the title", read.getEntry(1).getComment());

		// Writes over the same file, so the second read sees only what writeBundle produced.
		new PropertyIO().writeBundle(read, f);
		assertSame(read, new PropertyIO().readBundle(f));
	}

	@Test
	public void javaValuesComeBackWithTheirTypes() throws Exception {
		File f = tmp.newFile("Labels.java");
		Files.writeString(f.toPath(), String.join("\n",
				"import java.util.*;",
				"public class Labels extends ListResourceBundle {",
				"    final Object[][] contents = {",
				"        // a greeting",
				"        {\"hello\", \"Hi {0}\"},",
				"        {\"name\", \"Main\"},",
				"        {\"sizes\", new int[] {1,2,3}},",
				"        {\"words\", new String[] {\"a\", \"b\"}},",
				"        // a number",
				"        {\"count\", new Integer(5)},",
				"        {\"when\", new java.util.Date()},",
				"        {\"spaced\", new int[] {4, 5, 6}}",
				"    };",
				"    public Object[][] getContents() {return contents;}",
				"}", ""));
		// Seven rows in contents give seven entries. The expected value class follows the
		// expression in each row: a string holding {0} becomes Message, new int[] becomes
		// IntArray, new String[] becomes StringArray, new Integer becomes IntegerVal and the Date
		// becomes ObjectVal.
		ResBundle read = new JavaIO().readBundle(f);
		assertEquals(7, read.getAllEntries().size());
		assertEquals(Message.class, read.getEntry(0).getValue().getClass());
		assertEquals("Hi {0}", read.getEntry(0).getValue().toString());
		assertEquals("a greeting", read.getEntry(0).getComment());
		assertEquals(IntArray.class, read.getEntry(2).getValue().getClass());
		assertEquals("1,2,3", read.getEntry(2).getValue().toString());
		assertEquals(StringArray.class, read.getEntry(3).getValue().getClass());
		assertEquals(IntegerVal.class, read.getEntry(4).getValue().getClass());
		assertEquals(ObjectVal.class, read.getEntry(5).getValue().getClass());
		// The array literal written with spaces after its commas still prints as 4,5,6, the same
		// form as the unspaced row.
		assertEquals("4,5,6", read.getEntry(6).getValue().toString());

		File again = tmp.newFile("Again.java");
		new JavaIO().writeBundle(read, again);
		assertSame(read, new JavaIO().readBundle(again));
	}

	@Test
	public void savedKeysAndBundlesComeBackFromTheProjectFile() throws Exception {
		// A key is deleted after the first two saves, so the reloaded file must reflect the last
		// save only.
		MainWindow mw = start();
		newProject(mw, "Strings", false);
		File rbp = new File(tmp.getRoot(), "strings.rbp");
		saveAs(mw, rbp);
		addKey(mw, "greeting", 6);
		newBundle(mw, "de", "", "Strings_de");
		// Runs doSave through onEdt so the test waits for the save to finish before the next step.
		onEdt(() -> { mw.doSave(); return null; });
		addKey(mw, "gone", 6);
		onEdt(() -> { mw.doSave(); return null; });
		EditorWindow ew = editor(mw, project().getRootBundle());
		// Selects the second row for Delete Key. The assertions below expect greeting to be the
		// key that remains.
		onEdt(() -> { ew.table.setRowSelectionInterval(1, 1); return null; });
		later(mw.miDeleteKey::doClick);
		click("Delete Key", "OK");
		settle();
		onEdt(() -> { mw.doSave(); return null; });

		// Reads the project file straight from disk, so the counts come from what was saved: two
		// bundles, and only greeting in both root and de.
		Project reopened = Project.load(rbp);
		assertEquals(2, reopened.getAllBundles().size());
		assertEquals(1, reopened.getRootBundle().getAllEntries().size());
		assertEquals("greeting", reopened.getRootBundle().getEntry(0).getKey());
		assertEquals("greeting", reopened.getBundle("de").getEntry(0).getKey());
	}

	@Test
	public void inheritedEntriesFollowTheParentInAnOpenedProject() throws Exception {
		MainWindow mw = start();
		newProject(mw, "Strings", false);
		addKey(mw, "greeting", 6);
		newBundle(mw, "de", "", "Strings_de");
		newBundle(mw, "de", "CH", "Strings_de_CH");
		File rbp = new File(tmp.getRoot(), "strings.rbp");
		saveAs(mw, rbp);

		// The stub file dialog returns rbp at once. No answers the Close Project prompt that comes
		// before the open.
		mw.openDlg = choosing(mw, rbp);
		later(mw.miOpenProject::doClick);
		click("Close Project", "No");
		settle();
		EditorWindow root = editor(mw, project().getRootBundle());
		// A value set in the reopened root must show in de and in de_CH, both through getValue and
		// through elementAt(null, 2).
		editCell(root, 0, 1, "Hello");
		assertEquals("Hello", project().getBundle("de").getEntry(0).getValue().toString());
		assertEquals("Hello", project().getBundle("de_CH").getEntry(0).getValue().toString());
		assertEquals("Hello", project().getBundle("de_CH").getEntry(0).elementAt(null, 2).toString());
	}
}
