/*
 * An unchecked exception for batch failures, with a message and an optional cause.
 */
package br.telnerio.commons.core.execoes;

public class BatchException extends RuntimeException {

	public BatchException(String message) {
		super(message);
	}

	public BatchException(String message, Throwable cause) {
		super(message, cause);
	}

}
