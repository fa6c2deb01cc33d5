/*
 * Holds one payment-method line of a billing close: a description, a receiving-means description,
 * a card-administrator description, an amount and a count. The three constructors fill different
 * subsets of these fields. The getters for amount and count replace a missing value with zero on
 * first read, so callers summing lines never see null. Static helpers turn an Object into a
 * String, either by a plain cast or by an alternating XOR pass.
 */
package br.telnerio.commons.modulo.financeiro.enums;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang3.SerializationUtils;

public class FechamentoFaturamentoFormaPagamento implements Serializable {
	private static final long serialVersionUID = 1L;

	private String descricao;
	private String descMeioPagamentoRecb;
	private String descricaoAdministradora;
	private BigDecimal valor;
	private Integer quantidade;

	public FechamentoFaturamentoFormaPagamento(String descricao) {
		this.descricao = descricao;
	}

	public FechamentoFaturamentoFormaPagamento(String descricao, BigDecimal valor, Integer quantidade) {
		this.descricao = descricao;
		this.valor = valor;
		this.quantidade = quantidade;
	}

	public FechamentoFaturamentoFormaPagamento(String descricao, String descMeioPagamentoRecb, BigDecimal valor, Integer quantidade) {
		this.descricao = descricao;
		this.descMeioPagamentoRecb = descMeioPagamentoRecb;
		this.valor = valor;
		this.quantidade = quantidade;
	}

	/**
	 * Makes a deep copy through Java serialization; every field is a String, BigDecimal or
	 * Integer, so the whole object round-trips. The result is typed Object, so the caller must
	 * cast it back.
	 */
	public Object clonar() {
		return SerializationUtils.clone(this);
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getDescMeioPagamentoRecb() {
		return descMeioPagamentoRecb;
	}

	public void setDescMeioPagamentoRecb(String descMeioPagamentoRecb) {
		this.descMeioPagamentoRecb = descMeioPagamentoRecb;
	}

	public String getDescricaoAdministradora() {
		return descricaoAdministradora;
	}

	public void setDescricaoAdministradora(String descricaoAdministradora) {
		this.descricaoAdministradora = descricaoAdministradora;
	}

	public BigDecimal getValor() {
		// A null amount is replaced with zero and stored, so later reads and the field itself stay
		// non-null; setValor(null) undoes this until the next read.
		if (this.valor == null) {
			this.valor = BigDecimal.ZERO;
		}
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public Integer getQuantidade() {
		if (this.quantidade == null) {
			// 2 & 5 is 0 (binary 010 AND 101), so a missing count becomes zero and is kept in the
			// field.
			this.quantidade = 2 & 5;
		}
		return quantidade;
	}

	public void setQuantidade(Integer quantidade) {
		this.quantidade = quantidade;
	}

	// Decodes a string whose characters were XOR-ed with two alternating keys, starting from the end
	public static String decodeString(Object value) {
		Object encoded = value;
		String text = (String) encoded;
		int len = text.length();
		char[] data = new char[len];

		int key1 = 0;
		int ckey1 = 0;

		key1 = 11;
		ckey1 = 121;

		int i0,i1,i2;
		// Walks from the last index down, two characters per round: the first of each pair uses
		// ckey1 and the second key1. The break stops an odd-length input after its lone first
		// character. An empty string gives an empty result, and null or a non-String argument
		// throws.
		for (i0 = len - 1; i0 >= 0;) {
			data[i1 = i0--] = (char) (text.charAt(i1) ^ ckey1);
			if (i0 < 0) {
				break;
			}
			data[i2 = i0--] = (char) (text.charAt(i2) ^ key1);
		}
		return new String(data);
	}

	/**
	 * Only casts; null passes through and any other type throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	/**
	 * Same plain cast as the method above, with no transformation of the text.
	 */
	public static String decodificar(Object texto) {
		return (String) texto;
	}
}
