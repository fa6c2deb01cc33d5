/*
 * Bean for the ICMS group with situation CstICMS.TRIBUTACAO_MONOFASICA_RETENCAO_COMBUSTIVEIS.
 * Besides the quantity, rate and value read through IcmsMonofasicoProprio, it stores a retention
 * quantity, rate and value, a reduction percentage and the reason for that reduction. Each of
 * these is bound to an XML element by an XStream alias, and all of them are set and read
 * independently.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.MotivoReducaoIcmsMonofasico;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

public class Icms15NFE extends IcmsNFE implements IcmsMonofasicoProprio{

	@XStreamAlias("qBCMono")
	private BigDecimal quantidade;
	
	@XStreamAlias("adRemICMS")
	private BigDecimal aliquota;
	
	@XStreamAlias("vICMSMono")
	private BigDecimal valor;
	
	/**
	 * The three retention fields sit beside quantity, rate and value under their own ...Reten
	 * element names, and nothing in this class derives one set from the other.
	 */
	@XStreamAlias("qBCMonoReten")
	private BigDecimal quantidadeRetencao;
	
	@XStreamAlias("adRemICMSReten")
	private BigDecimal aliquotaRetencao;
	
	@XStreamAlias("vICMSMonoReten")
	private BigDecimal valorRetencao;
	
	/**
	 * Percentage and reason are stored as pRedAdRem and motRedAdRem; the reason enum is written
	 * through XStreamEnumConverter.
	 */
	@XStreamAlias("pRedAdRem")
	private BigDecimal percentualReducao;
	
	@XStreamAlias("motRedAdRem")
	@XStreamConverter(XStreamEnumConverter.class)
	private MotivoReducaoIcmsMonofasico motivo;
	
	/**
	 * Runs after super(), so TRIBUTACAO_MONOFASICA_RETENCAO_COMBUSTIVEIS replaces any situation
	 * the parent constructor assigned.
	 */
	public Icms15NFE() {
		super();
		this.setSituacaoTributaria(CstICMS.TRIBUTACAO_MONOFASICA_RETENCAO_COMBUSTIVEIS);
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

	public BigDecimal getQuantidadeRetencao() {
		return quantidadeRetencao;
	}

	public void setQuantidadeRetencao(BigDecimal quantidadeRetencao) {
		this.quantidadeRetencao = quantidadeRetencao;
	}

	public BigDecimal getAliquotaRetencao() {
		return aliquotaRetencao;
	}

	public void setAliquotaRetencao(BigDecimal aliquotaRetencao) {
		this.aliquotaRetencao = aliquotaRetencao;
	}

	public BigDecimal getValorRetencao() {
		return valorRetencao;
	}

	public void setValorRetencao(BigDecimal valorRetencao) {
		this.valorRetencao = valorRetencao;
	}

	public BigDecimal getPercentualReducao() {
		return percentualReducao;
	}

	public void setPercentualReducao(BigDecimal percentualReducao) {
		this.percentualReducao = percentualReducao;
	}

	public MotivoReducaoIcmsMonofasico getMotivo() {
		return motivo;
	}

	public void setMotivo(MotivoReducaoIcmsMonofasico motivo) {
		this.motivo = motivo;
	}
	
}
