/*
 * Links an entity id to a city id and keeps the city's name beside them as plain properties.
 */
package br.telnerio.commons.domain.pojo;


public class EntidadeCidadeAtendida extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idCidade;
	private Long idEntidade;
	/**
	 * Held as text next to idCidade; nothing in the class keeps the two consistent.
	 */
	private String nomeCidade;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdCidade() {
		return idCidade;
	}

	public void setIdCidade(Long idCidade) {
		this.idCidade = idCidade;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}

	public String getNomeCidade() {
		return nomeCidade;
	}

	public void setNomeCidade(String nomeCidade) {
		this.nomeCidade = nomeCidade;
	}
}
