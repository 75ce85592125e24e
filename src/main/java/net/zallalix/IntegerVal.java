package net.zallalix;

/**
  * this is the class to handle Java Integer objects
  */
public class IntegerVal extends Value {
  private Integer intVal;

  public IntegerVal(Integer iVal) {
    intVal = iVal;
  }

  public IntegerVal(int i) {
    intVal = new Integer(i);
  }

  public IntegerVal() {
    intVal = new Integer(0);
  }

  public boolean editValue() {
    // return true if a change is made
    return true;
  }

  /**
   * Text that does not parse as an int leaves the current value unchanged, and the caller is not
   * told.
   */
  public void setValue(String val) {
    try {
      intVal = new Integer(Integer.parseInt(val));
    } catch (NumberFormatException e) {
      // do nothing
      // really don't care if a change was made
    }
  }

  public String toString() {
    return "" + intVal;
  }

  public Object clone() {
    return new IntegerVal(intVal.intValue());
  }
}
