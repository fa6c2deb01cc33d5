/*
 * Describes the enviNFe batch submission that carries one NfeXML, with the batch id, sync flag and
 * version as plain fields.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.util.annotations.XMLNS;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("enviNFe")
public class EnvioNFE {

	@XStreamAsAttribute
	@XMLNS(xmlns = "http://www.portalfiscal.inf.br/nfe")
	private String xmlns;

	/**
	 * No default version is set, so unless versao is filled before serializing, XStream leaves the
	 * null attribute out.
	 */
	@XStreamAsAttribute
	private String versao;

	@XStreamAlias("idLote")
	private Integer lote;

	/**
	 * indSinc is held as an Integer, and the class does not restrict which numbers it accepts.
	 */
	@XStreamAlias("indSinc")
	private Integer sincrono;

	@XStreamAlias("NFe")
	private NfeXML nfeXML;

	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public Integer getLote() {
		return lote;
	}

	public void setLote(Integer lote) {
		this.lote = lote;
	}

	public Integer getSincrono() {
		return sincrono;
	}

	public void setSincrono(Integer sincrono) {
		this.sincrono = sincrono;
	}

	public NfeXML getNfeXML() {
		return nfeXML;
	}

	public void setNfeXML(NfeXML nfeXML) {
		this.nfeXML = nfeXML;
	}

}
