package net.zallalix;

import java.util.Vector;

public class BinaryVal extends Value {
	public BinaryVal() {
		binVal = new Vector<Object>();
	}

	public BinaryVal(Vector<?> binVal) {
		// Copies the given vector, so later changes to the argument do not affect this value.
		this.binVal = new Vector<Object>(binVal);
	}

	public boolean editValue() {
		return true;
	}

	public void setValue(String s) {

	}

	public Object clone() {
		return new BinaryVal (binVal);
	}

	public String toString() {
		if (binVal == null) {
			return ("Binary Val not supported yet");
		}
		String output = "";
		// Writes elements from last to first as unpadded hex, so [1, 255] gives "ff1". Every
		// element must be an Integer.
		for (int i = binVal.size()-1; i>=0; i--) {
			output += Integer.toHexString(((Integer)binVal.elementAt(i)).intValue());
		}
		return output;
	}
	
	private Vector binVal;
}
