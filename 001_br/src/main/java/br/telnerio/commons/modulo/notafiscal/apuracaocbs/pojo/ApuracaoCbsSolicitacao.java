/*
 * Plain data holder that follows one CBS assessment request. It records the service and CNPJ it
 * was made for, the ticket and estimated time returned, its current state or error, the file
 * produced, and the signed URL with its expiry and the time it was downloaded. Its fields line up
 * with SolicitacaoApuracaoCbsResponse, SituacaoApuracaoCbsResponse and
 * DownloadApuracaoCbsResponse, but those carry several values as Strings, so a caller copying them
 * in has to convert first.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo;

import br.telnerio.commons.domain.pojo.AbstractPojo;

import br.telnerio.commons.domain.pojo.enuns.fiscal.ServicoApuracaoCbs;
import java.time.LocalDateTime;

public class ApuracaoCbsSolicitacao extends AbstractPojo {

	private ServicoApuracaoCbs servico;
	private String cnpjBase;
	private Long id;
	private Long idFilial;
	private LocalDateTime dataHoraSolicitacao;
	/**
	 * Ticket kept as an unchecked String.
	 */
	private String tiquete;
	/**
	 * Integer here, while SolicitacaoApuracaoCbsResponse gives the estimate as the String
	 * tempoEstimadoSegundos, so a String such as "30" has to be parsed to 30 before it can be
	 * stored here.
	 */
	private Integer tempoEstimado;
	/**
	 * estado is a free String, not an enum, so any value the caller stores is accepted.
	 */
	private String estado;
	private String mensagemErro;
	private String enderecoArquivo;
	private String arquivo;
	private String codigoErro;
	private String urlAssinada;
	/**
	 * LocalDateTime with no zone, while DownloadApuracaoCbsResponse delivers the expiry as a
	 * String; nothing here compares it with the current time.
	 */
	private LocalDateTime urlAssinadaExpiraEm;
	private LocalDateTime dataHoraDownload;

	public ServicoApuracaoCbs getServico() {
		return servico;
	}

	public void setServico(ServicoApuracaoCbs servico) {
		this.servico = servico;
	}

	public String getCnpjBase() {
		return cnpjBase;
	}

	public void setCnpjBase(String cnpjBase) {
		this.cnpjBase = cnpjBase;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public LocalDateTime getDataHoraSolicitacao() {
		return dataHoraSolicitacao;
	}

	public void setDataHoraSolicitacao(LocalDateTime dataHoraSolicitacao) {
		this.dataHoraSolicitacao = dataHoraSolicitacao;
	}

	public String getTiquete() {
		return tiquete;
	}

	public void setTiquete(String tiquete) {
		this.tiquete = tiquete;
	}

	public Integer getTempoEstimado() {
		return tempoEstimado;
	}

	public void setTempoEstimado(Integer tempoEstimado) {
		this.tempoEstimado = tempoEstimado;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public String getMensagemErro() {
		return mensagemErro;
	}

	public void setMensagemErro(String mensagemErro) {
		this.mensagemErro = mensagemErro;
	}

	public String getEnderecoArquivo() {
		return enderecoArquivo;
	}

	public void setEnderecoArquivo(String enderecoArquivo) {
		this.enderecoArquivo = enderecoArquivo;
	}

	public String getArquivo() {
		return arquivo;
	}

	public void setArquivo(String arquivo) {
		this.arquivo = arquivo;
	}

	public String getCodigoErro() {
		return codigoErro;
	}

	public void setCodigoErro(String codigoErro) {
		this.codigoErro = codigoErro;
	}

	public String getUrlAssinada() {
		return urlAssinada;
	}

	public void setUrlAssinada(String urlAssinada) {
		this.urlAssinada = urlAssinada;
	}

	public LocalDateTime getUrlAssinadaExpiraEm() {
		return urlAssinadaExpiraEm;
	}

	public void setUrlAssinadaExpiraEm(LocalDateTime urlAssinadaExpiraEm) {
		this.urlAssinadaExpiraEm = urlAssinadaExpiraEm;
	}

	public LocalDateTime getDataHoraDownload() {
		return dataHoraDownload;
	}

	public void setDataHoraDownload(LocalDateTime dataHoraDownload) {
		this.dataHoraDownload = dataHoraDownload;
	}
}
