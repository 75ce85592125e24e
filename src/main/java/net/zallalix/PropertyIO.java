package net.zallalix;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JOptionPane;

//////////////////////////////////////////////////////////////////////////////////////
/**
 * Class PropertyIO is the Reader and Writer for
 * a basic java property file.
 * it knows how to read and write propertiers,
 * and to place comments above them. It is the
 * root implementation of both RBReader and RBWriter
 */
//////////////////////////////////////////////////////////////////////////////////////
public class PropertyIO implements RBReader, RBWriter {

    //////////////////////////////////////////////////////////////////////////////////////
    /**
     * Reads the property file indicated by the arguement,
     * and generates a resource bundle with all entrys
     * in the file in it.
     * @param file the file to read
     */
    //////////////////////////////////////////////////////////////////////////////////////
    public ResBundle readBundle(File file) {
        // An empty suffix makes doSetup return at once, so reading needs no open project and the
        // result is treated as a root bundle.
        ResBundle bundle = new ResBundle("", file, false);
        //open file and setup vars
        try (BufferedReader b = new BufferedReader(new FileReader(file.getPath()))) {

            String comment = new String("");

            while (true) {
                if ( !b.ready()) break;
                //read line from file

                String line = b.readLine();
                //see if it is null

                if (line == null) break;
                //skip blank lines

                if (line.equals("")) continue;
                //check for comment

                if (line.trim().startsWith("/")) {
                    // The comment text starts at the first letter or digit, so "// note here"
                    // keeps "note here". A comment line with neither keeps the previous comment.
                    for (int i = 0; i < line.length(); i++) {
                        if (Character.isLetterOrDigit(line.charAt(i))) {
                            comment = line.substring(i);
                            break;
                        }
                    }
                    continue;
                }
                //handle values

                else {
                    //handle parsing into key and value
                    if (line.indexOf('=') < 0) { //throw exception if there is no equals sign on a non-comment line
                        System.out.println("bad line = \"" + line + "\"");
                        // This lands in the catch-all below, so the user sees this message and
                        // no bundle is returned.
                        throw new Exception("Error Reading.  Unparseable text");
                    }
                    else {
                        // The key is the text before '=' and the value the text after it, both
                        // without the blanks around '=': "title = Main" gives "title" and "Main".
                        String key = line.substring(0, line.indexOf('=')).trim();
                        String value = line.substring(line.indexOf('=') + 1, line.length()).stripLeading();
                        //add entry to bundle

                        bundle.addEntry(new Entry(bundle, key, new StringVal(value), comment, true));
                        // A comment belongs only to the next entry; reset it so later entries do
                        // not inherit it.
                        comment = new String("");
                    } //end else

                } //end else

            } //end while
        }
        //catch file not found

        catch (FileNotFoundException exx) {
            JOptionPane.showMessageDialog(null, "Could not find file ",
                                          "Error", JOptionPane.ERROR_MESSAGE);
        }
        //catch everything else!!!

        catch (Exception x) {
            JOptionPane.showMessageDialog(null, x.getMessage(),
                                          "Error", JOptionPane.ERROR_MESSAGE);
            return null;
        }
        // A missing file gives the empty bundle; any other error gave null above.
        return bundle;
    } //end readBundle

    //////////////////////////////////////////////////////////////////////////////////////
    /**
     * Writes the properties in the bundle to the specified file
     * @param bundle the resource bundle to save
     * @param file the file to write to
     */
    //////////////////////////////////////////////////////////////////////////////////////
    public void writeBundle(ResBundle bundle, File file) {
        //open the file and get entries
        try (BufferedWriter b = new BufferedWriter(new FileWriter(file.getPath()))) {

            // This is the bundle's live vector, so entries must not be added or removed while the
            // loop runs.
            Vector entries = bundle.getAllEntries();
            //loop through entries, throw if we find one that does not have
            //a string value

            for (int i = 0; i < entries.size(); i++) {
                Entry ent = (Entry) entries.elementAt(i);
                // only write out entrys that are unique
                if ( !ent.isUnique()) {
                    // Non-unique entries are skipped because entryChanged in ResBundle copies
                    // their values from the parent bundle.
                    continue;
                }
                else if ( !(ent.getValue() instanceof StringVal)) {
                    // Throwing here ends the write. Closing the writer still writes out the
                    // entries before this one, and the generic catch shows a message.
                    throw new Exception("");
                }
                else {
                    //get comment and key into line

                    String comment = ent.getComment();
                    // Each comment gets a blank line before it, which sets its entry apart from
                    // the one above.
                    if ( !comment.equals("")) {
                        //set the comment to a String in the format "// comment"
                        //write it to the file

                        b.newLine();
                        // The length covers the three-character "// " prefix; a comment of "note"
                        // writes 7 characters.
                        b.write("// " + comment, 0, 3 + comment.length());
                        b.newLine();

                    }
                    //write key, equals, value

                    b.write(ent.getKey() + " = " + ent.getValue(), 0,
                            3 + ent.getKey().length() + ent.getValue().toString().length()
                    );
                    b.newLine();
                }
            }
            //write out the file

            b.flush();
        }
        //catch exceptions
        catch (IOException iox) {
            // Only I/O failures reach here; the non-string case falls through to the next catch.
            JOptionPane.showMessageDialog(null, "Error saving to file ",
                                          "Error", JOptionPane.ERROR_MESSAGE);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "Sorry, only Strings are currently supported",
                                          "Error", JOptionPane.ERROR_MESSAGE);
        }
    } //end writeBundle()

} //end PropertyIO Class
