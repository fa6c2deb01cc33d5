/*
 * Tracks one batch of CPFs sent for tokenization: the lot id, how many CPFs it holds, when it was
 * sent and answered, its status, and the accumulated return message. addMensagemRetorno lets
 * several responses add text to the same message instead of overwriting it.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.EnderecoSimples;
import br.telnerio.commons.core.util.Util;

import java.time.LocalDateTime;

public class LoteTokenizacaoCpf extends AbstractPojo {

	private Long id;
	private String idLote;
	private Integer qtdCpfs;
	private LocalDateTime dataHoraEnvio;
	private LocalDateTime dataHoraRetorno;
	private StatusTokenizacaoCpfLote status;
	/**
	 * Can grow across calls to addMensagemRetorno; setMensagemRetorno replaces it outright.
	 */
	private String mensagemRetorno;
	
	@Override
	public Long getId() {
		return id;
	}
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	public String getIdLote() {
		return idLote;
	}
	public void setIdLote(String idLote) {
		this.idLote = idLote;
	}
	public Integer getQtdCpfs() {
		return qtdCpfs;
	}
	public void setQtdCpfs(Integer qtdCpfs) {
		this.qtdCpfs = qtdCpfs;
	}
	public LocalDateTime getDataHoraEnvio() {
		return dataHoraEnvio;
	}
	public void setDataHoraEnvio(LocalDateTime dataHoraEnvio) {
		this.dataHoraEnvio = dataHoraEnvio;
	}
	public LocalDateTime getDataHoraRetorno() {
		return dataHoraRetorno;
	}
	public void setDataHoraRetorno(LocalDateTime dataHoraRetorno) {
		this.dataHoraRetorno = dataHoraRetorno;
	}
	public StatusTokenizacaoCpfLote getStatus() {
		return status;
	}
	public void setStatus(StatusTokenizacaoCpfLote status) {
		this.status = status;
	}
	public String getMensagemRetorno() {
		return mensagemRetorno;
	}
	public void setMensagemRetorno(String mensagemRetorno) {
		this.mensagemRetorno = mensagemRetorno;
	}
	
	/**
	 * Skips input that Util.stringNullOrEmpty flags. If the stored message is flagged, the input
	 * replaces it; otherwise it is appended after the separator from
	 * EnderecoSimples.IiIIiiiiiiIiiI(""). For example, adding "A" and then "B" yields "A", the
	 * separator, then "B".
	 */
	public void addMensagemRetorno(String mensagemRetorno) {
		if (!Util.stringNullOrEmpty(mensagemRetorno)) {
			if (Util.stringNullOrEmpty(this.mensagemRetorno)) {
				this.setMensagemRetorno(mensagemRetorno);	
			} else {
				this.mensagemRetorno = this.mensagemRetorno + EnderecoSimples.IiIIiiiiiiIiiI("") + mensagemRetorno;
			}
		}
	}
}
