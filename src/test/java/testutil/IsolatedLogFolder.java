package testutil;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.jupiter.api.extension.AfterAllCallback;
import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

/**
 * The program keeps its project list (cmiista.txt, which Main.main reloads at start) and the
 * folders its choosers last used in ./log of its working folder. Before each test class the files
 * of ./log are moved aside to ./log/.saved-by-tests, so the program starts with no projects; after
 * the class what the class left in ./log is deleted and the files are moved back, unchanged. A run
 * that was killed before putting them back is mended by the next one, before anything else.
 * Registered for every test class through META-INF/services/org.junit.jupiter.api.extension.Extension
 * (autodetection is switched on in junit-platform.properties).
 */
public class IsolatedLogFolder implements BeforeAllCallback, AfterAllCallback {

	static final Path LOG = Paths.get("log");
	static final Path SAVED = LOG.resolve(".saved-by-tests");
	/** In SAVED when ./log did not exist: it is removed again afterwards. */
	static final Path NO_LOG = SAVED.resolve(".no-log-folder");

	@Override
	public void beforeAll(ExtensionContext context) throws Exception {
		if (Files.isDirectory(SAVED)) {
			putBack();
		}
		boolean existed = Files.isDirectory(LOG);
		Files.createDirectories(SAVED);
		if (!existed) {
			Files.createFile(NO_LOG);
		}
		for (Path f : files(LOG)) {
			Files.move(f, SAVED.resolve(f.getFileName()));
		}
	}

	@Override
	public void afterAll(ExtensionContext context) throws Exception {
		putBack();
	}

	/** Deletes the files the tests left in ./log and moves the saved ones back. */
	static void putBack() throws IOException {
		for (Path f : files(LOG)) {
			Files.delete(f);
		}
		boolean existed = !Files.exists(NO_LOG);
		Files.deleteIfExists(NO_LOG);
		for (Path f : files(SAVED)) {
			Files.move(f, LOG.resolve(f.getFileName()));
		}
		Files.delete(SAVED);
		if (!existed) {
			try (Stream<Path> left = Files.list(LOG)) {
				if (!left.findAny().isPresent()) {
					Files.delete(LOG);
				}
			}
		}
	}

	/** The plain files directly in the folder. */
	static Path[] files(Path folder) throws IOException {
		try (Stream<Path> s = Files.list(folder)) {
			return s.filter(Files::isRegularFile).toArray(Path[]::new);
		}
	}
}
