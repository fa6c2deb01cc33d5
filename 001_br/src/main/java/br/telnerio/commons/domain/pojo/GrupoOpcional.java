package br.telnerio.commons.domain.pojo;

/**
 * Optional of a product group: the optional fields come from OpcionalEntry, so the group's optionals
 * are handled together with the product's ones.
 */
public class GrupoOpcional extends OpcionalEntry {

	public static final long serialVersionUID = 1L;

	private Long idGrupo;

	public Long getIdGrupo() {
		return idGrupo;
	}

	public void setIdGrupo(Long idGrupo) {
		this.idGrupo = idGrupo;
	}
}
