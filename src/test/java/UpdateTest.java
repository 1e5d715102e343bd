import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.apache.sshd.server.SshServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import bean.CheckDbInstall;
import frame.Update;
import updateserver.UpdateServer;

/** Help > Check for update against the update-server stand-in on 127.0.0.1. */
public class UpdateTest {

	private Update dialog;
	private SshServer server;

	@AfterEach
	void close() throws Exception {
		if (dialog != null) {
			SwingUtilities.invokeAndWait(dialog::dispose);
		}
		if (server != null) {
			server.stop(true);
		}
	}

	private static <T extends Component> List<T> find(Container c, Class<T> type) {
		List<T> out = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				out.add(type.cast(child));
			}
			if (child instanceof Container) {
				out.addAll(find((Container) child, type));
			}
		}
		return out;
	}

	private static AbstractButton button(Container c, String text) {
		for (AbstractButton b : find(c, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	private static void waitFor(java.util.function.BooleanSupplier done, String what) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(200);
		}
	}

	private int row(TableModel model, String file) {
		for (int i = 0; i < model.getRowCount(); i++) {
			if (model.getValueAt(i, 3).toString().equals(file)) {
				return i;
			}
		}
		throw new AssertionError("no row for " + file);
	}

	private void open(int port) throws Exception {
		System.setProperty("update.sftp.host", "127.0.0.1");
		System.setProperty("update.sftp.port", String.valueOf(port));
		new File("update").mkdirs();
		SwingUtilities.invokeAndWait(() -> dialog = new Update(null, false));
	}

	@Test
	void listsTheServerDatabasesAndInstallsTheTickedOne() throws Exception {
		File[] added = { new File("database/uniprot_sprot.fasta"), new File("database/uniprot_sprot.fasta.phr"),
				new File("database/uniprot_sprot.fasta.pin"), new File("database/uniprot_sprot.fasta.psq") };
		org.junit.jupiter.api.Assumptions.assumeFalse(added[0].exists(), "a real uniprot_sprot.fasta is installed");
		server = UpdateServer.start(Paths.get("stubs/update-server"), 0);
		try {
			open(server.getPort());
			JTable table = find(dialog.getContentPane(), JTable.class).get(0);
			waitFor(() -> table.getRowCount() == 2, "the database list");
			TableModel model = table.getModel();
			int rfam = row(model, "Rfam.fasta");
			int sprot = row(model, "uniprot_sprot.fasta");
			assertEquals("The database is up-to-date", model.getValueAt(rfam, 7));
			assertTrue(model.getValueAt(sprot, 7).toString().contains("Please update database"));

			SwingUtilities.invokeAndWait(() -> {
				model.setValueAt(Boolean.TRUE, sprot, 0);
				button(dialog.getContentPane(), "Update").doClick();
			});
			AbstractButton finish = button(dialog.getContentPane(), "Finish");
			waitFor(finish::isEnabled, "the download");
			for (File f : added) {
				assertTrue(f.exists(), f + " installed");
			}
			assertTrue(new CheckDbInstall().getUniprot_sprot());
		} finally {
			for (File f : new File("database").listFiles()) {
				if (f.getName().startsWith("uniprot_sprot.fasta")) {
					f.delete();
				}
			}
		}
	}

	@Test
	void saysWhenTheServerCannotBeReached() throws Exception {
		server = UpdateServer.start(Paths.get("stubs/update-server"), 0);
		int port = server.getPort();
		server.stop(true);
		server = null;
		open(port);
		waitFor(() -> find(dialog.getContentPane(), JLabel.class).stream()
				.anyMatch(l -> "Could not connect to SFTP server".equals(l.getText())), "the failure message");
	}
}
