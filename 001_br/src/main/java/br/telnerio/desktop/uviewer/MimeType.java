/*
 * Maps a file extension to a media type string. A fixed table of common document, text, archive
 * and image formats is checked first, then the JDK's file-name map, then the generic binary type.
 */
package br.telnerio.desktop.uviewer;

import java.net.URLConnection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Media type of a file sent to the drive, from its extension.
 */
public final class MimeType {

	private static final String PADRAO = "application/octet-stream";

	/**
	 * Filled once in the static block below and only read afterwards, by type.
	 */
	private static final Map<String, String> TIPOS = new HashMap<>();

	static {
		TIPOS.put("pdf", "application/pdf");
		TIPOS.put("xls", "application/vnd.ms-excel");
		TIPOS.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
		TIPOS.put("doc", "application/msword");
		TIPOS.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
		TIPOS.put("ods", "application/vnd.oasis.opendocument.spreadsheet");
		TIPOS.put("odt", "application/vnd.oasis.opendocument.text");
		TIPOS.put("csv", "text/csv");
		TIPOS.put("txt", "text/plain");
		TIPOS.put("html", "text/html");
		TIPOS.put("xml", "application/xml");
		TIPOS.put("json", "application/json");
		TIPOS.put("zip", "application/zip");
		TIPOS.put("png", "image/png");
		TIPOS.put("jpg", "image/jpeg");
		TIPOS.put("jpeg", "image/jpeg");
	}

	private MimeType() {
	}

	/** The media type of the extension (without the dot); a generic binary type when it is unknown. */
	public static String type(String extensao) {
		if (extensao == null) {
			return PADRAO;
		}
		// Trimmed and lower-cased with Locale.ROOT, so " PDF " and "pdf" both give application/pdf
		// whatever the default locale is.
		String chave = extensao.trim().toLowerCase(Locale.ROOT);
		String tipo = TIPOS.get(chave);
		if (tipo == null) {
			// An extension that is not in the table is tried against the JDK's file-name map by
			// building a file name that ends in it.
			tipo = URLConnection.guessContentTypeFromName("arquivo." + chave);
		}
		// When neither the table nor the JDK knows the extension, PADRAO is returned.
		return tipo != null ? tipo : PADRAO;
	}
}
