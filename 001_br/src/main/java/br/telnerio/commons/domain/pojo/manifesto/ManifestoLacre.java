/*
 * Mutable record pairing idManifesto with a numeroLacre string. Accessors store and return values
 * unchecked, and the id accessors override ones declared in the AbstractPojo hierarchy.
 */
package br.telnerio.commons.domain.pojo.manifesto;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ManifestoLacre extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idManifesto;
	private String numeroLacre;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdManifesto() {
		return idManifesto;
	}

	public void setIdManifesto(Long idManifesto) {
		this.idManifesto = idManifesto;
	}

	public String getNumeroLacre() {
		return numeroLacre;
	}

	public void setNumeroLacre(String numeroLacre) {
		this.numeroLacre = numeroLacre;
	}
}
