/*
 * XStream mapping for the infDPS element. Id is written as an attribute of infDPS, the other
 * String fields as child elements named after the fields, and four nested objects as the prest,
 * toma, serv and valores elements. Every value is a String set by the caller, so dates, codes and
 * numbers are written exactly as given, with no formatting or checks here. The caller fills this
 * object and its nested objects before serialization. With XStream's reflection conversion, a
 * field left null is left out of the XML.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("infDPS")
public class InfDPSTinus {

	/**
	 * Without this annotation Id would become a child element. XStream honours it only when it
	 * processes this class's annotations.
	 */
	@XStreamAsAttribute
	private String Id;

	private String tpAmb;

	private String dhEmi;

	private String verAplic;

	private String serie;

	private String nDPS;

	/**
	 * Kept as a String, so the caller must already hold the text in the layout the XML expects.
	 */
	private String dCompet;

	private String tpEmit;

	private String cLocEmi;

	/**
	 * The field aliases fix the element names, so renaming these Java fields does not change the
	 * XML.
	 */
	@XStreamAlias("prest")
	private PrestadorTinus prest;

	@XStreamAlias("toma")
	private TomadorTinus toma;

	@XStreamAlias("serv")
	private ServTinus serv;

	@XStreamAlias("valores")
	private ValoresDPSTinus valores;

	public String getId() {
		return Id;
	}

	public void setId(String Id) {
		this.Id = Id;
	}

	public String getTpAmb() {
		return tpAmb;
	}

	public void setTpAmb(String tpAmb) {
		this.tpAmb = tpAmb;
	}

	public String getDhEmi() {
		return dhEmi;
	}

	public void setDhEmi(String dhEmi) {
		this.dhEmi = dhEmi;
	}

	public String getVerAplic() {
		return verAplic;
	}

	public void setVerAplic(String verAplic) {
		this.verAplic = verAplic;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public String getnDPS() {
		return nDPS;
	}

	public void setnDPS(String nDPS) {
		this.nDPS = nDPS;
	}

	public String getdCompet() {
		return dCompet;
	}

	public void setdCompet(String dCompet) {
		this.dCompet = dCompet;
	}

	public String getTpEmit() {
		return tpEmit;
	}

	public void setTpEmit(String tpEmit) {
		this.tpEmit = tpEmit;
	}

	public String getcLocEmi() {
		return cLocEmi;
	}

	public void setcLocEmi(String cLocEmi) {
		this.cLocEmi = cLocEmi;
	}

	public PrestadorTinus getPrest() {
		return prest;
	}

	public void setPrest(PrestadorTinus prest) {
		this.prest = prest;
	}

	public TomadorTinus getToma() {
		return toma;
	}

	public void setToma(TomadorTinus toma) {
		this.toma = toma;
	}

	public ServTinus getServ() {
		return serv;
	}

	public void setServ(ServTinus serv) {
		this.serv = serv;
	}

	public ValoresDPSTinus getValores() {
		return valores;
	}

	public void setValores(ValoresDPSTinus valores) {
		this.valores = valores;
	}
}
