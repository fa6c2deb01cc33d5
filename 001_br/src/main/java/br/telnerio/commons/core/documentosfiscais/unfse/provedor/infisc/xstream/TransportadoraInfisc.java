/*
 * Maps the transportadora element as eleven string fields, each written as a child element named
 * after its field and read back the same way. The class only stores values and checks none of
 * them.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("transportadora")
public class TransportadoraInfisc {
	/**
	 * Every field is a String, including cMunTrans, cPaisTrans and vTipoFreteTrans. Leading zeros
	 * and formatting therefore pass through exactly as the caller sets them, and no numeric
	 * converter is involved.
	 */
	private String xNomeTrans;
	private String xCpfCnpjTrans;
	private String xInscEstTrans;
	private String xPlacaTrans;
	private String xEndTrans;
	private String cMunTrans;
	private String xMunTrans;
	private String xUfTrans;
	private String cPaisTrans;
	private String xPaisTrans;
	private String vTipoFreteTrans;
	
	/**
	 * The accessors keep the field's leading lowercase letter, as in getxNomeTrans, which is not
	 * the usual bean naming. XStream ignores them and reads the fields directly.
	 */
	public String getxNomeTrans() {
		return xNomeTrans;
	}
	public void setxNomeTrans(String xNomeTrans) {
		this.xNomeTrans = xNomeTrans;
	}
	public String getxCpfCnpjTrans() {
		return xCpfCnpjTrans;
	}
	public void setxCpfCnpjTrans(String xCpfCnpjTrans) {
		this.xCpfCnpjTrans = xCpfCnpjTrans;
	}
	public String getxInscEstTrans() {
		return xInscEstTrans;
	}
	public void setxInscEstTrans(String xInscEstTrans) {
		this.xInscEstTrans = xInscEstTrans;
	}
	public String getxPlacaTrans() {
		return xPlacaTrans;
	}
	public void setxPlacaTrans(String xPlacaTrans) {
		this.xPlacaTrans = xPlacaTrans;
	}
	public String getxEndTrans() {
		return xEndTrans;
	}
	public void setxEndTrans(String xEndTrans) {
		this.xEndTrans = xEndTrans;
	}
	public String getcMunTrans() {
		return cMunTrans;
	}
	public void setcMunTrans(String cMunTrans) {
		this.cMunTrans = cMunTrans;
	}
	public String getxMunTrans() {
		return xMunTrans;
	}
	public void setxMunTrans(String xMunTrans) {
		this.xMunTrans = xMunTrans;
	}
	public String getxUfTrans() {
		return xUfTrans;
	}
	public void setxUfTrans(String xUfTrans) {
		this.xUfTrans = xUfTrans;
	}
	public String getcPaisTrans() {
		return cPaisTrans;
	}
	public void setcPaisTrans(String cPaisTrans) {
		this.cPaisTrans = cPaisTrans;
	}
	public String getxPaisTrans() {
		return xPaisTrans;
	}
	public void setxPaisTrans(String xPaisTrans) {
		this.xPaisTrans = xPaisTrans;
	}
	public String getvTipoFreteTrans() {
		return vTipoFreteTrans;
	}
	public void setvTipoFreteTrans(String vTipoFreteTrans) {
		this.vTipoFreteTrans = vTipoFreteTrans;
	}
}
