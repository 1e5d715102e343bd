package bean;

/**
 * One organism row of the miRNA database list: display name, miRNA count (or organism value) and
 * the key used to pick its miRNAs.
 */
public class MiRNADB {

	public MiRNADB() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	String name;
	String number;
	String value;

}
