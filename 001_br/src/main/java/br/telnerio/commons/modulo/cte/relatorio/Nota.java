/*
 * Holds one invoice row of a report: date, number, value, access key and model. Each field is
 * public and also has a getter and setter, with no checks or defaults.
 */
package br.telnerio.commons.modulo.cte.relatorio;


/** Invoice carried by a transport document (CT-e report line). */
public class Nota {

	/**
	 * Public and also behind accessors, so direct writes and setter calls change the same field
	 * and neither validates.
	 */
	public java.time.LocalDate data;
	public String numero;
	public java.math.BigDecimal valor;
	/**
	 * Held as plain text; nothing here checks its length or format.
	 */
	public String chaveAcesso;
	public String modelo;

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

	public String getChaveAcesso() {
		return chaveAcesso;
	}

	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}
}
