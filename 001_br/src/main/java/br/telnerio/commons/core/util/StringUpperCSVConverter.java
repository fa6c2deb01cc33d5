package br.telnerio.commons.core.util;

import com.opencsv.bean.AbstractBeanField;

/**
 * Reads a CSV text column trimmed and in upper case (null for an empty column).
 */
public class StringUpperCSVConverter extends AbstractBeanField<String, String> {

	@Override
	protected String convert(String value) {
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		return value.trim().toUpperCase();
	}
}
