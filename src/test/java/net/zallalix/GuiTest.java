package net.zallalix;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the editor as a user does and answers its dialogs from the test thread.
 */
public abstract class GuiTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** starts the editor the way RBEdit.main does without arguments */
	protected MainWindow start() throws Exception {
		onEdt(() -> { RBEdit.main(new String[0]); return null; });
		return RBEdit.getRBEdit().getMainWindow();
	}

	@After
	public void closeAll() throws Exception {
		onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
			RBEdit.rbedit = null;
			return null;
		});
	}

	/** runs on the event thread and waits */
	protected static <T> T onEdt(Callable<T> c) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(c.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null)
			throw failure.get();
		return result.get();
	}

	/** runs on the event thread without waiting, as a menu click does; modal dialogs may follow */
	protected static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	/** waits until everything queued so far has run */
	protected static void settle() throws Exception {
		onEdt(() -> null);
	}

	/** waits for the showing dialog with this title, the newest when several show */
	protected static Dialog dialog(String title) throws Exception {
		for (int i = 0; i < 200; i++) {
			Window[] windows = Window.getWindows();
			for (int j = windows.length - 1; j >= 0; j--)
				if (windows[j].isShowing() && windows[j] instanceof Dialog && title.equals(((Dialog) windows[j]).getTitle()))
					return (Dialog) windows[j];
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog " + title);
	}

	/** true while a dialog with this title shows */
	protected static boolean showing(String title) throws Exception {
		settle();
		for (Window w : Window.getWindows())
			if (w.isShowing() && w instanceof Dialog && title.equals(((Dialog) w).getTitle()))
				return true;
		return false;
	}

	/** the first component of this type in c, depth first */
	protected static <T extends Component> T find(Container c, Class<T> type, int skip) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && skip-- == 0)
				return type.cast(child);
			if (child instanceof Container) {
				int before = count(type, (Container) child);
				if (skip < before)
					return find((Container) child, type, skip);
				skip -= before;
			}
		}
		return null;
	}

	private static int count(Class<?> type, Container c) {
		int n = 0;
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				n++;
			if (child instanceof Container)
				n += count(type, (Container) child);
		}
		return n;
	}

	/** clicks the button with this text in the dialog with this title */
	protected static void click(String title, String button) throws Exception {
		Dialog d = dialog(title);
		for (int i = 0; find(d, AbstractButton.class, i) != null; i++) {
			AbstractButton b = find(d, AbstractButton.class, i);
			if (button.equals(b.getText())) {
				later(b::doClick);
				settle();
				return;
			}
		}
		throw new AssertionError("no button " + button + " in " + title);
	}

	/** closes the dialog with this title by its close box */
	protected static void dismiss(String title) throws Exception {
		Dialog d = dialog(title);
		onEdt(() -> { d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)); return null; });
		settle();
	}

	/** answers the input dialog with this title with text and OK */
	protected static void answer(String title, String text) throws Exception {
		type(title, 0, text);
		click(title, "OK");
	}

	/** types into the text field number n of the dialog with this title */
	protected static void type(String title, int n, String text) throws Exception {
		JTextComponent field = find(dialog(title), JTextComponent.class, n);
		onEdt(() -> { field.setText(text); return null; });
	}

	/** a file dialog that answers with f at once instead of showing */
	protected static FileDialog choosing(Frame owner, File f) {
		FileDialog fd = new FileDialog(owner) {
			public void setVisible(boolean b) {
			}
		};
		if (f != null) {
			fd.setDirectory(f.getParent() + File.separator);
			fd.setFile(f.getName());
		}
		return fd;
	}

	/** File > New Project with a new root of this name and type */
	protected static void newProject(MainWindow mw, String rootName, boolean javaType) throws Exception {
		later(mw.miNewProject::doClick);
		click("New Project", "Create New Root");
		NewBundleDlg d = (NewBundleDlg) dialog("Enter root's filename");
		onEdt(() -> {
			d.filenameField.setText(rootName);
			d.fileTypeComboBox.setSelectedIndex(javaType ? 1 : 0);
			return null;
		});
		click("Enter root's filename", "OK");
		settle();
	}

	/** Project > New Bundle for this language and country ("" for none) */
	protected static void newBundle(MainWindow mw, String language, String country, String file) throws Exception {
		later(mw.miNewBundle::doClick);
		NewBundleDlg d = (NewBundleDlg) dialog("New Bundle");
		onEdt(() -> {
			d.languageField.setText(language);
			d.countryField.setText(country);
			d.filenameField.setText(file);
			return null;
		});
		click("New Bundle", "OK");
		settle();
	}

	/** File > Save Project As into this file */
	protected static void saveAs(MainWindow mw, File rbp) throws Exception {
		mw.saveDlg = choosing(mw, rbp);
		later(mw.miSaveProjectAs::doClick);
		settle();
	}

	/** Bundle > Add Key with this name and the value type at this index of the dialog */
	protected static void addKey(MainWindow mw, String key, int type) throws Exception {
		later(mw.miAddKey::doClick);
		AddKeyDlg d = (AddKeyDlg) dialog("Add Key");
		onEdt(() -> {
			d.keyField.setText(key);
			d.entryComboBox.setSelectedIndex(type);
			return null;
		});
		click("Add Key", "OK");
		settle();
	}

	/** opens the editor of a bundle as a double click in the tree does, and selects it */
	protected static EditorWindow editor(MainWindow mw, ResBundle rb) throws Exception {
		return onEdt(() -> {
			mw.openEditorWindow(rb);
			for (Object w : mw.windows)
				if (w instanceof EditorWindow && ((EditorWindow) w).getBundle() == rb) {
					((EditorWindow) w).setSelected(true);
					return (EditorWindow) w;
				}
			return null;
		});
	}

	/** edits the cell of this model column in place as a user does, typing text */
	protected static void editCell(EditorWindow ew, int row, int col, String text) throws Exception {
		onEdt(() -> {
			ew.table.editCellAt(row, ew.table.convertColumnIndexToView(col));
			((JTextField) ew.table.getEditorComponent()).setText(text);
			ew.table.getCellEditor().stopCellEditing();
			return null;
		});
	}

	protected static Project project() {
		return RBEdit.getRBEdit().getProject();
	}
}
