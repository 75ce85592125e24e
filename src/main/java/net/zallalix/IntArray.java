/*
 * Holds a list of Integers as a Value, read and written as comma-separated text.
 */
package net.zallalix;

import java.util.StringTokenizer;
import java.util.Vector;

public class IntArray extends Value {

	private Vector integers;

	public IntArray() {
		this.integers = new Vector();
	}

	public IntArray(int[] newIntegers) {
		this.integers = new Vector();
		for(int i = 0; i < newIntegers.length; i++) {
			integers.add(new Integer(newIntegers[i]));
		}
	}

	public IntArray(Integer[] newIntegers) {
		this.integers = new Vector();
		for(int i = 0; i < newIntegers.length; i++) {
			integers.add(newIntegers[i]);
		}
	}

	public IntArray(Vector newIntegers) {
		// The given vector's elements are copied into a new Vector, so later changes to the
		// caller's vector do not reach this value.
		this.integers = new Vector(newIntegers);
	}

	public boolean editValue() {
		// Always true, so the table's text field is always used to edit it.
		return true;
	}

	/**
	 * Text such as "4,5,6" becomes the numbers 4, 5 and 6; text that is not whole numbers leaves
	 * the value as it was.
	 */
	public void setValue(String s) {
		Vector parsed = new Vector();
		StringTokenizer st = new StringTokenizer(s, ",");
		try {
			while(st.hasMoreTokens())
				parsed.add(Integer.valueOf(st.nextToken().trim()));
			// The field is replaced only after every token has parsed. For example "4,x" fails on
			// "x" and leaves the old numbers. An empty string gives an empty list.
			integers = parsed;
		} catch(NumberFormatException e) {
			// not whole numbers, keep the old ones
		}
	}

	/**
	 * The internal Vector itself is returned, so a caller that changes it changes this value.
	 */
	public Vector getValue() {
		return integers;
	}

	public String toString() {
		String value = "";

		for(int i = 0; i < integers.size(); i++) {
			value += integers.elementAt(i) + ",";
		}

		if(value.equals(""))
			return "";
		else
			return value.substring(0, value.length() - 1);
	}

    public Object clone() {
		// The vector constructor copies the elements, so the clone does not share its list with
		// this value.
		return new IntArray(this.integers);
    }
}
