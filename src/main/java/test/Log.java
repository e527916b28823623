package test;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * Application log: every line given to logger is appended to the named file in the working
 * directory.
 */
public class Log {

	public Logger logger;

	public Log(String fileName) throws IOException {
		logger = Logger.getLogger(fileName);
		// The true flag appends, so lines from earlier runs stay in the file instead of being cut
		// at each start.
		FileHandler fileHandler = new FileHandler(fileName, true);
		fileHandler.setFormatter(new SimpleFormatter());
		logger.addHandler(fileHandler);
		// The lines already go to the Connection tab; keep them off the console.
		logger.setUseParentHandlers(false);
	}
}
