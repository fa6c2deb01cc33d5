/*
 * Mutable record that pairs idEstado with idManifesto and keeps nomeEstado as text beside them.
 * Accessors store and return values unchecked, null included. The id accessors override
 * declarations in the AbstractPojo hierarchy.
 */
package br.telnerio.commons.domain.pojo.manifesto;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ManifestoEstadoPercurso extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idEstado;
	private Long idManifesto;
	private String nomeEstado;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdEstado() {
		return idEstado;
	}

	public void setIdEstado(Long idEstado) {
		this.idEstado = idEstado;
	}

	public Long getIdManifesto() {
		return idManifesto;
	}

	public void setIdManifesto(Long idManifesto) {
		this.idManifesto = idManifesto;
	}

	public String getNomeEstado() {
		return nomeEstado;
	}

	public void setNomeEstado(String nomeEstado) {
		this.nomeEstado = nomeEstado;
	}
}
