/*
 * Runs Help > Check for update against a local SFTP server that UpdateServer serves from
 * stubs/update-server, on a port read back from the server. One test waits for the two listed
 * databases, checks their status column, sorts the table, ticks one database through its model row
 * and waits for its four files to be installed. The other test stops the server before the dialog
 * opens and waits for the connection-failure label. close disposes of the dialog and stops the
 * server after each test, skipping whichever field is still null.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.ProgramDriver.button;
import static testutil.ProgramDriver.find;
import static testutil.ProgramDriver.waitFor;

import java.io.File;
import java.nio.file.Paths;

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

	/**
	 * Searches model rows, not view rows, so the index stays right after the table is sorted;
	 * column 3 holds the file name, and a missing name fails the test.
	 */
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
		// Skips the test when a real uniprot_sprot.fasta exists, because the finally block deletes
		// every database file whose name starts with that prefix.
		org.junit.jupiter.api.Assumptions.assumeFalse(added[0].exists(), "a real uniprot_sprot.fasta is installed");
		server = UpdateServer.start(Paths.get("stubs/update-server"), 0);
		try {
			open(server.getPort());
			JTable table = find(dialog.getContentPane(), JTable.class).get(0);
			waitFor("the database list", () -> table.getRowCount() == 2);
			TableModel model = table.getModel();
			int rfam = row(model, "Rfam.fasta");
			int sprot = row(model, "uniprot_sprot.fasta");
			assertEquals("The database is up-to-date", model.getValueAt(rfam, 7));
			assertTrue(model.getValueAt(sprot, 7).toString().contains("Please update database"));

			// two clicks on the Database header sort it Z to A, so view rows are not model rows
			SwingUtilities.invokeAndWait(() -> {
				table.getRowSorter().toggleSortOrder(1);
				table.getRowSorter().toggleSortOrder(1);
			});
			assertEquals(sprot, table.convertRowIndexToModel(0));
			assertEquals(rfam, table.convertRowIndexToModel(1));
			SwingUtilities.invokeAndWait(() -> {
				// Ticks through the model index sprot, which now shows as view row 0, so the sort
				// cannot make the tick land on Rfam.
				model.setValueAt(Boolean.TRUE, sprot, 0);
				button(dialog.getContentPane(), "Update").doClick();
			});
			AbstractButton finish = button(dialog.getContentPane(), "Finish");
			// The download counts as finished once the Finish button is enabled; waitFor fails
			// after 60 s.
			waitFor("the download", finish::isEnabled);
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
		// Stopping the server leaves a known port with nothing listening; server is set to null so
		// close does not stop it a second time.
		server.stop(true);
		server = null;
		open(port);
		waitFor("the failure message", () -> find(dialog.getContentPane(), JLabel.class).stream()
				.anyMatch(l -> "Could not connect to SFTP server".equals(l.getText())));
	}
}
