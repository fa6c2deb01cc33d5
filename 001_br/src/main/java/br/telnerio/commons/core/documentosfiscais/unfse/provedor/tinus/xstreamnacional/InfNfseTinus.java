/*
 * XStream mapping for the infNFSe element. Id is an attribute, the String fields are child
 * elements named after the fields, and emit, valores and DPS hold nested objects. One infNFSe
 * object therefore carries both its own fields and a nested DPS element with its own type. Values
 * are kept as the raw text of the XML, so callers parse dates, codes and status themselves.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("infNFSe")
public class InfNfseTinus {

	/**
	 * As an attribute, Id is read from and written to the infNFSe tag itself rather than a child
	 * element.
	 */
	@XStreamAsAttribute
	private String Id;

	private String xLocEmi;

	private String xLocPrestacao;

	private String nNFSe;

	private String cLocIncid;

	private String xLocIncid;

	private String xTribNac;

	private String verAplic;

	private String ambGer;

	private String tpEmis;

	private String procEmi;

	/**
	 * Held as text, so any comparison against status values is a String comparison made by the
	 * caller.
	 */
	private String cStat;

	private String dhProc;

	private String nDFSe;

	@XStreamAlias("emit")
	private EmitenteTinus emit;

	/**
	 * Typed as ValoresNfseTinus, not the ValoresDPSTinus used inside infDPS, so the two valores
	 * elements map to different classes.
	 */
	@XStreamAlias("valores")
	private ValoresNfseTinus valores;

	/**
	 * The alias fixes the element name as DPS whatever the Java field is called.
	 */
	@XStreamAlias("DPS")
	private DpsTinus DPS;

	public String getId() {
		return Id;
	}

	public void setId(String Id) {
		this.Id = Id;
	}

	public String getxLocEmi() {
		return xLocEmi;
	}

	public void setxLocEmi(String xLocEmi) {
		this.xLocEmi = xLocEmi;
	}

	public String getxLocPrestacao() {
		return xLocPrestacao;
	}

	public void setxLocPrestacao(String xLocPrestacao) {
		this.xLocPrestacao = xLocPrestacao;
	}

	public String getnNFSe() {
		return nNFSe;
	}

	public void setnNFSe(String nNFSe) {
		this.nNFSe = nNFSe;
	}

	public String getcLocIncid() {
		return cLocIncid;
	}

	public void setcLocIncid(String cLocIncid) {
		this.cLocIncid = cLocIncid;
	}

	public String getxLocIncid() {
		return xLocIncid;
	}

	public void setxLocIncid(String xLocIncid) {
		this.xLocIncid = xLocIncid;
	}

	public String getxTribNac() {
		return xTribNac;
	}

	public void setxTribNac(String xTribNac) {
		this.xTribNac = xTribNac;
	}

	public String getVerAplic() {
		return verAplic;
	}

	public void setVerAplic(String verAplic) {
		this.verAplic = verAplic;
	}

	public String getAmbGer() {
		return ambGer;
	}

	public void setAmbGer(String ambGer) {
		this.ambGer = ambGer;
	}

	public String getTpEmis() {
		return tpEmis;
	}

	public void setTpEmis(String tpEmis) {
		this.tpEmis = tpEmis;
	}

	public String getProcEmi() {
		return procEmi;
	}

	public void setProcEmi(String procEmi) {
		this.procEmi = procEmi;
	}

	public String getcStat() {
		return cStat;
	}

	public void setcStat(String cStat) {
		this.cStat = cStat;
	}

	public String getDhProc() {
		return dhProc;
	}

	public void setDhProc(String dhProc) {
		this.dhProc = dhProc;
	}

	public String getnDFSe() {
		return nDFSe;
	}

	public void setnDFSe(String nDFSe) {
		this.nDFSe = nDFSe;
	}

	public EmitenteTinus getEmit() {
		return emit;
	}

	public void setEmit(EmitenteTinus emit) {
		this.emit = emit;
	}

	public ValoresNfseTinus getValores() {
		return valores;
	}

	public void setValores(ValoresNfseTinus valores) {
		this.valores = valores;
	}

	public DpsTinus getDPS() {
		return DPS;
	}

	public void setDPS(DpsTinus DPS) {
		this.DPS = DPS;
	}
}
