/*
 * Mutable record that pairs idEntidade with idManifesto and keeps nomeEntidade beside them.
 * Accessors store any value, null included, without checks. The @Override on the id accessors
 * shows that the id property is declared in the AbstractPojo hierarchy.
 */
package br.telnerio.commons.domain.pojo.manifesto;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ManifestoContratante extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idEntidade;
	private Long idManifesto;
	private String nomeEntidade;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}

	public Long getIdManifesto() {
		return idManifesto;
	}

	public void setIdManifesto(Long idManifesto) {
		this.idManifesto = idManifesto;
	}

	public String getNomeEntidade() {
		return nomeEntidade;
	}

	public void setNomeEntidade(String nomeEntidade) {
		this.nomeEntidade = nomeEntidade;
	}
}
