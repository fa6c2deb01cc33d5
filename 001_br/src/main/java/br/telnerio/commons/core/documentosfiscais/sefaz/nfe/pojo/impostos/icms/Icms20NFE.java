/*
 * Bean for the ICMS group with situation CstICMS.REDUCAO_BASE_CALCULO. It combines base mode, base
 * reduction percentage, base, rate and value with internal FCP fields and the vICMSDeson value,
 * motDesICMS reason and indDeduzDeson flag. Each field is bound to an XML element by its XStream
 * alias, and the enum fields go through XStreamEnumConverter. Unlike Icms00NFE, it stores the
 * reduction percentage and the FCP base rather than answering zero and null, so values set through
 * IcmsTributadoNFE or IcmsFcpInterno read back as given.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.nfe.ModalidadeBaseIcmsNFE;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

public class Icms20NFE extends IcmsNFE implements IcmsTributadoNFE, IcmsDesoneradoNFE, IcmsFcpInterno {

	@XStreamAlias("modBC")
	@XStreamConverter(XStreamEnumConverter.class)
	private ModalidadeBaseIcmsNFE modalidadeBaseIcms;
	
	/**
	 * pRedBC is kept in a real field here; in Icms00NFE the same accessors always return zero.
	 */
	@XStreamAlias("pRedBC")
	private BigDecimal percentualReducaoBase;
	
	@XStreamAlias("vBC")
	private BigDecimal valorBase;
	
	@XStreamAlias("pICMS")
	private BigDecimal aliquota;
	
	@XStreamAlias("vICMS")
	private BigDecimal valor;
	
	/**
	 * vBCFCP is stored, so getBaseFCPInterno returns what was set rather than the null that
	 * Icms00NFE gives.
	 */
	@XStreamAlias("vBCFCP")
	private BigDecimal baseFCPInterno;
	
	@XStreamAlias("pFCP")
	private BigDecimal aliquotaFCPInterno;	
	
	@XStreamAlias("vFCP")
	private BigDecimal valorFCPInterno;	
	
	/**
	 * The desonerado value, reason and flag serve IcmsDesoneradoNFE and are held apart from valor;
	 * no accessor here subtracts one from the other.
	 */
	@XStreamAlias("vICMSDeson")
	private BigDecimal valorIcmsDesonerado;
	
	@XStreamAlias("motDesICMS")
	@XStreamConverter(XStreamEnumConverter.class)
	private MotivoDesoneracaoIcms motivoDesoneracao; 
	
	/**
	 * The EnumSimNao flag for indDeduzDeson is only stored, and the class applies no deduction to
	 * valor or valorBase itself.
	 */
	@XStreamAlias("indDeduzDeson")
	@XStreamConverter(XStreamEnumConverter.class)
	private EnumSimNao desoneracaoDeduzida; 
	
	/**
	 * Runs after super(), so REDUCAO_BASE_CALCULO replaces any situation the parent constructor
	 * assigned.
	 */
	public Icms20NFE() {
		super();
		this.setSituacaoTributaria(CstICMS.REDUCAO_BASE_CALCULO);
	}

	
	@Override
	public BigDecimal getPercentualReducaoBase() {
		return percentualReducaoBase;
	}
	
	@Override
	public void setPercentualReducaoBase(BigDecimal percentualReducaoBase) {
		this.percentualReducaoBase = percentualReducaoBase;
	}
	
	@Override
	public ModalidadeBaseIcmsNFE getModalidadeBaseIcms() {
		return modalidadeBaseIcms;
	}
	
	@Override
	public void setModalidadeBaseIcms(ModalidadeBaseIcmsNFE modalidadeBaseIcms) {
		this.modalidadeBaseIcms = modalidadeBaseIcms;
	}
	
	@Override
	public BigDecimal getValorBase() {
		return valorBase;
	}
	
	@Override
	public void setValorBase(BigDecimal valorBase) {
		this.valorBase = valorBase;
	}
	
	@Override
	public BigDecimal getAliquota() {
		return aliquota;
	}

	@Override
	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}

	@Override
	public BigDecimal getValor() {
		return valor;
	}

	@Override
	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
	
	@Override
	public BigDecimal getValorIcmsDesonerado() {
		return valorIcmsDesonerado;
	}


	@Override
	public void setValorIcmsDesonerado(BigDecimal valorIcmsDesonerado) {
		this.valorIcmsDesonerado = valorIcmsDesonerado;
	}


	@Override
	public MotivoDesoneracaoIcms getMotivoDesoneracao() {
		return motivoDesoneracao;
	}


	@Override
	public void setMotivoDesoneracao(MotivoDesoneracaoIcms motivoDesoneracao) {
		this.motivoDesoneracao = motivoDesoneracao;
	}


	@Override
	public BigDecimal getBaseFCPInterno() {
		return this.baseFCPInterno;
	}


	@Override
	public void setBaseFCPInterno(BigDecimal baseFCPInterno) {
		this.baseFCPInterno = baseFCPInterno;
	}


	@Override
	public BigDecimal getAliquotaFCPInterno() {
		return this.aliquotaFCPInterno;
	}


	@Override
	public void setAliquotaFCPInterno(BigDecimal aliquotaFCPInterno) {
		this.aliquotaFCPInterno = aliquotaFCPInterno;
	}


	@Override
	public BigDecimal getValorFCPInterno() {
		return this.valorFCPInterno;
	}


	@Override
	public void setValorFCPInterno(BigDecimal valorFCPInterno) {
		this.valorFCPInterno = valorFCPInterno;
	}


	@Override
	public EnumSimNao getDesoneracaoDeduzida() {
		return this.desoneracaoDeduzida;
	}


	@Override
	public void setDesoneracaoDeduzida(EnumSimNao desoneracaoDeduzida) {
		this.desoneracaoDeduzida = desoneracaoDeduzida;
	}

}
