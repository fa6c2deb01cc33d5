/*
 * Carries the parameters for a query: an access key, protocol, event type, sequence, CNPJ and NSU,
 * plus the branch id stored through the inherited setIdFilial.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.remoto;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.PojoRemoto;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoEvento;

public class ConsultarRequest extends PojoRemoto {

	private String chave;
	private String protocolo;
	private TipoEvento tipo;
	private String sequencia;
	private String cnpj;
	/**
	 * nsu is a Long rather than a long, so it stays null when it is not set.
	 */
	private Long nsu;

	public ConsultarRequest() {
	}

	/**
	 * Sets only the branch id and chave. protocolo, tipo, sequencia, cnpj and nsu remain null
	 * until their setters are called, so callers that need them must set them after construction.
	 */
	public ConsultarRequest(Long idFilial, String chave) {
		super();
		this.setIdFilial(idFilial);
		this.chave = chave;
	}

	public String getChave() {
		return chave;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}

	public TipoEvento getTipo() {
		return tipo;
	}

	public void setTipo(TipoEvento tipo) {
		this.tipo = tipo;
	}

	public String getSequencia() {
		return sequencia;
	}

	public void setSequencia(String sequencia) {
		this.sequencia = sequencia;
	}

	public String getProtocolo() {
		return protocolo;
	}

	public void setProtocolo(String protocolo) {
		this.protocolo = protocolo;
	}

	public Long getNsu() {
		return nsu;
	}

	public void setNsu(Long nsu) {
		this.nsu = nsu;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}
}
