/*
 * Declares an empty class with no fields or methods.
 */
package test;

public class testFrame {
}
