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

	SERIAL("serial", Long.class),
	BIGINT("bigint", Long.class),
	INT("int", Integer.class),
	SMALLINT("smallint", Integer.class),
	NUMERIC("numeric", BigDecimal.class),
	CHARACTER("character", String.class),
	CHARACTER_VARYING("character varying", String.class),
	TEXT("text", String.class),
	DATE("date", LocalDate.class),
	DATETIME("datetime", LocalDateTime.class),
	TIME("time", LocalTime.class),
	BYTE("byte", byte[].class),
	JSON("json", String.class),
	ARRAY_TEXT("array text", String[].class);

	private final String descricao;
	private final Class classeJava;

	private TipoDadoBase(String descricao, Class classeJava) {
		this.descricao = descricao;
		this.classeJava = classeJava;
	}

	public String getDescricao() {
		return descricao;
	}

	public Class getClasseJava() {
		return classeJava;
	}

	public boolean in(TipoDadoBase... tipos) {
		for (TipoDadoBase tipo : tipos) {
			if (this == tipo) {
				return true;
			}
		}
		return false;
	}
}
