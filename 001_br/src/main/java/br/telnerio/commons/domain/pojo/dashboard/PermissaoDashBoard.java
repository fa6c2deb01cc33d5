/*
 * Links a profile id and menu id to a TipoPermissao and a dashboard code string. Getters come
 * before setters here, but each pair still reads and writes one field, and nothing is validated.
 */
package br.telnerio.commons.domain.pojo.dashboard;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissao;

public class PermissaoDashBoard extends AbstractPojo {

	public static final long serialVersionUID = -141397144791698856L;

	private Long id;
	private Long idperfil;
	/**
	 * Integer, unlike the Long identifiers beside it, so a menu id must fit in 32 bits.
	 */
	private Integer idmenu;
	private TipoPermissao permissao;
	private String codigoDashBoard;

	@Override
	public Long getId() {
		return id;
	}

	public Long getIdperfil() {
		return idperfil;
	}

	public Integer getIdmenu() {
		return idmenu;
	}

	public TipoPermissao getPermissao() {
		return permissao;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public void setIdperfil(Long idperfil) {
		this.idperfil = idperfil;
	}

	public void setIdmenu(Integer idmenu) {
		this.idmenu = idmenu;
	}

	public void setPermissao(TipoPermissao permissao) {
		this.permissao = permissao;
	}

	public String getCodigoDashBoard() {
		return codigoDashBoard;
	}

	public void setCodigoDashBoard(String codigoDashBoard) {
		this.codigoDashBoard = codigoDashBoard;
	}
}
