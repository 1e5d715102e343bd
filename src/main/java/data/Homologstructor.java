/*
 * Pairs a name with a structor string and finds that string by name in a list.
 */
package data;

import java.util.ArrayList;

public class Homologstructor {
	String structor;
	String name;

	public String getStructor() {
		return structor;
	}

	public void setStructor(String structor) {
		this.structor = structor;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Scans the whole list, so the last matching entry wins. No match gives an empty string, and
	 * an entry with a null name throws.
	 */
	public static String getStructorByname(
			ArrayList<Homologstructor> datalist, String name) {
		String output = new String();

		for (Homologstructor data : datalist) {
			if (data.getName().equals(name)) {
				output = data.getStructor();
			}
		}

		return output;
	}

}
