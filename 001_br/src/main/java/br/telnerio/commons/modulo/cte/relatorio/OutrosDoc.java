/*
 * Holds one non-invoice document row of a report: date, number, value and a type taken from
 * DocumentoOriginarioConhecimento. Each field is public and also has an unchecked getter and
 * setter.
 */
package br.telnerio.commons.modulo.cte.relatorio;

import br.telnerio.commons.domain.pojo.enuns.conhecimento.DocumentoOriginarioConhecimento;

/** Other document (not an invoice) carried by a transport document (CT-e report line). */
public class OutrosDoc {

	/**
	 * Public and also behind accessors, so direct writes and setters change the same field with no
	 * validation.
	 */
	public java.time.LocalDate data;
	public String numero;
	public java.math.BigDecimal valor;
	/**
	 * Restricted to the DocumentoOriginarioConhecimento constants, or null when unset.
	 */
	public DocumentoOriginarioConhecimento tipo;

	public java.time.LocalDate getData() {
		return data;
	}

	public void setData(java.time.LocalDate data) {
		this.data = data;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public java.math.BigDecimal getValor() {
		return valor;
	}

	public void setValor(java.math.BigDecimal valor) {
		this.valor = valor;
	}

	public DocumentoOriginarioConhecimento getTipo() {
		return tipo;
	}

	public void setTipo(DocumentoOriginarioConhecimento tipo) {
		this.tipo = tipo;
	}
}
