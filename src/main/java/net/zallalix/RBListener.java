/*
 * Callbacks for entries added, inserted, removed or changed in a bundle.
 */
package net.zallalix;

public interface RBListener{

	void entryAdded(RBEvent event);
	void entryInserted(RBEvent event);
	void entryRemoved(RBEvent event);
	void entryChanged(RBEvent event);

}
