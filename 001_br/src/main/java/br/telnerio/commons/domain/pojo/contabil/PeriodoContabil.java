package br.telnerio.commons.domain.pojo.contabil;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.contabil.SituacaoPeridoContabil;
import java.time.LocalDateTime;

public class PeriodoContabil extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private LocalDateTime dataUltimaAbertura;
	private LocalDateTime dataUltimoFechamento;
	private Long idUsuarioUltimaAbertura;
	private Long idUsuarioUltimoFechamento;
	private String sistema;
	private SituacaoPeridoContabil situacao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDateTime getDataUltimaAbertura() {
		return dataUltimaAbertura;
	}

	public void setDataUltimaAbertura(LocalDateTime dataUltimaAbertura) {
		this.dataUltimaAbertura = dataUltimaAbertura;
	}

	public LocalDateTime getDataUltimoFechamento() {
		return dataUltimoFechamento;
	}

	public void setDataUltimoFechamento(LocalDateTime dataUltimoFechamento) {
		this.dataUltimoFechamento = dataUltimoFechamento;
	}

	public Long getIdUsuarioUltimaAbertura() {
		return idUsuarioUltimaAbertura;
	}

	public void setIdUsuarioUltimaAbertura(Long idUsuarioUltimaAbertura) {
		this.idUsuarioUltimaAbertura = idUsuarioUltimaAbertura;
	}

	public Long getIdUsuarioUltimoFechamento() {
		return idUsuarioUltimoFechamento;
	}

	public void setIdUsuarioUltimoFechamento(Long idUsuarioUltimoFechamento) {
		this.idUsuarioUltimoFechamento = idUsuarioUltimoFechamento;
	}

	public String getSistema() {
		return sistema;
	}

	public void setSistema(String sistema) {
		this.sistema = sistema;
	}

	public SituacaoPeridoContabil getSituacao() {
		return situacao;
	}

	public void setSituacao(SituacaoPeridoContabil situacao) {
		this.situacao = situacao;
	}
}
