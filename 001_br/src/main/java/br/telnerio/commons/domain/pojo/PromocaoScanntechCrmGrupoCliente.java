/*
 * A mutable record that ties a promotion, by id and by code, to a group code, with a type and the
 * time and returned text of its last update. Every field has a plain getter and setter. The id
 * accessors override the ones declared by AbstractPojo.
 */
package br.telnerio.commons.domain.pojo;

import java.time.LocalDateTime;

public class PromocaoScanntechCrmGrupoCliente extends AbstractPojo {

	/**
	 * Unlike the other fields this one is public, so callers can read or write it without going
	 * through getId and setId.
	 */
	public Long id;

	private Long idPromocao;

	private String codigoPromocao;

	private String codigoGrupoScanntech;

	private String tipo;

	/**
	 * This field and the next stay null until the caller sets them; nothing here keeps the two
	 * consistent.
	 */
	private LocalDateTime dataHoraUltimaAtualizacao;

	private String	retornoUltimaAtualizacao;

	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long idGruposcanntech) {
		this.id = idGruposcanntech;
	}

	public Long getIdPromocao() {
		return this.idPromocao;
	}

	public void setIdPromocao(Long idPromocao) {
		this.idPromocao = idPromocao;
	}

	public String getCodigoPromocao() {
		return this.codigoPromocao;
	}

	public void setCodigoPromocao(String codigoPromocao) {
		this.codigoPromocao = codigoPromocao;
	}

	public String getCodigoGrupoScanntech() {
		return codigoGrupoScanntech;
	}

	public void setCodigoGrupoScanntech(String codigoGrupoScanntech) {
		this.codigoGrupoScanntech = codigoGrupoScanntech;
	}

	public String getTipo() {
		return this.tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public LocalDateTime getDataHoraUltimaAtualizacao() {
		return dataHoraUltimaAtualizacao;
	}

	public void setDataHoraUltimaAtualizacao(LocalDateTime dataHoraUltimaAtualizacao) {
		this.dataHoraUltimaAtualizacao = dataHoraUltimaAtualizacao;
	}

	public String getRetornoUltimaAtualizacao() {
		return retornoUltimaAtualizacao;
	}

	public void setRetornoUltimaAtualizacao(String retornoUltimaAtualizacao) {
		this.retornoUltimaAtualizacao = retornoUltimaAtualizacao;
	}
}
