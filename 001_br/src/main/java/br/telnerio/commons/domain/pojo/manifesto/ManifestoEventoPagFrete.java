/*
 * Holds the data of one freight-payment event for a manifest: trip count and reference number,
 * emission date and timestamp, a StatusEventoPagamentoFrete status, a sequence number, and the
 * return code, protocol and message. The bytes in arquivoTransmitido are copied on every set and
 * get. The ManifestoInfoPagFrete list is marked @BDTransient and is held by reference. Its entries
 * carry their own idManifestoEventoPagFrete and idManifesto fields.
 */
package br.telnerio.commons.domain.pojo.manifesto;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.manifesto.StatusEventoPagamentoFrete;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

public class ManifestoEventoPagFrete  extends AbstractPojo {
	
	private Long id;
	private Long idManifesto;
	private Integer quantidadeViagem;
	private Integer numeroReferenciaViagem;
	private LocalDate emissao;
	private LocalDateTime dataHora;
	private StatusEventoPagamentoFrete status;
	/**
	 * Primitive int, so an unset sequence reads 0, unlike the nullable Integer codigoRetorno next
	 * to it.
	 */
	private int sequencia;
	private Integer codigoRetorno;
	private String protocolo;
	private String mensagemRetorno;
	private byte[] arquivoTransmitido;
	
	@BDTransient
	private List<ManifestoInfoPagFrete>pagamentosFrete;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdManifesto() {
		return idManifesto;
	}

	public void setIdManifesto(Long idManifesto) {
		this.idManifesto = idManifesto;
	}

	public Integer getQuantidadeViagem() {
		return quantidadeViagem;
	}

	public void setQuantidadeViagem(Integer quantidadeViagem) {
		this.quantidadeViagem = quantidadeViagem;
	}

	public Integer getNumeroReferenciaViagem() {
		return numeroReferenciaViagem;
	}

	public void setNumeroReferenciaViagem(Integer numeroReferenciaViagem) {
		this.numeroReferenciaViagem = numeroReferenciaViagem;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public StatusEventoPagamentoFrete getStatus() {
		return status;
	}

	public void setStatus(StatusEventoPagamentoFrete status) {
		this.status = status;
	}

	public int getSequencia() {
		return sequencia;
	}

	public void setSequencia(int sequencia) {
		this.sequencia = sequencia;
	}

	public Integer getCodigoRetorno() {
		return codigoRetorno;
	}

	public void setCodigoRetorno(Integer codigoRetorno) {
		this.codigoRetorno = codigoRetorno;
	}

	public String getMensagemRetorno() {
		return mensagemRetorno;
	}

	public void setMensagemRetorno(String mensagemRetorno) {
		this.mensagemRetorno = mensagemRetorno;
	}

	/**
	 * Returns a fresh copy, so changes by callers never reach the stored bytes. Each call clones
	 * the whole array, and null stays null.
	 */
	public byte[] getArquivoTransmitido() {
		return this.arquivoTransmitido == null ? null : this.arquivoTransmitido.clone();
	}

	/**
	 * Stores a copy of the argument, so later writes to the caller's array do not change this
	 * object.
	 */
	public void setArquivoTransmitido(byte[] arquivoTransmitido) {
		this.arquivoTransmitido = arquivoTransmitido == null ? null : arquivoTransmitido.clone();
	}

	/**
	 * Returns the stored list itself, which may be null. Unlike the list getters of
	 * ManifestoInfoPagFrete, no empty list is created here.
	 */
	public List<ManifestoInfoPagFrete> getPagamentosFrete() {
		return pagamentosFrete;
	}

	public void setPagamentosFrete(List<ManifestoInfoPagFrete> pagamentosFrete) {
		this.pagamentosFrete = pagamentosFrete;
	}

	public LocalDate getEmissao() {
		return emissao;
	}

	public void setEmissao(LocalDate emissao) {
		this.emissao = emissao;
	}

	public String getProtocolo() {
		return protocolo;
	}

	public void setProtocolo(String protocolo) {
		this.protocolo = protocolo;
	}
}
