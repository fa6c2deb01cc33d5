/*
 * Plain holder linking an item id and its name to a profile id, with an Integer that classifies
 * the item's table. The accessors do no validation, so any field may be null, and tipoTabela is
 * not checked against any enum here.
 */
package br.telnerio.commons.domain.pojo.generico;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class PerfilPermissao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idItem;
	private Long idPerfil;
	private String nomeItem;
	private Integer tipoTabela;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdItem() {
		return idItem;
	}

	public void setIdItem(Long idItem) {
		this.idItem = idItem;
	}

	public Long getIdPerfil() {
		return idPerfil;
	}

	public void setIdPerfil(Long idPerfil) {
		this.idPerfil = idPerfil;
	}

	public String getNomeItem() {
		return nomeItem;
	}

	public void setNomeItem(String nomeItem) {
		this.nomeItem = nomeItem;
	}

	public Integer getTipoTabela() {
		return tipoTabela;
	}

	public void setTipoTabela(Integer tipoTabela) {
		this.tipoTabela = tipoTabela;
	}
}
