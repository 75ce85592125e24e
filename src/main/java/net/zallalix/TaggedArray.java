/*
 * Value edited through a TaggedArrayDlg; clones are new, stateless instances.
 */
package net.zallalix;

public class TaggedArray extends Value {

	// methods
	
	public boolean editValue() {
		// The modal dialog's constructor blocks until it is hidden, so dispose runs after closing.
		TaggedArrayDlg tempDlg = new TaggedArrayDlg(this);
		tempDlg.dispose();
		return false;
	}
	
	public String toString() {
		return("Double Click to edit TaggedArray");
	}

	public Object clone() {
		return (new TaggedArray());
	}
}
