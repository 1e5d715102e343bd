/*
 * Tracks a running count, the largest count seen so far and a set of keys. breackcount ends a run:
 * it keeps count as the best if it is larger, then restarts count from multi.
 */
package bean;

import java.util.TreeMap;

public class Countpath {
	public Countpath(){
		map = new TreeMap<String, String>();
	}
	int result = 0;
	int count = 0;
	int multi = 0;
	TreeMap<String, String> map ;
	String tmp;
	public int getResult() {
		// A result of zero means no ended run was positive. For example, with count 4 and result
		// 0, this returns 4.
		int output = result;
		if (output == 0) {
			output = count;
		}

		return output;

	}

	public void incMulti() {
		multi++;
	}

	public int getMulti() {
		return multi;
	}

	public void setMulti(int multi) {
		this.multi = multi;
	}
	boolean chk = true;

	public void breackcount() {
		if (result < count) {
			result = count;
		}
		count = getMulti();

	}

	public String getTmp() {
		return tmp;
	}

	public void setTmp(String tmp) {
		this.tmp = tmp;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void incCount() {
		if (chk) {
			count++;

		}

	}
	public void addDic(String key){
		map.put(key, key) ;
	}
	public boolean checkKey(String key){
		return map.containsKey(key);
	}

}
