/*
 * Stand-in for the Zehon file transfer library's com.zehon.sftp.SFTPClient (not obtainable),
 * downloading over SFTP with JSch. Only the members the update code calls are here.
 *
 * The host given by the code is used unless the system property update.sftp.host or the
 * environment variable UPDATE_SFTP_HOST names another one; the port comes from update.sftp.port
 * or UPDATE_SFTP_PORT, default 22. A property wins over the environment variable. Any host key is
 * accepted.
 */
package com.zehon.sftp;

import java.io.File;
import java.nio.charset.StandardCharsets;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.zehon.exception.FileTransferException;

public class SFTPClient {

	static final int TIMEOUT = 15000;

	private final String host;
	private final int port;
	private final String user;
	private final String password;

	public SFTPClient(String host, String user, String password) {
		this.host = setting("update.sftp.host", "UPDATE_SFTP_HOST", host);
		this.port = Integer.parseInt(setting("update.sftp.port", "UPDATE_SFTP_PORT", "22").trim());
		this.user = user;
		this.password = password;
	}

	static String setting(String property, String env, String def) {
		String value = System.getProperty(property);
		if (value == null || value.isEmpty()) {
			value = System.getenv(env);
		}
		return (value == null || value.isEmpty()) ? def : value;
	}

	/**
	 * Downloads remoteFolder/fileName into localFolder, under the same name.
	 */
	public void getFile(String fileName, String remoteFolder, String localFolder) throws FileTransferException {
		Session session = null;
		ChannelSftp sftp = null;
		try {
			session = new JSch().getSession(user, host, port);
			session.setPassword(password.getBytes(StandardCharsets.UTF_8));
			session.setConfig("StrictHostKeyChecking", "no");
			session.connect(TIMEOUT);
			sftp = (ChannelSftp) session.openChannel("sftp");
			sftp.connect(TIMEOUT);
			String remote = remoteFolder.endsWith("/") ? remoteFolder + fileName : remoteFolder + "/" + fileName;
			sftp.get(remote, new File(localFolder, fileName).getPath());
		} catch (Exception e) {
			throw new FileTransferException("Cannot get " + fileName + " from " + host + ":" + port, e);
		} finally {
			if (sftp != null) {
				sftp.disconnect();
			}
			if (session != null) {
				session.disconnect();
			}
		}
	}
}
