/*
 * Child elements are named ChaveNFe, ChaveRPS and AssinaturaCancelamento, exactly as the fields,
 * and the two keys nest their own children. xmlns goes out as an attribute; unlike TpAlerta's, it
 * starts null, so it appears only after setXmlns gets a non-null value.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream;

import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * An NFS-e key and its RPS key, and the signature when the NFS-e is cancelled.
 */
public class TpChaveNFeRPS {

	@XStreamAsAttribute
	private String xmlns;
	private TpChaveNFe ChaveNFe;
	private TpChaveRPS ChaveRPS;
	private String AssinaturaCancelamento;

	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	public TpChaveNFe getChaveNFe() {
		return ChaveNFe;
	}

	public void setChaveNFe(TpChaveNFe ChaveNFe) {
		this.ChaveNFe = ChaveNFe;
	}

	public TpChaveRPS getChaveRPS() {
		return ChaveRPS;
	}

	public void setChaveRPS(TpChaveRPS ChaveRPS) {
		this.ChaveRPS = ChaveRPS;
	}

	public String getAssinaturaCancelamento() {
		return AssinaturaCancelamento;
	}

	public void setAssinaturaCancelamento(String AssinaturaCancelamento) {
		this.AssinaturaCancelamento = AssinaturaCancelamento;
	}
}
