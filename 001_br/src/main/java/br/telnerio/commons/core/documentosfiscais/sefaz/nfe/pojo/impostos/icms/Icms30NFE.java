/*
 * Bean for the ICMS group with situation CstICMS.ISENTO_COM_SUBSTITUICAO_TRIBUTARIA, carrying only
 * ST fields, FCP-ST fields and the desonerado value, reason and deduction flag. It implements
 * IcmsStNFE and IcmsDesoneradoNFE but neither IcmsTributadoNFE nor IcmsFcpInterno, so it has no
 * base mode, base, rate, ICMS value or internal FCP fields of its own. An instanceof test against
 * those two interfaces is false for it. Each field is bound to an XML element by its XStream
 * alias, and the three enum fields use XStreamEnumConverter.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

public class Icms30NFE extends IcmsNFE implements IcmsStNFE , IcmsDesoneradoNFE {

	/**
	 * modBCST uses ModalidadeDeterminacaoBcIcmsSt, the same type as Icms10NFE, so both ST groups
	 * take the same set of base-mode values.
	 */
	@XStreamAlias("modBCST") 
	@XStreamConverter(XStreamEnumConverter.class)
	private ModalidadeDeterminacaoBcIcmsSt modalidadeBaseST;
	
	@XStreamAlias("pMVAST")
	private BigDecimal percentualMargemValorAdicionado;
	
	/**
	 * Reduces only the ST base, since this group has no base of its own ICMS to reduce.
	 */
	@XStreamAlias("pRedBCST")
	private BigDecimal percentualReducaoBaseST;

	@XStreamAlias("vBCST")
	private BigDecimal valorBaseST;

	@XStreamAlias("pICMSST")
	private BigDecimal aliquotaST;
	
	@XStreamAlias("vICMSST")
	private BigDecimal valorST;
	
	/**
	 * FCP-ST base, percentage and value are stored as given; none is computed here from the ST
	 * base or rate.
	 */
	@XStreamAlias("vBCFCPST")
	private BigDecimal baseFcpSt;
	
	@XStreamAlias("pFCPST")
	private BigDecimal percentualFcpSt;
	
	@XStreamAlias("vFCPST")
	private BigDecimal valorFcpSt;
	
	/**
	 * The desonerado value is independent of the ST value, and nothing in this class combines the
	 * two.
	 */
	@XStreamAlias("vICMSDeson")
	private BigDecimal valorIcmsDesonerado;
	
	@XStreamAlias("motDesICMS")
	@XStreamConverter(XStreamEnumConverter.class)
	private MotivoDesoneracaoIcms motivoDesoneracao; 
	
	/**
	 * The EnumSimNao flag for indDeduzDeson is stored only; the class applies no deduction itself.
	 */
	@XStreamAlias("indDeduzDeson")
	@XStreamConverter(XStreamEnumConverter.class)
	private EnumSimNao desoneracaoDeduzida; 
	
	/**
	 * Runs after super(), so ISENTO_COM_SUBSTITUICAO_TRIBUTARIA replaces any situation the parent
	 * constructor assigned.
	 */
	public Icms30NFE() {
		super();
		this.setSituacaoTributaria(CstICMS.ISENTO_COM_SUBSTITUICAO_TRIBUTARIA);
	}

	@Override
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBaseST() {
		return modalidadeBaseST;
	}

	@Override
	public void setModalidadeBaseST(ModalidadeDeterminacaoBcIcmsSt modalidadeBaseST) {
		this.modalidadeBaseST = modalidadeBaseST;
	}

	@Override
	public BigDecimal getPercentualMargemValorAdicionado() {
		return percentualMargemValorAdicionado;
	}

	@Override
	public void setPercentualMargemValorAdicionado(BigDecimal percentualMargemValorAdicionado) {
		this.percentualMargemValorAdicionado = percentualMargemValorAdicionado;
	}

	@Override
	public BigDecimal getPercentualReducaoBaseST() {
		return percentualReducaoBaseST;
	}

	@Override
	public void setPercentualReducaoBaseST(BigDecimal percentualReducaoBaseST) {
		this.percentualReducaoBaseST = percentualReducaoBaseST;
	}

	@Override
	public BigDecimal getValorBaseST() {
		return valorBaseST;
	}

	@Override
	public void setValorBaseST(BigDecimal valorBaseST) {
		this.valorBaseST = valorBaseST;
	}

	@Override
	public BigDecimal getAliquotaST() {
		return aliquotaST;
	}

	@Override
	public void setAliquotaST(BigDecimal aliquotaST) {
		this.aliquotaST = aliquotaST;
	}

	@Override
	public BigDecimal getValorST() {
		return valorST;
	}

	@Override
	public void setValorST(BigDecimal valorST) {
		this.valorST = valorST;
	}

	@Override
	public BigDecimal getValorIcmsDesonerado() {
		return this.valorIcmsDesonerado;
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
	public BigDecimal getBaseFcpSt() {
		return baseFcpSt;
	}

	@Override
	public void setBaseFcpSt(BigDecimal baseFcpSt) {
		this.baseFcpSt = baseFcpSt;
	}

	@Override
	public BigDecimal getPercentualFcpSt() {
		return percentualFcpSt;
	}

	@Override
	public void setPercentualFcpSt(BigDecimal percentualFcpSt) {
		this.percentualFcpSt = percentualFcpSt;
	}

	@Override
	public BigDecimal getValorFcpSt() {
		return valorFcpSt;
	}

	@Override
	public void setValorFcpSt(BigDecimal valorFcpSt) {
		this.valorFcpSt = valorFcpSt;
	}

	@Override
	public EnumSimNao getDesoneracaoDeduzida() {
		return desoneracaoDeduzida;
	}

	@Override
	public void setDesoneracaoDeduzida(EnumSimNao desoneracaoDeduzida) {
		this.desoneracaoDeduzida = desoneracaoDeduzida;
	}
	
}
