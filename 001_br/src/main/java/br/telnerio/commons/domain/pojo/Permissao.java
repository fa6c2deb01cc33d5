/*
 * Plain record linking an idperfil to a programa number with a TipoPermissao. programa is a
 * primitive int, so it reads 0 until set, while permissao is marked @BDTransient and idperfil can
 * be null.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoPermissao;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

public class Permissao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idperfil;
	@BDTransient
	private TipoPermissao permissao;
	private int programa;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdperfil() {
		return idperfil;
	}

	public void setIdperfil(Long idperfil) {
		this.idperfil = idperfil;
	}

	public TipoPermissao getPermissao() {
		return permissao;
	}

	public void setPermissao(TipoPermissao permissao) {
		this.permissao = permissao;
	}

	public int getPrograma() {
		return programa;
	}

	public void setPrograma(int programa) {
		this.programa = programa;
	}
}
