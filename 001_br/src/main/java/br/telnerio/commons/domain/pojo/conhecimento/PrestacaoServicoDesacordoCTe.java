/*
 * Holds one record tied to a CT-e key: the filial, date, observation and user, the sent XML and
 * the cancellation XML, the response status code, message and both protocols, the environment, a
 * status and a sequence number. The three-argument constructor fills only the key, the observation
 * and the user, and setters supply the rest. Unlike the other classes in this package shown here,
 * the XML byte arrays are stored and returned by reference, not copied.
 */
package br.telnerio.commons.domain.pojo.conhecimento;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusPrestacaoServicoDesacordo;

import java.time.LocalDateTime;

public class PrestacaoServicoDesacordoCTe extends AbstractPojo {

	private Long id;
	private Long idFilial;
	private LocalDateTime data;
	private String chaveCte;
	private String observacao;
	private byte[] xml;
	private byte[] xmlCancelamento;
	private Long idUsuario;
	private Integer codigoStatusRetorno;
	private String mensagemRetorno;
	private String protocolo;
	private String protocoloCancelamento;
	private TipoAmbiente ambiente;
	private StatusPrestacaoServicoDesacordo status;
	/**
	 * sequencia is a primitive int, so it reads 0 until it is set, while every other field here
	 * starts as null.
	 */
	private int sequencia;
	
	public PrestacaoServicoDesacordoCTe() {
	}

	/**
	 * Leaves id, filial, date, both XML arrays, the response fields, environment and status null,
	 * and sequencia at 0.
	 */
	public PrestacaoServicoDesacordoCTe(String chaveCte, String observacao, Long idUsuario) {
		this.chaveCte = chaveCte;
		this.observacao = observacao;
		this.idUsuario = idUsuario;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}
	
	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}
	
	public LocalDateTime getData() {
		return data;
	}

	public void setData(LocalDateTime data) {
		this.data = data;
	}

	public String getChaveCte() {
		return chaveCte;
	}

	public void setChaveCte(String chaveCte) {
		this.chaveCte = chaveCte;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	/**
	 * Returns the stored array itself, so edits by the caller change this object's XML too;
	 * getXmlCancelamento behaves the same way.
	 */
	public byte[] getXml() {
		return xml;
	}

	/**
	 * Keeps the caller's array without copying it, so later changes to that array show through
	 * getXml; setXmlCancelamento behaves the same way.
	 */
	public void setXml(byte[] xml) {
		this.xml = xml;
	}

	public byte[] getXmlCancelamento() {
		return xmlCancelamento;
	}

	public void setXmlCancelamento(byte[] xmlCancelamento) {
		this.xmlCancelamento = xmlCancelamento;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public Integer getCodigoStatusRetorno() {
		return codigoStatusRetorno;
	}

	public void setCodigoStatusRetorno(Integer codigoStatusRetorno) {
		this.codigoStatusRetorno = codigoStatusRetorno;
	}

	public String getMensagemRetorno() {
		return mensagemRetorno;
	}

	public void setMensagemRetorno(String mensagemRetorno) {
		this.mensagemRetorno = mensagemRetorno;
	}

	public String getProtocolo() {
		return protocolo;
	}

	public void setProtocolo(String protocolo) {
		this.protocolo = protocolo;
	}

	public String getProtocoloCancelamento() {
		return protocoloCancelamento;
	}

	public void setProtocoloCancelamento(String protocoloCancelamento) {
		this.protocoloCancelamento = protocoloCancelamento;
	}

	public TipoAmbiente getAmbiente() {
		return ambiente;
	}

	public void setAmbiente(TipoAmbiente ambiente) {
		this.ambiente = ambiente;
	}

	public StatusPrestacaoServicoDesacordo getStatus() {
		return status;
	}

	public void setStatus(StatusPrestacaoServicoDesacordo status) {
		this.status = status;
	}

	public int getSequencia() {
		return sequencia;
	}

	public void setSequencia(int sequencia) {
		this.sequencia = sequencia;
	}

}
