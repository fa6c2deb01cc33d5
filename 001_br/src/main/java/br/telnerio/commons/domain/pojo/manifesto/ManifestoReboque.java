/*
 * Mutable record tying idMeioTransporte to idManifesto with a free-text descricao. Accessors store
 * and return values unchecked, null included. The id accessors override declarations in the
 * AbstractPojo hierarchy.
 */
package br.telnerio.commons.domain.pojo.manifesto;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ManifestoReboque extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String descricao;
	private Long idManifesto;
	private Long idMeioTransporte;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Long getIdManifesto() {
		return idManifesto;
	}

	public void setIdManifesto(Long idManifesto) {
		this.idManifesto = idManifesto;
	}

	public Long getIdMeioTransporte() {
		return idMeioTransporte;
	}

	public void setIdMeioTransporte(Long idMeioTransporte) {
		this.idMeioTransporte = idMeioTransporte;
	}
}
