/*
 * Links an entity to a finalizador by id and keeps the finalizador's description as text
 * alongside.
 */
package br.telnerio.commons.domain.pojo;


public class EntidadeFinalizador extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Set independently of idFinalizador; the class does not look the description up from the id.
	 */
	private String descricaoFinalizador;
	private Long idEntidade;
	private Long idFinalizador;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricaoFinalizador() {
		return descricaoFinalizador;
	}

	public void setDescricaoFinalizador(String descricaoFinalizador) {
		this.descricaoFinalizador = descricaoFinalizador;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}

	public Long getIdFinalizador() {
		return idFinalizador;
	}

	public void setIdFinalizador(Long idFinalizador) {
		this.idFinalizador = idFinalizador;
	}
}
