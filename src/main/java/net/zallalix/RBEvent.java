/*
 * Carries a change to one bundle entry: the bundle, also the event source, the entry and an index.
 */
package net.zallalix;

import java.util.EventObject;

public class RBEvent extends EventObject{

	ResBundle resBundle;
	Entry ent;
	int index;
	
	public RBEvent(ResBundle bundle, Entry ent, int index) {
		super(bundle);
		this.resBundle = bundle;
		this.ent = ent;
		this.index = index;
	}
	
	public ResBundle getBundle(){
		return resBundle;
	}
	
	
	public Entry getEntry() {
		return ent;
	}
	
	/**
	 * Needs a non-null entry, since the key is read from it.
	 */
	public String getKey() {
		return ent.getKey();
	}
	
	public int getIndex() {
		return index;
	}

}
