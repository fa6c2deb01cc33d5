/*
 * Maps the retCTe response: the status code, reason text and protocol are parsed from XML, and the
 * CT-e XML is attached afterwards in code. It shares RetornoProcessamentoCteInterface with
 * RetornoConsultaReciboCTe, so callers can read status, reason and protocol from either response
 * the same way.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.remoto.RetornoProcessamentoCteInterface;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

@XStreamAlias(value = "retCTe")
public class RetornoCTe implements RetornoProcessamentoCteInterface {

	@XStreamAlias(value = "cStat")
	private String codigoStatus;

	@XStreamAlias(value = "xMotivo")
	private String motivo;

	@XStreamAlias(value = "protCTe")
	private ProtocoloCTe protocolo;
	
	/**
	 * XStream never reads or writes this field, so it stays null after parsing until setCteXML is
	 * called.
	 */
	@XStreamOmitField
	private CTeXML cteXML;

	@Override
	public String getCodigoStatus() {
		return codigoStatus;
	}

	public void setCodigoStatus(String codigoStatus) {
		this.codigoStatus = codigoStatus;
	}

	@Override
	public String getMotivo() {
		return motivo;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}

	@Override
	public ProtocoloCTe getProtocolo() {
		return protocolo;
	}

	public void setProtocolo(ProtocoloCTe protocolo) {
		this.protocolo = protocolo;
	}

	public CTeXML getCteXML() {
		return cteXML;
	}

	public void setCteXML(CTeXML cteXML) {
		this.cteXML = cteXML;
	}

}
