/*
 * Checks the file names and types of new projects. A Java root and its child become .java files,
 * and the root is written as a ListResourceBundle class. A property root is the default type.
 * Saving as labels with no extension is expected to produce labels.rbp, and an empty child file
 * name is expected to give NoName with the locale suffix.
 */
package net.zallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class NewProjectTest extends GuiTest {

	@Test
	public void javaRootAndItsChildAreSavedAsListResourceBundles() throws Exception {
		MainWindow mw = start();
		newProject(mw, "Labels", true);
		assertEquals("Labels.java", project().getRootBundle().getFile().getName());
		newBundle(mw, "de", "", "Labels_de");
		assertEquals("Labels_de.java", project().getBundle("de").getFile().getName());

		File rbp = new File(tmp.getRoot(), "labels");
		saveAs(mw, rbp);
		String root = Files.readString(new File(tmp.getRoot(), "Labels.java").toPath());
		assertTrue(root, root.contains("public class Labels extends ListResourceBundle"));
		assertTrue(new File(tmp.getRoot(), "Labels_de.java").exists());
		assertTrue(new File(tmp.getRoot(), "labels.rbp").exists());
	}

	@Test
	public void propertyRootIsTheDefaultType() throws Exception {
		MainWindow mw = start();
		newProject(mw, "Strings", false);
		newBundle(mw, "fr", "", "");
		assertEquals("Strings.properties", project().getRootBundle().getFile().getName());
		assertEquals("NoName_fr.properties", project().getBundle("fr").getFile().getName());
	}
}
