/*
 * Collects the locale parts, file name and file type for a new bundle in a modal dialog and keeps
 * the results for the caller. doTheLayout places each control at fixed coordinates. In root mode
 * it offers only Root with two file types; otherwise it fixes the file type and preselects
 * language, country and variant from the parent's suffix. The OK handler joins the chosen parts
 * into a suffix, fills in a default file name and hides the dialog. The caller then reads
 * getSuffix, getFilename and getFileType; suffix and filename stay null if Cancel was pressed.
 */
package net.zallalix;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * New Bundle Dialog (for creating a new resource bundle).
 */
public class NewBundleDlg extends CenterDlg
{
	// Instance Fields
	JComboBox languageComboBox = new JComboBox(Locale.getISOLanguages());
	JTextField languageField = new JTextField();
	JComboBox countryComboBox = new JComboBox(Locale.getISOCountries());
	JTextField countryField = new JTextField();
	JTextField variantField = new JTextField();
	JTextField filenameField = new JTextField();
	JComboBox fileTypeComboBox = new JComboBox();
	JLabel languageText = new JLabel();
	JLabel countryText = new JLabel();
	JLabel variantsText = new JLabel();
	JLabel filenameText = new JLabel();
	JLabel fileTypeText = new JLabel();
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	/**
	 * parSuffix, fileType and getRootInfo must be set before doTheLayout runs, which only the
	 * three-argument constructor does. The others get a non-root layout with an empty parent
	 * suffix.
	 */
	String parSuffix = "";
	String suffix    = null;
	String filename  = null;
	String fileType  = null;
	boolean getRootInfo = false;
	Locale currentLocale = Locale.getDefault();
	ResourceBundle bundle = ResourceBundle.getBundle( "RBEdit", currentLocale );

	// Constructor
	public NewBundleDlg( Frame parent )
	{
		super( parent );
		doTheLayout();
		addListeners();
		pack();
	}
	
	public NewBundleDlg()
	{
		super( ( Frame )null );

		doTheLayout();
		addListeners();
		pack();
	}
	
	public NewBundleDlg( String parentSuffix, String fileTyp, boolean root )
	{
		super((Frame)null);

		parSuffix  = parentSuffix;
		getRootInfo = root;
		fileType = fileTyp;

		doTheLayout();
		addListeners();
		pack();
	}
	
	/**
	 * The given title replaces the one doTheLayout takes from the bundle.
	 */
	public NewBundleDlg( String title )
	{
		this();
		setTitle(title);
	}


