package br.telnerio.commons.core.util;

import java.util.Base64;

/**
 * Conversoes entre bytes e texto Base64 usadas pelas rotinas de criptografia.
 */
public class Conversion {

	public static String byteArrayToBase64String(byte[] bytes) {
		return Base64.getEncoder().encodeToString(bytes);
	}

	public static byte[] base64StringToByteArray(String texto) {
		return Base64.getMimeDecoder().decode(texto);
	}
}
