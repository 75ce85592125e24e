package net.zallalix;

import java.awt.Color;
import java.io.File;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Represents a tree of ResourceBundles in memory
 * and implements TreeModel to display the tree in a JTree 
 * */
public class Project implements TreeModel
{
    //the actual tree is a vector of nodes.
    private Vector bundles;
    
    //listeners are notified whenever the project is updated
    private Vector listeners = new Vector();

	private File projectFile;
	
    //configuration to persist with the project
    private Config cfg;

    //to do format conversions
    private static JavaIO javaIO = new JavaIO();
    private static PropertyIO propIO = new PropertyIO();
    
    //new project
    public Project()
    {
        bundles = new Vector();
        projectFile = null;
        cfg = new Config();
    }

    /**
     * Keeps the caller's vector itself, so later changes on either side are shared; element 0 is
     * taken as the root.
     */
    public Project(Config cfg, Vector bundles)
    {
        this.cfg = cfg;
    	this.bundles = bundles;
    	projectFile = null;
	}

    //load existing project, blocking
    public Project(File f)
    {
    	bundles = new Vector();
        cfg = new Config();
	    // loadProjectFile sets projectFile before adding bundles, so each loaded bundle's path is
	    // rebuilt under the project directory.
	    loadProjectFile(f);
	}

	@Override
	public void addTreeModelListener(TreeModelListener l)
	{
	    listeners.add(l);
	}

    /**
     * Children are found by scanning the flat vector in order. concreteIndex starts at index+1, so
     * index 0 returns the first match. Returns null when index is not below the child count.
     */
    public Object getChild(Object p, int index)
    {
        int concreteIndex = index+1;
        String suffix = ((ResBundle)p).getSuffix();
        
        for(int j=0;j<bundles.size();j++)
        {
            ResBundle thisRB = (ResBundle)bundles.elementAt(j);
            // a child has a suffix exactly one underscore longer than its parent
            if(!thisRB.equals(p))
            {
                if(isChild(suffix, thisRB.getSuffix()))
                {
                    if(--concreteIndex <= 0)
                    {
                        return thisRB;
                    }
                }
            }
        }
        return null;
    }

    public int getChildCount(Object p)
    {
        int childCount = 0;
        String suffix = ((ResBundle)p).getSuffix();
        for(int j=0;j<bundles.size();j++)
        {
            ResBundle thisRB = (ResBundle)bundles.elementAt(j);
            // a child has a suffix exactly one underscore longer than its parent
            if(!thisRB.equals(p))
            {
                if(isChild(suffix, thisRB.getSuffix()))
                    childCount++;
            }
        }
        return childCount;
    }

    /**
     * Counts children in the same order as getChild, so getChild(p, getIndexOfChild(p, c)) returns
     * c for any child c; a node that is no child of p gives -1.
     */
    public int getIndexOfChild(Object p, Object c)
    {
        int concreteIndex = 0;
        String suffix = ((ResBundle)p).getSuffix();
        
        for(int j=0;j<bundles.size();j++)
        {
            ResBundle thisRB = (ResBundle)bundles.elementAt(j);

            // a child has a suffix exactly one underscore longer than its parent
            if(thisRB != p)
            {
                if(isChild(suffix, thisRB.getSuffix()))
                {
                    if(thisRB == c)
                    {
                        return concreteIndex;
                    }
                    concreteIndex++;
                }
            }
        }
        return -1;
    }

    /**
     * The root is always element 0 because addBundle inserts the empty-suffix bundle at the front.
     * On an empty project elementAt throws.
     */
    public Object getRoot()
    {
        return bundles.elementAt(0);
    }

	@Override
	public boolean isLeaf(Object n)
	{
        String suffix = ((ResBundle)n).getSuffix();
        int childCount = 0;
        for(int j=0;j<bundles.size();j++)
        {
            ResBundle thisRB = (ResBundle)bundles.elementAt(j);

            // a child has a suffix exactly one underscore longer than its parent
            if(thisRB != n)
            {
                if(isChild(suffix, thisRB.getSuffix()))
                    return false;
            }
        }
        return true;
	}