	// Methods
	private void doTheLayout()
	{
		setTitle(bundle.getString( "newBundleDlg" ) );
		setResizable(false);
		setModal(true);
		// With a null layout, each component is placed by its own setBounds.
		getContentPane().setLayout( null );
		setSize( 286, 232 );
		//languageComboBox
		languageComboBox.setBounds( 96, 12, 100, 25 );
		getContentPane().add( languageComboBox );

		//languageField
		languageField.setBounds( 216, 12, 50, 25 );
		getContentPane().add( languageField );

		//countryComboBox
		countryComboBox.setBounds( 96, 48, 100, 25 );
		// Index 0 is the <None> entry, so the OK handler treats index 0 as no country.
		countryComboBox.insertItemAt( "<None>", 0 );
		countryComboBox.setSelectedIndex( 0 );
		getContentPane().add( countryComboBox );

		//countryField
		countryField.setBounds( 216, 48, 50, 25 );
		getContentPane().add( countryField );

		//variantField
		variantField.setBounds( 96, 84, 170, 25 );
		getContentPane().add( variantField );

		//filenameField
		filenameField.setBounds( 96, 120, 170, 25 );
		getContentPane().add( filenameField );

		//fileTypeComboBox
		fileTypeComboBox.setBounds( 136, 156, 130, 25 );
		getContentPane().add( fileTypeComboBox );

		//languageText
		languageText.setText( bundle.getString( "languageText" ) );
		languageText.setForeground( Color.black );
		languageText.setBounds( 12, 12, 100, 25 );
		getContentPane().add( languageText );

		//countryText
		countryText.setText( bundle.getString( "countryText" ) );
		countryText.setForeground( Color.black );
		countryText.setBounds( 12, 48, 100, 25 );
		getContentPane().add( countryText );

		//variantsText
		variantsText.setText( bundle.getString( "variantsText" ) );
		variantsText.setForeground( Color.black );
		variantsText.setBounds( 12, 84, 100, 25 );
		getContentPane().add( variantsText );

		//filenameText
		filenameText.setText( bundle.getString( "filenameText" ) );
		filenameText.setForeground( Color.black );
		filenameText.setBounds( 12, 120, 100, 25 );
		getContentPane().add( filenameText );

		//fileTypeText;
		fileTypeText.setText( bundle.getString( "fileTypeText" ) );
		fileTypeText.setForeground( Color.black );
		fileTypeText.setBounds( 12, 156, 130, 25 );
		getContentPane().add( fileTypeText );

		//okButton
		okButton.setText( bundle.getString( "okButton" ) );
		okButton.setMnemonic('O');
		okButton.setBounds( 36, 192, 100, 25 );
		getContentPane().add( okButton );

		//cancelButton
		cancelButton.setText( bundle.getString( "cancelButton" ) );
		cancelButton.setMnemonic('C');
		cancelButton.setBounds( 156, 192, 100, 25 );
		getContentPane().add( cancelButton );

		if( getRootInfo )
		{
			// remove items (or disable and fill) because we are
			// getting information for a root bundle.
			languageComboBox.removeAllItems();

			// Root is the only language offered, and the locale fields are disabled.
			languageComboBox.addItem( "Root" );
			countryComboBox.setEnabled( false );
			languageField.setEnabled( false );
			languageField.setOpaque( false );
			countryField.setEnabled( false );
			countryField.setOpaque( false );
			variantField.setEnabled( false );
			variantField.setOpaque( false );

			fileTypeComboBox.addItem( bundle.getString( "propertyFile" ) );
			fileTypeComboBox.addItem( bundle.getString( "javaFile" ) );

		}
		else
		{
			// only the given file type is offered
			fileTypeComboBox.addItem( fileType );

			fileTypeComboBox.setEnabled( false );

			if( parSuffix.equals( "" ) )
			{
				countryComboBox.setSelectedIndex( 0 ); // None
			}
			else
			{
				// Splits the parent suffix at underscores: en_US_WIN selects en and US and puts
				// WIN in the variant field, while a suffix with no underscore sets only the
				// language.
				String localeSuffix = parSuffix;

	            // Parse out the appropriate pieces of information from
	            // the locale suffix of the parent bundle.
	            if( localeSuffix.indexOf('_') < 0 )
	            {
	                languageComboBox.setSelectedItem( localeSuffix );
	            }
	            else
	            {
	                languageComboBox.setSelectedItem( localeSuffix.substring(
	                    0, localeSuffix.indexOf('_') ) );

	                localeSuffix = localeSuffix.substring( localeSuffix.indexOf('_')+1 );

	                if( localeSuffix.indexOf('_') < 0 )
	                {
	                    countryComboBox.setSelectedItem( localeSuffix );
	                }
	                else
	                {
	                    countryComboBox.setSelectedItem( localeSuffix.substring(
	                        0, localeSuffix.indexOf('_') ) );

	                    variantField.setText( localeSuffix.substring(
	                        localeSuffix.indexOf('_')+1 ) );
	                }
	            }

			}
		}

	}
	
	private void addListeners()
	{
		//okButton
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// locale
				if( languageField.getText().equals( "" ) )
	                suffix = (String)languageComboBox.getSelectedItem();
	            else
	                suffix = languageField.getText();

	            // The variant is appended only when a country was given. Language de with variant
	            // x and no country gives de; fr, CA and x give fr_CA_x.
	            boolean countrySelected = true;
				if( !countryField.getText().equals( "" ) )
	                suffix += "_" + countryField.getText();
	            else if( countryComboBox.getSelectedIndex() != 0 )
	                suffix += "_" + countryComboBox.getSelectedItem();
	            else
	            	countrySelected = false;

				if( countrySelected )
					if( !variantField.getText().equals( "" ) )
						suffix += "_" + variantField.getText();

				// filename
	            filename = filenameField.getText();
				// An empty name is built from the suffix, for example NoName_fr_CA.
				if( filename.equals("") )
				{
					filename = "NoName_" + suffix;
				}

				//fileType
				fileType = "" + fileTypeComboBox.getSelectedItem();

				// Hiding the modal dialog returns control to the code that showed it, with the
				// results now set.
				setVisible( false );
			}
		});

		//cancelButton
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Cancel hides the dialog without touching suffix or filename, so they keep their
				// earlier values, null on first use.
				setVisible( false );
			}
		});
	}
	
	/**
	 * Places the dialog at (50, 50) each time it is shown.
	 */
	public void setVisible( boolean val )
	{
        if( val )
            setLocation(  50, 50 );
		super.setVisible( val );
	}

	public String getSuffix()
	{
		return suffix;
	}

	public String getFilename()
	{
		return filename;
	}

	public String getFileType()
	{
		return fileType;
	}


}
