/*
 * Holds one entry that pairs a TipoPermissaoAcao value with the action idAcao of program
 * idPrograma, optionally bound to an id and an idPerfil, plus the flags gnio and selecionado. The
 * constructors differ only in which fields they fill, and everything else is plain field access.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissaoAcao;

public class PermissaoAcao extends AbstractPojo {

	private Long id;

	private Long idPerfil;

	/**
	 * This is a primitive int, so an unset program id reads as 0 rather than null, unlike the Long
	 * id and idPerfil.
	 */
	private int idPrograma;

	private String idAcao;

	private String descricao;

	private TipoPermissaoAcao permissao;

	private boolean gnio;

	/**
	 * Flagged BDTransient, unlike the other fields, and set by no constructor, so it stays false
	 * until setSelecionado is called.
	 */
	@BDTransient
	private boolean selecionado;

	public PermissaoAcao() {
		super();
	}

	public PermissaoAcao(final Long id, final Long idPerfil,
			final int idPrograma, final String idAcao, final String descricao,
			final TipoPermissaoAcao permissao) {
		super();
		this.id = id;
		this.idPerfil = idPerfil;
		this.idPrograma = idPrograma;
		this.idAcao = idAcao;
		this.descricao = descricao;
		this.permissao = permissao;
	}

	/**
	 * Leaves id and idPerfil null and gnio false; only the six-argument constructor sets id and
	 * idPerfil.
	 */
	public PermissaoAcao(final int idPrograma, final String idAcao,
			final String descricao, final TipoPermissaoAcao permissao) {
		super();
		this.idPrograma = idPrograma;
		this.idAcao = idAcao;
		this.descricao = descricao;
		this.permissao = permissao;
	}

	/**
	 * Works like the four-argument form but also sets gnio, and it is the only constructor that
	 * does so.
	 */
	public PermissaoAcao(final int idPrograma, final String idAcao,
			final String descricao, final TipoPermissaoAcao permissao,
			final boolean gnio) {
		super();
		this.idPrograma = idPrograma;
		this.idAcao = idAcao;
		this.descricao = descricao;
		this.permissao = permissao;
		this.gnio = gnio;

	}

	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(final Long id) {
		this.id = id;
	}

	public String getDescricao() {
		return this.descricao;
	}

	public void setDescricao(final String descricao) {
		this.descricao = descricao;
	}

	public String getIdAcao() {
		return this.idAcao;
	}

	public void setIdAcao(final String idAcao) {
		this.idAcao = idAcao;
	}

	public Long getIdPerfil() {
		return this.idPerfil;
	}

	public void setIdPerfil(final Long idPerfil) {
		this.idPerfil = idPerfil;
	}

	public int getIdPrograma() {
		return this.idPrograma;
	}

	public void setIdPrograma(final int idPrograma) {
		this.idPrograma = idPrograma;
	}

	public TipoPermissaoAcao getPermissao() {
		return this.permissao;
	}

	public void setPermissao(final TipoPermissaoAcao permissao) {
		this.permissao = permissao;
	}

	public boolean isGnio() {
		return this.gnio;
	}

	public void setGnio(final boolean gnio) {
		this.gnio = gnio;
	}

	public boolean isSelecionado() {
		return this.selecionado;
	}

	public void setSelecionado(final boolean selecionado) {
		this.selecionado = selecionado;
	}

}
