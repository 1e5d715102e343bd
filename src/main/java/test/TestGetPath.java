/*
 * Prints the paths CheckModule.getPathReg returns for the jdk, perl, python, unafold and gs keys,
 * one per line.
 */
package test;

import bean.CheckModule;

public class TestGetPath {
	public static void main( String[] args ){
		String key = new String();
		boolean chk = key.toString().equals( "nodata: " ) ;
		System.out.println(CheckModule.getPathReg( "jdk" ));
		System.out.println(CheckModule.getPathReg( "perl" ));
		System.out.println(CheckModule.getPathReg( "python" ));
		System.out.println(CheckModule.getPathReg( "unafold" ));
		System.out.println(CheckModule.getPathReg( "gs" ));
	}
}