    /**
     * Examples: ("en", "en_US") is true (1 vs 0 underscores). ("en", "en_US_x") is false
     * (difference 2). ("", "fr") is true. ("", "fr_FR") is false.
     */
    public boolean isChild(String parentSuffix, String childSuffix)
    {
        int childUscores = 0;
        int parentUscores = 0;
        int uscoreDiff = 0;

        //the child must start out with the parent's suffix and an underscore, so "deu_CH" is no
        //child of "de"
        if(!childSuffix.startsWith(parentSuffix.equals("") ? "" : parentSuffix + "_"))
            return false;

        for(int j=0;j<childSuffix.length();j++)
        {
            if(childSuffix.charAt(j)=='_')childUscores++;
        }

        for(int j=0;j<parentSuffix.length();j++)
        {
            if(parentSuffix.charAt(j)=='_')parentUscores++;
        }

        // The root's children have no underscore at all, rather than one more than the parent.
        if(parentSuffix.equals(""))
            return childUscores==parentUscores;
        
        uscoreDiff = childUscores-parentUscores;
        return uscoreDiff == 1;
    }
    
	@Override
	public void removeTreeModelListener(TreeModelListener l)
	{
	    listeners.removeElement(l);
	}

	@Override
	public void valueForPathChanged(TreePath p, Object n)
	{
	}
	
	public ResBundle getRootBundle()
	{
	    return (ResBundle)bundles.elementAt(0);
    }

    /**delete all occurrences of a key from the tree */
    public void deleteKey(String key)
    {
        for(int j=0;j<bundles.size();j++)
        {
            // a bundle that lost the key must be written at the next save
            if(((ResBundle)bundles.elementAt(j)).removeEntry(key) >= 0)
                ((ResBundle)bundles.elementAt(j)).setDirty(true);
        }
    }

	public File getProjectFile()
	{
		return projectFile;
	}

    public void setProjectFile(File f)
    {
        projectFile = f;
        //make sure all bundles in the tree now have the correct path.
        for(int j=0;j<bundles.size();j++)
        {
            ResBundle thisRB = (ResBundle)bundles.elementAt(j);
            // Each bundle keeps only its file name; its directory becomes the project file's
            // directory.
            thisRB.setFile(new File(projectFile.getParent()+File.separator+thisRB.getFile().getName()));
        }
    }
    
    /**
     * find missing keys from parent nodes and add them to the child being added.
     * The keys and values are copied as entries that are not unique, so later changes of the parent
     * values reach them through the parent's change events.
     * */
    public void addBundle(ResBundle addMe)
    {
        // The parent is found by dropping the last underscore segment: "en_US_x" gives "en_US",
        // "en" gives the root, and "" has no parent. That parent must already be in the project.
        Vector childList = addMe.getAllEntries();
        Vector parentList;

        String suffix = addMe.getSuffix();

        if(projectFile != null)
            addMe.setFile(new File(projectFile.getParent()+File.separator+addMe.getFile().getName()));
        
        if(suffix.equals(""))
            parentList = new Vector();
        else if(suffix.lastIndexOf('_')<0)
            parentList = getRootBundle().getAllEntries();
        else
            parentList = getBundle(suffix.substring(0,suffix.lastIndexOf('_'))).getAllEntries();

        for(int j=0;j<parentList.size();j++)
        {
            String parentKey = ((Entry)parentList.elementAt(j)).getKey();

            //see if it exists in the child
            int k;
            // Linear search, so adding a bundle costs parent size times child size comparisons.
            for(k=0; k<childList.size(); k++)
            {
                if(((Entry)childList.elementAt(k)).getKey().equals(parentKey))
                {
                    break;
                }
            }
            //if the entry wasn't found add it
            if(k==childList.size())
            {
                try
                {
                    // If clone fails, that key is skipped without notice and the child simply
                    // lacks it.
                    Entry e = (Entry)((Entry)parentList.elementAt(j)).clone();
                    e.setOwner(addMe);
                    e.setUnique(false);
                    addMe.addEntry(e);
                }
                catch(CloneNotSupportedException cnse)
                {
                    
                }
            }
        }
        //add the bundle at the end by default, at the beginning for the root
        if(addMe.getSuffix().equals(""))
            bundles.insertElementAt(addMe, 0);
        else
            bundles.addElement(addMe);
        fireUpdate();
    }

    public void removeBundle(ResBundle removeMe)
    {
        bundles.removeElement(removeMe);
        fireUpdate();
	}

    /**
     * Removes the bundle with the given suffix and every bundle whose suffix starts with it and an
     * underscore. Walking backwards keeps removeElementAt from shifting indexes not yet visited.
     */
    public void removeBundleAndChildren(String suffix)
    {
        for(int j=bundles.size()-1;j>=0;j--)
        {
            String thisSuffix = ((ResBundle)bundles.elementAt(j)).getSuffix();
            if(thisSuffix.equals(suffix) || thisSuffix.startsWith(suffix + "_"))
                bundles.removeElementAt(j);
        }
        fireUpdate();
	}

