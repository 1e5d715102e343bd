import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Starts the program as its launcher does (needs a display, e.g. Xvfb) and checks that the main
 * window shows with its File menu.
 */
public class MainWindowTest {

	@Test
	public void mainWindowShowsWithFileMenu() throws Exception {
		Main.main(new String[0]);

		JFrame frame = null;
		for (int i = 0; i < 100 && frame == null; i++) {
			for (Frame f : Frame.getFrames()) {
				if (f instanceof JFrame && f.isShowing() && ((JFrame) f).getJMenuBar() != null) {
					frame = (JFrame) f;
				}
			}
			if (frame == null) {
				Thread.sleep(100);
			}
		}
		assertNotNull(frame, "main window not showing");

		JMenuBar mb = frame.getJMenuBar();
		JMenu file = null;
		for (int i = 0; i < mb.getMenuCount(); i++) {
			if (mb.getMenu(i) != null && "File".equals(mb.getMenu(i).getText())) {
				file = mb.getMenu(i);
			}
		}
		assertNotNull(file, "no File menu");
		assertTrue(file.isShowing());

		final JFrame shown = frame;
		SwingUtilities.invokeAndWait(shown::dispose);
	}
}
