/*
 * Checks that configuration paths are usable, creating a missing directory, and reports each
 * failure as a checked InvalidParameterException naming the problem.
 */
package gvc.util;

import java.io.File;

public class ConfigurationManager {

	public void verifyDirectory(File directory) throws InvalidParameterException {
		if (directory.exists()) {
			if (!directory.isDirectory()) {
				throw new InvalidParameterException(directory.getName() + " is not a directory");
			}
		} else if (!directory.mkdir()) {
			throw new InvalidParameterException("Could not create directory " + directory.getName());
		}
		if (!directory.canWrite()) {
			throw new InvalidParameterException("Directory " + directory.getName() + " is not writable");
		}
	}

	public void verifyFile(File file) throws InvalidParameterException {
		if (!file.exists() || !file.isFile()) {
			throw new InvalidParameterException("Not an existing file");
		}
	}
}
