package net.zallalix;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public abstract class Value implements Cloneable {
	
	// methods
	
	public abstract boolean editValue();
	// all child classes will implement
	
	public void setValue(String s) {	// does nothing by default
		
	}

	/**
	 * For "net.zallalix.StringVal" this gives "/StringVal.gif"; with no package, lastIndexOf
	 * returns -1 and the whole name is kept.
	 */
	public Icon getIcon() {
			// This will return the Icon associated with this class
			// Each class's icon is named after the class
			String classname = this.getClass().getName();
			// strip the package name
			classname = classname.substring(classname.lastIndexOf(".")+1);
			// ImageIcon(String) treats the name as a file path, not a class-path resource.
			return (new ImageIcon("/" + classname + ".gif"));			
	}
	
	// child classes that support cloning override this
	
	protected Object clone() throws CloneNotSupportedException {
	     throw new CloneNotSupportedException("Cloner no baka: " +
	                                          this.getClass().getName());
	}

}
