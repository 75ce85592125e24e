/*
 * Shows a modal dialog where a Message's text is run through java.text.MessageFormat with test
 * arguments taken from an editable two-row table. The constructor builds the layout, attaches the
 * listeners and then shows the dialog, so it returns only after Close hides it. Run Test reads the
 * table's second column in row order and formats the message with those values. It then writes
 * either the result or the formatter's error text into the text area.
 */
package net.zallalix;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

public class MessageTestDlg extends CenterDlg
{
    /* This class responds to the test button from the message dialog box. It shows a
    table of the elements with test values for them and a field for the full test message.
     */

    JTable elementTable;
    JLabel fullTestMessageLabel = new JLabel();
    JTextArea fullTestMessageField = new JTextArea();
    JLabel testMessageValueLabel = new JLabel();
    JButton runTestButton = new JButton();
    JButton closeButton = new JButton();

    Locale currentLocale = Locale.getDefault();
    ResourceBundle bundle = ResourceBundle.getBundle("RBEdit",currentLocale);

    private Message msg;

    /**
     * The Message is kept only for Run Test, which formats its toString() text again on each
     * press.
     */
    public MessageTestDlg(Message msg)
    {
        this.msg = msg;
        doTheLayout();
        doAddListeners();
        pack();
        setVisible(true);
    }

    public void doTheLayout()
    {
        setTitle(bundle.getString("messageTestDlg"));
        setResizable(false);
        setModal(true);
        getContentPane().setLayout(null);
        setSize(500, 198);
        setVisible(false);

        // Seed rows: row N holds the argument that replaces placeholder {N}. Both values are
        // strings, so a pattern such as {1,number} fails with an IllegalArgumentException instead
        // of formatting 1.
        Vector data = new Vector();
        Vector row1 = new Vector();
        row1.add("0");
        row1.add("napalm");
        data.add(row1);
        Vector row2 = new Vector();
        row2.add("1");
        row2.add("1");
        data.add(row2);
        Vector columnNames = new Vector();
        columnNames.add("Element Number");
        columnNames.add("Test Value");

        DefaultTableModel tableModel = new DefaultTableModel(data, columnNames);
        elementTable = new JTable(tableModel);

        elementTable.setBounds(12, 36, 180, 144);
        getContentPane().add(elementTable);

        fullTestMessageLabel.setText(bundle.getString("fullTestMessageLabel"));
        fullTestMessageLabel.setForeground(Color.black);
        fullTestMessageLabel.setBounds(204, 12, 200, 25);
        getContentPane().add(fullTestMessageLabel);

        fullTestMessageField.setBounds(204, 36, 276, 96);
        getContentPane().add(fullTestMessageField);

        testMessageValueLabel.setText(bundle.getString("testMessageValueLabel"));
        testMessageValueLabel.setForeground(Color.black);
        testMessageValueLabel.setBounds(12, 12, 200, 25);
        getContentPane().add(testMessageValueLabel);

        runTestButton.setText(bundle.getString("runTestButton"));
        runTestButton.setBounds(228, 156, 100, 25);
        getContentPane().add(runTestButton);

        closeButton.setText(bundle.getString("closeButton"));
        closeButton.setBounds(360, 156, 100, 25);
        getContentPane().add(closeButton);
    }

    public void doAddListeners()
    {
        runTestButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
//    This displays a string showing what your message will look like using the given test
//    values: element number N takes the test value of row N
                if (elementTable.isEditing())
                    elementTable.getCellEditor().stopCellEditing();
                // A cell still being edited is committed first so that its typed value is read.
                // There is one argument per row; for example, the seed rows with the pattern "{1}
                // bomb hit {0}" give "1 bomb hit napalm".
                Object[] values = new Object[elementTable.getRowCount()];
                for (int row = 0; row < values.length; row++)
                    values[row] = elementTable.getValueAt(row, 1);
                try {
                    fullTestMessageField.setText(MessageFormat.format(msg.toString(), values));
                } catch (IllegalArgumentException iae) {
                    // A bad pattern, such as an unmatched brace, and an argument that a subformat
                    // cannot take both end here, and the exception text replaces the output.
                    fullTestMessageField.setText(iae.getMessage());
                }
            }
        });

        closeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setVisible(false);
            }
        });
    }
}
