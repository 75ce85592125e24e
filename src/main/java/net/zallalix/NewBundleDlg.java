package net.zallalix;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Modal dialog that builds a locale suffix of the form language[_COUNTRY[_variant]], a file
 * name and a file type. The caller shows it and then reads getSuffix(), getFilename() and
 * getFileType(). All stay null if the user cancels.
 */
public class NewBundleDlg extends CenterDlg
{
    /**
     * Filled from the two-letter ISO 639 language codes and ISO 3166 country codes.
     */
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
     * Defaults to "" rather than null because doTheLayout calls equals on it. A null parentSuffix
     * with rootInfo false would throw there.
     */
    String parSuffix = ""; //The parent suffix for the new locale suffix
    String suffix = null; //The suffix for the new locale
    String filename = null; //The filename for this new bundle
    String fileType = null; //The file type: the propertyFile or javaFile text
    boolean getRootInfo = false; //Determines if the root info is needed

    Locale currentLocale = Locale.getDefault();
    ResourceBundle bundle = ResourceBundle.getBundle("RBEdit",currentLocale);

    /**
     * Unlike MessageDlg, these constructors only pack the dialog; the caller must call
     * setVisible(true).
     */
    public NewBundleDlg(Frame owner)
    {
        super(owner);
        doTheLayout();
        addListeners();
        pack();
    }

    public NewBundleDlg()
    {
        super((Frame)null);
        doTheLayout();
        addListeners();
        pack();
    }

    /**
     * Without a file type: in root mode it is chosen in the dialog, else none is offered.
     */
    public NewBundleDlg(String parentSuffix, boolean rootInfo)
    {
        this(parentSuffix, null, rootInfo);
    }

    /**
     * The fields are set before doTheLayout because the layout reads them. In root mode the type
     * is chosen in the dialog; otherwise only fileTyp is offered.
     */
    public NewBundleDlg(String parentSuffix, String fileTyp, boolean root)
    {
        super((Frame)null);
        parSuffix = parentSuffix;
        getRootInfo = root;
        fileType = fileTyp;
        doTheLayout();
        addListeners();
        pack();
    }

    public NewBundleDlg(String title)
    {
        this();
        setTitle(title);
    }

