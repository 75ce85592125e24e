package net.zallalix;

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

  abstract public JMenuItem getMenuItem();
  abstract public String getTabName();
  abstract public String getTooltipText();
  public HiddenComponent getHiddenComponent() {return hiddenComponent;}
  /**
   * One per window, created while the window is constructed and handed out by getHiddenComponent.
   */
  HiddenComponent hiddenComponent = new HiddenComponent(this);
}
