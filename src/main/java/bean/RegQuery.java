package bean;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Reads one value from the Windows registry through the reg command.
 */
public class RegQuery {

	/**
	 * Runs a "reg query KEY /v NAME" command line and returns the data of the value, the text after
	 * its REG_ type on the output line. Returns null when the command fails, as it does where there
	 * is no reg command, or prints no value.
	 */
	public static String getCurrentPCFavorites(String regQueryCommand) {
		String result = null;
		try {
			Process process = Runtime.getRuntime().exec(regQueryCommand);
			process.getOutputStream().close();
			BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String output;
			while ((output = br.readLine()) != null) {
				String[] tmp = output.trim().split("\\s+REG_\\w+\\s*", 2);
				if (result == null && tmp.length == 2) {
					result = tmp[1].trim();
				}
			}
			br.close();
			process.waitFor();
		} catch (Exception e) {
			return null;
		}
		return result;
	}
}
