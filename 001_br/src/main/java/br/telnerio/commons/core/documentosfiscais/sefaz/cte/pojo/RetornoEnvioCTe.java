/*
 * Maps the retEnviCte submission response to a status code, reason text and the infRec receipt.
 * The sent CT-e XML is attached in code rather than parsed. Unlike RetornoCTe, this class
 * implements no shared response interface.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

@XStreamAlias(value = "retEnviCte")
public class RetornoEnvioCTe {

	@XStreamAlias(value = "cStat")
	private String codigoStatus;

	@XStreamAlias(value = "xMotivo")
	private String motivo;

	@XStreamAlias(value = "infRec")
	private InformacaoReciboCTe recibo;

	/**
	 * XStream skips this field in both directions, so it is filled only through setCteXML.
	 */
	@XStreamOmitField
	private CTeXML cteXML;

	public String getCodigoStatus() {
		return codigoStatus;
	}

	public void setCodigoStatus(String codigoStatus) {
		this.codigoStatus = codigoStatus;
	}

	public String getMotivo() {
		return motivo;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}

	public InformacaoReciboCTe getRecibo() {
		return recibo;
	}

	public void setRecibo(InformacaoReciboCTe recibo) {
		this.recibo = recibo;
	}

	public CTeXML getCteXML() {
		return cteXML;
	}

	public void setCteXML(CTeXML cteXML) {
		this.cteXML = cteXML;
	}

}