	/**
	 * The project file is rewritten every time; bundle files are written only when dirty, unless
	 * forceAll is set.
	 */
	public void save(boolean forceAll)
	{
		for(int j=0;j<bundles.size();j++)
		{
			if(((ResBundle)bundles.elementAt(j)).isDirty() || forceAll)
			{
				saveBundle((ResBundle)bundles.elementAt(j));
			}
		}
		saveProjectFile();
	}

    public static void saveBundle(ResBundle saveMe)
    {
    	// The extension check ignores case; any file not ending in .java is written as properties.
    	if(saveMe.getFile().getName().toLowerCase().endsWith(".java"))
    		javaIO.writeBundle(saveMe, saveMe.getFile());
    	else
    		propIO.writeBundle(saveMe, saveMe.getFile());
    	// written, so nothing is left to save
    	saveMe.setDirty(false);
	}
    
    public void saveProjectFile()
    {
    	//write project file for loading later
    	java.util.Properties projectProps = new java.util.Properties();
		// Layout: bundleCount, then bundleFileN/bundleSuffixN for N from 0 to count-1 in vector
		// order, so N=0 is the root. Only file names are stored.
		projectProps.setProperty("bundleCount", ""+bundles.size());
    	for(int k=0;k<bundles.size();k++)
        {
        	ResBundle thisRB = (ResBundle)bundles.elementAt(k);
        	projectProps.setProperty("bundleFile"+k, thisRB.getFile().getName());
        	projectProps.setProperty("bundleSuffix"+k, thisRB.getSuffix());
        }
    	// Colours are stored as signed ARGB ints, e.g. opaque black is -16777216; new Color(int)
    	// on load ignores the alpha byte.
    	projectProps.setProperty("unchFG", ""+cfg.unchangedFG.getRGB());
    	projectProps.setProperty("unchBG", ""+cfg.unchangedBG.getRGB());
    	projectProps.setProperty("chFG", ""+cfg.changedFG.getRGB());
    	projectProps.setProperty("chBG", ""+cfg.changedBG.getRGB());
    	projectProps.setProperty("writeEscapeChar", ""+cfg.writeEscapeChar);
    	projectProps.setProperty("listKeysAphabetically", ""+cfg.listKeysAphabetically);
    	projectProps.setProperty("displayKey", ""+cfg.displayKey);
    	projectProps.setProperty("displayValue", ""+cfg.displayValue);
    	projectProps.setProperty("displayParent", ""+cfg.displayParent);
    	projectProps.setProperty("displayComments", ""+cfg.displayComments);
    	
		try(java.io.FileOutputStream out = 
		        new java.io.FileOutputStream(projectFile.getPath()))
		{
		    // An I/O failure is shown in an error dialog, as a bundle file's is.
		    projectProps.store(out, "RBEdit Property File");
		    out.flush();
		}
		catch(java.io.IOException ioe)
		{
		    JOptionPane.showMessageDialog(null, "Error saving to file " + projectFile.getName(), "Error", JOptionPane.ERROR_MESSAGE);
		}
    }
    
    public void loadProjectFile(File f)
    {
    	projectFile = f;
    	
        //read project file for files
    	java.util.Properties projectProps = new java.util.Properties();
		try(java.io.FileInputStream in = new java.io.FileInputStream(projectFile.getPath()))
		{
			projectProps.load(in);
		}
		catch(java.io.IOException ioe)
		{
			ioe.printStackTrace();
		}

		// If reading failed, the properties are empty, so getProperty returns null and parseInt
		// throws NumberFormatException.
		int bundleCount = Integer.parseInt(projectProps.getProperty("bundleCount"));
		for(int k=0;k<bundleCount;k++)
    	{
    		String filename = projectProps.getProperty("bundleFile"+k);
    		String suffix = projectProps.getProperty("bundleSuffix"+k);
    		
	        // addBundle fills in keys from the parent, which must already be loaded, so the saved
	        // order has to list each parent before its children.
	        ResBundle thisRB = loadBundle(new File(f.getParent()+File.separator+filename));
	        // a bundle that cannot be read was reported in a warning and is left out of the project
	        if(thisRB == null)
	            continue;
    		thisRB.setSuffix(suffix);
    		
	        addBundle(thisRB);
        }
        cfg.unchangedFG = new Color(Integer.parseInt(projectProps.getProperty("unchFG")));
        cfg.unchangedBG = new Color(Integer.parseInt(projectProps.getProperty("unchBG")));
        cfg.changedFG = new Color(Integer.parseInt(projectProps.getProperty("chFG")));
        cfg.changedBG = new Color(Integer.parseInt(projectProps.getProperty("chBG")));
        // Only the exact text "true" sets a flag; any other value gives false, and a missing key
        // throws NullPointerException.
        cfg.writeEscapeChar = projectProps.getProperty("writeEscapeChar").equals("true");
        cfg.listKeysAphabetically = projectProps.getProperty("listKeysAphabetically").equals("true");
        cfg.displayKey = projectProps.getProperty("displayKey").equals("true");
        cfg.displayValue = projectProps.getProperty("displayValue").equals("true");
        cfg.displayParent = projectProps.getProperty("displayParent").equals("true");
        cfg.displayComments = projectProps.getProperty("displayComments").equals("true");
        
    }

