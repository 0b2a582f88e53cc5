/*
 * Checked exception carrying only a message, thrown when a path fails validation.
 */
package gvc.util;

public class InvalidParameterException extends Exception {

	public InvalidParameterException(String message) {
		super(message);
	}
}
