package myexception;

/**
 * A Duplicate exception that will be thrown when it happens
 * 
 */
public class DuplicateException extends Exception {

}
