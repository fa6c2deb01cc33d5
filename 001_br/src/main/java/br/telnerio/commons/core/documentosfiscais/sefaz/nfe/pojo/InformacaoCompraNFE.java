/*
 * Jackson-mapped holder of three optional text references for a purchase. The JSON keys come from
 * the annotations rather than the Java names, and nothing is checked.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Purchase data of the NF-e (compra): commitment note, order and contract.
 */
public class InformacaoCompraNFE {

	@JsonProperty("xNEmp")
	private String notaEmpenho;
	@JsonProperty("xPed")
	private String pedido;
	@JsonProperty("xCont")
	private String contrato;

	public String getNotaEmpenho() {
		return notaEmpenho;
	}

	public void setNotaEmpenho(String notaEmpenho) {
		this.notaEmpenho = notaEmpenho;
	}

	public String getPedido() {
		return pedido;
	}

	public void setPedido(String pedido) {
		this.pedido = pedido;
	}

	public String getContrato() {
		return contrato;
	}

	public void setContrato(String contrato) {
		this.contrato = contrato;
	}
}
