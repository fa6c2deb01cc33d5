/*
 * Holds the data of one service entry as plain fields that XStream maps to and from an XML element
 * named serv. The class has no logic of its own. A caller fills it through the setters before
 * writing, or reads it through the getters after XStream has filled the fields from XML. Text
 * fields use XStream's default string handling, while every BigDecimal field passes through
 * XStreamBigDecimalComPontoConverter, so that converter, not BigDecimal.toString, decides the
 * written form of each amount.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

/**
 * The alias sets the element name for both writing and reading. XStream applies it only after the
 * annotations of this class have been processed on the XStream instance; until then it uses the
 * fully qualified class name as the element name.
 */
@XStreamAlias("serv")
public class ServicoInfisc {
	/**
	 * XStream works on the fields directly, so each field name, with its exact case, becomes a
	 * child element name, and fields are written in declaration order. Renaming or moving a field
	 * changes the XML, while the getters and setters play no part in it.
	 */
	private String cServ;
	private String cLCServ;
	private String xServ;
	private String localTributacao;
	private String localVerifResServ;
	private String uTrib;
	/**
	 * Each BigDecimal field carries its own converter annotation. A new numeric field added
	 * without one would be written with XStream's default BigDecimal handling instead of the
	 * shared converter.
	 */
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal qTrib;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal vUnit;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal vServ;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal vDesc;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal vBCISS;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal pISS;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal vISS;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal vBCINSS;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal pRetINSS;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal vRetINSS;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal vRed;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal vBCRetIR;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal pRetIR;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal vRetIR;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal vBCCOFINS;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal pRetCOFINS;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal vRetCOFINS;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal vBCCSLL;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal pRetCSLL;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal vRetCSLL;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal vBCPISPASEP;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal pRetPISPASEP;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal vRetPISPASEP;
	/**
	 * XStream skips fields that are null when writing, so any element here, this one included, is
	 * left out of the output unless its setter was called with a value.
	 */
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal totalAproxTribServ;
	
