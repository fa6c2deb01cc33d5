/*
 * Maps the retConsReciCTe receipt-query response to a status code, reason text and protocol. These
 * are exposed through RetornoProcessamentoCteInterface just as in RetornoCTe, but this class has
 * no attached CT-e XML.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.remoto.RetornoProcessamentoCteInterface;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias(value = "retConsReciCTe")
public class RetornoConsultaReciboCTe implements RetornoProcessamentoCteInterface {

	/**
	 * The status is kept as text, so callers must compare codes as strings, not as numbers.
	 */
	@XStreamAlias(value = "cStat")
	private String codigoStatus;

	@XStreamAlias(value = "xMotivo")
	private String motivo;

	@XStreamAlias(value = "protCTe")
	private ProtocoloCTe protocolo;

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

}
