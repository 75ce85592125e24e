package net.zallalix;

/**
  * this is the class to handle parameterized strings
  * this will create the dialog displayed
  * when this object is edited
  *
  * for a parameterized string
  * notation is "{0}"
  */
public class Message extends Value {
  private String message;

  public Message(String msg) {
    message = msg;
  }

  public Message() {
    message = "";
  }

  /**
   * Opens a MessageDlg on this message, disposes it once closed, and always reports that no change
   * was made.
   */
  public boolean editValue() {
    new MessageDlg(this).dispose();
    return false;
  }

  public void setValue(String msg) {
    message = msg;
  }

  public String toString() {
    return message;
  }

  public Object clone() {
    return new Message(new String(message));
  }
}
