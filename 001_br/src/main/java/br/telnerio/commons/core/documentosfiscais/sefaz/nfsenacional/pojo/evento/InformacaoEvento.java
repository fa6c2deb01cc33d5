/*
 * Holds the processing data returned for an event: application version, generating environment,
 * sequence number, processing time, document numbers, and the original request nested as a
 * PedidoEvento. XStream maps fields to child elements and Id to an attribute. Every value is kept
 * as a string, so no formats are checked here.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

public class InformacaoEvento {

	private String verAplic;

	private String ambGer;

	private String nSeqEvento;

	private String dhProc;

	private String nDFe;

	/**
	 * The field name differs from the XML name; XStream reads and writes it as the element nDFSe.
	 */
	@XStreamAlias("nDFSe")
	private String nDFSeSmarapd;

	/**
	 * Nests the whole request, including infPedReg and the signature, under this element.
	 */
	private PedidoEvento pedRegEvento;

	/**
	 * Written as an attribute named Id on the enclosing element, not as a child element.
	 */
	@XStreamAsAttribute
	@XStreamAlias("Id")
	private String id;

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

	public String getnSeqEvento() {
		return nSeqEvento;
	}

	public void setnSeqEvento(String nSeqEvento) {
		this.nSeqEvento = nSeqEvento;
	}

	public String getDhProc() {
		return dhProc;
	}

	public void setDhProc(String dhProc) {
		this.dhProc = dhProc;
	}

	public String getnDFe() {
		return nDFe;
	}

	public void setnDFe(String nDFe) {
		this.nDFe = nDFe;
	}

	public String getnDFSeSmarapd() {
		return nDFSeSmarapd;
	}

	public void setnDFSeSmarapd(String nDFSeSmarapd) {
		this.nDFSeSmarapd = nDFSeSmarapd;
	}

	public PedidoEvento getPedRegEvento() {
		return pedRegEvento;
	}

	public void setPedRegEvento(PedidoEvento pedRegEvento) {
		this.pedRegEvento = pedRegEvento;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
