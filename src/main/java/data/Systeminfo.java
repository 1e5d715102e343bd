/*
 * Records how many processors the JVM reports, reading the count once at construction and storing
 * it as a decimal string such as "8".
 */
package data;

public class Systeminfo {
	private String cpunum;

	public Systeminfo() {
		try {
			Runtime r = Runtime.getRuntime();
			int tmp;
			tmp = r.availableProcessors();
			this.cpunum = Integer.toString(tmp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getCpunum() {
		return cpunum;
	}

	public void setCpunum(String cpunum) {
		this.cpunum = cpunum;
	}
}
