/*
 * Stores a plain string as a Value; editValue always returns true, and clone builds an ObjectVal
 * over a copy of the string.
 */
package net.zallalix;

public class ObjectVal extends Value{

  String value;

  public ObjectVal(String s)
  {

    value = s;
  }

  public ObjectVal()
  {
    value = "";
  }

  public boolean editValue()
  {
    return true;
  }


  public void setValue(String s)
  {
    value = new String(s);
  }

  public String toString()
  {
    return value;
  }
  
  public Object clone()
  {
    return new ObjectVal(new String(value));

  }

}
