/*
 * Bean for the ICMS group with situation CstICMS.TRIBUTACAO_MONOFASICA_COMBUSTIVEIS. The
 * constructor fixes that code, and the quantity, rate and value fields are bound by XStream
 * aliases, read through the IcmsMonofasicoProprio getters and written through plain setters.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms;

import br.telnerio.commons.domain.pojo.enuns.CstICMS;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class Icms02NFE extends IcmsNFE implements IcmsMonofasicoProprio {

	@XStreamAlias("qBCMono")
	private BigDecimal quantidade;
	
	@XStreamAlias("adRemICMS")
	private BigDecimal aliquota;
	
	@XStreamAlias("vICMSMono")
	private BigDecimal valor;

	/**
	 * Because super() runs first, the situation set here is the one every instance keeps.
	 */
	public Icms02NFE() {
		super();
		this.setSituacaoTributaria(CstICMS.TRIBUTACAO_MONOFASICA_COMBUSTIVEIS);
	}

	@Override
	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	@Override
	public BigDecimal getAliquota() {
		return aliquota;
	}

	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}

	@Override
	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
	
}