    private void doTheLayout()
    {
        setTitle(bundle.getString("newBundleDlg"));
        setResizable(false);
        setModal(true);
        getContentPane().setLayout(null);
        setSize(286, 232);

        variantField.setBounds(96, 84, 100, 25);
        getContentPane().add(variantField);

        filenameField.setBounds(96, 120, 100, 25);
        getContentPane().add(filenameField);

        fileTypeComboBox.setBounds(136, 156, 130, 25);
        getContentPane().add(fileTypeComboBox);

        languageComboBox.setBounds(96, 12, 100, 25);
        getContentPane().add(languageComboBox);

        countryComboBox.setBounds(96, 48, 100, 25);
        // The "<None>" entry shifts every country code up by one. The OK handler treats index 0 as
        // "no country".
        countryComboBox.insertItemAt("<None>", 0); // A Null choice for country
        countryComboBox.setSelectedIndex(0);
        getContentPane().add(countryComboBox);

        languageField.setBounds(216, 12, 50, 25);
        getContentPane().add(languageField);

        countryField.setBounds(216, 48, 50, 25);
        getContentPane().add(countryField);

        languageText.setText(bundle.getString("languageText"));
        languageText.setForeground(Color.black);
        languageText.setBounds(12, 12, 100, 25);
        getContentPane().add(languageText);

        countryText.setText(bundle.getString("countryText"));
        countryText.setForeground(Color.black);
        countryText.setBounds(12, 48, 100, 25);
        getContentPane().add(countryText);

        variantsText.setText(bundle.getString("variantsText"));
        variantsText.setForeground(Color.black);
        variantsText.setBounds(12, 84, 100, 25);
        getContentPane().add(variantsText);

        filenameText.setText(bundle.getString("filenameText"));
        filenameText.setForeground(Color.black);
        filenameText.setBounds(12, 120, 100, 25);
        getContentPane().add(filenameText);

        fileTypeText.setText(bundle.getString("fileTypeText"));
        fileTypeText.setForeground(Color.black);
        fileTypeText.setBounds(12, 156, 130, 25);
        getContentPane().add(fileTypeText);

        okButton.setText(bundle.getString("okButton"));
        okButton.setMnemonic(KeyEvent.VK_O);
        okButton.setBounds(36, 192, 100, 25);
        getContentPane().add(okButton);

        cancelButton.setText(bundle.getString("cancelButton"));
        cancelButton.setMnemonic(KeyEvent.VK_C);
        cancelButton.setBounds(156, 192, 100, 25);
        getContentPane().add(cancelButton);

        // In root mode the only language is "Root" and the other inputs are disabled. OK then
        // yields suffix "Root" and, with no file name typed, "NoName_Root".
        if (getRootInfo) // Do this if we need root info instead of variant info
        {
            languageComboBox.removeAllItems();
            languageComboBox.addItem("Root");

            countryComboBox.setEnabled(false);
            languageField.setEnabled(false);
            languageField.setOpaque(false);
            countryField.setEnabled(false);
            countryField.setOpaque(false);
            variantField.setEnabled(false);
            variantField.setOpaque(false);

            fileTypeComboBox.addItem(bundle.getString("propertyFile"));
            fileTypeComboBox.addItem(bundle.getString("javaFile"));
        }
        else
        {
            // only the given file type is offered
            fileTypeComboBox.addItem(fileType);
            fileTypeComboBox.setEnabled(false);

            if (parSuffix.equals("")) // If parentSuffix is empty then select no country
            {
                countryComboBox.setSelectedIndex(0);
            }
            else // else parentSuffix very well might begin with default language and country
            {
                // For example, "fr" selects language fr, "en_US" selects en and US, and "en_US_x"
                // also fills in the variant x. For a code that is not in its list, setSelectedItem
                // on a non-editable combo leaves the selection unchanged.
                String temp = new String(parSuffix);
                if(temp.indexOf('_') < 0)
                {
                    languageComboBox.setSelectedItem(temp);
                }
                else
                {
                    languageComboBox.setSelectedItem(temp.substring(0, temp.indexOf('_')));
                    temp = temp.substring(temp.indexOf('_')+1);
                    if(temp.indexOf('_') < 0)
                    {
                        countryComboBox.setSelectedItem(temp);
                    }
                    else
                    {
                        countryComboBox.setSelectedItem(temp.substring(0, temp.indexOf('_')));
                        temp = temp.substring(temp.indexOf('_')+1);
                        variantField.setText(temp);
                    }
                }
            }
        }
    }

    private void addListeners()
    {
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // A variant is appended only after a country. With language en, no country and
                // variant X, the suffix is just "en".
                boolean needDivider = false;
                // Add up the codes
                if (languageField.getText().equals("")) // If languageField is empty then just use combo box
                {
                    suffix = (String)languageComboBox.getSelectedItem();
                }
                else // else use the languageField
                {
                    suffix = languageField.getText();
                }
                if (!countryField.getText().equals("")) // First see if we have a value in the countryField
                {
                    suffix += "_"+countryField.getText();
                    needDivider = true;
                }
                else
                {
                    if (countryComboBox.getSelectedIndex() != 0) // Didn't pick null selection in the combo box
                    {
                        suffix += "_"+countryComboBox.getSelectedItem();
                        needDivider = true;
                    }
                }
                if (needDivider && !variantField.getText().equals("")) // Put in a variant if provided and relevant
                {
                    suffix += "_"+variantField.getText();
                }
                // Then get the filename
                filename = filenameField.getText();
                if (filename.equals("")) // give the file a default name if user didn't put one in
                {
                    filename = "NoName_"+suffix;
                }
                fileType = "" + fileTypeComboBox.getSelectedItem();
                setVisible(false);
            }
        });

        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setVisible(false);
            }
        });

    }

    /**
     * Every show places the dialog at screen position 50,50; hiding leaves it where it is.
     */
    public void setVisible(boolean b)
    {
        if (b)
        {
            setLocation(50, 50);
        }
        super.setVisible(b);
    }

    /**
     * Null until OK has been pressed at least once.
     */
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
