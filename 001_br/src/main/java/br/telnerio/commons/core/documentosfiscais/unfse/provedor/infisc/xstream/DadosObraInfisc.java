/*
 * XStream bean for the dadosDaObra element, holding fourteen String fields, each with a plain
 * getter and setter. No field has an alias or converter, so each is written as a child element
 * named exactly like the field, with its text as given.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("dadosDaObra")
public class DadosObraInfisc {

	/**
	 * Element names come straight from the field names, so renaming a field changes the XML
	 * produced and the XML that can be read.
	 */
	private String xLogObra;
	private String xComplObra;
	private String vNumeroObra;
	private String xBairroObra;
	private String xCepObra;
	/**
	 * Kept as a String, so a code with leading zeros is stored and written exactly as set.
	 */
	private String cCidadeObra;
	private String xCidadeObra;
	private String xUfObra;
	private String cPaisObra;
	private String xPaisObra;
	/**
	 * The numero fields are free text; no format or length is checked here.
	 */
	private String numeroArt;
	private String numeroCei;
	private String numeroProj;
	private String numeroMatri;
	
	public String getxLogObra() {
		return xLogObra;
	}
	public void setxLogObra(String xLogObra) {
		this.xLogObra = xLogObra;
	}
	public String getxComplObra() {
		return xComplObra;
	}
	public void setxComplObra(String xComplObra) {
		this.xComplObra = xComplObra;
	}
	public String getvNumeroObra() {
		return vNumeroObra;
	}
	public void setvNumeroObra(String vNumeroObra) {
		this.vNumeroObra = vNumeroObra;
	}
	public String getxBairroObra() {
		return xBairroObra;
	}
	public void setxBairroObra(String xBairroObra) {
		this.xBairroObra = xBairroObra;
	}
	public String getxCepObra() {
		return xCepObra;
	}
	public void setxCepObra(String xCepObra) {
		this.xCepObra = xCepObra;
	}
	public String getcCidadeObra() {
		return cCidadeObra;
	}
	public void setcCidadeObra(String cCidadeObra) {
		this.cCidadeObra = cCidadeObra;
	}
	public String getxCidadeObra() {
		return xCidadeObra;
	}
	public void setxCidadeObra(String xCidadeObra) {
		this.xCidadeObra = xCidadeObra;
	}
	public String getxUfObra() {
		return xUfObra;
	}
	public void setxUfObra(String xUfObra) {
		this.xUfObra = xUfObra;
	}
	public String getcPaisObra() {
		return cPaisObra;
	}
	public void setcPaisObra(String cPaisObra) {
		this.cPaisObra = cPaisObra;
	}
	public String getxPaisObra() {
		return xPaisObra;
	}
	public void setxPaisObra(String xPaisObra) {
		this.xPaisObra = xPaisObra;
	}
	public String getNumeroArt() {
		return numeroArt;
	}
	public void setNumeroArt(String numeroArt) {
		this.numeroArt = numeroArt;
	}
	public String getNumeroCei() {
		return numeroCei;
	}
	public void setNumeroCei(String numeroCei) {
		this.numeroCei = numeroCei;
	}
	public String getNumeroProj() {
		return numeroProj;
	}
	public void setNumeroProj(String numeroProj) {
		this.numeroProj = numeroProj;
	}
	public String getNumeroMatri() {
		return numeroMatri;
	}
	public void setNumeroMatri(String numeroMatri) {
		this.numeroMatri = numeroMatri;
	}
	 
}
