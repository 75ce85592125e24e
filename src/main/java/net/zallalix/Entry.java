package net.zallalix;

// An Entry is a single row in EditorWindow - it contains a key, value, and
// comment string.

public class Entry implements Cloneable {
	private String comment;
	private String key;
	private boolean unique;
	private Value value;
	private ResBundle owner;

	// constructor
	public Entry(ResBundle newOwner, String newKey, Value newValue, String newComment, boolean isUnique) {
		this.owner = newOwner;
		this.key = newKey;
		this.value = newValue;
		this.comment = newComment;
		this.unique = isUnique;
	}

	// index 0 =  key
	//		 1 =  value
	//       2 =  parent value
	// 	     3 =  comment
	public Object elementAt(ResBundle rb, int index) {
		// Index 0 is the key, 1 the value, 2 the parent value and 3 the comment. Any other index
		// gives an empty string.
		if(index == 0)
			return this.key;
		else if(index == 1)
			return this.value;
		// parent value
		else if(index == 2) {
			Entry parentEntry;
			
			// The parent is looked up through the owner, not the rb argument. With no parent
			// entry, a String is returned instead of a Value.
			if((parentEntry = this.owner.getParentEntry(key)) != null)
				return parentEntry.getValue();

			return "Parent not found";
		}
		else if(index == 3)
			return this.comment;
		else
			return "";
	}

	public boolean editValue() {
		return this.value.editValue();
	}

	// methods to read/alter the entry's key
	public String getKey() {
		return this.key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	// the same with the value
	public Value getValue() {
		return this.value;
	}
	
	/**
	 * Changes the shared Value in place.
	 */
	public void setValue(String value) {
		this.value.setValue(value);
	}
	/**
	 * Stores a clone, so later changes to the argument do not reach this entry. If cloning fails,
	 * the old value is kept.
	 */
	public void setValue(Value value) {
		try {
			this.value = (Value)value.clone();
		}
		catch(CloneNotSupportedException cnse) {}
	}

	public String getComment() {
		return this.comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
	
	public boolean isUnique() {
		return unique;
	}
	
	public void setUnique(boolean unique) {
		this.unique = unique;
	}

	// the ResBundle this entry belongs to
	public ResBundle getOwner() {
		return owner;
	}

	public void setOwner(ResBundle owner) {
		this.owner = owner;
	}

	/**
	 * Unlike elementAt, this has no null check, so a parent entry must exist.
	 */
	public Value getParentValue() {
		return this.owner.getParentEntry(key).getValue();
	}

	/**
	 * Key, comment and value are copied, and the owner is shared. Key and comment must not be
	 * null.
	 */
	protected Object clone() throws CloneNotSupportedException {
		return new Entry(this.owner,
		                 new String(this.key),
			             (Value)this.value.clone(),
		                 new String(this.comment),
		                 this.unique);
	}
}
