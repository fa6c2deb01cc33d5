/*
 * Holds an error reply as three strings (message, status and HTTP status) with plain accessors,
 * plus static helpers that turn an Object into a String: decode reverses a two-key character XOR,
 * while the other three only cast their argument.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.uniplusshop;

public class ResponseErrorUniplusShop {
	private String message;
	private String status;
	private String httpStatus;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setHttpStatus(String code) {
		this.httpStatus = code;
	}

	public String getHttpStatus() {
		return httpStatus;
	}

	// XOR-decodes the string from the end, alternating between two keys
	public static String decode(Object obj) {
		String str = (String) obj;
		int length = str.length();
		char[] decodeStr = new char[length];
		// Starts at the last character and moves toward index 0, so with an odd length index 0
		// gets key j; an empty string skips the loop and yields an empty result.
		int i = length - (5 >> 2);
		int j = (-(-2) ^ -(-5)) << -(-3);
		int k = (-(-3) ^ -(-5)) << -(-3) ^ -(-3);
		while (i >= 0) {
			decodeStr[i] = (char) (str.charAt(i--) ^ j);
			if (i < 0) {
			} else {
				decodeStr[i] = (char) (str.charAt(i--) ^ k);
			}
		}
		return new String(decodeStr);
	}

	/**
	 * Casts without converting, so a non-String argument throws ClassCastException and null comes
	 * back as null.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String texto(Object texto) {
		return (String) texto;
	}

	public static String decifra(Object texto) {
		return (String) texto;
	}
}
