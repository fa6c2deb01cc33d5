/*
 * Carries one record linked to a nota fiscal through idNotaFiscal: the receiver's name and
 * document, the delivery time, coordinates, a hash with its own timestamp, the transmitted and
 * cancellation files as raw bytes, and the returned protocol, code, message, sequence and status.
 * Each accessor only stores or returns its field with no checks, so callers must keep the fields
 * consistent with each other, for example status against the return code.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.fiscal.StatusNotaFiscalEvento;
import java.math.BigDecimal;
import java.time.LocalDateTime;

public class NotaFiscalComprovanteEntrega extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * The setters keep the caller's array itself and the getters hand that same array back, so
	 * writing into either array changes what this object holds.
	 */
	private byte[] arquivoTransmitido;
	private byte[] arquivoXmlCancelamento;
	/**
	 * Typed as Object, so any value is accepted and readers must check or cast its runtime type.
	 */
	private Object codigoRetorno;
	private LocalDateTime dataEntrega;
	/**
	 * Kept apart from dataEntrega, so the hash time and the delivery time can differ; neither
	 * LocalDateTime carries a zone or offset.
	 */
	private LocalDateTime dataHashComprovante;
	private String documentoRecebedor;
	private String hashComprovante;
	private Long idNotaFiscal;
	/**
	 * The coordinates are kept exactly as given, with no range check, so null or out-of-range
	 * latitude and longitude pass through unchanged.
	 */
	private BigDecimal latitude;
	private BigDecimal longitude;
	private String mensagemRetorno;
	private String nomeRecebedor;
	private String numeroProtocolo;
	/**
	 * Integer rather than int, so an unset sequence reads null instead of 0, and unboxing it into
	 * an int throws NullPointerException.
	 */
	private Integer sequencia;
	private StatusNotaFiscalEvento status;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public byte[] getArquivoTransmitido() {
		return arquivoTransmitido;
	}

	public void setArquivoTransmitido(byte[] arquivoTransmitido) {
		this.arquivoTransmitido = arquivoTransmitido;
	}

	public byte[] getArquivoXmlCancelamento() {
		return arquivoXmlCancelamento;
	}

	public void setArquivoXmlCancelamento(byte[] arquivoXmlCancelamento) {
		this.arquivoXmlCancelamento = arquivoXmlCancelamento;
	}

	public Object getCodigoRetorno() {
		return codigoRetorno;
	}

	public void setCodigoRetorno(Object codigoRetorno) {
		this.codigoRetorno = codigoRetorno;
	}

	public LocalDateTime getDataEntrega() {
		return dataEntrega;
	}

	public void setDataEntrega(LocalDateTime dataEntrega) {
		this.dataEntrega = dataEntrega;
	}

	public LocalDateTime getDataHashComprovante() {
		return dataHashComprovante;
	}

	public void setDataHashComprovante(LocalDateTime dataHashComprovante) {
		this.dataHashComprovante = dataHashComprovante;
	}

	public String getDocumentoRecebedor() {
		return documentoRecebedor;
	}

	public void setDocumentoRecebedor(String documentoRecebedor) {
		this.documentoRecebedor = documentoRecebedor;
	}

	public String getHashComprovante() {
		return hashComprovante;
	}

	public void setHashComprovante(String hashComprovante) {
		this.hashComprovante = hashComprovante;
	}

	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public BigDecimal getLatitude() {
		return latitude;
	}

	public void setLatitude(BigDecimal latitude) {
		this.latitude = latitude;
	}

	public BigDecimal getLongitude() {
		return longitude;
	}

	public void setLongitude(BigDecimal longitude) {
		this.longitude = longitude;
	}

	public String getMensagemRetorno() {
		return mensagemRetorno;
	}

	public void setMensagemRetorno(String mensagemRetorno) {
		this.mensagemRetorno = mensagemRetorno;
	}

	public String getNomeRecebedor() {
		return nomeRecebedor;
	}

	public void setNomeRecebedor(String nomeRecebedor) {
		this.nomeRecebedor = nomeRecebedor;
	}

	public String getNumeroProtocolo() {
		return numeroProtocolo;
	}

	public void setNumeroProtocolo(String numeroProtocolo) {
		this.numeroProtocolo = numeroProtocolo;
	}

	public Integer getSequencia() {
		return sequencia;
	}

	public void setSequencia(Integer sequencia) {
		this.sequencia = sequencia;
	}

	public StatusNotaFiscalEvento getStatus() {
		return status;
	}

	public void setStatus(StatusNotaFiscalEvento status) {
		this.status = status;
	}
}
