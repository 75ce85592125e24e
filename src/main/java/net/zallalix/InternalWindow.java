package net.zallalix;

import java.beans.PropertyVetoException;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;

/**
  * this is the abstract class that all internal windows will extend
  */
abstract public class InternalWindow extends JInternalFrame {

  /**
   * Holds a reference back to its owning window, so code holding only this component can reach the
   * frame through getFrame.
   */
  public static class HiddenComponent extends JComponent {
    private final InternalWindow window;
    public HiddenComponent(InternalWindow window) {
      super();
      this.window = window;
    }
    public JInternalFrame getFrame() {
      return window;
    }
  }

  public InternalWindow(String title, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable) {
    super(title, resizable, closable, maximizable, iconifiable);
  }

  /**
   * Deselects the window before it is disposed. The desktop manager looks for the next window to
   * select only among the desktop's own children, and these windows live in the main window's
   * editor panel, so disposing a selected one would fail there.
   */
  public void dispose() {
    try {
      setSelected(false);
    } catch (PropertyVetoException e) {
      // none of these windows vetoes its deselection
    }
    super.dispose();
  }

  abstract public JMenuItem getMenuItem();
  abstract public String getTabName();
  abstract public String getTooltipText();
  public HiddenComponent getHiddenComponent() {return hiddenComponent;}
  /**
   * One per window, created while the window is constructed and handed out by getHiddenComponent.
   */
  HiddenComponent hiddenComponent = new HiddenComponent(this);
}
