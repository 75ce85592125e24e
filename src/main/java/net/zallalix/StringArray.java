package net.zallalix;

import java.util.Vector;

public class StringArray extends Value {

	private Vector array;

	public StringArray(String[] strings) {
		array = new Vector();
		for (int i=0;i<strings.length;i++)
			array.add(strings[i]);
	}

	public StringArray(Vector vec) {
		// Copies the vector, so later changes to vec do not affect this array.
		array = new Vector(vec);
	}

	public StringArray(){
		array = new Vector();
	}


	public boolean editValue() {
		//shows a table of the Strings
		StringArrayDlg dlg = new StringArrayDlg(this);
		dlg.dispose();
		// Always returns false; the dialog is only shown, and released once closed.
		return false;
	}

	public Vector getValue() {
		// This is the live vector, not a copy.
		return array;
	}

	public String toString() {
		String string ="";
		for(int i=0;i<array.size(); i++) {
			// ["a","b"] gives "a,b,", and the last comma is cut below. Commas inside elements are
			// not escaped.
			string = string+""+array.elementAt(i)+",";
		}
		if (string.equals("")) 
			return "";
		return string.substring(0,string.length()-1);
	}

	public Object clone() {
		Vector vec = new Vector();
		for(int i=0;i<array.size(); i++) {
			// Each element is copied as its string form, so the clone shares no elements.
			vec.add(new String(""+array.elementAt(i)));
		}
		return new StringArray(vec);
	}

}//end Class StringArray
