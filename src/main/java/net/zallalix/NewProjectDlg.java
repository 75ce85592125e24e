/*
 * Asks, in a modal dialog, whether a project should get a new root or use an existing one. The
 * constructor only builds and packs the dialog. The caller shows it and, once a button hides it,
 * reads getResult, which holds CANCELED, NEWROOT or EXISTING. Each button listener records its
 * code before hiding the dialog, so the value is set by the time the modal setVisible call
 * returns.
 */
package net.zallalix;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTextArea;

public class NewProjectDlg extends CenterDlg 
{

    JButton createNewRootButton;
    JButton useExistingRootButton;
    ImgPanel newProjImage;
    JButton cancelButton;
    JTextArea newProjWarningMessage;

    public static final int CANCELED = 0;
    public static final int NEWROOT = 1;
    public static final int EXISTING = 2;
    /**
     * Starts as CANCELED, so a dialog hidden before any button is pressed reports a cancel.
     */
    int result = CANCELED;

//---------- EXTERNALIZED STRINGS ----------
    Locale currentLocale = Locale.getDefault();
    ResourceBundle bundle = ResourceBundle.getBundle("RBEdit",currentLocale);
//------------------------------------------

    public NewProjectDlg(Frame owner) 
    {
	super(owner);
	// The components are created here, before doTheLayout, which configures and places them.
	createNewRootButton = new JButton();
	useExistingRootButton = new JButton();
	newProjImage = new ImgPanel();
	cancelButton = new JButton();
	newProjWarningMessage = new JTextArea();
	doTheLayout();
	doAddListeners();
	pack();
    }


    public NewProjectDlg() 
    {
	this((Frame)null);
    }

    public NewProjectDlg(String title) 
    {
	this();
	setTitle(title);
    }

    /**
     * With a null layout the content pane has no useful preferred size, so pack takes this fixed
     * size for the dialog.
     */
    public Dimension getPreferredSize()
    {
	return new Dimension(440,147);
    }

    private void doTheLayout()
    {
	setTitle(bundle.getString("newProjectDlg"));
	setResizable(false);
	setModal(true);
	getContentPane().setLayout(null);

	createNewRootButton.setText(bundle.getString("createNewRootButton"));
	// The action commands are set, but the listeners tell the buttons apart by which listener
	// fires, not by the command.
	createNewRootButton.setActionCommand("Create New Root");
	createNewRootButton.setMnemonic(KeyEvent.VK_N);
	createNewRootButton.setBounds(12,84,140,25);
	getContentPane().add(createNewRootButton);

	useExistingRootButton.setText(bundle.getString("useExistingRootButton"));
	useExistingRootButton.setActionCommand("Use Existing Root");
	useExistingRootButton.setMnemonic(KeyEvent.VK_U);
	useExistingRootButton.setBounds(168,84,140,25);
	getContentPane().add(useExistingRootButton);

	// The image resource path is read from the bundle and looked up relative to the RBEdit class.
	newProjImage.add(new ImageIcon(RBEdit.class.getResource(bundle.getString("newProjImage"))).getImage());
	newProjImage.setLayout(null);
	newProjImage.setBounds(12,12,80,65);
	getContentPane().add(newProjImage);

	cancelButton.setText(bundle.getString("cancelButton"));
	cancelButton.setMnemonic(KeyEvent.VK_C);
	cancelButton.setBounds(324,84,100,25);
	getContentPane().add(cancelButton);

	newProjWarningMessage.setText(bundle.getString("newProjWarningMessage"));
	newProjWarningMessage.setOpaque(false);
	newProjWarningMessage.setEditable(false);
	newProjWarningMessage.setLineWrap(true);
	newProjWarningMessage.setFont(new Font("Dialog", Font.BOLD, 12));
	newProjWarningMessage.setBounds(108,24,275,40);
	getContentPane().add(newProjWarningMessage);
    }

//---------- Create Event Listeners ----------
    public void doAddListeners()
    {
	cancelButton.addActionListener(new ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
		result = CANCELED;
		setVisible(false);
	    }
	});

	createNewRootButton.addActionListener(new ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
		result = NEWROOT;
		setVisible(false);
	    }
	});

	useExistingRootButton.addActionListener(new ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
		result = EXISTING;
		setVisible(false);
	    }
	});

    }

    public int getResult()
    {   
	return result;
    }
}
