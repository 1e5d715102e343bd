package bean;

/**
 * One part file to merge: the source file (str) is appended to the destination file (des).
 * Two entries are equal when both files are the same.
 */
public class SaveCPList {

	public SaveCPList() {
	}

	public String getStr() {
		return str;
	}

	public void setStr(String str) {
		this.str = str;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof SaveCPList))
			return false;
		SaveCPList other = (SaveCPList) obj;
		return java.util.Objects.equals(str, other.str) && java.util.Objects.equals(des, other.des);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(str, des);
	}

	String str;
	String des;

}
