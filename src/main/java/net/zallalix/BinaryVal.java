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

	/**
	 * Hexadecimal text such as "ff1" is kept a digit an element, last digit first, so toString
	 * gives it back as typed; text that is not hexadecimal leaves the value as it was.
	 */
	public void setValue(String s) {
		Vector<Object> digits = new Vector<Object>();
		for (int i = s.length()-1; i >= 0; i--) {
			int digit = Character.digit(s.charAt(i), 16);
			if (digit < 0)
				return;
			digits.add(Integer.valueOf(digit));
		}
		binVal = digits;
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
