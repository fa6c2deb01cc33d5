/*
 * A BatchException subtype for invalid cron expressions; it adds no state of its own.
 */
package br.telnerio.commons.core.execoes;

public class InvalidCronExpressionException extends BatchException {

	public InvalidCronExpressionException(String message) {
		super(message);
	}

	public InvalidCronExpressionException(String message, Throwable cause) {
		super(message, cause);
	}

}
