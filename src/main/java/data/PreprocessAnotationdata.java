/*
 * Holds a query name and a function string with plain accessors; both start null and are stored
 * exactly as given.
 */
package data;

public class PreprocessAnotationdata{
	public PreprocessAnotationdata() {
	}

	public String getQuery_name() {
		return query_name;
	}

	public void setQuery_name(String queryName) {
		query_name = queryName;
	}

	public String getFunction() {
		return function;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	String query_name;

	String function;
}
