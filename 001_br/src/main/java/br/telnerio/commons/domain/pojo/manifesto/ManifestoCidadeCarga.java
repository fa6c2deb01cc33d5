/*
 * Mutable record that ties idCidade to idManifesto and carries nomeCidade beside them. Its getters
 * and setters store and return any value, null included, with no checks. getId and setId carry
 * @Override, so the id property is declared higher up the AbstractPojo hierarchy.
 */
package br.telnerio.commons.domain.pojo.manifesto;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ManifestoCidadeCarga extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idCidade;
	private Long idManifesto;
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

	public Long getIdManifesto() {
		return idManifesto;
	}

	public void setIdManifesto(Long idManifesto) {
		this.idManifesto = idManifesto;
	}

	public String getNomeCidade() {
		return nomeCidade;
	}

	public void setNomeCidade(String nomeCidade) {
		this.nomeCidade = nomeCidade;
	}
}
