/*
 * Maps one instalment of a deferred freight payment, with its number, due date and amount.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.math.BigDecimal;

public class InformacaoPagamentoPrazoFreteMDFE {

	@XStreamAlias("nParcela")
	private String parcela;

	/**
	 * The due date is kept as a String, not a LocalDate, so the caller must supply the exact text
	 * to be written.
	 */
	@XStreamAlias("dVenc")
	private String vencimento;

	@XStreamAlias("vParcela")
	private BigDecimal valor;

	public String getParcela() {
		return parcela;
	}

	public void setParcela(String parcela) {
		this.parcela = parcela;
	}

	public String getVencimento() {
		return vencimento;
	}

	public void setVencimento(String vencimento) {
		this.vencimento = vencimento;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
}
