package updateserver;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

/**
 * Stand-in for the program's update server, which can't be had. It is a plain SFTP server on
 * 127.0.0.1 (Apache MINA SSHD) that accepts the user and password the update code gives and
 * serves a folder: stubs/update-server, whose var/www/updatedata/ubuntu holds updatelist.txt
 * and the databases it lists. Point the program at it with -Dupdate.sftp.host=127.0.0.1
 * -Dupdate.sftp.port=PORT (or UPDATE_SFTP_HOST / UPDATE_SFTP_PORT).
 *
 *   java -cp ... updateserver.UpdateServer [folder] [port]
 */
public class UpdateServer {

	public static SshServer start(Path folder,int port) throws Exception{
		SshServer sshd=SshServer.setUpDefaultServer();
		sshd.setHost("127.0.0.1");
		sshd.setPort(port);
		sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		sshd.setPasswordAuthenticator((user,password,session)->
			"SFTP_USER".equals(user) && "SFTP_PASSWORD".equals(password));
		sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		sshd.setFileSystemFactory(new VirtualFileSystemFactory(folder.toAbsolutePath()));
		sshd.start();
		return sshd;
	}

	public static void main(String[] args) throws Exception{
		Path folder=Paths.get(args.length>0?args[0]:"stubs/update-server");
		int port=args.length>1?Integer.parseInt(args[1]):2222;
		SshServer sshd=start(folder,port);
		System.out.println("Update server stand-in on 127.0.0.1:"+sshd.getPort()+" serving "+folder.toAbsolutePath());
		Thread.currentThread().join();
	}
}
