package bean;

import java.io.Serializable;

/**
 * One project entry of CmiiSta: project name, its path and its status.
 */
public class ProjectSta implements Serializable {

	public ProjectSta() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isSta() {
		return sta;
	}

	public void setSta(boolean sta) {
		this.sta = sta;
	}

	String name;
	String path;
	boolean sta;

}
