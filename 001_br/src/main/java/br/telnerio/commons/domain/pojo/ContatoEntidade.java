/*
 * One contact-history entry for an entidade: when it happened, its text, its history type and the
 * user who recorded it, by id and by name.
 */
package br.telnerio.commons.domain.pojo;

import java.time.LocalDateTime;

public class ContatoEntidade extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * LocalDateTime keeps date and time without a zone.
	 */
	private LocalDateTime dataHora;
	private String descricao;
	/**
	 * idEntidade and the other ids are nullable Long keys, not the related objects.
	 */
	private Long idEntidade;
	private Long idTipoHistoricoContato;
	private Long idUsuario;
	/**
	 * Kept alongside idUsuario and set separately; this class does not keep the two consistent.
	 */
	private String nomeUsuario;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Long getIdTipoHistoricoContato() {
		return idTipoHistoricoContato;
	}

	public void setIdTipoHistoricoContato(Long idTipoHistoricoContato) {
		this.idTipoHistoricoContato = idTipoHistoricoContato;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public String getNomeUsuario() {
		return nomeUsuario;
	}

	public void setNomeUsuario(String nomeUsuario) {
		this.nomeUsuario = nomeUsuario;
	}
}
