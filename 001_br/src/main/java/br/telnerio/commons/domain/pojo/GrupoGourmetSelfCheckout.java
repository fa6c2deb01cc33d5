/*
 * Holds a group entry with a description, a kind from TipoGrupoGourmetSelfCheckout, the id
 * idGrupoEvlarix, and two byte arrays named banner and icone. It defines accessors only, with no
 * checks or conversions.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoGrupoGourmetSelfCheckout;

public class GrupoGourmetSelfCheckout extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * The byte arrays carry no format or size information, so any reader must already know the
	 * encoding the writer used.
	 */
	private byte[] banner;
	private String descricao;
	private byte[] icone;
	private Long idGrupoEvlarix;
	private TipoGrupoGourmetSelfCheckout tipo;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public byte[] getBanner() {
		return banner;
	}

	public void setBanner(byte[] banner) {
		this.banner = banner;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public byte[] getIcone() {
		return icone;
	}

	public void setIcone(byte[] icone) {
		this.icone = icone;
	}

	public Long getIdGrupoEvlarix() {
		return idGrupoEvlarix;
	}

	public void setIdGrupoEvlarix(Long idGrupoEvlarix) {
		this.idGrupoEvlarix = idGrupoEvlarix;
	}

	public TipoGrupoGourmetSelfCheckout getTipo() {
		return tipo;
	}

	public void setTipo(TipoGrupoGourmetSelfCheckout tipo) {
		this.tipo = tipo;
	}
}
