// Stand-in for neethi's ConverterException (not in the neethi version served here): the project only catches it.
package org.apache.neethi.builders.converters;

public class ConverterException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ConverterException(String message) {
		super(message);
	}

	public ConverterException(String message, Throwable cause) {
		super(message, cause);
	}
}
