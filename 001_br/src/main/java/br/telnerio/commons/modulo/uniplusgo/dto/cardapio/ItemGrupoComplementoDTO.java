/*
 * Join record linking one item id to one complement-group id. An item in several groups needs one
 * instance per group, each with its own id.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.cardapio;

public class ItemGrupoComplementoDTO {

	private Long id;
	private Long idItem;
	private Long idGrupoComplemento;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdItem() {
		return idItem;
	}

	public void setIdItem(Long idItem) {
		this.idItem = idItem;
	}

	public Long getIdGrupoComplemento() {
		return idGrupoComplemento;
	}

	public void setIdGrupoComplemento(Long idGrupoComplemento) {
		this.idGrupoComplemento = idGrupoComplemento;
	}
}
