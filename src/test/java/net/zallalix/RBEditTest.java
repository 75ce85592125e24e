/*
 * Checks how the program starts. A plain start shows the main window with its title and seven
 * menus, RBApplet.main also starts the editor, and a start with an argument shows three dialogs in
 * turn and then exits with status 0.
 */
package net.zallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.security.Permission;

import javax.swing.JMenuBar;
import javax.swing.JRadioButton;

import org.junit.Test;

public class RBEditTest extends GuiTest {

	@Test
	public void startShowsMainWindowWithSevenMenus() throws Exception {
		MainWindow mw = start();
		JMenuBar bar = mw.getJMenuBar();
		assertTrue(mw.isShowing());
		assertEquals(7, bar.getMenuCount());
		String[] menus = {"File", "Edit", "Project", "Bundle", "View", "Window", "Help"};
		for (int i = 0; i < menus.length; i++)
			assertEquals(menus[i], bar.getMenu(i).getText());
		assertEquals("Resource Bundle Editor", mw.getTitle());
	}

	@Test
	public void appletMainStartsTheEditor() throws Exception {
		onEdt(() -> { RBApplet.main(null); return null; });
		assertTrue(RBApplet.rbedit.getMainWindow().isShowing());
	}

	@Test
	@SuppressWarnings("removal")
	public void anArgumentShowsThreeDialogsThenExits() throws Exception {
		// The security manager turns System.exit into a SecurityException and records the status,
		// so the exit does not end the test run. The previous manager is put back in finally.
		SecurityManager before = System.getSecurityManager();
		int[] exit = {-1};
		System.setSecurityManager(new SecurityManager() {
			public void checkExit(int status) {
				exit[0] = status;
				throw new SecurityException("exit");
			}
			public void checkPermission(Permission p) {
			}
		});
		try {
			later(() -> {
				try {
					RBEdit.main(new String[] {"dialogs"});
				} catch (SecurityException expected) {
				}
			});
			// Selects the first radio button and then presses Cancel. The test expects the button
			// to be left unselected.
			JRadioButton add = find(dialog("Key Does Not Exist"), JRadioButton.class, 0);
			onEdt(() -> { add.doClick(); return null; });
			click("Key Does Not Exist", "Cancel");
			assertFalse(add.isSelected());
			click("Remove Bundle", "Yes");
			click("Rename Key", "Cancel");
			for (int i = 0; i < 100 && exit[0] < 0; i++)
				Thread.sleep(50);
			assertEquals(0, exit[0]);
			// After the exit, getRBEdit is expected to return null.
			assertEquals(null, RBEdit.getRBEdit());
		} finally {
			System.setSecurityManager(before);
		}
	}
}
