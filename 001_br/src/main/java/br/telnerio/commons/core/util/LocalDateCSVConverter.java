/*
 * Turns one CSV cell into a LocalDate for opencsv. Blank cells give null, a slash selects the
 * day-first pattern and other text goes to ISO parsing. Parse failures surface as the library's
 * type-mismatch exception.
 */
package br.telnerio.commons.core.util;

import com.opencsv.bean.AbstractBeanField;
import com.opencsv.exceptions.CsvDataTypeMismatchException;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * Reads a CSV date column written as dd/MM/yyyy or yyyy-MM-dd (null for an empty column).
 */
public class LocalDateCSVConverter extends AbstractBeanField<String, LocalDate> {

	private static final DateTimeFormatter FORMATO_BR = DateTimeFormatter.ofPattern("dd/MM/yyyy");

	@Override
	protected LocalDate convert(String value) throws CsvDataTypeMismatchException {
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		String texto = value.trim();
		try {
			// Example: "05/03/2024" and "2024-03-05" both give 5 March 2024.
			return texto.contains("/") ? LocalDate.parse(texto, FORMATO_BR) : LocalDate.parse(texto);
		} catch (DateTimeParseException e) {
			throw new CsvDataTypeMismatchException(texto, LocalDate.class, e.getMessage());
		}
	}
}
