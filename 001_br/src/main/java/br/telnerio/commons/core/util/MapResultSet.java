package br.telnerio.commons.core.util;

import java.math.BigDecimal;
import java.util.LinkedHashMap;

/**
 * A result line kept as column name to value, in column order, with typed reads.
 */
public class MapResultSet extends LinkedHashMap<String, Object> {

	public static final long serialVersionUID = 1L;

	private boolean ignorarCaixa;

	public MapResultSet() {
		super();
	}

	public MapResultSet(int capacidade) {
		super(capacidade);
	}

	/**
	 * With ignorarCaixa, column names are kept and looked up in lower case.
	 */
	public MapResultSet(int capacidade, boolean ignorarCaixa) {
		super(capacidade);
		this.ignorarCaixa = ignorarCaixa;
	}

	@Override
	public Object put(String coluna, Object valor) {
		return super.put(chave(coluna), valor);
	}

	@Override
	public Object get(Object coluna) {
		return super.get(coluna instanceof String ? chave((String) coluna) : coluna);
	}

	/**
	 * Typed read of a column: the value as the type the caller expects.
	 */
	@SuppressWarnings("unchecked")
	public <T> T get(String coluna) {
		return (T) get((Object) coluna);
	}

	/** Value of the column, or the default when the column is missing or null. */
	@SuppressWarnings("unchecked")
	public <T> T getOrDefault(String coluna, T padrao) {
		Object valor = get((Object) coluna);
		return valor != null ? (T) valor : padrao;
	}

	/**
	 * Flag column (boolean, or a number where non-zero is true), or the default when the column is absent or null.
	 */
	public boolean getOrDefault(String coluna, boolean padrao) {
		Object valor = get((Object) coluna);
		if (valor instanceof Boolean) {
			return (Boolean) valor;
		}
		if (valor instanceof Number) {
			return ((Number) valor).intValue() != 0;
		}
		return padrao;
	}

	@Override
	public boolean containsKey(Object coluna) {
		return super.containsKey(coluna instanceof String ? chave((String) coluna) : coluna);
	}

	private String chave(String coluna) {
		return ignorarCaixa && coluna != null ? coluna.toLowerCase() : coluna;
	}

	/**
	 * Null when the column is absent or null; numbers of other types are converted.
	 */
	public BigDecimal getBigDecimal(String coluna) {
		Object valor = get(coluna);
		if (valor == null || valor instanceof BigDecimal) {
			return (BigDecimal) valor;
		}
		if (valor instanceof Number) {
			return new BigDecimal(valor.toString());
		}
		String texto = valor.toString().trim();
		return texto.isEmpty() ? null : new BigDecimal(texto);
	}

	public String getString(String coluna) {
		Object valor = get(coluna);
		return valor != null ? valor.toString() : null;
	}
}
