/*
 * Defines each condition operator by three things: the SQL text placed between column and operand,
 * already padded with spaces; the number of operands it takes (0, 1 or 2); and the Java classes
 * accepted as an operand. Several constants reuse one type array from the nested Tipos holder, and
 * getTiposSuportados hands out a copy of it.
 */
package br.telnerio.commons.core.sql.usql;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

/**
 * Operators of a condition. The id is the SQL text placed between the column and the operand.
 * Constants that share an id with a plainer one are declared first, so a lookup by id
 * (EnumUtils.getPorId) gives the plain operator.
 */
public enum Operador implements AbstractEnum<String> {

	/**
	 * The external-reference operators accept only a String operand.
	 */
	IGUAL_REFERENCIA_EXTERNA(" = ", "Igual a referência externa", 1, String.class),
	REFERENCIA_EXTERNA_IGUAL(" = ", "Referência externa igual", 1, String.class),
	DIFERENTE_REFERENCIA_EXTERNA(" <> ", "Diferente da referência externa", 1, String.class),
	MAIOR_QUE_REFERENCIA_EXTERNA(" > ", "Maior que a referência externa", 1, String.class),
	MENOR_QUE_REFERENCIA_EXTERNA(" < ", "Menor que a referência externa", 1, String.class),
	MAIOR_IGUAL_QUE_REFERENCIA_EXTERNA(" >= ", "Maior ou igual à referência externa", 1, String.class),
	MENOR_IGUAL_QUE_REFERENCIA_EXTERNA(" <= ", "Menor ou igual à referência externa", 1, String.class),
	COMECE_COM_REFERENCIA_EXTERNA(" LIKE ", "Comece com a referência externa", 1, String.class),

	IGUAL(" = ", "Igual", 1, Tipos.VALORES),
	DIFERENTE(" <> ", "Diferente", 1, Tipos.VALORES),
	IS_DISTINCT_FROM(" IS DISTINCT FROM ", "Distinto de", 1, Tipos.VALORES),
	MAIOR_QUE(" > ", "Maior que", 1, Tipos.VALORES),
	MENOR_QUE(" < ", "Menor que", 1, Tipos.VALORES),
	MAIOR_IGUAL_QUE(" >= ", "Maior ou igual a", 1, Tipos.VALORES),
	MENOR_IGUAL_QUE(" <= ", "Menor ou igual a", 1, Tipos.VALORES),
	CONTEM(" LIKE ", "Contém", 1, String.class, Character.class),
	NAO_CONTEM(" NOT LIKE ", "Não contém", 1, String.class, Character.class),
	/**
	 * CONTEM, COMECE_COM and TERMINE_COM share the id " LIKE ", so only the constant itself tells
	 * them apart.
	 */
	COMECE_COM(" LIKE ", "Comece com", 1, String.class, Character.class),
	TERMINE_COM(" LIKE ", "Termine com", 1, String.class, Character.class),
	CONTIDO_EM(" IN ", "Contido em", 1, Tipos.LISTAS),
	NAO_CONTIDO_EM(" NOT IN ", "Não contido em", 1, Tipos.LISTAS),
	EXISTE(" EXISTS ", "Existe", 1, USelect.class),
	NAO_EXISTE(" NOT EXISTS ", "Não existe", 1, USelect.class),
	/**
	 * BETWEEN takes two operands, as in x BETWEEN 1 AND 10. It accepts fewer types than IGUAL: no
	 * Character, ColunaSQL, USelect or arrays.
	 */
	ENTRE(" BETWEEN ", "Entre", 2, BigDecimal.class, LocalDate.class, LocalDateTime.class, LocalTime.class, String.class, Integer.class, Long.class),
	/**
	 * There is no operand, since nothing follows the text, and the supported-type list is empty.
	 */
	IS_NULL(" IS NULL ", "É nulo", 0),
	IS_NOT_NULL(" IS NOT NULL ", "Não é nulo", 0);

	private final String id;
	private final String descricao;
	private final int numeroOperandos;
	private final Class[] tiposSuportados;

	private Operador(String id, String descricao, int numeroOperandos, Class... tiposSuportados) {
		this.id = id;
		this.descricao = descricao;
		this.numeroOperandos = numeroOperandos;
		this.tiposSuportados = tiposSuportados;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	public int getNumeroOperandos() {
		return numeroOperandos;
	}

	public Class[] getTiposSuportados() {
		// Returns a copy, so a caller cannot alter the array that IGUAL and the other constants
		// share through Tipos.
		return tiposSuportados.clone();
	}

	/**
	 * A flag as the 1 or 0 stored in the database.
	 */
	public static int btoInt(boolean valor) {
		return valor ? 1 : 0;
	}

	/**
	 * The shared arrays sit in a nested class because an enum's constants are built before its own
	 * static fields, so the constructor arguments could not read a static field of Operador. Tipos
	 * is initialized on its first use.
	 */
	private static final class Tipos {
		static final Class[] VALORES = {String.class, Character.class, Integer.class, Long.class, BigDecimal.class,
				LocalDate.class, LocalDateTime.class, LocalTime.class, ColunaSQL.class, USelect.class, AbstractPojo[].class};
		static final Class[] LISTAS = {Integer[].class, Long[].class, String[].class, Character[].class,
				AbstractPojo[].class, USelect.class};
	}
}