	/**Reads a project from its project file.
	 * @param f the project file
	 * @return the Project read from f */
	public static Project load(File f)
	{
        return new Project(f);
	}

	/**
	 * The format is chosen by extension, ignoring case. Every failure is shown in a modal error
	 * dialog, and null is returned.
	 */
	public static ResBundle loadBundle(File f)
	{
	    try
	    {
	        String fileName = f.getName().toLowerCase();
	        if(fileName.endsWith(".properties"))
	        {
	        	return propIO.readBundle(f);
	        }
	        else if(fileName.endsWith(".java"))
	        {
	        	return javaIO.readBundle(f);
	        }
	        else if(fileName.endsWith(".xml"))
	        {
	        	throw new Exception("Sorry, XML files are not supported yet");
	        }
	        else if(fileName.endsWith(".icu"))
	        {
	        	throw new Exception("Sorry, ICU files are not supported yet");
	        }
	        else throw new Exception("Sorry, file type unrecognized");
	    }
	    catch(Exception e)
	    {
	        JOptionPane.showMessageDialog(null, e.getMessage(), "Warning", JOptionPane.ERROR_MESSAGE);
	    }
	    return null;
    }

    //finds a bundle by the supplied suffix
    public ResBundle getBundle(String suffix)
    {
        for(int j=0;j<bundles.size();j++)
        {
            if(((ResBundle)bundles.elementAt(j)).getSuffix().equals(suffix))
            {
                return (ResBundle)bundles.elementAt(j);
            }
        }
        return null;
    }

    //get a reference to all of the bundles in the tree
    public Vector getAllBundles()
    {
        return bundles;
    }
	
    /** adds the key with an empty String value to every bundle */
    public void addKey(String key)
    {
        addKey(key, new StringVal());
    }

    /**
     * The root gets the entry itself, with an empty comment. Every later bundle gets its own
     * clone, owned by that bundle and marked not unique, so no two bundles share one Entry object.
     * Every bundle changed is marked dirty, so the next save writes it.
     */
    public void addKey(String key, Value value)
    {
        ResBundle root = getRootBundle();
        Entry newEntry = new Entry(root, key, value, "", true);
        root.addEntry(newEntry);
        root.setDirty(true);
        for(int i = 1; i < bundles.size(); i++) {
            try {
                Entry toAdd = (Entry)newEntry.clone();
                ResBundle toAddTo = (ResBundle)bundles.elementAt(i);
                toAdd.setOwner(toAddTo);
                toAdd.setUnique(false);
                toAddTo.addEntry(toAdd);
                toAddTo.setDirty(true);
            } catch(CloneNotSupportedException e) {
                // should never happen
            }
        }
    }
    
    /**fire structure change in the tree to initiate a display update */
    public void fireUpdate()
    {
        // Every update is reported as a structure change at the root, so listeners redraw the
        // whole tree.
        TreeModelEvent e = new TreeModelEvent(getRoot(), new TreePath(getRoot()));
        for(int j=0;j<listeners.size();j++)
        {
            ((TreeModelListener)listeners.elementAt(j)).treeStructureChanged(e);
        }
    }
    
    public Config getConfig()
    {
        return cfg;
    }
    
    public class Config
    {
    	public Color unchangedFG = Color.black;
    	public Color unchangedBG = Color.white;
        public Color changedFG = Color.gray;
        public Color changedBG = Color.white;
        public boolean writeEscapeChar = false;
        public boolean listKeysAphabetically = true;
        public boolean displayKey = true;
        public boolean displayValue = true;
        public boolean displayParent = true;
        public boolean displayComments = true;
        
        public Config()
        {
        }
    }
}
