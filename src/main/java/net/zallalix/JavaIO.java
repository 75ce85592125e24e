package net.zallalix;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Reads and writes bundles stored as Java source of a ListResourceBundle subclass, with one entry
 * per line in the form {"key", value}.
 */
public class JavaIO implements RBReader, RBWriter {
  public JavaIO() {
  }

  /**
   * Returns null after showing an error dialog if parsing fails. A missing file shows a message
   * and returns the still empty bundle.
   */
  public ResBundle readBundle(File f) {
     // return a ResBundle containing the contents of f, if possible
     // else return null
    ResBundle ret = new ResBundle("",f,false);
    int hasExtends = 0;
    String currComment = new String("");
    try (BufferedReader br = new BufferedReader(new FileReader(f.getPath()))) {

      // read the java source until entries are reached
			String line = br.readLine().trim();
			while (br.ready()) {
        if (!(line.startsWith("{\"") || line.startsWith("{ \""))) {
          // haven't reached the beginning of data entries yet
          // and not line containing ListResourceBundle, allows
          // resources to be directly placed after introductory text
          if (line.lastIndexOf("extends ListResourceBundle") >= 0)
            hasExtends = 1;
          // a comment line right above the first entry belongs to that entry
          currComment = line.startsWith("/") ? commentText(line, currComment) : "";
          line = br.readLine();
          if (line == null) {
            // if something is wrong, return empty bundle
            return ret;
          } else {
            line = line.trim();
          }
        } else
          break;
      }
      // this is to catch resource bundle without extends ListResourceBundle
      if (hasExtends == 0)
          throw new Exception("Not a ListResourceBundle");

      String sep = System.getProperty("line.separator");
      while (br.ready()) {
        // don't read empty lines
        if (!(line.equals("") || line.equals(sep))) {
          // A line starting with "/" is a comment. Text from its first letter or digit is kept for
          // the next entry, so "// Greeting" gives "Greeting".
          if (line.startsWith("/")) {
            // parse line to get single or multi-line comment
            currComment = commentText(line, currComment);
          } else {
            // The first line that is neither a comment nor an entry ends parsing, for example the
            // closing "};".
            if (!(line.startsWith("{\"") || line.startsWith("{ \""))) {
              // no more data entries, return what was read so far
              return ret;
            }
            // the key is inside the first set of " to be found
            int keyPart = line.indexOf('"');
            // The key is the text between the first two double quotes: {"title", "Hi"} gives
            // title.
            String key = line.substring(keyPart + 1, line.indexOf('"', keyPart + 1));
            // the value is the rest of the string up to the outer closing bracket, so the
            // brackets of "new int[] {1,2}" and of "Hi {0}" stay in the value
            String valPart = line.substring(line.indexOf(',') + 1, line.lastIndexOf('}'));
            Value val = processValue(valPart.trim());
            // create the entry and add it to the temp bundle structure
            // the entries will be filtered to check for duplicates later
            Entry e = new Entry(ret,key,val,currComment,true);
            ret.addEntry(e);
            // Reset so a comment attaches only to the entry directly after it.
            currComment = new String("");
          }
        }
        line = br.readLine().trim();
      }

    } catch (FileNotFoundException fnf) {
      JOptionPane.showMessageDialog(null,"Could not find file " + f.getName(),"Error",JOptionPane.ERROR_MESSAGE);
    } catch (Exception e) {
      JOptionPane.showMessageDialog(null,e.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
			return null;
    }
    return ret;
  }

  /**
   * The class is named after the file up to its first dot, so Labels.java gives class Labels.
   * Errors are shown in a dialog and not thrown.
   */
  public void writeBundle(ResBundle bundle, File f) {
    try (BufferedWriter bw = new BufferedWriter(new FileWriter(f.getPath()))) {
      String indent = "        ";

      //write out the java source
      writeln(bw,"import java.util.*;");
      bw.newLine();
      writeln(bw,"public class "+f.getName().substring(0,f.getName().indexOf('.'))+" extends ListResourceBundle {");
      bw.newLine();

      // for each entry in this bundle
      writeln(bw,"    final Object[][] contents = {");
      Vector vect = bundle.getAllEntries();
      for (int i = 0; i < vect.size(); i++) {
        Entry tempEntry = (Entry)vect.elementAt(i);
        // Only unique entries are written.
        if (tempEntry.isUnique()) {
          String com = tempEntry.getComment();
          if (!com.trim().equals("")) {
            bw.newLine();
            writeln(bw,indent+"// "+com);
          }
          writeln(bw,indent+"{\""+tempEntry.getKey()+"\", "+javaValue(tempEntry.getValue())+"}"+
                    (i == vect.size()-1 ? "" : ","));
        }
      }
      writeln(bw,"    };");

      bw.newLine();
      writeln(bw,"    public Object[][] getContents() {return contents;}");
      writeln(bw,"}");
      bw.flush();

    } catch (IOException ioe) {
      JOptionPane.showMessageDialog(null,"Error saving to file "+f.getName(),"Error",JOptionPane.ERROR_MESSAGE);
    } catch (Exception e) {
      JOptionPane.showMessageDialog(null,e.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * The value as Java source, in the form processValue reads back: arrays and Integers as "new"
   * expressions, an object's own "new" expression as it is, anything else quoted.
   */
  protected String javaValue(Value v) {
    if (v instanceof IntArray)
      return "new int[] {" + v + "}";
    else if (v instanceof StringArray)
      return "new String[] {" + v + "}";
    else if (v instanceof IntegerVal)
      return "new Integer(" + v + ")";
    else if (v instanceof ObjectVal && v.toString().startsWith("new "))
      return v.toString();
    return "\"" + v + "\"";
  }

  /**
   * The text of a comment line from its first letter or digit on, or old when it has none.
   */
  protected String commentText(String line, String old) {
    for (int j = 0; j < line.length(); j++) {
      if (Character.isLetterOrDigit(line.charAt(j)))
        return line.substring(j);
    }
    return old;
  }

  protected void writeln(BufferedWriter bw, String s) throws Exception {
    bw.write(s,0,s.length());
    bw.newLine();
  }

  /**
   * Quoted text containing "{0" becomes a Message and other quoted text a StringVal. int[],
   * String[] and Integer expressions become typed values, any other "new" expression is kept
   * verbatim, and anything else throws.
   */
  protected Value processValue(String s) throws Exception {

    if (s.startsWith("\"")) {
      if (s.indexOf("{0") >= 0) {
        // The outer quotes are stripped: "Hi {0}" becomes Hi {0}.
        return new Message(s.substring(1, s.length() - 1));
      } else {
        return new StringVal(s.substring(1, s.length() - 1));
      }
    } else if (s.startsWith("new ")) {
  		// Drops "new", and trim drops the space after it.
  		String rest = s.substring(3).trim();
			if (rest.startsWith("int[]")) {
      	// this is an int array
        StringTokenizer st = new StringTokenizer(rest.substring(rest.indexOf('{')+1,rest.indexOf('}')),",");
	      int[] intArray = new int[st.countTokens()];
  	    int i = 0;
    	  while (st.hasMoreTokens()) {
      	  String sval = st.nextToken();
        	intArray[i++] = Integer.parseInt(sval.trim());
	      }
        return new IntArray(intArray);
      } else if (rest.startsWith("String[]")) {
      	// this is a String array
        StringTokenizer st = new StringTokenizer(rest.substring(rest.indexOf('{')+1,rest.indexOf('}')),",");
	      String[] sArray = new String[st.countTokens()];
  	    int i = 0;
    	  while (st.hasMoreTokens()) {
      	  String sval = st.nextToken();
        	// Tokens are stored as written, including any quotes or spaces.
        	sArray[i++] = sval;
	      }
        return new StringArray(sArray);
      } else if (rest.startsWith("Integer")) {
        return new IntegerVal(
          Integer.valueOf(rest.substring(rest.indexOf('(')+1,rest.indexOf(')'))));
			}
      // this is a random object too complicated to parse
      // so just hand the string to an object
      return new ObjectVal(s);
    } else {
      throw new Exception("Unable to parse text");
    }
  }
}
