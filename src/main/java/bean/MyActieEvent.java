/*
 * Holds only an empty main method.
 */
package bean;

public class MyActieEvent {
	 
	  public static void main(String[] args)
	  {
	  }
}
