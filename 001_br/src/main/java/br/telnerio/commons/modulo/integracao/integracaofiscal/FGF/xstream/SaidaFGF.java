/*
 * Holds the <saida> block of the response: seven BigDecimal values and thirteen String codes,
 * legal texts and links. XStream fills the fields by reflection from elements with the same names,
 * so the getters and setters serve only Java callers.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias("saida")
public class SaidaFGF {

	/**
	 * cfopOut, like the CST, CSOSN and CEST fields, is a String, so the element text, leading
	 * zeros included, is kept as received.
	 */
	private String cfopOut;
	/**
	 * Only the BigDecimal fields annotated like this go through
	 * XStreamBigDecimalComPontoConverter. A new numeric field without the annotation falls back to
	 * XStream's default BigDecimal handling.
	 */
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal icmsSaidaCheia;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal baseReduzida;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal fcpSaida;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal icmsSaida;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal icmsSaidaSt;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal fcpSTSaida;
	private String icmsSituacao;
	private String icmsCstSaida;
	private String icmsSituacaoSN;
	private String icmsCsosnSaida;
	private String icmsLeiSaida;
	private String icmsLeiLinkSaida;
	private String leiSimplesNacional;
	private String linkSimplesNacional;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal ipi;
	private String cest;

	private String motDesICMSout;
	private String cBenefout;
    private String cAjusteout;
	
	public String getCfopOut() {
		return cfopOut;
	}


	public void setCfopOut(String cfopOut) {
		this.cfopOut = cfopOut;
	}


	public BigDecimal getIcmsSaidaCheia() {
		return icmsSaidaCheia;
	}


	public void setIcmsSaidaCheia(BigDecimal icmsSaidaCheia) {
		this.icmsSaidaCheia = icmsSaidaCheia;
	}


	public BigDecimal getBaseReduzida() {
		return baseReduzida;
	}


	public void setBaseReduzida(BigDecimal baseReduzida) {
		this.baseReduzida = baseReduzida;
	}


	public BigDecimal getFcpSaida() {
		return fcpSaida;
	}


	public void setFcpSaida(BigDecimal fcpSaida) {
		this.fcpSaida = fcpSaida;
	}


	public BigDecimal getIcmsSaida() {
		return icmsSaida;
	}


	public void setIcmsSaida(BigDecimal icmsSaida) {
		this.icmsSaida = icmsSaida;
	}


	public BigDecimal getIcmsSaidaSt() {
		return icmsSaidaSt;
	}


	public void setIcmsSaidaSt(BigDecimal icmsSaidaSt) {
		this.icmsSaidaSt = icmsSaidaSt;
	}


	public BigDecimal getFcpSTSaida() {
		return fcpSTSaida;
	}


	public void setFcpSTSaida(BigDecimal fcpSTSaida) {
		this.fcpSTSaida = fcpSTSaida;
	}


	public String getIcmsSituacao() {
		return icmsSituacao;
	}


	public void setIcmsSituacao(String icmsSituacao) {
		this.icmsSituacao = icmsSituacao;
	}


	public String getIcmsCstSaida() {
		return icmsCstSaida;
	}


	public void setIcmsCstSaida(String icmsCstSaida) {
		this.icmsCstSaida = icmsCstSaida;
	}


	public String getIcmsSituacaoSN() {
		return icmsSituacaoSN;
	}


	public void setIcmsSituacaoSN(String icmsSituacaoSN) {
		this.icmsSituacaoSN = icmsSituacaoSN;
	}


	public String getIcmsCsosnSaida() {
		return icmsCsosnSaida;
	}


	public void setIcmsCsosnSaida(String icmsCsosnSaida) {
		this.icmsCsosnSaida = icmsCsosnSaida;
	}


	public String getIcmsLeiSaida() {
		return icmsLeiSaida;
	}


	public void setIcmsLeiSaida(String icmsLeiSaida) {
		this.icmsLeiSaida = icmsLeiSaida;
	}


	public String getIcmsLeiLinkSaida() {
		return icmsLeiLinkSaida;
	}


	public void setIcmsLeiLinkSaida(String icmsLeiLinkSaida) {
		this.icmsLeiLinkSaida = icmsLeiLinkSaida;
	}


	public String getLeiSimplesNacional() {
		return leiSimplesNacional;
	}


	public void setLeiSimplesNacional(String leiSimplesNacional) {
		this.leiSimplesNacional = leiSimplesNacional;
	}


	public String getLinkSimplesNacional() {
		return linkSimplesNacional;
	}


	public void setLinkSimplesNacional(String linkSimplesNacional) {
		this.linkSimplesNacional = linkSimplesNacional;
	}


	public BigDecimal getIpi() {
		return ipi;
	}


	public void setIpi(BigDecimal ipi) {
		this.ipi = ipi;
	}


	public String getCest() {
		return cest;
	}


	public void setCest(String cest) {
		this.cest = cest;
	}


	public String getMotDesICMSout() {
		return motDesICMSout;
	}


	public void setMotDesICMSout(String motDesICMSout) {
		this.motDesICMSout = motDesICMSout;
	}


	/**
	 * The lowercase c after get mirrors the field name. XStream reads and writes the field
	 * directly, so accessor names like this one have no effect on binding.
	 */
	public String getcBenefout() {
		return cBenefout;
	}


	public void setcBenefout(String cBenefout) {
		this.cBenefout = cBenefout;
	}


	public String getcAjusteout() {
		return cAjusteout;
	}


	public void setcAjusteout(String cAjusteout) {
		this.cAjusteout = cAjusteout;
	}
}
