package br.telnerio.commons.core.sql.model;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

/**
 * Base database types of a column, with the Java class that holds their values. Each database
 * manager gives the SQL name of each type.
 */
public enum TipoDadoBase implements TipoDado {

	SERIAL(Long.class),
	BIGINT(Long.class),
	INT(Integer.class),
	SMALLINT(Integer.class),
	NUMERIC(BigDecimal.class),
	CHARACTER(String.class),
	CHARACTER_VARYING(String.class),
	TEXT(String.class),
	DATE(LocalDate.class),
	DATETIME(LocalDateTime.class),
	TIME(LocalTime.class),
	BYTE(byte[].class),
	JSON(String.class),
	ARRAY_TEXT(String[].class);

	private final Class classeJava;

	private TipoDadoBase(Class classeJava) {
		this.classeJava = classeJava;
	}

	public Class getClasseJava() {
		return classeJava;
	}
}
