/*
 * Wraps one string as a Value; setValue and clone store new String copies, and toString returns
 * the held text.
 */
package net.zallalix;

public class StringVal extends Value {

	private String string;

	// constructor
	
	public StringVal(String s) {
		string = s;
	}

	public StringVal() {
		string = new String();
	}

	// methods
	
	public boolean editValue() {
		return true;
	}

	// override default for editing
	public void setValue(String s) {
		string = new String(s);
	}
	
	public String toString() {
		return string;
	}

	public Object clone() {
		return (new StringVal(new String(string)));
	}
}
