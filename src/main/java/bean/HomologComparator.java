package bean;

/*
 * comparable over strings that always reports equality
 */


public class HomologComparator implements Comparable<String>{

	
	@Override
	public int compareTo(String o) {
		// Every comparison reports equality, so ordering by this never distinguishes values.
		return 0;
	}

}
