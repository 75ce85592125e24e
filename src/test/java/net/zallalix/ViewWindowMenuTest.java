/*
 * Checks the View and Window menus, the project tree and the tab tray of the main window. The
 * project window is the first entry in the window list, and each bundle editor opened after it
 * follows. Show Keys and Show Comments act only on the selected editor. The View menu's check
 * marks are refreshed from that editor when the menu is opened. Tile and cascade positions are
 * measured against the size of the editor panel.
 */
package net.zallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import org.junit.Test;

public class ViewWindowMenuTest extends GuiTest {

	@Test
	public void showItemsHideAndShowColumnsOfTheSelectedEditor() throws Exception {
		MainWindow mw = start();
		newProject(mw, "Strings", false);
		newBundle(mw, "de", "", "de");
		EditorWindow root = editor(mw, project().getRootBundle());
		EditorWindow de = editor(mw, project().getBundle("de"));

		// The de editor was opened last and is selected, so Show Keys hides its key column but
		// leaves root's shown.
		later(mw.miShowKeys::doClick);
		settle();
		assertFalse(de.isColumnShown(0));
		assertTrue(root.isColumnShown(0));
		later(mw.miShowComments::doClick);
		later(mw.miShowKeys::doClick);
		settle();
		assertEquals("Key", de.table.getColumnName(0));
		// With keys shown again, de has three columns and the key column is back at index 0.
		assertEquals(3, de.table.getColumnCount());

		onEdt(() -> {
			root.setSelected(true);
			mw.viewMenu.setSelected(true);
			return null;
		});
		assertTrue(mw.miShowComments.isSelected());
		onEdt(() -> {
			de.setSelected(true);
			// Clearing the menu's selection first makes the next setSelected(true) a real change,
			// so the check marks are read again, this time from de.
			mw.viewMenu.setSelected(false);
			mw.viewMenu.setSelected(true);
			return null;
		});
		assertFalse(mw.miShowComments.isSelected());
	}

	@Test
	public void windowsAreTiledAndCascadedOverTheEditorArea() throws Exception {
		MainWindow mw = start();
		newProject(mw, "Strings", false);
		EditorWindow root = editor(mw, project().getRootBundle());
		ProjectWindow pw = (ProjectWindow) mw.windows.elementAt(0);
		int w = mw.editorPanel.getWidth(), h = mw.editorPanel.getHeight();

		later(mw.miTileVertically::doClick);
		settle();
		// Vertical tiling splits the width: with two windows, the project window takes x 0 to w/2
		// and the editor takes w/2 to w, each at full height.
		assertEquals(new Rectangle(0, 0, w / 2, h), pw.getBounds());
		assertEquals(new Rectangle(w / 2, 0, w / 2, h), root.getBounds());

		later(mw.miTileHorizontally::doClick);
		settle();
		// Horizontal tiling stacks the windows, so the second one starts at y = h/2 and spans the
		// full width.
		assertEquals(new Rectangle(0, h / 2, w, h / 2), root.getBounds());

		later(mw.miCascadeWindows::doClick);
		settle();
		// Cascading places each window 20 pixels right of and below the one before it.
		assertEquals(20, root.getX() - pw.getX());
		assertEquals(20, root.getY() - pw.getY());
	}

	@Test
	public void treeWindowMenuAndTrayOpenAndSelectWindows() throws Exception {
		MainWindow mw = start();
		newProject(mw, "Strings", false);
		ProjectWindow pw = (ProjectWindow) mw.windows.elementAt(0);
		onEdt(() -> {
			Rectangle r = pw.tree.getRowBounds(0);
			// A press with a click count of 2 on the first tree row opens the root bundle's editor
			// as the second window.
			pw.tree.dispatchEvent(new MouseEvent(pw.tree, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 5, r.y + 5, 2, false));
			return null;
		});
		assertEquals(2, mw.windows.size());
		EditorWindow root = (EditorWindow) mw.windows.elementAt(1);
		assertEquals(project().getRootBundle(), root.getBundle());

		onEdt(() -> { mw.ezPane.setSelectedIndex(0); return null; });
		assertTrue(pw.isSelected());
		later(root.getMenuItem()::doClick);
		settle();
		assertTrue(root.isSelected());
		// Picking a window from the Window menu selects it and also brings its tab forward in the
		// tray.
		assertEquals(root.getHiddenComponent(), mw.ezPane.getSelectedComponent());
	}

	@Test
	public void helpAndAboutShow() throws Exception {
		MainWindow mw = start();
		later(mw.miHelpTopics::doClick);
		settle();
		assertTrue(mw.helpSystem.isShowing());
		// Polls up to 100 times, 20 ms apart (about two seconds), until the help text contains the
		// expected topic.
		for (int i = 0; i < 100 && !mw.helpSystem.htmlPane.getText().contains("Save Project As"); i++)
			Thread.sleep(20);
		assertTrue(mw.helpSystem.htmlPane.getText().contains("Save Project As"));
		later(mw.miAbout::doClick);
		click("About", "OK");
		assertFalse(showing("About"));
	}

	@Test
	public void trayTabsCarryTheWindowsTooltips() throws Exception {
		MainWindow mw = start();
		newProject(mw, "Strings", false);
		editor(mw, project().getRootBundle());
		// Each tray tab's tooltip is its window's title, in the order the windows were opened.
		assertEquals("Project Window", mw.ezPane.getToolTipTextAt(0));
		assertEquals("Editor Window", mw.ezPane.getToolTipTextAt(1));
	}
}
