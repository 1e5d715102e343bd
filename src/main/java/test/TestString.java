/*
 * Removes every literal pipe from a sample string and prints the result.
 */
package test;

public class TestString {
	public static void main( String[] args ){
		String msg = "xxx | xxx";
		msg = msg.replaceAll( "\\|" , "");
		System.out.println( msg );
		
	}
}