	/**
	 * The accessor names keep the field's leading lowercase letter, as in getcServ and getqTrib,
	 * while getLocalTributacao and getTotalAproxTribServ capitalise it. All of them are plain
	 * accessors with no checks, so null or any string reaches the XML unchanged.
	 */
	public String getcServ() {
		return cServ;
	}
	public void setcServ(String cServ) {
		this.cServ = cServ;
	}
	public String getcLCServ() {
		return cLCServ;
	}
	public void setcLCServ(String cLCServ) {
		this.cLCServ = cLCServ;
	}
	public String getxServ() {
		return xServ;
	}
	public void setxServ(String xServ) {
		this.xServ = xServ;
	}
	public String getLocalTributacao() {
		return localTributacao;
	}
	public void setLocalTributacao(String localTributacao) {
		this.localTributacao = localTributacao;
	}
	public String getLocalVerifResServ() {
		return localVerifResServ;
	}
	public void setLocalVerifResServ(String localVerifResServ) {
		this.localVerifResServ = localVerifResServ;
	}
	public String getuTrib() {
		return uTrib;
	}
	public void setuTrib(String uTrib) {
		this.uTrib = uTrib;
	}
	/**
	 * qTrib, like the other BigDecimal fields, is stored exactly as given: no scale, rounding or
	 * sign is enforced here, so any such rule has to come from the caller or the converter.
	 */
	public BigDecimal getqTrib() {
		return qTrib;
	}
	public void setqTrib(BigDecimal qTrib) {
		this.qTrib = qTrib;
	}
	public BigDecimal getvUnit() {
		return vUnit;
	}
	public void setvUnit(BigDecimal vUnit) {
		this.vUnit = vUnit;
	}
	public BigDecimal getvServ() {
		return vServ;
	}
	public void setvServ(BigDecimal vServ) {
		this.vServ = vServ;
	}
	public BigDecimal getvDesc() {
		return vDesc;
	}
	public void setvDesc(BigDecimal vDesc) {
		this.vDesc = vDesc;
	}
	public BigDecimal getvBCISS() {
		return vBCISS;
	}
	public void setvBCISS(BigDecimal vBCISS) {
		this.vBCISS = vBCISS;
	}
	public BigDecimal getpISS() {
		return pISS;
	}
	public void setpISS(BigDecimal pISS) {
		this.pISS = pISS;
	}
	public BigDecimal getvISS() {
		return vISS;
	}
	public void setvISS(BigDecimal vISS) {
		this.vISS = vISS;
	}
	public BigDecimal getvBCINSS() {
		return vBCINSS;
	}
	public void setvBCINSS(BigDecimal vBCINSS) {
		this.vBCINSS = vBCINSS;
	}
	public BigDecimal getpRetINSS() {
		return pRetINSS;
	}
	public void setpRetINSS(BigDecimal pRetINSS) {
		this.pRetINSS = pRetINSS;
	}
	public BigDecimal getvRetINSS() {
		return vRetINSS;
	}
	public void setvRetINSS(BigDecimal vRetINSS) {
		this.vRetINSS = vRetINSS;
	}
	public BigDecimal getvRed() {
		return vRed;
	}
	public void setvRed(BigDecimal vRed) {
		this.vRed = vRed;
	}
	public BigDecimal getvBCRetIR() {
		return vBCRetIR;
	}
	public void setvBCRetIR(BigDecimal vBCRetIR) {
		this.vBCRetIR = vBCRetIR;
	}
	public BigDecimal getpRetIR() {
		return pRetIR;
	}
	public void setpRetIR(BigDecimal pRetIR) {
		this.pRetIR = pRetIR;
	}
	public BigDecimal getvRetIR() {
		return vRetIR;
	}
	public void setvRetIR(BigDecimal vRetIR) {
		this.vRetIR = vRetIR;
	}
	public BigDecimal getvBCCOFINS() {
		return vBCCOFINS;
	}
	public void setvBCCOFINS(BigDecimal vBCCOFINS) {
		this.vBCCOFINS = vBCCOFINS;
	}
	public BigDecimal getpRetCOFINS() {
		return pRetCOFINS;
	}
	public void setpRetCOFINS(BigDecimal pRetCOFINS) {
		this.pRetCOFINS = pRetCOFINS;
	}
	public BigDecimal getvRetCOFINS() {
		return vRetCOFINS;
	}
	public void setvRetCOFINS(BigDecimal vRetCOFINS) {
		this.vRetCOFINS = vRetCOFINS;
	}
	public BigDecimal getvBCCSLL() {
		return vBCCSLL;
	}
	public void setvBCCSLL(BigDecimal vBCCSLL) {
		this.vBCCSLL = vBCCSLL;
	}
	public BigDecimal getpRetCSLL() {
		return pRetCSLL;
	}
	public void setpRetCSLL(BigDecimal pRetCSLL) {
		this.pRetCSLL = pRetCSLL;
	}
	public BigDecimal getvRetCSLL() {
		return vRetCSLL;
	}
	public void setvRetCSLL(BigDecimal vRetCSLL) {
		this.vRetCSLL = vRetCSLL;
	}
	public BigDecimal getvBCPISPASEP() {
		return vBCPISPASEP;
	}
	public void setvBCPISPASEP(BigDecimal vBCPISPASEP) {
		this.vBCPISPASEP = vBCPISPASEP;
	}
	public BigDecimal getpRetPISPASEP() {
		return pRetPISPASEP;
	}
	public void setpRetPISPASEP(BigDecimal pRetPISPASEP) {
		this.pRetPISPASEP = pRetPISPASEP;
	}
	public BigDecimal getvRetPISPASEP() {
		return vRetPISPASEP;
	}
	public void setvRetPISPASEP(BigDecimal vRetPISPASEP) {
		this.vRetPISPASEP = vRetPISPASEP;
	}
	/**
	 * No value here is derived from another. For example, vServ is not computed from qTrib and
	 * vUnit, so a caller that sets qTrib 2 and vUnit 10.00 must also set vServ itself.
	 */
	public BigDecimal getTotalAproxTribServ() {
		return totalAproxTribServ;
	}
	public void setTotalAproxTribServ(BigDecimal totalAproxTribServ) {
		this.totalAproxTribServ = totalAproxTribServ;
	}
}
