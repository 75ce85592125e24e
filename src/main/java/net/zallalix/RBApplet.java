package net.zallalix;

import javax.swing.JApplet;

public class RBApplet extends JApplet {

    /**
     * Shared by all applet instances and by main.
     */
    static RBEdit rbedit;

    public RBApplet() {
    }

    /**
     * init
     */
    public void init() {

    }

    /**
     * start
     */
    public void start() {
	    // main creates the editor once, and a start after a stop takes that editor back.
	    if (RBEdit.getRBEdit() == null)
	        RBEdit.main(null);
	    // Valid only after main has run the standalone path.
	    rbedit = RBEdit.getRBEdit();
    }

    /**
     * stopped
     */
    public void stop() {
        // Drops the reference only; the editor window itself is left as it is.
        rbedit = null;
    }

    /**
     * destroyed
     */
    public void destroy() {

    }

	public static void main(String[] args) {
		// Same start-up sequence as start().
		RBEdit.main(null);
		rbedit = RBEdit.getRBEdit();
	}

}//end RBApplet
