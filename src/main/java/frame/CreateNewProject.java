/*
 * Collects a parent folder and a project name, and on Create builds the project's directory tree
 * on disk and registers it in shared Projectdata state. The folder field is read-only and is
 * filled from the saved "NEW" path or from the directory chooser behind Browse, while the name is
 * typed. Create checks for spaces, blank fields, an existing folder and a name already in
 * Projectdata.ht, and shows a red message for a failure. Only when the top folder is made does it
 * set the Projectdata fields, create the subfolders, add a LoadProjectdata to ht and dispose.
 * Cancel only hides the dialog.
 */
package frame;

import data.LoadProjectdata;
import data.Projectdata;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class CreateNewProject extends JDialog {
	/**
	 * Font that setFileChooserFont puts on every file chooser component; it is read from
	 * Projectdata.fnornmal when the dialog is built.
	 */
	Font font = Projectdata.fnornmal;
	private static final long serialVersionUID = 1L;

	public CreateNewProject(Frame owner, boolean modal) {
		super(owner, modal);
		setTitle("New project");

		JPanel p0 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// The path is "images" plus the platform separator plus the file name, so the icon is
		// looked up relative to the working directory.
		ImageIcon ic = new ImageIcon(new StringBuilder("images")
				.append(System.getProperty("file.separator")).append(
						"new_project.gif").toString());

		JLabel lbheader = new JLabel("Create new project");
		p0.add(lbheader);
		p0.add(new JLabel(ic));
		p0.setBackground(Color.white);
		p0.setBorder(new TitledBorder(""));
		JPanel p1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		TitledBorder tb = new TitledBorder("Enter project path");
		tb.setTitleColor(Color.blue);
		tb.setTitleFont(Projectdata.fnornmal);
		p1.setBorder(tb);

		JLabel nameLabel = new JLabel("Project folder: ");
		nameLabel.setFont(Projectdata.fnornmal);
		final JTextField nameTextField = new JTextField(20);

		// Starts at the folder last saved under "NEW", the same key Create writes back, so the
		// previous choice is offered again.
		nameTextField.setText(Projectdata.getStartPath("NEW"));

		// Read-only, so Browse is the only way to change the folder.
		nameTextField.setEditable(false);

		nameLabel.setLabelFor(nameTextField);
		JButton btbrowse = new JButton("Browse");
		btbrowse.setFont(Projectdata.fnornmal);

		JPanel plprojectfolder = new JPanel();
		plprojectfolder.add(nameLabel);
		plprojectfolder.add(nameTextField);
		plprojectfolder.add(btbrowse);
		p1.add(plprojectfolder);

		JPanel plprojectname = new JPanel();
		JLabel projectnameLabel = new JLabel("Project name: ");
		projectnameLabel.setFont(Projectdata.fnornmal);
		final JTextField projectnameTextField = new JTextField(20);

		projectnameLabel.setLabelFor(projectnameTextField);

		plprojectname.add(projectnameLabel);
		plprojectname.add(projectnameTextField);
		p1.add(plprojectname);

		btbrowse.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent arg0) {
				JFileChooser jf = new JFileChooser();
				jf.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				// Applies the dialog font to the chooser's whole component tree before it is
				// shown.
				setFileChooserFont(jf.getComponents());
				jf.setCurrentDirectory(new File(Projectdata.getStartPath("NEW")));
				// Only an approved choice replaces the field; cancelling the chooser leaves the
				// previous folder.
				int r = jf.showDialog(null, "Select folder");
				if (r == JFileChooser.APPROVE_OPTION) {
					String n = jf.getSelectedFile().getAbsolutePath();
					nameTextField.setText(n);
				}
			}
		});

		final JLabel msg1 = new JLabel();
		msg1.setText("* Please input project folder or project name ");
		msg1.setForeground(Color.red);
		msg1.setVisible(false);

		final JLabel msg2 = new JLabel();
		msg2
				.setText("* Specified project folder has existed. Please specify a new one.    ");
		msg2.setForeground(Color.red);
		msg2.setVisible(false);

		final JLabel msg3 = new JLabel();
		msg3.setText("* Error while creating the new project                         ");
		msg3.setForeground(Color.red);
		msg3.setVisible(false);

		final JLabel msg4 = new JLabel();
		msg4.setText("* Specified project name has existed. Please specify a new one.    ");
		msg4.setForeground(Color.red);
		msg4.setVisible(false);

		final JLabel msg5 = new JLabel();
		msg5.setForeground(Color.red);
		msg5.setVisible(false);

		// The five messages sit hidden in p1; each Create click hides them all first and then
		// shows at most one.
		p1.add(msg1);
		p1.add(msg2);
		p1.add(msg3);
		p1.add(msg4);
		p1.add(msg5);

		JPanel p2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
		JButton btcreate = new JButton("Create");
		btcreate.setFont(Projectdata.fnornmal);

		btcreate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				msg1.setVisible(false);
				msg2.setVisible(false);
				msg3.setVisible(false);
				msg4.setVisible(false);
				msg5.setVisible(false);
				boolean chkerr = false;
				// "path" holds the trimmed project name and "name" holds the untrimmed folder, so
				// a leading or trailing space trips the space check only in the folder.
				String path = projectnameTextField.getText().trim();
				String name = nameTextField.getText();
				// ".* .*" matches when the text holds at least one space, such as "my proj". If
				// both fields have spaces, the folder message is set last and is the one shown.
				if (Pattern.matches(".* .*", path)) {
					chkerr = true;
					msg5
							.setText("* Please specify project name without space                     ");
				}
				if (Pattern.matches(".* .*", name)) {
					chkerr = true;
					msg5
							.setText("* Please select path name without space                     ");
				}

				if (chkerr) {
					msg1.setVisible(false);
					msg2.setVisible(false);
					msg3.setVisible(false);
					msg4.setVisible(false);
					msg5.setVisible(true);
					return;
				}
				// If both fields are empty, the project name message is shown because it is tested
				// first.
				if (projectnameTextField.getText().trim().equals("")
						|| nameTextField.getText().equals("")) {

					if (projectnameTextField.getText().trim().equals("")) {

						msg1.setText("* Please input project project name");
					} else {
						msg1.setText("* Please input project folder name");
					}
					msg1.setVisible(true);
					return;
				}

				// Built ahead of the disk checks but stored in ht only after the top folder is
				// created.
				LoadProjectdata da = new LoadProjectdata();
				da.setProjectname(projectnameTextField.getText().trim().trim());
				da.setProjectpath(nameTextField.getText());
				// The saved "NEW" path is written before the checks below, so it is kept even when
				// creation is then rejected.
				Projectdata.writepath("NEW", nameTextField.getText());
				// Check project's name and folder
				String folderpath = new StringBuilder(nameTextField.getText())
						.append(System.getProperty("file.separator")).append(
								projectnameTextField.getText().trim()).toString();
				// Folder "/data" and name "p1" give "/data/p1" on a system whose separator is "/".
				File file = new File(folderpath);
				// Any existing file or directory at that path blocks creation.
				if (file.exists()) {
					msg1.setVisible(false);
					msg2.setVisible(true);
					msg3.setVisible(false);
					msg4.setVisible(false);
					return;
				}
				// Names are compared by their trimmed text against the keys of Projectdata.ht, so
				// a registered name is refused even when no folder exists for it at the chosen
				// path.
				if (Projectdata.ht.get(projectnameTextField.getText().trim()) != null) {
					msg1.setVisible(false);
					msg2.setVisible(false);
					msg3.setVisible(false);
					msg4.setVisible(true);
					return;// Has exist
				}
				// Create new project
				boolean success = (new File(folderpath)).mkdir();
				// mkdir makes one level only, so success needs the chosen parent folder to exist;
				// on failure no Projectdata field is changed and msg3 is shown.
				if (success) {
					// The shared fields are set before the subfolders exist, and iscreatecomplete
					// tells the caller that a project was made.
					Projectdata.projectname = projectnameTextField.getText().trim();
					Projectdata.projectpath = nameTextField.getText();
					Projectdata.iscreatecomplete = true;

					// Create folder
					da.setSequencepath(new StringBuilder(folderpath).append(
							System.getProperty("file.separator")).append(
							"Input_sequence").toString());
					// Subfolders follow, each parent before its children because mkdir makes a
					// single level: Input_sequence, Input_targetsequence with user_miRNA,
					// miRNA_sequence with Homolog-search and Primary_folding (which holds
					// sequnece, outputs, preoutput and criteria), Target_sequence with
					// Target_scan, Target_folding and Target_annotation, then tmp and log.
					// Input_sequence is also stored as the sequence path on both da and
					// Projectdata.
					Projectdata.sequencepath = new StringBuilder(folderpath)
							.append(System.getProperty("file.separator"))
							.append("Input_sequence").toString();
					(new File(new StringBuilder(folderpath).append(
							System.getProperty("file.separator")).append(
							"Input_sequence").toString())).mkdir();
					
					(new File(new StringBuilder(folderpath).append(
							System.getProperty("file.separator")).append(
							"Input_targetsequence").toString())).mkdir();
					(new File(new StringBuilder(folderpath).append(
							System.getProperty("file.separator")).append(
							"Input_targetsequence").append(
									System.getProperty("file.separator")).append("user_miRNA").toString())).mkdir();
					// miRNA_sequencepath
					(new File(new StringBuilder(folderpath).append(
							System.getProperty("file.separator")).append(
							"miRNA_sequence").toString())).mkdir();
					(new File(new StringBuilder(folderpath).append(
							System.getProperty("file.separator")).append(
							"miRNA_sequence").append(
									System.getProperty("file.separator")).append("Homolog-search").toString())).mkdir();
					(new File(new StringBuilder(folderpath).append(
							System.getProperty("file.separator")).append(
							"miRNA_sequence").append(
									System.getProperty("file.separator")).append("Primary_folding").toString())).mkdir();
					(new File(new StringBuilder(folderpath).append(
							System.getProperty("file.separator")).append(
							"miRNA_sequence").append(
									System.getProperty("file.separator")).append("Primary_folding").append(
											System.getProperty("file.separator")).append("sequnece").toString())).mkdir();
					(new File(new StringBuilder(folderpath).append(
							System.getProperty("file.separator")).append(
							"miRNA_sequence").append(
									System.getProperty("file.separator")).append("Primary_folding").append(
											System.getProperty("file.separator")).append("outputs").toString())).mkdir();
					(new File(new StringBuilder(folderpath).append(
							System.getProperty("file.separator")).append(
							"miRNA_sequence").append(
									System.getProperty("file.separator")).append("Primary_folding").append(
											System.getProperty("file.separator")).append("preoutput").toString())).mkdir();
					(new File(new StringBuilder(folderpath).append(
							System.getProperty("file.separator")).append(
							"miRNA_sequence").append(
									System.getProperty("file.separator")).append("Primary_folding").append(
											System.getProperty("file.separator")).append("criteria").toString())).mkdir();
					(new File(new StringBuilder(folderpath).append(
							System.getProperty("file.separator")).append(
							"Target_sequence").toString())).mkdir();
					(new File(new StringBuilder(folderpath).append(
							System.getProperty("file.separator")).append(
							"Target_sequence").append(
									System.getProperty("file.separator")).append("Target_scan").toString())).mkdir();
					(new File(new StringBuilder(folderpath).append(
							System.getProperty("file.separator")).append(
							"Target_sequence").append(
									System.getProperty("file.separator")).append("Target_folding").toString())).mkdir();
					(new File(new StringBuilder(folderpath).append(
							System.getProperty("file.separator")).append(
							"Target_sequence").append(
									System.getProperty("file.separator")).append("Target_annotation").toString())).mkdir();
					
					(new File(new StringBuilder(folderpath).append(
							System.getProperty("file.separator")).append(
							"tmp").toString())).mkdir();
					
					(new File(new StringBuilder(folderpath).append(
							System.getProperty("file.separator")).append(
							"log").toString())).mkdir();

					// Registering under the trimmed name makes a later Create with the same name
					// fail the ht check.
					Projectdata.ht.put(projectnameTextField.getText().trim(), da);
					// Disposing releases the modal caller once the project exists.
					CreateNewProject.this.dispose();
				} else {
					msg1.setVisible(false);
					msg2.setVisible(false);
					msg3.setVisible(true);
					msg4.setVisible(false);
					return;
				}

			}
		});

		p2.add(btcreate);

		JButton btcancel = new JButton("Cancel");
		btcancel.setFont(Projectdata.fnornmal);
		btcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hides without disposing and leaves every Projectdata field unchanged; for a
				// modal dialog, hiding also returns control to the caller.
				CreateNewProject.this.setVisible(false);
			}
		});
		p2.add(btcancel);

		add(p0, BorderLayout.NORTH);
		add(p1, BorderLayout.CENTER);
		add(p2, BorderLayout.SOUTH);
		setLocationByPlatform(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(500, 300);

		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				// Focus goes to the name field because the folder field is already filled.
				projectnameTextField.requestFocus();
			}
		});
		// With modal true, the constructor blocks here until the dialog is hidden or disposed.
		setVisible(true);

	}

	/**
	 * Walks the tree depth first, setting the font on a component's children before the component
	 * itself. Any exception from setFont is swallowed, so the walk carries on.
	 */
	public void setFileChooserFont(Component[] comp) {
		for (int x = 0; x < comp.length; x++) {
			if (comp[x] instanceof Container)
				setFileChooserFont(((Container) comp[x]).getComponents());
			try {
				comp[x].setFont(font);
			} catch (Exception e) {
			}// do nothing
		}
	}

	public static void main(String[] args) {
		JFrame f = new JFrame();
		// With modal true this blocks until the dialog closes, and the empty frame appears only
		// afterward.
		CreateNewProject c = new CreateNewProject(f, true);
		c.dispose();
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.pack();// To resize JFrame to accommodate preferredSize of
					// components(JPanel)
		f.setVisible(true);

	}

}
