/*
 * Shows a Project as a JTree, with the project itself acting as the tree model, inside an internal
 * window. It also builds a menu item that selects this window and its tab in the main window.
 * Closing the window removes that tab and the menu item, and a double click on a node opens an
 * editor for that bundle. Every tree model event just invalidates the tree.
 */
package net.zallalix;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * This class will hold the JTree representation of the project tree.
 */
public class ProjectWindow extends InternalWindow implements TreeModelListener
{
	Locale currentLocale = Locale.getDefault();

	ResourceBundle bundle = ResourceBundle.getBundle("RBEdit", currentLocale);
    JTree tree;
    private Project project;
    JMenuItem menuItem;

    public ProjectWindow(Project project)
    {
    	super("", true, false, false, true);
        setTitle(bundle.getString("projectWindow"));
        
        // The menu item's text is literal and not looked up in the bundle, unlike the title.
        menuItem = new JMenuItem("Project Window");
        menuItem.addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					// If the selection is vetoed, the exception skips the tab selection on the
					// next line as well.
					ProjectWindow.this.setSelected(true);
					RBEdit.getRBEdit().getMainWindow().setSelectedTab(hiddenComponent);
				}
				catch(PropertyVetoException pve)
				{
				}
			}
        });
        this.project = project;
        doTheLayout();
        pack();
        setVisible(true);
        addInternalFrameListener(new InternalFrameAdapter()
        {
	        @Override
            public void internalFrameClosing(InternalFrameEvent e)
	        {
	            RBEdit.getRBEdit().getMainWindow().removeTab(ProjectWindow.this);
	            RBEdit.getRBEdit().getMainWindow().removeMenuItem(menuItem);
	        }

			@Override
            public void internalFrameActivated(InternalFrameEvent e)
			{
				// Activation can fire when RBEdit.getRBEdit() or its main window is still null;
				// the checks skip the tab selection then.
				if(RBEdit.getRBEdit() != null && RBEdit.getRBEdit().getMainWindow() != null)
					RBEdit.getRBEdit().getMainWindow().setSelectedTab(hiddenComponent);
			}
        });
    }

    public void doTheLayout()
    {
        setDoubleBuffered(true);
        
        // The JTree reads its root from the project, which is bundle 0, so the project needs at
        // least one bundle here.
        tree = new JTree(project);
        tree.setBounds(0,0,150,300);
        tree.setShowsRootHandles(true);
        // Expanding or collapsing would need 250 clicks, which keeps a double click free for
        // opening an editor.
        tree.setToggleClickCount(250);
        setLocation(5,5);
        getContentPane().add(tree);
        
        tree.addMouseListener(new MouseAdapter()
        {
           public void mousePressed(MouseEvent e)
           {
               // -1 means the press missed every row, and returning here keeps
               // getPathForLocation's null result from being dereferenced.
               if(tree.getRowForLocation(e.getX(), e.getY()) == -1) return;

               ResBundle selected = (ResBundle)tree.getPathForLocation(e.getX(), e.getY()).getLastPathComponent();

               if(e.getClickCount() == 2)
               {
                   RBEdit.getRBEdit().getMainWindow().openEditorWindow(selected);
               }
           }
        });
    }

    @Override
  	public Dimension getPreferredSize()
  	{
        return new Dimension(150,315);
    }

    /**
     * Only the field changes; the tree keeps the model it was built with.
     */
    public void setProject(Project project)
    {
        this.project = project;
    }
    
    public Project getProject()
    {
        return project;
    }

    public ResBundle getSelectedBundle()
    {
        // Returns null when no node is selected.
        if(tree.getSelectionPath() == null) return null;
        else return (ResBundle)tree.getSelectionPath().getLastPathComponent();
    }
    
	public JMenuItem getMenuItem()
	{
		return menuItem;
	}

	public String getTabName()
	{
		return "Project";
	}

	public String getTooltipText()
	{
		return "Project Window";
	}
	
    /**
     * invalidate only marks the tree as needing layout again, and all four tree events get the
     * same treatment.
     */
    public void treeNodesChanged(TreeModelEvent e)
    {
        tree.invalidate();
    }
    
    public void treeNodesInserted(TreeModelEvent e)
    {
        tree.invalidate();
    }
    
    public void treeNodesRemoved(TreeModelEvent e)
    {
        tree.invalidate();
    }
    
    public void treeStructureChanged(TreeModelEvent e)
    {
        tree.invalidate();
    }

}
